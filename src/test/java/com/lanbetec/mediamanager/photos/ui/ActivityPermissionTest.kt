/*
 * Drives the permission screen under Robolectric through its refusal paths. Each test builds the
 * screen, taps Grant, then answers the screen's last request with refusals. The package manager's
 * rationale flags and the app's granted permissions decide which outcome the test expects. The
 * first test expects a refusal to bring up a dialog whose Yes asks again, and a permanent refusal
 * to send Yes to this app's page in Settings. The second expects partial "selected photos" access
 * to count as granted, so the screen moves on to the location request and then to the home screen.
 */
package com.lanbetec.mediamanager.photos.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The permission screen's refusal paths (the Allow path is in LaunchTest). */
@RunWith(RobolectricTestRunner::class)
class ActivityPermissionTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * True makes the platform report a refusal the user may still be asked about again; false
     * reports one that should not be asked again.
     */
    private fun rationale(permission: String, show: Boolean) =
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, show)

    /** Answers the screen's last permission request with every permission refused. */
    private fun refuse(screen: ActivityPermission): Int {
        // Read before answering, so the refusal carries the same request code and permission list
        // the screen asked with.
        val asked = shadowOf(screen).lastRequestedPermission
        // the platform clears this when it delivers an answer; calling onRequestPermissionsResult directly does not
        ReflectionHelpers.setField(screen, "mHasCurrentPermissionsRequest", false)
        // One PERMISSION_DENIED per requested permission keeps both arrays the same length; for
        // example, two requested permissions get two denials.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Runs the main-thread work the refusal posted, so any dialog or follow-up request exists
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
        return asked.requestCode
    }

    private fun tapYes(screen: ActivityPermission) {
        assertTrue(screen.dialog_permission!!.isShowing)
        screen.dialog_permission!!.findViewById<View>(R.id.btn_yes).performClick()
    }

    /**
     * setup() takes the screen through create, start and resume before the tap, so the Grant click
     * reaches a live screen that can make its request.
     */
    private fun grantTapped() = Robolectric.buildActivity(ActivityPermission::class.java).setup().get()
        .also { it.binding.btnGrant.performClick() }

    @Test
    fun aRefusalShowsTheRationaleAndAPermanentRefusalOpensAppInfo() {
        rationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        rationale(Manifest.permission.READ_MEDIA_VIDEO, true)
        val screen = grantTapped()
        refuse(screen)
        // Yes on the rationale dialog makes the screen ask again, and the next refuse answers that
        // repeated request.
        tapYes(screen)
        // asked again; this time video is refused for good while images could still be asked
        rationale(Manifest.permission.READ_MEDIA_VIDEO, false)
        assertEquals(605, refuse(screen))
        tapYes(screen)
        // Settings is opened for a result, so it appears as the next started-for-result activity
        // rather than as a plain start.
        val next = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        assertEquals("package:" + screen.packageName, next.data.toString())
    }

    @Test
    fun selectedPhotosOnlyCountsAsGrantedAndDoesNotLoop() {
        Device.registerMediaStore()
        val screen = grantTapped()
        // Android 14: the user picks "selected photos", full image/video access stays refused
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        refuse(screen)
        assertEquals(listOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // No dialog was created, so the partial grant did not send the screen back into asking.
        assertEquals(null, screen.dialog_permission)
        refuse(screen)
        assertEquals(ActivityMediaHome::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // and the next start goes straight home
        val launch = Robolectric.buildActivity(ActivityPhotoLaunch::class.java).setup()
        // Advances the main looper's clock by two seconds, so any delayed work the launch screen
        // scheduled runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(ActivityMediaHome::class.java.name, shadowOf(launch.get()).nextStartedActivity.component!!.className)
    }
}
