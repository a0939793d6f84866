package com.lanbetec.mediamanager.photos.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.lanbetec.mediamanager.photos.R

/**
 * A row of the player settings list (ExoPlayer's exo_styled_settings_list_item): title, value and
 * icon. ExoPlayer's own holder of this name is private to StyledPlayerControlView.
 */
class SettingViewHolder(playerView: StyledPlayerControlView, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * The exo_ ids are those of ExoPlayer's row layout; a layout lacking any of them fails when
     * the holder is created.
     */
    val mainTextView: TextView = itemView.findViewById(R.id.exo_main_text)
    val subTextView: TextView = itemView.findViewById(R.id.exo_sub_text)
    val iconView: ImageView = itemView.findViewById(R.id.exo_icon)
}
