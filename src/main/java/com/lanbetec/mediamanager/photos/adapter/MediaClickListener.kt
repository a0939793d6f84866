package com.lanbetec.mediamanager.photos.adapter

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

/**
 * Tap on a media item of the grid: the item, its adapter position and the media of the list
 * (without section titles), which a viewer pages through.
 */
fun interface MediaClickListener {
    /**
     * A fun interface, so a lambda can be passed. The position need not index the map, which holds
     * no titles.
     */
    fun onMediaClick(mediaDataModel: MediaDataModel, position: Int, mediaListMap: Map<*, MediaDataModel>)
}
