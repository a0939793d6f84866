/*
 * Sets item offsets in a three-column grid so that the gaps between columns are equal, with
 * spacing above the first row and below every row.
 */
package com.lanbetec.mediamanager.photos.pdf.helper

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacingPx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % 3

        // Set equal spacing between columns
        outRect.left = spacingPx - column * spacingPx / 3
        outRect.right = (column + 1) * spacingPx / 3

        // Set the spacing between rows
        if (position < 3) {
            outRect.top = spacingPx
        }
        outRect.bottom = spacingPx

        super.getItemOffsets(outRect, view, parent, state)
    }
}
