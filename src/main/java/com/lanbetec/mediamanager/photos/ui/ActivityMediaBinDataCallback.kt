/*
 * Receives results from the bin's data loading. With classId 0 the argument is a Boolean that
 * shows or hides the loading spinner; with any other classId it is the list of trashed media. A
 * list updates the empty-state views, replaces trashMediaArray, pushes the change into the adapter
 * through a DiffUtil pass, and then loads the bottom ads.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.diffCallBack.MediaDiffCallback
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.beVisible

class ActivityMediaBinDataCallback(
    val activityMediaBin: ActivityMediaBin,
    val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        if (classId != 0) {
            val arrayList = obj as ArrayList<MediaDataModel>
            // An empty list hides the bin notice, the select-all button and the more-options
            // layout and shows the no-items text; a non-empty list does the reverse.
            if (arrayList.isEmpty()) {
                activityMediaBin.binding.txtBinAlert.beGone()
                activityMediaBin.binding.txtNoItem.beVisible()
                activityMediaBin.binding.btnSelectAll.beGone()
                activityMediaBin.binding.lyBtnMore.beGone()
            } else {
                activityMediaBin.binding.txtBinAlert.beVisible()
                activityMediaBin.binding.txtNoItem.beGone()
                activityMediaBin.binding.btnSelectAll.beVisible()
                activityMediaBin.binding.lyBtnMore.beVisible()
            }
            activityMediaBin.trashMediaArray = arrayList
            val adapterMediaBin = activityMediaBin.getAdapter()
            val trashMediaArray = activityMediaBin.trashMediaArray
            // The diff is computed against the adapter's old list before it is swapped; swapping
            // first would compare the new list with itself and report no changes.
            val calculateDiff = DiffUtil.calculateDiff(
                MediaDiffCallback(adapterMediaBin.arrayListPhotos, trashMediaArray, 0)
            )
            adapterMediaBin.arrayListPhotos = trashMediaArray
            // Updates are dispatched after the assignment, so the adapter binds rows from the list
            // it now holds.
            calculateDiff.dispatchUpdatesTo(adapterMediaBin)
            // This flag is set before loadBottomAds runs, since loading the ads can depend on the
            // data having been fetched.
            activityMediaBin.callAdsFromDataFetch = true
            activityMediaBin.loadBottomAds()
        } else {
            val bool = obj as Boolean
            val progressBarLoading = activityMediaBin.binding.progressBarLoading
            // true shows the bar; false removes it from layout entirely rather than just hiding
            // it.
            progressBarLoading.setVisibility(if (bool) View.VISIBLE else View.GONE)
        }
    }
}
