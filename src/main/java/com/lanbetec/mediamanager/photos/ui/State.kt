package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

/**
 * Row builder of the properties dialog (dialog_properties): each addData call inflates a
 * label / value row into the dialog's container. The fields are filled by the caller: userId the
 * activity, deviceId its LayoutInflater, plugins the container. The constructor arguments are the
 * row kind (11 = properties rows) and whether rows are selectable.
 */
class State(val kind: Int, val selectable: Boolean) {
    var userId: Any? = null
    var deviceId: Any? = null
    var plugins: ViewGroup? = null

    fun addData(label: Int, value: String?) {
        val activity = userId as Activity
        val container = plugins ?: return
        val inflater = deviceId as? LayoutInflater ?: LayoutInflater.from(activity)
        val row = inflater.inflate(android.R.layout.simple_list_item_2, container, false)
        row.findViewById<TextView>(android.R.id.text1).text = activity.getString(label)
        row.findViewById<TextView>(android.R.id.text2).apply {
            text = value ?: ""
            setTextIsSelectable(selectable)
        }
        container.addView(row)
    }
}
