package com.lanbetec.mediamanager.photos.interfaces

/** Told when a background media fetch (dataBase fetchMedia) ends. */
interface DataFetchListener {
    fun onFetchCancel()

    fun onFetchCompleted()
}
