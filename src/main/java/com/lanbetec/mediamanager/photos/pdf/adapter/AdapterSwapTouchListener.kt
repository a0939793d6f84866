/*
 * Starts an ItemTouchHelper drag of one holder as soon as a finger touches the view. On
 * ACTION_DOWN it reads the FilterAdapter's gpuImage, casts it to ItemTouchHelper and calls
 * startDrag.
 */
package com.lanbetec.mediamanager.photos.pdf.adapter

import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.lanbetec.mediamanager.photos.adapter.FilterAdapter

class AdapterSwapTouchListener(private val adapter: FilterAdapter,private val holder: RecyclerView.ViewHolder) : View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
            // The drag only starts when the adapter's gpuImage is the arrange screen's
            // ItemTouchHelper.
            val touchHelper = adapter.gpuImage as ItemTouchHelper?
            if (touchHelper != null) {
                touchHelper.startDrag(holder)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false
    }
}
