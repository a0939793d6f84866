package com.lanbetec.mediamanager.photos.ui

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import java.io.File
import java.util.function.Predicate

/**
 * Filter of the slideshow list: keeps the items whose file is still on disk, as the viewer does,
 * so a moved or deleted file never reaches the pager.
 */
class ExistingMediaFilter : Predicate<MediaDataModel> {
    /**
     * Checked on every call, so the result reflects the disk when filtering runs, not when the
     * list was loaded.
     */
    override fun test(item: MediaDataModel): Boolean = File(item.filePath).exists()
}
