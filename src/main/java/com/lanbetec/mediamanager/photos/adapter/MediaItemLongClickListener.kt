/*
 * Starts selection mode on a long press: sets the shared IS_MEDIA_SELECTION flag, selects the
 * pressed item, rebinds every row and shows the selection view.
 */
package com.lanbetec.mediamanager.photos.adapter

import android.view.View
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.utility.IS_MEDIA_SELECTION

class MediaItemLongClickListener(
    private val adapter: AdapterPhotoMediaNew,
    private val model: MediaDataModel
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // Once the flag is set, later long presses change nothing but still consume the event.
        if (!IS_MEDIA_SELECTION) {
            IS_MEDIA_SELECTION = true
            adapter.selectedHashMedia[model.fileId] = model
            adapter.notifyItemRangeChanged(0, adapter.arrayListPhotos.size, true)
            adapter.activity.showSelectionView()
        }
        return true
    }
}
