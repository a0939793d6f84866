/*
 * Dispatches clicks from the photo viewer's controls, with classId, fixed at construction, picking
 * the action: going back, a properties dialog, opening the editor, an overflow menu, sharing, a
 * delete or bin confirmation, toggling the MediaStore favorite, or paging the preview back or
 * forward. The media branches read mediaView.currentMedia at click time instead of holding it, so
 * the action follows whatever item is current. Favorite requests report back through launchers
 * owned by mediaView, and menu picks are handed to ActivityPhotoMediaViewMenuClickListener.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.MediaStore
import android.text.format.DateFormat
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast

import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.utility.ConstantMethod
import com.lanbetec.mediamanager.photos.utility.get_media_Duration
import com.lanbetec.mediamanager.photos.utility.isRPlus

import java.io.File
import java.text.StringCharacterIterator
import java.util.Date

/**
 * classId selects the branch in onClick; values 0 to 7 have their own actions, and any other value
 * pages forward.
 */
class ActivityPhotoMediaViewClickListener(
    private val mediaView: ActivityPhotoMediaView,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {


        when(classId) {


            0 -> {


                // Goes through the dispatcher, so back callbacks registered on the activity get
                // the chance to handle it.
                mediaView.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {

                // Nothing happens when no media is current.
                mediaView.currentMedia?.let { currentMedia ->
                    val state = PropertiesRowBuilder(11, false)
                    state.activity = mediaView

                    val file = File(currentMedia.filePath)

                    // A file missing on disk gets a toast instead of the dialog, even though
                    // currentMedia still holds its metadata.
                    if (file.exists()) {
                        val activity = state.activity as Activity
                        val inflater = LayoutInflater.from(activity.applicationContext)
                        state.inflater = inflater
                        val view = inflater.inflate(R.layout.dialog_properties, null)
                        state.container = view.findViewById<ViewGroup>(R.id.container)
                        val builder = AlertDialog.Builder(activity, R.style.style_AlertDialog)
                        builder.setPositiveButton(activity.resources.getString(R.string.ok)) { di, _ ->
                            di.dismiss()
                        }
                        val alert = builder.setView(view)
                            .setTitle(activity.resources.getString(R.string.properties))
                            .create()
                        // Returning true for the back key consumes it, so back does not dismiss
                        // the dialog.
                        alert.setOnKeyListener { _, p1: Int, _ -> (p1 == KeyEvent.KEYCODE_BACK) }
                        alert.show()
                        // Rows are added after show(), into the container stored in state.container.
                        state.addData(R.string.name, currentMedia.fileName)
                        // file.parent is the containing directory, shown as the path row.
                        state.addData(R.string.path, file.parent)
                        var bytes = currentMedia.fileSize
                        // Human-readable binary size (B, KB, MB, ...)
                        val absB = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else Math.abs(bytes)
                        // Below 1024 the raw count is shown, e.g. 500 gives "500 B".
                        val value = if (absB < 1024) {
                            "$bytes B"
                        } else {
                            var result: Long = absB
                            val ci = StringCharacterIterator("KMGTPE")
                            var i = 40
                            // Each pass drops ten bits from result and moves the unit letter on
                            // from K; i runs 40, 30, 20, 10, 0, so there are at most five passes,
                            // ending at E.
                            while (i >= 0 && absB > (0xfffccccccccccccL shr i)) {
                                result = result shr 10
                                ci.next()
                                i -= 10
                            }
                            result *= java.lang.Long.signum(bytes).toLong()
                            // result stays one unit step above the printed letter, so dividing by
                            // 1024.0 gives the value with one decimal in that unit; String.format
                            // uses the default locale, so the decimal separator can differ.
                            String.format("%.1f %cB", result / 1024.0, ci.current())
                        }
                        state.addData(R.string.size, value)
                        state.addData(R.string.resolution, "${currentMedia.fileWidth} x ${currentMedia.fileHeight}")
                        if (currentMedia.isFileVideo){
                            // The duration row appears only for videos, built from videoDuration
                            // by get_media_Duration.
                            state.addData(R.string.duration, get_media_Duration(currentMedia.videoDuration))
                        }

                        // Date reads lastModified as epoch milliseconds; the pattern shows a
                        // 12-hour time with an AM/PM marker.
                        state.addData(R.string.lastmodify,
                            DateFormat.format("dd MMMM yyyy hh:mm a",
                                Date(
                                    currentMedia.lastModified
                                )
                            ).toString()
                        )

                    } else {
                        val activity = state.activity as Activity
                        Toast.makeText(activity, activity.getString(R.string.str_file_not_found), Toast.LENGTH_SHORT).show()
                    }

                }

            }

            2 -> {


                // currentMedia must be non-null here, or the !! throws before anything is shown.
                val currentMedia = mediaView.currentMedia!!
                if (currentMedia.isFileVideo) {
                    Toast.makeText(mediaView.applicationContext, mediaView.getString(R.string.str_only_image_file_edit),
                        Toast.LENGTH_SHORT).show()
                } else {
                    // The item's content URI is fileUri with fileId appended; it and the file path
                    // go to ActivityPhotoEditor as extras.
                    val fileUri = Uri.withAppendedPath(currentMedia.fileUri, "" + currentMedia.fileId)
                    BaseMediaActivity.isShowInit = true
                    mediaView.startActivity(
                        Intent(mediaView, ActivityPhotoEditor::class.java)
                            .putExtra("mediaPath", currentMedia.filePath)
                            .putExtra("mediaUri", fileUri))
                }

            }

            3 -> {


                val wrapper: Context = ContextThemeWrapper(mediaView, R.style.PopupMenu)
                val popup = PopupMenu(wrapper, v)
                popup.menuInflater.inflate(R.menu.menu_preview, popup.menu)
                val currentMedia = mediaView.currentMedia
                // The expert item is shown only for fileType 1; a null currentMedia throws here.
                popup.menu.findItem(R.id.prev_menu_expert).isVisible = currentMedia!!.fileType == 1

                // For videos, the wallpaper and print entries are both hidden and disabled, and
                // the slideshow entry is hidden.
                if (currentMedia.isFileVideo) {
                    popup.menu.findItem(R.id.prev_menu_wallpaper).isEnabled = false
                    popup.menu.findItem(R.id.prev_menu_wallpaper).isVisible = false
                    popup.menu.findItem(R.id.prev_menu_print).isEnabled = false
                    popup.menu.findItem(R.id.prev_menu_print).isVisible = false
                    popup.menu.findItem(R.id.prev_menu_slideshow).isVisible = false
                }
                popup.setOnMenuItemClickListener(ActivityPhotoMediaViewMenuClickListener(mediaView))
                popup.show()

            }
            4 -> {


                if (mediaView.currentMedia == null) {
                    Toast.makeText(
                        mediaView.applicationContext, mediaView.getString(R.string.str_media_null),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val currentMedia = mediaView.currentMedia!!
                    // Whichever thread runs task, shareMedia itself is posted back to the UI
                    // thread through runOnUiThread.
                    val task = Runnable { mediaView.runOnUiThread { mediaView.shareMedia() } }
                    // Keeps the work off the main thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        // On the main thread a new thread is started just to run task; on any
                        // other thread task runs in place.
                        Thread { task.run() }.start()
                    } else {
                        task.run()
                    }
                }

            }

            5 -> {

                var message = mediaView.resources.getQuantityString(R.plurals.note_delete_msg, 1)
                var title = mediaView.getStringRes(R.string.txt_title_delete)
                var positive = mediaView.getStringRes(R.string.str_cancel)
                var negative = mediaView.getStringRes(R.string.delete)
                // Bin wording replaces the delete wording only on Android 11+ with trash mode
                // enabled in the config.
                if (isRPlus() && mediaView.galleryApp.getConfigIsTrashMode()) {
                    message = mediaView.resources.getQuantityString(R.plurals.message_bin, 1)
                    title = mediaView.resources.getString(R.string.confirm_bin)
                    positive = mediaView.resources.getString(R.string.str_cancel)
                    negative = mediaView.resources.getString(R.string.str_bin)
                }

                val builder = AlertDialog.Builder(mediaView, R.style.AlertDialogDelete)
                // The delete or bin label, held in negative, goes on the positive button and calls
                // mediaDeleteConfirm; the cancel label in positive only dismisses.
                builder.setPositiveButton(negative) { _: DialogInterface?, _: Int -> mediaView.mediaDeleteConfirm() }
                builder.setNegativeButton(positive) { dialog1: DialogInterface, _: Int -> dialog1.dismiss() }
                val alert = builder.setTitle(title)
                    .setMessage(message)
                    .create()
                // Back is consumed, so the dialog closes only through its buttons.
                alert.setOnKeyListener { _, p1: Int, _ -> (p1 == KeyEvent.KEYCODE_BACK) }

                // On Android 12+ the dialog is shown only once handleMediaManagementPrompt calls
                // mediaCheckSuccess; on older versions it is shown at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ConstantMethod.handleMediaManagementPrompt(mediaView, object : MediaCopySuccess {
                    override fun mediaCheckSuccess() = alert.show()
                }) else {
                    alert.show()
                }

            }

            6 -> {


                // An item already marked isFav is removed from favorites; anything else, including
                // a null currentMedia, takes the add branch, where the let then does nothing.
                if (mediaView.currentMedia != null && mediaView.currentMedia!!.isFav) {
                    // Remove from favorites, Android 11+
                    mediaView.currentMedia?.let { mData ->
                        if (!File(mData.filePath).isDirectory && isRPlus()) {
                            // fileType 1, 4 and 8 map to the images collection, 2 to video, and
                            // any other value to the generic external files collection;
                            // directories and devices below Android 11 skip all of this.
                            val uri : Uri =
                                when ( mData.fileType) {
                                    1 -> {
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    }
                                    4 , 8 -> {
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    }
                                    2 -> {
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    }
                                    else -> {
                                        MediaStore.Files.getContentUri("external")
                                    }
                                }
                            val givenUri = Uri.withAppendedPath(uri ,  "" + mData.fileId)
                            // With false, createFavoriteRequest builds a PendingIntent that asks
                            // the user to clear the favorite flag; favRemoveResultLauncher shows
                            // that prompt and receives the outcome.
                            val editPendingIntent = MediaStore.createFavoriteRequest(mediaView.contentResolver,
                                arrayListOf(givenUri),
                                false)

                            val intentSenderRequest = IntentSenderRequest.Builder(editPendingIntent.intentSender).build()


                            mediaView.favRemoveResultLauncher.launch(intentSenderRequest)

                        }
                    }
                } else {
                    // Add to favorites, Android 11+
                    mediaView.currentMedia?.let { mData ->
                        if (!File(mData.filePath).isDirectory && isRPlus()) {
                            val uri : Uri =
                                when ( mData.fileType) {
                                    1 -> {
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    }
                                    4 , 8 -> {
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    }
                                    2 -> {
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    }
                                    else -> {
                                        MediaStore.Files.getContentUri("external")
                                    }
                                }
                            val givenUri = Uri.withAppendedPath(uri ,  "" + mData.fileId)
                            // Same as the remove path but with true, which sets the favorite flag;
                            // the outcome arrives at favAddResultLauncher.
                            val editPendingIntent = MediaStore.createFavoriteRequest(mediaView.contentResolver,
                                arrayListOf(givenUri),
                                true)

                            val intentSenderRequest = IntentSenderRequest.Builder(editPendingIntent.intentSender).build()
                            mediaView.favAddResultLauncher.launch(intentSenderRequest)
                        }
                    }
                }

            }

            7 -> {

                // Steps the preview pager back one page without a smooth scroll.
                mediaView.binding.viewPagerPreview.setCurrentItem(mediaView.binding.viewPagerPreview.currentItem - 1, false)

            }

            else -> {

                // Any classId outside 0 to 7 steps the pager forward one page without a smooth
                // scroll.
                mediaView.binding.viewPagerPreview.setCurrentItem(mediaView.binding.viewPagerPreview.currentItem + 1, false)
            }
        }

    }
}
