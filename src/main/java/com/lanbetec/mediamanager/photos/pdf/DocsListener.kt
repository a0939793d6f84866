package com.lanbetec.mediamanager.photos.pdf

import android.view.View
import java.io.File

/**
 * Row callbacks of the saved-PDF list.
 */
interface DocsListener {
    fun onEmpty()

    fun onItemClick(file: File)

    fun onMenuClick(file: File?, anchorView: View?)
}
