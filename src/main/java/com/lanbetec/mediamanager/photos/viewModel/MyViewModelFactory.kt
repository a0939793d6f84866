/*
 * Creates any AndroidViewModel by reflection through its public constructor taking one
 * Application, and refuses every other ViewModel class with IllegalArgumentException.
 */
package com.lanbetec.mediamanager.photos.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the app's view models, each of which takes the Application. */
class MyViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            // getConstructor throws NoSuchMethodException when the class has no public constructor
            // of exactly that shape.
            return modelClass.getConstructor(Application::class.java).newInstance(application)
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
