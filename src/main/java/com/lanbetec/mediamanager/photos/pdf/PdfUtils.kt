package com.lanbetec.mediamanager.photos.pdf

import java.io.File

object PdfUtils {
    /**
     * Request code of the open-file chooser started from the PDF list; a code of its own, apart
     * from the 2024 that ActivityPhotoMyPDF handles.
     */
    const val OPEN_PDF_REQUEST_CODE = 101

    /**
     * Deletes a saved PDF from the disk; false when it was not there or could not be deleted.
     */
    fun deletePdfFile(file: File): Boolean {
        return file.exists() && file.delete()
    }
}
