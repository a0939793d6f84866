/*
 * When run, removes every child view from the given LinearLayout; the banner listener passes it to
 * runOnUiThread. Every classId, including values outside 0 to 5 such as 8, ends in removeAllViews,
 * so the id does not change the result.
 */
package com.lanbetec.mediamanager.photos.ui

import android.widget.LinearLayout

class ClearLayoutRunnable(private val layout: LinearLayout, private val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> {
                layout.removeAllViews()
            }

            1 -> {
                layout.removeAllViews()
            }

            2 -> {
                layout.removeAllViews()
            }

            3 -> {
                layout.removeAllViews()
            }

            4 -> {
                layout.removeAllViews()
            }

            5 -> {
                layout.removeAllViews()
            }

            else -> {
                layout.removeAllViews()
            }
        }
    }
}
