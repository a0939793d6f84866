package com.lanbetec.mediamanager.photos.ui

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of dialog_bucket_style, built by hand in ActivityMediaSettingsClickListener:
 * mViewValues the sample FrameLayout, mIdValues the rounded RadioButton, mItemIdValues the
 * separate-line RadioButton and mNameValues the brackets RadioButton; the rest are kept as named.
 * The same holder serves the copy/move album row (second constructor).
 */
class TransitionValuesMaps(
    private val rootView: View,
    @JvmField val mViewValues: Any,
    @JvmField val radioGroupLine: Any?,
    @JvmField val radioGroupStyle: Any?,
    @JvmField val mNameValues: Any,
    @JvmField val styleHideCount: Any?,
    @JvmField val mIdValues: Any,
    @JvmField val mItemIdValues: Any,
    @JvmField val styleSquare: Any?
) : ViewBinding {

    /**
     * The views of a view_copy_move_album row (classId 7, FilterAdapter): mViewValues the thumbnail
     * AppCompatImageView, mNameValues the ly_main LinearLayout, mIdValues the name TextView and
     * mItemIdValues the size TextView.
     */
    constructor(rootView: View, mViewValues: Any, mNameValues: Any, mIdValues: Any, mItemIdValues: Any, classId: Int) :
        this(rootView, mViewValues, null, null, mNameValues, null, mIdValues, mItemIdValues, null)
    override fun getRoot(): View = rootView
}
