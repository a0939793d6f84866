/*
 * Shows a separate empty view in place of the list whenever the adapter has no items. Setting an
 * adapter registers observer and runs it once. After that, full changes, insertions and removals
 * call showEmptyView, which gives the two views opposite visibilities.
 */
package com.lanbetec.mediamanager.photos.pdf.helper

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewEmptySupport(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            showEmptyView()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            showEmptyView()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            showEmptyView()
        }
    }

    private var emptyView: View? = null

    override fun setAdapter(adapter: Adapter<ViewHolder>?) {
        super.setAdapter(adapter)
        adapter?.apply {
            observer.apply {
                registerAdapterDataObserver(observer)
                onChanged()
            }
        }
    }

    fun setEmptyView(v: View) {
        emptyView = v
    }

    /**
     * Does nothing until both an adapter and an empty view exist, so calling setEmptyView after
     * setAdapter waits for the next data change.
     */
    fun showEmptyView() {
        val adapter: Adapter<*>? = adapter
        adapter?.apply {
            if (emptyView != null) {
                emptyView!!.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
                // Inside apply, itemCount belongs to the adapter, but visibility belongs to this
                // RecyclerView.
                visibility = if (itemCount == 0) View.GONE else View.VISIBLE
            }
        }
    }
}
