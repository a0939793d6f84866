/*
 * Small UI-thread actions for the settings screen, chosen by classId. Ids 0 and 1 re-enable the
 * share and privacy rows; any other id measures cacheDir and writes the formatted size into
 * tvCacheSize.
 */
package com.lanbetec.mediamanager.photos.ui

import com.lanbetec.mediamanager.photos.utility.getProperSize
import com.lanbetec.mediamanager.photos.utility.formatSize

class ActivityMediaSettingsUiRunnable(private val settings: ActivityMediaSettings, private val classId: Int) : Runnable {
    override fun run() = with(settings) {
        when(classId) {
            0 -> {
                binding.layoutShareApp.isEnabled = true
            }
            1 -> {
                binding.layoutPrivacyPolicy.isEnabled = true
            }
            else -> binding.tvCacheSize.run {
                text = cacheDir.getProperSize(true).formatSize()
            }
        }
    }
}
