/*
 * Tells a GridLayoutManager how many columns each item of the shared
 * BaseMediaActivity.albumPhotosArrayList takes, using the activity's column_count for section
 * titles.
 */
package com.lanbetec.mediamanager.photos.ui

import androidx.recyclerview.widget.GridLayoutManager

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

class ActivityMediaBucketsSpanSizeLookup(
    val buckets: ActivityMediaBuckets
) : GridLayoutManager.SpanSizeLookup() {
    // Section titles span the full row
    override fun getSpanSize(i: Int): Int {
        val albumPhotosArrayList = BaseMediaActivity.albumPhotosArrayList
        // A null list, or an index at or past its end, gives 0 instead of throwing.
        return if (albumPhotosArrayList == null || albumPhotosArrayList.size <= i) {
            0
        } else if ((albumPhotosArrayList[i] as MediaDataModel).isSectionTitle) {
            buckets.column_count
        } else {
            1
        }
    }
}
