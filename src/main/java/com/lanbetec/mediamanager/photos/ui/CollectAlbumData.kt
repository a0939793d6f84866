/*
 * Collects album lists from the view model, stores a copy in a shared static field, and updates
 * the album adapter in place through a computed diff whenever one exists.
 */
package com.lanbetec.mediamanager.photos.ui

import androidx.recyclerview.widget.DiffUtil
import com.lanbetec.mediamanager.photos.diffCallBack.MediaDiffCallback
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ActivityMediaHome.collectAlbumData() {
    homeViewModel.albumData.collectLatest { albumList ->
        val newAlbumList = ArrayList(albumList)
        BaseMediaActivity.albumList = newAlbumList
        val mAdapter = adapterAlbum
        if (mAdapter != null) {
            // Diff against a snapshot of the current items before replacing them
            val diffCallback = MediaDiffCallback(ArrayList(mAdapter.arrayListAlbum), newAlbumList, 1)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            mAdapter.arrayListAlbum.clear()
            mAdapter.arrayListAlbum.addAll(newAlbumList)
            // Dispatching after the swap lets the adapter's notifications match the items it now
            // holds.
            diffResult.dispatchUpdatesTo(mAdapter)
        }
        // The flag is cleared first so only one emission scrolls back to the top.
        if (isScrollTop) {
            isScrollTop = false
            contentBinding.recyclerViewMedia.scrollToPosition(0)
        }
    }
}
