package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

/**
 * Row builder of the properties dialog (dialog_properties): each addData call inflates a
 * label / value row into the dialog's container. The fields are filled by the caller: the
 * activity, its LayoutInflater and the container. The constructor arguments are the row kind
 * (11 = properties rows) and whether rows are selectable.
 */
class PropertiesRowBuilder(val kind: Int, val selectable: Boolean) {
    var activity: Activity? = null
    var inflater: LayoutInflater? = null
    var container: ViewGroup? = null

    fun addData(label: Int, value: String?) {
        // activity must be set before the first addData, or this throws; a missing container only
        // drops the row.
        val host = activity!!
        val parent = container ?: return
        // Without an inflater set by the caller, the activity's own is used.
        val rowInflater = inflater ?: LayoutInflater.from(host)
        // attachToRoot is false so inflate returns the row itself, which addView below attaches
        // exactly once.
        val row = rowInflater.inflate(android.R.layout.simple_list_item_2, parent, false)
        row.findViewById<TextView>(android.R.id.text1).text = host.getString(label)
        row.findViewById<TextView>(android.R.id.text2).apply {
            // A null value shows as an empty second line.
            text = value ?: ""
            setTextIsSelectable(selectable)
        }
        parent.addView(row)
    }
}
