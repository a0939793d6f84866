package com.lanbetec.mediamanager.photos.pdf

/**
 * Progress shared between ImageToPDFCoroutine, which writes the pages, and the progress dialog of
 * ActivityPhotoToPDF.
 */
object ImageToPDFUtils {
    @Volatile
    private var currentImage = 0

    /**
     * Number of images written to the PDF being made.
     */
    fun getCurrentImage(): Int = currentImage

    fun setCurrentImage(count: Int) {
        currentImage = count
    }
}
