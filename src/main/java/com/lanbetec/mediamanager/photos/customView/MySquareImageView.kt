/*
 * Image view that always measures as a square by passing the same measure spec for both
 * dimensions.
 */
package com.lanbetec.mediamanager.photos.customView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MySquareImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    var isHorizontalScrolling = false


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // While horizontally scrolling, the height spec drives both sides, otherwise the width
        // does; for example, an exact 300px width yields 300×300.
        if (isHorizontalScrolling) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}
