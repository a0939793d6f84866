/*
 * One class serves many buttons, and classId picks the action: closing the update or permission
 * dialog, opening other screens, or handling the exit sheet. Before each of the two screens it
 * opens, it sets BaseMediaActivity.isShowInit to true. The dialog branches use !!, so the matching
 * dialog field must already be set when they are clicked.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.utility.rateApp
import com.lanbetec.mediamanager.photos.utility.trackEvent

class MediaHomeClickListener(
    private val activity: ActivityMediaHome, private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (classId){
            0 -> activity.dialog_app_update!!.dismiss()
            1 -> {
                activity.dialog_permission!!.dismiss()
                activity.finish()
            }
            2 -> {
                BaseMediaActivity.isShowInit = true
                activity.startActivity(Intent(activity, ActivityMediaBin::class.java))
            }
            3 -> {
                BaseMediaActivity.isShowInit = true

                activity.startActivity(
                    Intent(activity, ActivityMediaBuckets::class.java).putExtra("bucketId", "ALL_Media_Favorite").putExtra("bucketName", "Favorites")
                )
            }
            4 -> {
                activity.bottomExitDialog.dismiss()
                if (AdsKey.adsActive && AdsKey.native_load_exit != 0) activity.loadNative()
            }
            5 -> {
                activity.bottomExitDialog.dismiss()
                activity.applicationContext.trackEvent("Act_Home_Exit_Bottom",null)
                // When isThirdPartyIntent is set, the caller gets RESULT_CANCELED and the activity
                // finishes. Otherwise moveTaskToBack(true) sends the whole task behind other apps
                // without finishing it.
                if (activity.isThirdPartyIntent) {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else {
                    activity.moveTaskToBack(true)
                }
            }
            else -> {
                // Reached by id 6 from the update dialog's update button and by any other unlisted
                // id: it closes the update dialog, then calls rateApp.
                activity.dialog_app_update!!.dismiss()
                activity.rateApp()
            }
        }

    }
}
