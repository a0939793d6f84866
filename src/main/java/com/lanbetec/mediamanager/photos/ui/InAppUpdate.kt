package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions

/** Starts Play's in-app update flow for an update that Play reported as available. */
object InAppUpdate {
    /**
     * Reuses the home screen's update manager when it exists, otherwise creates one from this
     * activity.
     */
    fun startUpdateFlow(activity: Activity, appUpdateInfo: AppUpdateInfo, appUpdateType: Int) {
        (ActivityMediaHome.updateManager ?: AppUpdateManagerFactory.create(activity)).startUpdateFlow(
            appUpdateInfo, activity, AppUpdateOptions.defaultOptions(appUpdateType)
        )
    }
}
