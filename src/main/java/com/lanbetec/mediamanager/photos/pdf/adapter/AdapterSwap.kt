/*
 * Holds PdfMediaViewHolder, a holder around a given item view whose ViewPdfMediaItemBinding starts
 * null until the caller assigns it.
 */
package com.lanbetec.mediamanager.photos.pdf.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lanbetec.mediamanager.photos.databinding.ViewPdfMediaItemBinding

class AdapterSwap {

    class PdfMediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         @JvmField var mediaItemBinding: ViewPdfMediaItemBinding? = null
    }
}
