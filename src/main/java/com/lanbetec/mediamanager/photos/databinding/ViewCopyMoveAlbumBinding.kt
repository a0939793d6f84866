package com.lanbetec.mediamanager.photos.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of a view_copy_move_album row (classId 7, built by hand in FilterAdapter): albumThumb
 * the thumbnail AppCompatImageView, lyMain the LinearLayout, albumName the name TextView and
 * albumSize the size TextView.
 */
class ViewCopyMoveAlbumBinding(
    private val rootView: View,
    @JvmField val albumThumb: Any,
    @JvmField val lyMain: Any,
    @JvmField val albumName: Any,
    @JvmField val albumSize: Any,
    classId: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
