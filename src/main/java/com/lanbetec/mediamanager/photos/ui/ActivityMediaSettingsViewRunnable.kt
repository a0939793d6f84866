/*
 * Applies a result posted to the UI thread, with classId choosing the activity. With 0, value is
 * shown as the settings cache size text; any other id puts the home banner into value, a
 * LinearLayout. A mismatched type throws ClassCastException.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class ActivityMediaSettingsViewRunnable(
    private val activity: BaseMediaActivity,
    private val value: Any,
    private val classId: Int,
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> (activity as ActivityMediaSettings).binding.tvCacheSize.text = value as String
            else -> (activity as ActivityMediaHome).apply {
                appBarHomeBinding.txtSpaceforAds.visibility = View.GONE
                (value as LinearLayout).run {
                    // Clearing first leaves the banner as the only child, at full width.
                    removeAllViews()
                    addView(bannerIronSource,0, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                    ))
                }
            }
        }
    }
}
