package com.lanbetec.mediamanager.photos.pdf.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.os.Environment

import androidx.exifinterface.media.ExifInterface

import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfWriter
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.pdf.ImageToPDFUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the images, one per page, to Download/Gallery/<fileName>.pdf with iText, off the main
 * thread. The options are set before createPdf: page size and orientation by the labels of the
 * settings dialog, white margin, JPEG quality index 0..3 (20, 60, 75, 100 %) and an optional
 * password. Progress goes to the listener after each page, and once with isShow false at the end.
 */
class ImageToPDFCoroutine(
    private val context: Context,
    private val list: ArrayList<MediaDataModel>,
    private val fileName: String,
    private val listener: ProgressListener
) {
    var password: String? = null
    var pageOrientation: String = "Portrait"
    var pageMargin = false
    var pageSize: String = "A4 (297x210 mm)"
    var compression = 3

    interface ProgressListener {
        fun progressVisibility(progress: Int, isShow: Boolean)
    }

    fun createPdf() {
        // A copy, so the user's later changes to the shared list do not reach a PDF being written.
        val images = ArrayList(list)
        CoroutineScope(Dispatchers.IO).launch {
            val folder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gallery"
            )
            if (!folder.exists()) folder.mkdirs()
            val pdfFile = File(folder, "$fileName.pdf")
            ImageToPDFUtils.setCurrentImage(0)
            try {
                writePdf(images, pdfFile)
                // Index the new file, so the PDF list can open and share it by its MediaStore URI.
                MediaScannerConnection.scanFile(
                    context.applicationContext, arrayOf(pdfFile.absolutePath), arrayOf("application/pdf"), null
                )
            } catch (e: Exception) {
                e.printStackTrace()
                pdfFile.delete()
            }
            listener.progressVisibility(images.size, false)
        }
    }

    private fun writePdf(images: List<MediaDataModel>, pdfFile: File) {
        require(images.isNotEmpty()) { "No images to write" }
        val margin = if (pageMargin) 20f else 0f
        val document = Document()
        FileOutputStream(pdfFile).use { out ->
            val writer = PdfWriter.getInstance(document, out)
            password?.let {
                val bytes = it.toByteArray()
                writer.setEncryption(
                    bytes, bytes, PdfWriter.ALLOW_PRINTING or PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128
                )
            }
            images.forEachIndexed { index, media ->
                val image = Image.getInstance(compressImage(media.filePath))
                val page = pageRectangle(image, margin)
                document.setPageSize(page)
                if (index == 0) document.open() else document.newPage()
                image.scaleToFit(page.width - 2 * margin, page.height - 2 * margin)
                image.setAbsolutePosition(
                    (page.width - image.scaledWidth) / 2, (page.height - image.scaledHeight) / 2
                )
                document.add(image)
                ImageToPDFUtils.setCurrentImage(index + 1)
                listener.progressVisibility(images.size, true)
            }
            document.close()
        }
    }

    /**
     * The page for one image: A4 or US Letter (turned for "Landscape"), or for "Fit" the image's
     * own size plus the margins.
     */
    private fun pageRectangle(image: Image, margin: Float): Rectangle {
        val size = when (pageSize) {
            "A4 (297x210 mm)" -> PageSize.A4
            "US Letter (215x279.4 mm)" -> PageSize.LETTER
            else -> return Rectangle(image.width + 2 * margin, image.height + 2 * margin)
        }
        return if (pageOrientation == "Landscape") size.rotate() else size
    }

    /**
     * The image upright (as its EXIF orientation says) and JPEG-compressed at the chosen quality.
     */
    private fun compressImage(path: String): ByteArray {
        var bitmap = BitmapFactory.decodeFile(path) ?: throw IllegalArgumentException("Cannot decode $path")
        val degrees = try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } catch (e: Exception) {
            0f
        }
        if (degrees != 0f) {
            val matrix = Matrix().apply { postRotate(degrees) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        val quality = intArrayOf(20, 60, 75, 100)[compression.coerceIn(0, 3)]
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        bitmap.recycle()
        return stream.toByteArray()
    }
}
