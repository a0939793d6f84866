/*
 * Prints a list of bitmaps as a photo document, one bitmap per page, each scaled to fit its page
 * and centered. The print framework calls onLayout first; it opens a PrintedPdfDocument for the
 * chosen attributes, converts the media size to PDF points and reports one page per bitmap.
 * onWrite then draws only the pages inside the requested ranges into that document, writes it to
 * the given file descriptor and closes it. The two callbacks share the document, the last
 * attributes, the page size and the page count through the mutable fields, so onWrite depends on
 * an earlier onLayout having set printAttributes.
 */
package com.lanbetec.mediamanager.photos.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import com.lanbetec.mediamanager.photos.R
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

class AdapterPhotoPrint(
    val context: Context,
    val bitmapList: ArrayList<Bitmap>
) :
    PrintDocumentAdapter() {
    /**
     * Page size in PDF points, computed by onLayout from the media size and used by onWrite for
     * every page it starts.
     */
    var pageHeight = 0
    var pageWidth = 0
    /**
     * The document being filled. onLayout replaces it, and onWrite closes it and sets it to null
     * after every write or cancellation.
     */
    var myPdfDocument: PrintedPdfDocument? = null
    var printAttributes: PrintAttributes? = null
    var totalpages = 0

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal?,
        layoutResultCallback: LayoutResultCallback?,
        metadata: Bundle?
    ) {
        // Any document left from an earlier layout is closed before it is replaced.
        myPdfDocument?.close()
        myPdfDocument = PrintedPdfDocument(context, newAttributes!!)
        printAttributes = newAttributes
        // Mils are thousandths of an inch and a PDF point is 1/72 inch: 11000 mils gives
        // 11000 * 72 / 1000 = 792 points.
        pageHeight = newAttributes.mediaSize!!.heightMils * 72 / 1000
        pageWidth = newAttributes.mediaSize!!.widthMils * 72 / 1000
        // The new document is created and the sizes are stored before this check, so a cancelled
        // layout still replaces (and closes) the previous myPdfDocument.
        if (cancellationSignal!!.isCanceled) {
            layoutResultCallback!!.onLayoutCancelled()
            return
        }
        // The page count is the bitmap count, so page index i always draws bitmapList[i].
        totalpages = bitmapList.size
        if (totalpages > 0) {
            val build =
                PrintDocumentInfo.Builder("print_images.pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(
                    totalpages
                ).build()
            // Passing true tells the framework the layout changed, so it requests the pages again
            // through onWrite.
            layoutResultCallback!!.onLayoutFinished(build, true)
            return
        }
        // An empty bitmap list fails the layout with the string resource as the message.
        layoutResultCallback!!.onLayoutFailed(context.getString(R.string.str_alert_page_count))
    }

    override fun onWrite(
        pageRanges: Array<PageRange>,
        parcelFileDescriptor: ParcelFileDescriptor?,
        cancellationSignal: CancellationSignal?,
        writeResultCallback: WriteResultCallback?
    ) {
        // A write after an earlier one (the document was closed and cleared) starts a new document
        // with the last layout's attributes.
        if (myPdfDocument == null) myPdfDocument = PrintedPdfDocument(context, printAttributes!!)
        for (i in 0 until totalpages) {
            var contains = false
            val length = pageRanges.size
            var rangeIndex = 0
            // Linear scan of the inclusive, zero-based ranges. With ranges [0..1] and [4..4], i =
            // 4 misses the first range and matches the second, while i = 2 matches neither and
            // gets no page.
            while (true) {
                if (rangeIndex >= length) {
                    break
                } else if (i >= pageRanges[rangeIndex].start && i <= pageRanges[rangeIndex].end) {
                    contains = true
                    break
                } else {
                    rangeIndex++
                }
            }
            if (contains) {
                val width: Int = pageWidth
                val height: Int = pageHeight
                // The bitmap's own index is used as the page number, so pages skipped by the
                // ranges are not renumbered.
                val startPage =
                    myPdfDocument!!.startPage(PdfDocument.PageInfo.Builder(width, height, i).create())
                // Cancellation is checked after startPage. The document is closed and cleared
                // without writing anything; a later onWrite starts a new one.
                if (cancellationSignal!!.isCanceled) {
                    writeResultCallback!!.onWriteCancelled()
                    myPdfDocument!!.close()
                    myPdfDocument = null
                    return
                } else {
                    val canvas: Canvas = startPage!!.canvas
                    val bitmap = bitmapList[i]
                    val rect = Rect(0, 0, bitmap.width, bitmap.height)
                    val canvasWidth = canvas.width.toFloat()
                    val canvasHeight = canvas.height.toFloat()
                    // Fit the bitmap inside the page keeping its aspect ratio, centered
                    val scale = minOf(canvasWidth / rect.width(), canvasHeight / rect.height())
                    val centerX = canvasWidth / 2
                    val centerY = canvasHeight / 2
                    val left = centerX - rect.width() * scale / 2
                    val top = centerY - rect.height() * scale / 2
                    val right = rect.width() * scale / 2 + centerX
                    val bottom = rect.height() * scale / 2 + centerY
                    canvas.drawBitmap(bitmap, rect, RectF(left, top, right, bottom), null)
                    myPdfDocument!!.finishPage(startPage)
                }
            }
        }
        // All finished pages are written in one call. The finally block closes and clears the
        // document after both success and an IOException.
        try {
            val document = myPdfDocument!!
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            document.writeTo(FileOutputStream(fileDescriptor))
        } catch (e: IOException) {
            writeResultCallback!!.onWriteFailed(e.toString())
            return
        } finally {
            myPdfDocument!!.close()
            myPdfDocument = null
        }
        // The requested ranges are reported back as the written ones.
        writeResultCallback!!.onWriteFinished(pageRanges)
    }
}
