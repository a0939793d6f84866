/*
 * Handles checked-state changes for settings toggles, choosing what to do by the classId given at
 * construction: 0 for the follow-system theme switch, 1 for the dark switch, and any other value
 * for thumbnail cropping. The theme branches store a theme value through PhotoGalleryApplication
 * and set AppCompat's default night mode to match. While the system switch is on, it also locks
 * and dims the dark switch. Every branch logs an analytics event first.
 */
package com.lanbetec.mediamanager.photos.ui

import android.graphics.drawable.ColorDrawable
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.utility.getEditor
import com.lanbetec.mediamanager.photos.utility.trackEvent

class ActivityMediaSettingsSwitchListener(
    private val settings: ActivityMediaSettings,
    private val classId: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (this.classId) {
            0 -> {
                trackEvent(this.settings.applicationContext, "Act_Setting_Theme_System", null)
                if (isChecked) {
                    // Unchecking the dark switch here can fire the classId 1 listener, which also
                    // stores theme 2 and light mode, so store theme 1 after touching it and set
                    // follow-system afterwards.
                    settings.binding.switchStyleDark.isChecked = false
                    // Disabled so the dark choice can't change while the theme follows the system;
                    // the unchecked branch enables it again.
                    settings.binding.switchStyleDark.isEnabled = false
                    PhotoGalleryApplication.setConfigAppTheme(1)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    // The color_foreground overlay dims the dark-mode row; the unchecked branch
                    // sets foreground to null to remove it.
                    settings.binding.layoutDarkMode.foreground = ColorDrawable(
                        ResourcesCompat.getColor(
                            settings.resources,
                            R.color.color_foreground,
                            settings.theme
                        )
                    )
                } else {
                    PhotoGalleryApplication.setConfigAppTheme(2)
                    settings.binding.switchStyleDark.isEnabled = true
                    settings.binding.layoutDarkMode.foreground = null
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                // Set after both branches, so any change to the system switch raises this shared
                // flag; the dark switch branch never sets it.
                IS_DATA_FETCH = true
            }

            // Checked pairs theme 3 with night mode on. Unchecked pairs theme 2 with night mode
            // off, the same pair the system switch stores when turned off.
            1 -> {
                trackEvent(this.settings.applicationContext, "Act_Setting_Theme_Dark", null)
                if (isChecked) {
                    PhotoGalleryApplication.setConfigAppTheme(3)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    PhotoGalleryApplication.setConfigAppTheme(2)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
            }

            else -> {
                trackEvent(this.settings.applicationContext, "Act_Setting_ThumbCrop", null)
                // Persists the switch state under the Crop_Thumbnail key.
                getEditor().putBoolean("Crop_Thumbnail", isChecked).apply()
            }
        }
    }
}
