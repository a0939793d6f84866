/*
 * Builds a PDF from image paths and prints it. run drives the job, writePdf decodes the images and
 * lays out the pages with iText, and the nested PdfPrintAdapter streams the finished file to the
 * print framework when the system print UI asks for it. The PDF path goes into resultList only
 * when at least one page was written. The dialog, the toast and the print call all run on the main
 * thread. Every print reuses one cache file, so each run overwrites the previous PDF.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.widget.Toast
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfWriter
import com.lanbetec.mediamanager.photos.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Print of the selected images: run (called off the main thread) writes them into one PDF, one
 * page per image, adds its path to resultList, then on the main thread dismisses the activity's
 * progress dialog and hands the PDF to the system print service.
 */
class MediaPrintTask(
    private val filePaths: List<String>,
    private val buckets: ActivityMediaBuckets,
    private val resultList: ArrayList<String>
) {
    fun run() {
        val pdfFile = File(buckets.cacheDir, "print/media_print.pdf")
        val written = try {
            pdfFile.parentFile?.mkdirs()
            // Any failure, including a cache folder that cannot be made, counts as not written, so
            // the user gets the error toast instead of the print UI.
            writePdf(pdfFile)
        } catch (e: Exception) {
            false
        }
        if (written) resultList.add(pdfFile.absolutePath)
        buckets.runOnUiThread {
            buckets.progressDialog?.dismiss()
            if (!written) {
                Toast.makeText(buckets, buckets.getString(R.string.unknown_error_occurred), Toast.LENGTH_SHORT).show()
            } else if (!buckets.isFinishing && !buckets.isDestroyed) {
                val printManager = buckets.getSystemService(Context.PRINT_SERVICE) as PrintManager
                printManager.print(pdfFile.name, PdfPrintAdapter(pdfFile), null)
            }
        }
    }

    /** One page per readable image, the page sized to the image scaled into 1000 points (iText, as the PDF screens write). */
    private fun writePdf(pdfFile: File): Boolean {
        val document = Document()
        var pages = 0
        FileOutputStream(pdfFile).use { out ->
            PdfWriter.getInstance(document, out)
            for (path in filePaths) {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, bounds)
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) continue
                var sample = 1
                // Halves the decode size until the longer side is at most 2000 px: for a 5000 x
                // 3000 image the longer side goes 5000, 2500, 1250, so sample ends at 4.
                while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 2000) sample *= 2
                val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: continue
                val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                bitmap.recycle()
                val image = Image.getInstance(jpeg.toByteArray())
                // That 1250 x 750 bitmap scales to 1000 x 600 points, and the page is given
                // exactly that size with no margins.
                image.scaleToFit(1000f, 1000f)
                document.setPageSize(Rectangle(image.scaledWidth, image.scaledHeight))
                document.setMargins(0f, 0f, 0f, 0f)
                // The page size has to be set before open or newPage, where iText applies it to
                // the coming page.
                if (pages++ == 0) document.open() else document.newPage()
                image.setAbsolutePosition(0f, 0f)
                document.add(image)
            }
            // A document with no pages was never opened, so it is not closed, and the function
            // returns false.
            if (pages > 0) document.close()
        }
        return pages > 0
    }

    /** Hands a finished PDF file to the print framework as it is. */
    private class PdfPrintAdapter(private val pdfFile: File) : PrintDocumentAdapter() {
        override fun onLayout(
            oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?,
            callback: LayoutResultCallback, extras: Bundle?
        ) {
            if (cancellationSignal?.isCanceled == true) {
                callback.onLayoutCancelled()
                return
            }
            val info = PrintDocumentInfo.Builder(pdfFile.name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build()
            // Reports a changed layout only when the print attributes differ, so the framework can
            // skip a rewrite.
            callback.onLayoutFinished(info, oldAttributes != newAttributes)
        }

        override fun onWrite(
            pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
            callback: WriteResultCallback
        ) {
            try {
                pdfFile.inputStream().use { input ->
                    FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) }
                }
                // The whole file is copied whatever page ranges were asked for, so ALL_PAGES is
                // reported.
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: Exception) {
                callback.onWriteFailed(e.message)
            }
        }
    }
}
