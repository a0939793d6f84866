package com.lanbetec.mediamanager.photos.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.adapter.LanguageItemBinding

/** Holder of a language row; itemBinding keeps the row's views. */
class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Must be set before the first bind; reading it earlier throws.
     */
    lateinit var itemBinding: LanguageItemBinding
}
