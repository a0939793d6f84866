package com.lanbetec.mediamanager.photos.ui

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.DestinationPlugin
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.utility.amplitude
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Issue 13 job 6: each launch counts up appLaunchCount; Amplitude gets the launch event only up to 30 launches. */
@RunWith(RobolectricTestRunner::class)
class ActivityPhotoLaunchAnalyticsTest {

    @Test
    fun theLaunchEventGoesToAmplitudeUpToTheThirtiethLaunchOnly() {
        val app = RuntimeEnvironment.getApplication()
        // Synchronized because the destination plugin is called off the test thread, which is also
        // why the test waits.
        val sent = Collections.synchronizedList(ArrayList<Any?>())
        // The app's shared client (created once, like ActivityPhotoLaunch does), watched by a destination.
        amplitude = Amplitude(Configuration(apiKey = "test", context = app)).apply {
            add(object : DestinationPlugin() {
                override fun track(payload: BaseEvent): BaseEvent {
                    // Records only the launch event's launch_count.
                    if (payload.eventType == "Act_PhotoLaunch") sent.add(payload.eventProperties?.get("launch_count"))
                    return payload
                }
            })
        }
        val prefs = app.getSharedPreferences("PhotoGalleryApp", Context.MODE_PRIVATE)
        // commit() writes at once, so the screen reads 30 when it is created.
        prefs.edit().putInt("appLaunchCount", 30).commit()
        // create() alone is enough: the count and the event happen during creation.
        Robolectric.buildActivity(ActivityPhotoLaunch::class.java).create() // the 31st launch: not sent
        // The stored 30 becomes 31, one past the last launch that is sent.
        assertEquals(31, prefs.getInt("appLaunchCount", 0))
        // 29 becomes 30, the last count that is sent.
        prefs.edit().putInt("appLaunchCount", 29).commit()
        Robolectric.buildActivity(ActivityPhotoLaunch::class.java).create() // the 30th: sent
        // Events reach the destination in order, so a sent 31st would come first.
        assertTrue(Device.waitUntil { sent.isNotEmpty() })
        // Exactly one value, 30, so the 31st launch sent nothing.
        assertEquals(listOf<Any?>(30), sent.toList())
    }
}
