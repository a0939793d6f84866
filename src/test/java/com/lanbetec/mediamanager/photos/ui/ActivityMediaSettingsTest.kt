/*
 * Tests the settings screen. Each test opens a fresh ActivityMediaSettings, clicks rows or
 * switches through its view binding, then checks shared preferences, PhotoGalleryApplication
 * getters, started intents, dialogs or toasts. Dialog checks use the latest AlertDialog shown. The
 * @After hook restores AppCompatDelegate's process-wide default night mode, which the theme test
 * changes.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.utility.getSharePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivityMediaSettingsTest {

    /**
     * setup() takes the activity through to visible, so the binding's views hold their initial
     * state.
     */
    private fun open() = Robolectric.buildActivity(ActivityMediaSettings::class.java).setup().get()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @After
    fun nightModeBack() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun themeSwitchesStoreTheThemeAndApplyTheNightMode() {
        val settings = open()
        // On first open, follow-system is on and the dark switch is disabled until it is turned
        // off.
        assertTrue(settings.binding.switchStyleSystem.isChecked)
        assertFalse(settings.binding.switchStyleDark.isEnabled)
        settings.binding.switchStyleSystem.performClick()
        // Each read uses a default different from the expected value, so the check can only pass
        // if the value was actually written. AppTheme goes 1 (follow system), 2 (system off), 3
        // (dark on).
        assertEquals(2, getSharePreferences().getInt("AppTheme", 1))
        assertTrue(settings.binding.switchStyleDark.isEnabled)
        settings.binding.switchStyleDark.performClick()
        assertEquals(3, getSharePreferences().getInt("AppTheme", 1))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Following the system again, with dark on, turns dark off but stores follow-system.
        settings.binding.switchStyleSystem.performClick()
        // The default of 3 here rules out a leftover dark value being read back.
        assertEquals(1, getSharePreferences().getInt("AppTheme", 3))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun cropTrashAndInstantPreviewSwitchesStoreWhatTheScreensRead() {
        val settings = open()
        // One click each turns center crop off, trash mode off and instant change preview on,
        // starting from their defaults.
        settings.binding.switchThumbCrop.performClick()
        settings.binding.layoutTrash.performClick()
        settings.binding.layoutInstantChange.performClick()
        assertFalse(PhotoGalleryApplication.getConfigIsCenterCrop())
        assertFalse(PhotoGalleryApplication.getConfigIsTrashMode())
        assertFalse(settings.binding.switchTrashMode.isChecked)
        assertTrue(getSharePreferences().getBoolean("InstantChangePreview", false))
        assertTrue(settings.binding.switchInstantMode.isChecked)
    }

    @Test
    fun folderStyleDialogPreviewsAndStoresStyleAndCount() {
        val settings = open()
        settings.binding.layoutFolderStyle.performClick()
        val dialog = latestDialog()
        dialog.findViewById<RadioButton>(R.id.style_square)!!.performClick()
        dialog.findViewById<RadioButton>(R.id.style_brackets_line)!!.performClick()
        // With the brackets-and-line style, the preview label reads "Camera (21)" before anything
        // is saved.
        assertEquals("Camera (21)", dialog.findViewById<TextView>(R.id.tv_album_name)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Saving is expected to be finished once the main looper's queued work has run.
        shadowOf(Looper.getMainLooper()).idle()
        // The stored values are expected to be style 1 and media count 2 for the square and
        // brackets choices made above.
        assertEquals(1, PhotoGalleryApplication.getConfigBucketStyle())
        assertEquals(2, PhotoGalleryApplication.getConfigBucketMediaCount())
        assertEquals(settings.getString(R.string.str_setting_square), settings.binding.tvThumbanialType.text.toString())
    }

    @Test
    fun clearCacheShowsTheSizeAsksDeletesAndShowsTheNewSize() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // A 2048-byte file in a subfolder of cacheDir is expected to be shown as "2 kB".
        val cached = File(app.cacheDir, "thumbs/a.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val settings = open()
        assertTrue(Device.waitUntil { settings.binding.tvCacheSize.text.toString() == "2 kB" })
        settings.binding.layoutClearCache.performClick()
        // Clicking the row only asks for confirmation. The file is still present until the
        // positive button is pressed.
        assertTrue(cached.exists())
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Device.waitUntil { settings.binding.tvCacheSize.text.toString() == "0 B" })
        assertFalse(cached.exists())
    }

    @Test
    fun privacyWithoutBrowserToastsShareOpensAChooserRateFallsBackToTheWeb() {
        val settings = open()
        val shadow = shadowOf(settings)
        settings.binding.layoutPrivacyPolicy.performClick()
        // No activity handles the privacy link here, so a toast is expected instead of a start.
        assertEquals(settings.getString(R.string.str_no_application_that_can_handle_this_link_found), ShadowToast.getTextOfLatestToast())
        settings.binding.layoutShareApp.performClick()
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text is trimmed before comparison, so only the store link itself is checked.
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.packageName, shared.getStringExtra(Intent.EXTRA_TEXT)!!.trim())
        // no store app: only a browser handles the web listing
        val web = Uri.parse("http://play.google.com/store/apps/details?id=" + settings.packageName)
        shadowOf(settings.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "browser.Main" } })
        // With checkActivities on, startActivity throws when nothing resolves. The rate action
        // must therefore fall back to the http listing, which only the registered browser handles.
        shadowOf(settings.application).checkActivities(true)
        settings.binding.layoutRateApp.performClick()
        assertEquals(web, shadow.nextStartedActivity.data)
        // Runs any work still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
