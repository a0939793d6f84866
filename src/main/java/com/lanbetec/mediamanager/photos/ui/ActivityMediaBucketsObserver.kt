/*
 * Reacts to LiveData updates from the bucket screen: loading flags, reload requests and new album
 * media lists, with the kind chosen by actionId at construction. A new list becomes the static
 * BaseMediaActivity.albumPhotosArrayList and is diffed into the adapter's own list. It then drives
 * the empty-list message and the loading of bottom ads. IS_DATA_FETCH, IS_DATA_RELOAD and
 * IS_MEDIA_SELECTION are top-level flags that this code sets.
 */
package com.lanbetec.mediamanager.photos.ui

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.diffCallBack.MediaDiffCallback
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD
import com.lanbetec.mediamanager.photos.utility.IS_MEDIA_SELECTION
import com.lanbetec.mediamanager.photos.utility.reloadEventWithType

// actionId picks the handler: 0 loading state, 1 reload request, else new album media list
class ActivityMediaBucketsObserver(private val buckets: ActivityMediaBuckets, private val actionId: Int) : (Any) -> Unit, Observer<Any> {

    /**
     * The Observer callback forwards to invoke, so one instance works both as a LiveData observer
     * and as a plain (Any) -> Unit function.
     */
    override fun onChanged(value: Any) = invoke(value)


    override fun invoke(it: Any) {

        if (actionId == 0) {
            // The value must be a Boolean, or the cast throws ClassCastException.
            buckets.binding.progressBarLoading.isVisible =
                it as Boolean
        } else if (actionId == 1) {
            // Both flags are set before fetchPhotoData runs, and then a reload event of type 1 is
            // sent.
            IS_DATA_FETCH = true
            IS_DATA_RELOAD = true
            buckets.fetchPhotoData()
            reloadEventWithType(1)
        } else {
            // A delivered list ends the reload state that the reload branch set.
            IS_DATA_RELOAD = false

            (it as ArrayList<MediaDataModel>).let { mediaList ->
                BaseMediaActivity.albumPhotosArrayList = mediaList
                // In multi-pick mode the screen enters selection mode at once: select-all is
                // hidden and the action icon becomes the done drawable.
                if (buckets.allowPickingMultiple) {
                    IS_MEDIA_SELECTION = true
                    buckets.binding.btnSellectAll.isGone = true
                    buckets.showSelectionView()
                    buckets.binding.imgSelectMore.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            buckets.resources,
                            R.drawable.ic_done_edit,
                            null
                        )
                    )
                }

                val adapter = buckets.getAdapter()
                val newData = BaseMediaActivity.albumPhotosArrayList
                val arrayListPhotos = adapter.arrayListPhotos
                // calculateDiff compares both lists synchronously, so it must run before clear().
                // arrayListPhotos is the adapter's live list and is passed as the old side, so
                // clearing first would diff against an empty list. Dispatching after the swap lets
                // the adapter's notifications see the new contents.
                val result = DiffUtil.calculateDiff(MediaDiffCallback(arrayListPhotos, newData, 0))
                arrayListPhotos.clear()
                arrayListPhotos.addAll(newData)
                result.dispatchUpdatesTo(adapter)

                BaseMediaActivity.albumPhotosArrayList.let { mediaList ->
                    if (mediaList.isEmpty()) {
                        buckets.binding.txtNoItem.isVisible = true
                        // Only an exact, case-sensitive match on the favorites bucket id picks the
                        // favorites empty message.
                        buckets.binding.txtNoItem.text = if (ActivityMediaBuckets.bucketId.equals(
                                "ALL_Media_Favorite", ignoreCase = false
                            )
                        ) {
                            buckets.getStringRes(R.string.str_fav_no_item)
                        } else {
                            buckets.getStringRes(R.string.no_items_found)
                        }
                    } else {
                        buckets.binding.txtNoItem.isGone = true
                    }
                }
                // The flag is set before loadBottomAds runs.
                buckets.callFromDataFetch = true
                buckets.loadBottomAds()
            }
        }
    }
}
