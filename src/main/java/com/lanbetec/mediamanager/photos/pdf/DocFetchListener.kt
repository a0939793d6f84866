package com.lanbetec.mediamanager.photos.pdf

import java.io.File

/**
 * Callback of ActivityPhotoMyPDF.GetSavePDF: the saved PDFs once the folder is listed.
 */
interface DocFetchListener {
    fun onBegin()

    fun onComplete(fileList: MutableList<File>)
}
