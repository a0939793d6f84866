package com.lanbetec.mediamanager.photos.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Plain holder: the adapters rebuild their bindings from itemView. */
class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view)
