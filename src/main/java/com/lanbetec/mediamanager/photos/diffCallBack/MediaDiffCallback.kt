/*
 * DiffUtil calls these methods to work out how to update a RecyclerView adapter from oldList to
 * newList. Items count as the same entity when their fileId (MediaDataModel) or fileParentId
 * (BucketDataModel) match, and content equality then uses the elements' own equals. Elements of
 * the wrong type for classId throw ClassCastException at the casts.
 */
package com.lanbetec.mediamanager.photos.diffCallBack

import androidx.recyclerview.widget.DiffUtil
import com.lanbetec.mediamanager.photos.dataModel.BucketDataModel
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

// classId 0 compares MediaDataModel items, any other value compares BucketDataModel items
class MediaDiffCallback(
    private val oldList: List<*>,
    private val newList: List<*>,
    private val classId: Int
) : DiffUtil.Callback() {

    override fun getOldListSize() = when (classId) {
        0 -> oldList.size
        else -> oldList.size
    }

    override fun getNewListSize() = when (classId) {
        0 -> {
            newList.size
        }
        else -> newList.size
    }

    /**
     * DiffUtil passes only pairs that return true here on to areContentsTheSame. For example,
     * fileId 5 at old index 0 and at new index 3 is reported as a move, not a removal plus an
     * insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = when (classId) {
        0 -> {
            (oldList[oldItemPosition] as MediaDataModel).fileId == (newList[newItemPosition] as MediaDataModel).fileId
        }
        else -> {
            (oldList[oldItemPosition] as BucketDataModel).fileParentId == (newList[newItemPosition] as BucketDataModel).fileParentId
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = when (classId) {
        0 -> {
            // This relies on MediaDataModel's equals, so which field changes trigger a rebind
            // depends on that class.
            oldList[oldItemPosition] == newList[newItemPosition]
        }
        else -> {
            oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
