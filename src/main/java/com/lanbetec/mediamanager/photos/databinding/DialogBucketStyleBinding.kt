package com.lanbetec.mediamanager.photos.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of dialog_bucket_style, built by hand in ActivityMediaSettingsClickListener:
 * sampleHolder is the sample FrameLayout, styleBracketsLine, styleHideCount, styleRounded,
 * styleSeparateLine and styleSquare are RadioButtons in radioGroupLine and radioGroupStyle.
 */
class DialogBucketStyleBinding(
    private val rootView: View,
    @JvmField val sampleHolder: Any,
    @JvmField val radioGroupLine: Any?,
    @JvmField val radioGroupStyle: Any?,
    @JvmField val styleBracketsLine: Any,
    @JvmField val styleHideCount: Any?,
    @JvmField val styleRounded: Any,
    @JvmField val styleSeparateLine: Any,
    @JvmField val styleSquare: Any?
) : ViewBinding {
    override fun getRoot(): View = rootView
}
