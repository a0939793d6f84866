package com.lanbetec.mediamanager.photos.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the app's view models, which all take the Application. */
class MyViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(MediaViewModel::class.java) -> MediaViewModel(application) as T
        modelClass.isAssignableFrom(BinViewModel::class.java) -> BinViewModel(application) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
