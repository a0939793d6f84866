package com.lanbetec.mediamanager.photos.ui

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

// The bin grid's item callback: isSelection is false for a tap outside selection mode (open the
// item), true after AdapterMediaBin toggled the item's selection.
fun interface ListItemClick {
    /**
     * As a fun interface, a Kotlin lambda can be passed directly.
     */
    fun onMediaItemClick(mediaDataModel: MediaDataModel, isSelection: Boolean)
}
