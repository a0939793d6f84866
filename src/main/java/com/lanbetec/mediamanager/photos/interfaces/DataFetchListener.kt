package com.lanbetec.mediamanager.photos.interfaces

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

/** Told when a background media fetch (dataBase fetchMedia) ends, with the rows it fetched. */
interface DataFetchListener {
    fun onFetchCancel()

    fun onFetchCompleted(mediaList: ArrayList<MediaDataModel>)
}
