package com.lanbetec.mediamanager.photos.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding

/**
 * The views of dialog_bucket_style, built by hand in ActivityMediaSettingsClickListener: the sample
 * holder and the radio buttons of radioGroupLine and radioGroupStyle.
 */
class DialogBucketStyleBinding(
    private val rootView: View,
    @JvmField val sampleHolder: FrameLayout,
    @JvmField val radioGroupLine: RadioGroup?,
    @JvmField val radioGroupStyle: RadioGroup?,
    @JvmField val styleBracketsLine: RadioButton,
    @JvmField val styleHideCount: RadioButton?,
    @JvmField val styleRounded: RadioButton,
    @JvmField val styleSeparateLine: RadioButton,
    @JvmField val styleSquare: RadioButton?
) : ViewBinding {
    /**
     * The nullable fields may be null and callers must check them. From Java, passing null for any
     * of the others throws at construction.
     */
    override fun getRoot(): View = rootView
}
