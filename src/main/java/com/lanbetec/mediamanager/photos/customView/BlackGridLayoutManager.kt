package com.lanbetec.mediamanager.photos.customView

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Vertical grid of the media screens, made without a Context (GridLayoutManager does not use it).
 */
class BlackGridLayoutManager(spanCount: Int) : GridLayoutManager(null, spanCount)
