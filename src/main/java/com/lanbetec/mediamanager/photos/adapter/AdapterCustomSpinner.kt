package com.lanbetec.mediamanager.photos.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lanbetec.mediamanager.photos.dataModel.Animation_Item

/**
 * Spinner adapter of the slideshow dialog: one row per animation choice, showing its name.
 * The caller sets array and activity before handing it to the spinner.
 */
class AdapterCustomSpinner : BaseAdapter() {
    var array = ArrayList<Animation_Item>()
    /**
     * Must be set before the spinner first asks for a row; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    override fun getCount(): Int = array.size

    override fun getItem(position: Int): Animation_Item = array[position]

    /**
     * The row id is the item's own id, not its position.
     */
    override fun getItemId(position: Int): Long = array[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        row(android.R.layout.simple_spinner_item, position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View =
        row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent)

    private fun row(layout: Int, position: Int, convertView: View?, parent: ViewGroup?): View {
        // Both platform layouts have a TextView as root, so a recycled convertView also takes the
        // cast.
        val view = convertView ?: activity.layoutInflater.inflate(layout, parent, false)
        (view as TextView).text = array[position].animationName
        return view
    }
}
