/*
 * Adapts three callback interfaces onto one object whose meaning depends on which interface is
 * called: target is cast to ActivityMediaBin for an activity result, to ActivitySlideShow for
 * window insets, and to a one-argument function for a task success. classId is read only in
 * onSuccess. After a confirmed result, onActivityResult sets the shared IS_DATA_FETCH flag, fires
 * reload event 1, clears the adapter's selection and resets the title. onApplyWindowInsets moves
 * the slideshow's top and bottom bars clear of the insets.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.reloadEventWithType
import com.google.android.gms.tasks.OnSuccessListener

class ActivityMediaBinCallback(
    val target: Any?,
    val classId: Int
) : OnSuccessListener<Any?>, ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {
    override fun onActivityResult(activityResult: ActivityResult) {
        // RESULT_OK: the user confirmed the system delete request; on cancel nothing changes.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // The flag is raised before the reload event fires, so anything reacting to event 1
            // can already read it.
            IS_DATA_FETCH = true
            reloadEventWithType(1)
            (target as ActivityMediaBin).getAdapter().selectedTrashHash.clear()
            val activityMediaBin: ActivityMediaBin = target as ActivityMediaBin
            activityMediaBin.binding.txtTitle.text = activityMediaBin.getString(R.string.bin_title)
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The insets are read once; their top value becomes the top bar's top margin and their
        // bottom value the bottom bar's bottom margin.
        val statusBars = windowInsetsCompat.getInsets(519)
        val bottom = statusBars.bottom
        val layoutParams = (target as ActivitySlideShow)
            .binding.layoutTop.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.topMargin = statusBars.top
        // The end margin of both bars is forced to 0 each time insets arrive.
        layoutParams.setMarginEnd(0)
        (target as ActivitySlideShow).binding.layoutTop.setLayoutParams(layoutParams)
        val layoutParams2 = (target as ActivitySlideShow)
            .binding.layoutBottom.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams2.bottomMargin = bottom
        layoutParams2.setMarginEnd(0)
        (target as ActivitySlideShow).binding.layoutBottom.setLayoutParams(layoutParams2)

        // The insets are returned as received, not consumed, so child views still get them.
        return windowInsetsCompat
    }

    override fun onSuccess(obj: Any?) {
        // Both branches do the same cast and call, so for any classId obj is passed straight to
        // the target function.
        when (classId) {
            1 -> (target as (Any?) -> Unit).invoke(obj)
            else -> (target as (Any?) -> Unit).invoke(obj)
        }
    }
}
