/*
 * Handles the photo viewer's popup menu by matching the clicked item id and acting on the view's
 * currentMedia. Several branches build a content URI by appending the media's fileId to its
 * fileUri, then start another activity with it. BaseMediaActivity.isShowInit is set to true before
 * each in-app screen is launched. Copy, move and the three rotations hand off to methods on the
 * view. Print and slideshow build their own dialogs and finish later, in a Glide listener or a
 * button handler. Every path returns true, so the popup treats each click as consumed.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast

import androidx.print.PrintHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.AdapterCustomSpinner
import com.lanbetec.mediamanager.photos.dataModel.Animation_Item
import com.lanbetec.mediamanager.photos.databinding.ViewAnimationDialogBinding
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoToPDF
import com.lanbetec.mediamanager.photos.utility.getMimeType

class ActivityPhotoMediaViewMenuClickListener (private val view: ActivityPhotoMediaView) :
    PopupMenu.OnMenuItemClickListener{
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.prev_menu_open_with -> {
                view.currentMedia?.let { mediaDataModel ->
                    val uri = Uri.withAppendedPath(mediaDataModel.fileUri, mediaDataModel.fileId.toString())
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    val type = uri.toString().getMimeType()
                    intent.setDataAndType(uri, if (type == "" || type == "*/*")
                        mediaDataModel.filePath.getMimeType() else type)
                    // Lets whichever app the user picks read the content URI, which it could not
                    // open without this grant.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        view.startActivity(
                            Intent.createChooser(
                                intent,
                                view.getString(R.string.str_open_with)
                            )
                        )
                    } catch (ex: ActivityNotFoundException) {
                        // Having no app that can handle the intent gets a user-facing toast. Any
                        // other exception is only printed.
                        Toast.makeText(
                            view.applicationContext,
                            view.getStringRes(R.string.str_alert_app_not_found), Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }
            R.id.prev_menu_copy -> {
                view.checkMediaManagementAndCopy(true)
                return true
            }
            R.id.prev_menu_move -> {
                view.checkMediaManagementAndCopy(false)
                return true
            }
            R.id.prev_menu_wallpaper -> {
                val mediaDataModel = view.currentMedia
                // Only media whose fileType is 1 go to the crop screen. A null currentMedia or any
                // other type gets the image-only toast.
                if (mediaDataModel != null && mediaDataModel.fileType == 1) {
                    BaseMediaActivity.isShowInit = true
                    val uri = Uri.withAppendedPath(mediaDataModel.fileUri, mediaDataModel.fileId.toString())
                    view.startActivity(
                        Intent(view, ActivityPhotoSetAsCrop::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("mediaUri", uri)
                    )
                } else {
                    Toast.makeText(
                        view, view.getStringRes(R.string.str_alert_image_only), Toast.LENGTH_SHORT).show()}
                return true
            }
            R.id.prev_menu_editor -> {
                val mediaDataModel = view.currentMedia!!
                val uri = Uri.withAppendedPath(mediaDataModel.fileUri, mediaDataModel.fileId.toString())
                BaseMediaActivity.isShowInit = true
                view.startActivity(
                    Intent(view, ActivityPhotoEditor::class.java).putExtra("mediaPath", mediaDataModel.filePath)
                        .putExtra("mediaUri", uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                return true
            }
            R.id.prev_menu_print -> {
                var bmpSize: Point? = null
                view.currentMedia?.let { mMedia ->
                     val printProgressDialog = ProgressDialog(view)
                    printProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                    printProgressDialog.setCancelable(false)
                    printProgressDialog.setTitle(view.getString(R.string.str_pdf_create))
                    printProgressDialog.setMessage(view.getString(R.string.str_progress))
                    printProgressDialog.show()

                    val contextView: Context = view.contextPhoto!!
                    val photoPrinter = PrintHelper(contextView)
                    // Fit mode scales the whole image onto the page rather than cropping it.
                    photoPrinter.scaleMode = PrintHelper.SCALE_MODE_FIT
                    try {
                        val fileName = mMedia.filePath
                        val bmOptions = BitmapFactory.Options()
                        // With this flag, decodeFile only fills outWidth and outHeight and
                        // allocates no pixels, so reading the size of a large photo stays cheap.
                        bmOptions.inJustDecodeBounds = true

                        BitmapFactory.decodeFile(fileName, bmOptions)

                        // bmpSize is set only when the decode reported a positive width and
                        // height; an unreadable file leaves it null.
                        if (bmOptions.outWidth > 0 && bmOptions.outHeight > 0)
                            bmpSize = Point(bmOptions.outWidth, bmOptions.outHeight)

                        val maxWidthHeight = 4096
                        // If bmpSize is still null here, the throw lands in the catch below, which
                        // dismisses the progress dialog.
                        bmpSize!!.let { bitmapSize ->
                            val widthValue = bitmapSize.x
                            val heightValue = bitmapSize.y
                            val bmpWidth: Int
                            val bmpHeight: Int
                            // Caps the longer side at 4096 and scales the other by the same
                            // ratio, so 5000x3000 gives height 2457.
                            if (widthValue >= maxWidthHeight) {
                                bmpWidth = maxWidthHeight
                                val ratio = widthValue.toFloat() / bmpWidth
                                bmpHeight = (heightValue / ratio).toInt()
                            } else if (heightValue >= maxWidthHeight) {
                                bmpHeight = maxWidthHeight
                                val ratio = heightValue.toFloat() / bmpHeight
                                bmpWidth = (widthValue / ratio).toInt()
                            } else {
                                bmpWidth = widthValue
                                bmpHeight = heightValue
                            }

                            // Skipping both caches makes Glide decode the file again, so no
                            // earlier copy at a different size is reused.
                            val requestOptions = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                            // submit loads the bitmap at the computed size off the calling thread.
                            // The progress dialog, printer and media are handed to the listener to
                            // finish the job.
                            Glide.with(view).asBitmap().load(mMedia.filePath).apply(requestOptions)
                                .listener(PrintBitmapRequestListener(printProgressDialog, view, photoPrinter, mMedia))
                                .submit(bmpWidth, bmpHeight)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        printProgressDialog.dismiss()
                    }
                }
                return true
            }
            R.id.prev_menu_expert -> {
                view.currentMedia?.let {
                    BaseMediaActivity.isShowInit = true
                    // The PDF screen receives a one-item list holding the current media under the
                    // "selectedList" extra.
                    view. startActivity(Intent(view,ActivityPhotoToPDF::class.java).putExtra("selectedList", arrayListOf(it)))
                }
                return true
            }
            R.id.prev_menu_map -> {
                view.currentMedia?.let { mediaDataModel ->
                    try {
                        // Reads EXIF from the file path. getLatLong fills the array with latitude
                        // then longitude and returns false when the GPS tags are absent.
                        val exifInterface = ExifInterface(mediaDataModel.filePath)
                        val latLong = FloatArray(2)
                        if (exifInterface.getLatLong(latLong)) {
                            // The query carries the photo's position, e.g. "geo:0,0?q=12.5,-3.25",
                            // so a map app centres on it. If no app can take it, the catch below
                            // swallows the exception.
                            val gmmIntentUri = Uri.parse("geo:0,0?q=${latLong[0]},${latLong[1]}")
                            view.startActivity(Intent(Intent.ACTION_VIEW, gmmIntentUri))
                        } else {
                            Toast.makeText(
                                view, view.getStringRes(R.string.str_alert_unknown_location), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }
            R.id.menu_rotate_right -> {
                view.rotateImage(90)
                return true
            }
            R.id.menu_rotate_left -> {
                view.rotateImage(-90)
                return true
            }
            R.id.menu_rotate_one_eighty -> {
                view.rotateImage(180)
                return true
            }
            R.id.prev_menu_slideshow -> {
                val mCurrentMedia = view.currentMedia!!
                val dialogBinding = ViewAnimationDialogBinding.inflate(view.layoutInflater)
                val slideshowDialog = Dialog(view, R.style.alertDialog)
                // The transparent window background leaves only the inflated layout visible.
                slideshowDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                slideshowDialog.setCanceledOnTouchOutside(true)
                slideshowDialog.setContentView(dialogBinding.getRoot())
                // The list order is the value sent later: spinner position 0, 1 or 2 becomes the
                // AnimationType extra, and setSelection(1) preselects "Slide Page".
                val animationList = arrayListOf(
                    Animation_Item(0, "None", false),Animation_Item(1,"Slide Page", false), Animation_Item(2,"Fade Page", false))

                val mAdapter = AdapterCustomSpinner()
                mAdapter.array = animationList
                mAdapter.activity = view
                dialogBinding.spinnerAnimation.adapter = mAdapter
                dialogBinding.spinnerAnimation.setSelection(1)
                slideshowDialog.show()
                // This handler captures mCurrentMedia as it was when the menu was clicked, not
                // when OK is pressed.
                dialogBinding.btnOk.setOnClickListener {
                    BaseMediaActivity.isShowInit = true
                    // An empty interval falls back to 3. Non-numeric text makes toInt throw,
                    // which is caught, so the dialog stays open.
                    var interval: String = dialogBinding.editTextInterval.text.toString()
                    if (interval.isEmpty())
                        interval = "3"
                    try {
                        view.startActivity(
                            Intent(view, ActivitySlideShow::class.java)
                                .putExtra("media_path", mCurrentMedia.filePath)
                                .putExtra("media_type", view.mediaArrayType)
                                .putExtra("IntervalTime", interval.toInt())
                                .putExtra("LoopSlideshow", dialogBinding.switchLoopSlideshow.isChecked)
                                .putExtra("AnimationType", dialogBinding.spinnerAnimation.selectedItemPosition)
                        )
                        slideshowDialog.dismiss()
                        slideshowDialog.cancel()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Cancel only closes the dialog; nothing is started and isShowInit is left
                // unchanged.
                dialogBinding.btnCancel.setOnClickListener { slideshowDialog.dismiss() }
                return true
            }
        }
        // Ids not matched above also report the click as handled.
        return true
    }
}
