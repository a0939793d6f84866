package com.lanbetec.mediamanager.photos.pdf.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.lanbetec.mediamanager.photos.adapter.FilterAdapter
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

/**
 * Drag-to-reorder for the arrange grid: pages move in all four directions and are never swiped
 * away. A move is applied to the adapter's page list itself (ActivityPhotoToPDF.arrayList).
 */
class ItemTouchHelperClass : ItemTouchHelper.Callback() {
    lateinit var adapter: FilterAdapter

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean {
        val from = source.absoluteAdapterPosition
        val to = target.absoluteAdapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
        @Suppress("UNCHECKED_CAST")
        val pages = adapter.onFilterSelected as ArrayList<MediaDataModel>
        // Remove and insert (not swap), so a jump across a grid row keeps the pages in between
        // in their order.
        pages.add(to, pages.removeAt(from))
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
