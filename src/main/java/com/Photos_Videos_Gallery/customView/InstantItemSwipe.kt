package com.Photos_Videos_Gallery.customView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The previous / next arrow of the viewer: an image button whose picture and enabled state the
 * screen sets for the current position.
 */
class InstantItemSwipe @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
