package com.lanbetec.mediamanager.photos.viewHolder

import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.lanbetec.mediamanager.photos.databinding.ViewCopyMoveAlbumBinding

/**
 * A row of the copy/move target album list; FilterAdapter sets its views right after creating it.
 */
class CopyBucketViewHolder(root: LinearLayout) : RecyclerView.ViewHolder(root) {
    /**
     * Reading this before FilterAdapter sets it throws UninitializedPropertyAccessException.
     */
    lateinit var copyMoveBinding: ViewCopyMoveAlbumBinding
}
