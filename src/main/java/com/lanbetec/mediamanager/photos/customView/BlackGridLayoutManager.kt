package com.lanbetec.mediamanager.photos.customView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical grid layout manager built without a Context, for the album and media grids. The span
 * count can be changed later (list and grid modes).
 */
class BlackGridLayoutManager(spanCount: Int) : GridLayoutManager(null, spanCount, RecyclerView.VERTICAL, false)
