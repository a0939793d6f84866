/*
 * Checks where the launch screen leads. Without media permission it opens the permission screen,
 * whose grant continues to home; with permission it opens home, which groups the seeded pictures
 * into albums. launch() builds the launch activity, moves the main looper forward two seconds and
 * returns the class of the next activity it started, so whatever the launch does must start that
 * activity within that window.
 */
package com.lanbetec.mediamanager.photos.ui

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private fun launch(): Class<*> {
        val launch = Robolectric.buildActivity(ActivityPhotoLaunch::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The !! throws when no activity was started within the two seconds.
        return Class.forName(shadowOf(launch.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutPermissionsTheLaunchOpensThePermissionScreenWhoseGrantReachesHome() {
        Device.registerMediaStore()
        assertEquals(ActivityPermission::class.java, launch())
        val screen = Robolectric.buildActivity(ActivityPermission::class.java).setup().get()
        screen.binding.btnGrant.performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        Device.grantMediaPermissions()
        // Grants are made on the device first, then the result is delivered by hand; IntArray
        // fills with 0, the value of PERMISSION_GRANTED, so every requested permission reads as
        // granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityMediaHome::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun withPermissionsTheLaunchOpensHomeWithTheAlbums() {
        Device.registerMediaStore()
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("Pictures/Trips", "b.jpg")
        Device.picture("DCIM/Camera", "c.jpg")
        Device.grantMediaPermissions()
        assertEquals(ActivityMediaHome::class.java, launch())
        val home = Robolectric.buildActivity(ActivityMediaHome::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view_media)
        // Three pictures in two folders, Pictures/Trips and DCIM/Camera, give two albums; the wait
        // lets the list load them before the count is asserted.
        Device.waitUntil { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(2, list.adapter?.itemCount)
    }
}
