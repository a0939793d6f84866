package com.lanbetec.mediamanager.photos.ui

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

// The bin grid's item-tap callback: AdapterMediaBin calls it after toggling the item's selection.
fun interface ListItemClick {
    fun onMediaItemClick(mediaDataModel: MediaDataModel, isSelection: Boolean)
}
