/*
 * Checks in a Robolectric sandbox that the messaging service turns an incoming notification
 * message into a posted notification. The test creates the service, hands it a RemoteMessage built
 * from a bundle, and reads the result back from the shadow NotificationManager.
 */
package com.lanbetec.mediamanager.photos.service

import android.app.NotificationManager
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.ui.ActivityMediaHome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Test
    fun aReceivedMessagePostsItsNotificationWhoseTapOpensHome() {
        Device.grantMediaPermissions()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The bundle's title and body entries are what the assertions below expect as "Trip" and
        // "New photos".
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Trip", "gcm.n.body" to "New photos")))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() fails the test unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("default_channel_id", posted.channelId)
        assertEquals("Trip", shadowOf(posted).contentTitle)
        assertEquals("New photos", shadowOf(posted).contentText)
        // The notification's content intent must target the home activity, so tapping it opens
        // home.
        assertEquals(ActivityMediaHome::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}
