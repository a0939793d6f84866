package com.lanbetec.mediamanager.photos.ui

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of dialog_bucket_style, built by hand in ActivityMediaSettingsClickListener:
 * mViewValues the sample FrameLayout, mIdValues the rounded RadioButton, mItemIdValues the
 * separate-line RadioButton and mNameValues the brackets RadioButton; the rest are kept as named.
 */
class TransitionValuesMaps(
    private val rootView: View,
    @JvmField val mViewValues: Any,
    @JvmField val radioGroupLine: Any,
    @JvmField val radioGroupStyle: Any,
    @JvmField val mNameValues: Any,
    @JvmField val styleHideCount: Any,
    @JvmField val mIdValues: Any,
    @JvmField val mItemIdValues: Any,
    @JvmField val styleSquare: Any
) : ViewBinding {
    override fun getRoot(): View = rootView
}
