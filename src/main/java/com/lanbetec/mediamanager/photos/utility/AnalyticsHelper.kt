package com.lanbetec.mediamanager.photos.utility

import android.view.View

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class AnalyticsHelper(val classId: Int) {

    // Left empty: pages are shown without any transformation
    private fun transformPage(page: View, position: Float) {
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
