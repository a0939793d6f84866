/*
 * Receives activity results for the photo viewer and applies window insets to its top and bottom
 * bars. The classId given at construction selects the handling. 0 and 1 clear or set the current
 * media's favourite flag. 2 checks whether the current file still exists after the returned
 * screen. Any other value handles a delete confirmation. The result-driven branches update the
 * view and then request a reload or a refilter.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD
import com.lanbetec.mediamanager.photos.utility.reloadEventWithType
import com.lanbetec.mediamanager.photos.utility.toast

import java.io.File

class ActivityPhotoMediaViewResultCallback (private val view: ActivityPhotoMediaView, private val classId : Int) :
    ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener{
    override fun onActivityResult(result: ActivityResult) {
        when(classId){
            0 -> {
                if(result.resultCode == Activity.RESULT_OK) {
                    view.currentMedia?.let {
                        it.isFav = false
                        view.setFavoriteIcon()
                        // Marks the data for reload and raises reload event type 2, so other
                        // screens pick up the changed favourite state.
                        IS_DATA_RELOAD = true
                        reloadEventWithType(2)
                    }
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    view.currentMedia?.let {
                        it.isFav = true
                        view.setFavoriteIcon()
                        IS_DATA_RELOAD = true
                        reloadEventWithType(2)
                    }
                }
            }
            2 -> {
                if(result.resultCode == Activity.RESULT_OK){
                    // Skips the work once the activity is destroyed, because the refilter posts to
                    // that activity's UI thread.
                    if(!view.isDestroyed) {
                        val path: String? = view.currentMedia?.filePath
                        path?.let {
                            // A path whose file is gone after the returned screen is recorded in
                            // deleteStringHashSet before the list is refiltered; an existing file
                            // is refiltered unchanged.
                            if (!File(it).exists())
                                view.deleteStringHashSet.add(it)
                            view.runOnUiThread(ActivityPhotoMediaViewRunnable(view,0))
                        }
                    }
                }
            }
            else -> {
                val isAccepted = result.resultCode == Activity.RESULT_OK
                // The pending action receives the outcome whether the user accepted or declined.
                BaseMediaActivity.funAfterSdk30Action?.invoke(isAccepted)
                if (isAccepted) {
                    IS_DATA_RELOAD = true
                    IS_DATA_FETCH = true
                    reloadEventWithType(2)
                    // Both reload types 2 and 1 are raised, together with the reload and fetch
                    // flags.
                    reloadEventWithType(1)
                    view.currentMedia?.let {
                        val path = it.filePath
                        view.deleteStringHashSet.add(path)
                        view.runOnUiThread(ActivityPhotoMediaViewFilterRunnable(view,view.mediaArrayList,0))
                        toast(view, Toast.LENGTH_SHORT, "Delete successfully.")

                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(rootView: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val insets: Insets = compat.getInsets(519)
        val statusBarHeight = insets.top
        val lpTop = view.binding.layoutTop.layoutParams as RelativeLayout.LayoutParams
        // Pushes the top bar below the top inset and, below, lifts the bottom bar above the bottom
        // inset. Returning compat unchanged passes the same insets on.
        lpTop.topMargin = statusBarHeight
        lpTop.marginEnd = 0
        view.binding.layoutTop.layoutParams = lpTop

        val lpBottom = view.binding.layoutBottom.layoutParams as RelativeLayout.LayoutParams
        lpBottom.bottomMargin = insets.bottom
        lpBottom.marginEnd = 0
        view.binding.layoutBottom.layoutParams = lpBottom
        return compat
    }
}
