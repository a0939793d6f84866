/*
 * Does cache work for the settings screen and hands the display step back through runOnUiThread.
 * Mode 0 measures cacheDir and posts the formatted size text; any other mode deletes cacheDir and
 * then posts a runnable that measures it again.
 */
package com.lanbetec.mediamanager.photos.ui

import com.lanbetec.mediamanager.photos.utility.getProperSize
import com.lanbetec.mediamanager.photos.utility.formatSize

class ActivityMediaSettingsCacheTask(private val settings: ActivityMediaSettings, private val classId: Int) : Function0<Unit> {
    override fun invoke() : Unit = with(settings) {
        when (classId) {
            0 -> {
                cacheDir.getProperSize(true).formatSize().apply {
                    runOnUiThread(ActivityMediaSettingsViewRunnable(settings, this, 0))
                }
            }
            else -> {
                cacheDir.deleteRecursively()
                runOnUiThread(ActivityMediaSettingsUiRunnable(settings, 2))
            }
        }
    }
}
