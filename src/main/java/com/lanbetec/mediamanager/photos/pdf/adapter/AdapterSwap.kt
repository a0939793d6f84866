package com.lanbetec.mediamanager.photos.pdf.adapter

import android.view.View

import androidx.cardview.widget.`CardView$1`
import androidx.recyclerview.widget.RecyclerView

class AdapterSwap {

    class PdfMediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         /**
          * Stays null until set by code outside this holder, so readers must check for null.
          */
         @JvmField var mediaItemBinding: `CardView$1`? = null
    }
}
