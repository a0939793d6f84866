/*
 * Click handler for a language row: it turns the shared list into a single selection and then
 * redraws the whole adapter.
 */
package com.lanbetec.mediamanager.photos.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.dataModel.LanguageDataModel

/** Language row tap (classId 3): only the tapped language stays selected. */
class AdapterPhotoLanguageClickListener(
    private val classId: Int,
    private val adapter: AdapterPhotoLanguage,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val position = holder.absoluteAdapterPosition
        @Suppress("UNCHECKED_CAST")
        val list = adapter.arrayList as ArrayList<LanguageDataModel>
        // NO_POSITION comes while the row is being removed or laid out again, and a position past
        // the end would leave every language unselected, so both cases return early.
        if (position == RecyclerView.NO_POSITION || position >= list.size) return
        list.forEachIndexed { index, model -> model.isSelected = index == position }
        adapter.notifyDataSetChanged()
    }
}
