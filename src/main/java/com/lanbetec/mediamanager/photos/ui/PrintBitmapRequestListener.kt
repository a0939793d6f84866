/*
 * Handles the outcome of a Glide bitmap load made for printing: on failure it closes the progress
 * dialog and shows a toast, and on success it closes the dialog and hands the bitmap to
 * PrintHelper, named after the media file. UI work is posted through runOnUiThread, and both
 * callbacks return false, so Glide still goes on to its target's own handling.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.widget.Toast

import androidx.print.PrintHelper

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

class PrintBitmapRequestListener ( private val progressDialog: ProgressDialog,
                                   private val mediaView: ActivityPhotoMediaView,
                                   private val printHelper: PrintHelper,
                                   private val media: MediaDataModel) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean,
    ): Boolean {

        // The progress dialog is closed on both outcomes so it never stays on screen.
        // Glide calls back on its worker thread; the dialog and the toast belong to the main one.
        mediaView.runOnUiThread {
        progressDialog.dismiss()
        Toast.makeText(mediaView, mediaView.getStringRes(R.string.str_alert_bitmap), Toast.LENGTH_SHORT).show()
        }
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        mediaView.runOnUiThread { progressDialog.dismiss() }
        // The job name stays empty unless filePath is non-null, non-empty and not the literal text
        // "null"; otherwise it is the part after the last slash, e.g. /sdcard/DCIM/a.jpg gives
        // a.jpg, and a path without a slash is used whole because lastIndexOf gives -1.
        var jobName = ""
        val selectedFilePath = media.filePath
        if (selectedFilePath != null && selectedFilePath.isNotEmpty() && !selectedFilePath.equals(
                "null"
            )
        ) {
            jobName = selectedFilePath.substring(
                selectedFilePath.lastIndexOf(
                    "/"
                ) + 1
            )
        }
        // Printing is started on the UI thread, after the dismissal posted above.
        mediaView.runOnUiThread { printHelper.printBitmap(jobName, resource) }

        return false
    }

}
