package com.lanbetec.mediamanager.photos.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.databinding.ViewMediaItemBinding

// Holders of the bin grid (AdapterMediaBin): a photo cell and a video cell, each keeping its binding.
class MediaPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Set once when the cell is created; reading it earlier throws.
     */
    lateinit var mediaItemBinding: ViewMediaItemBinding
}

/**
 * A class of its own so the adapter can keep video cells apart from photo cells.
 */
class MediaVideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var mediaItemBinding: ViewMediaItemBinding
}
