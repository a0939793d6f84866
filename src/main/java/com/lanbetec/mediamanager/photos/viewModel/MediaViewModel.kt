/*
 * Loads media of a requested kind on the IO dispatcher, keeps the flat result in mediaList and
 * publishes a grouped version through mediaData. fetchData and groupAlbumMedia both post to the
 * same LiveData, so whichever finishes last decides what observers see. Each method cancels only
 * its own earlier job.
 */
package com.lanbetec.mediamanager.photos.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.dataBase.fetchAllMedia
import com.lanbetec.mediamanager.photos.utility.getGroupedMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaViewModel(private val myApplication: Application) : AndroidViewModel(myApplication) {
    var jobFetchData: Job? = null
    var jobGroupData: Job? = null
    val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    /**
     * This plain list, not LiveData, is cleared and refilled in place on the IO thread each time
     * fetchData runs.
     */
    val mediaList = ArrayList<MediaDataModel>()
    private val _groupMediaList = MutableLiveData<ArrayList<MediaDataModel>>()
    val mediaData: LiveData<ArrayList<MediaDataModel>> = _groupMediaList

    fun fetchData(dataType: Int) {
        _isLoading.postValue(true)
        jobFetchData?.cancel() // cancel previous job if it exists
        jobFetchData = viewModelScope.launch(Dispatchers.IO) {
            mediaList.clear()
            mediaList.addAll(fetchAllMedia(myApplication, dataType))
            val groupMediaList = getGroupedMedia(mediaList)
            _groupMediaList.postValue(groupMediaList)
            _isLoading.postValue(false)
        }
    }

    /**
     * Groups a list the caller passes in, without changing mediaList or the loading flag.
     */
    fun groupAlbumMedia(mediaArray: ArrayList<MediaDataModel>) {
        jobGroupData?.cancel() // cancel previous job if it exists
        jobGroupData = viewModelScope.launch(Dispatchers.IO) {
            val groupMediaList = getGroupedMedia(mediaArray)
            _groupMediaList.postValue(groupMediaList)
        }
    }
}
