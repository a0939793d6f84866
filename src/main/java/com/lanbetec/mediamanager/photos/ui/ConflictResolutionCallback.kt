package com.lanbetec.mediamanager.photos.ui

/** Answer of the file-conflict dialog: the resolution (1 skip, 2 overwrite, 3 merge, 4 keep both) and apply-to-all. */
typealias ConflictResolutionCallback = (resolution: Int, applyToAll: Boolean) -> Unit
