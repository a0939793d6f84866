package com.lanbetec.mediamanager.photos.utility

import android.view.View
import androidx.viewpager.widget.ViewPager

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class AnalyticsHelper(val classId: Int) : ViewPager.PageTransformer {

    // classId 2 fades pages into each other in place ("Fade Page"); any other id is the plain
    // slide, undoing what a fade left on the page
    override fun transformPage(page: View, position: Float) {
        if (classId == 2) {
            page.translationX = -position * page.width
            page.alpha = if (position <= -1f || position >= 1f) 0f else 1f - Math.abs(position)
        } else {
            page.translationX = 0f
            page.alpha = 1f
        }
    }

    companion object {

            /**
             * Static so Java callers can use it without the companion instance.
             */
            @JvmStatic
            fun logEvent(eventName : String) {
                // Passes no parameters bundle, so only the event name is recorded.
                Firebase.analytics.logEvent(eventName, null)
            }
    }
}
