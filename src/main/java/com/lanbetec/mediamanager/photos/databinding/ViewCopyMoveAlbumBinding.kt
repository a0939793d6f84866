package com.lanbetec.mediamanager.photos.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/**
 * The views of a view_copy_move_album row (classId 7, built by hand in FilterAdapter).
 */
class ViewCopyMoveAlbumBinding(
    private val rootView: View,
    @JvmField val albumThumb: AppCompatImageView,
    @JvmField val lyMain: LinearLayout,
    @JvmField val albumName: TextView,
    @JvmField val albumSize: TextView,
    classId: Int
) : ViewBinding {
    /**
     * The root is typed as a plain View, so callers get no layout-specific type from getRoot().
     */
    override fun getRoot(): View = rootView
}
