package com.lanbetec.mediamanager.photos.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.R

/** Holder of an ExoPlayer sub-settings row (exo_styled_sub_settings_list_item): its text and check mark. */
class SubSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.exo_text)
    /**
     * Typed as plain View, so the holder depends on no particular widget class for the check mark.
     */
    val checkView: View = itemView.findViewById(R.id.exo_check)
}
