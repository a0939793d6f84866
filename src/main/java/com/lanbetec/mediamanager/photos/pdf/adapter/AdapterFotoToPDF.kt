package com.lanbetec.mediamanager.photos.pdf.adapter

import androidx.recyclerview.widget.RecyclerView

import com.lanbetec.mediamanager.photos.databinding.ViewPdfItemBinding

class AdapterFotoToPDF {
    /**
     * Uses the ViewPdfItemBinding that the nonzero mode of AdapterDocPDF builds.
     */
    class MediaViewHolder(@JvmField val binding: ViewPdfItemBinding) : RecyclerView.ViewHolder(binding.root)
}
