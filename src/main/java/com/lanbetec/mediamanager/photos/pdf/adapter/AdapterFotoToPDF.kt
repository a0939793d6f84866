package com.lanbetec.mediamanager.photos.pdf.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuHostHelper
import androidx.recyclerview.widget.RecyclerView

class AdapterFotoToPDF {
    /**
     * Uses the same MenuHostHelper binding that the nonzero mode of AdapterDocPDF builds, with its
     * root cast to ConstraintLayout.
     */
    class MediaViewHolder(@JvmField val binding: MenuHostHelper) : RecyclerView.ViewHolder(binding.mOnInvalidateMenuCallback as ConstraintLayout)
}
