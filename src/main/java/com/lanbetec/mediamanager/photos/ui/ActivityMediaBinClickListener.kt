/*
 * Handles taps in a popup menu on the media bin screen, choosing the action by classId. Id 0
 * dismisses the popup and, if any bin items are selected, opens a delete confirmation dialog; its
 * buttons and back key go to sibling listener classes, and the confirm listener receives the
 * selection. Id 2 selects everything in the adapter and then runs the id 0 path. Any other id asks
 * MediaStore, on Android R and later, to take the selected items out of the trash, and the outcome
 * arrives through the bin's trashResultLauncher. Every path reads the adapter's selectedTrashHash,
 * so the selection must be built before the click.
 */
package com.lanbetec.mediamanager.photos.ui

import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.utility.isRPlus

class ActivityMediaBinClickListener(
    private val window: PopupWindow, private val bin: ActivityMediaBin, private val classId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                window.dismiss()
                // An empty selection only shows a toast, and the popup is already dismissed at
                // that point.
                if (bin.getAdapter().selectedTrashHash.isEmpty()) {
                    val msg = bin.getString(R.string.str_select_at_least_one_media_file)
                    Toast.makeText(bin.applicationContext, msg, Toast.LENGTH_SHORT).show()
                } else {
                    // The values are copied into a new list, so the confirm listener keeps this
                    // snapshot even if the adapter's map changes before the button is pressed.
                    val mediaDataModels: MutableList<MediaDataModel> =
                        bin.getAdapter().selectedTrashHash.values.toMutableList()
                    // The plural form follows the item count under the device locale's rules, so 1
                    // selected item and 3 selected items can get different wording.
                    val message = bin.resources.getQuantityString(
                        R.plurals.note_delete_msg, mediaDataModels.size
                    )
                    val title = bin.getStringRes(R.string.txt_title_delete)
                    val cancel = bin.getStringRes(R.string.str_cancel)
                    val delete = bin.getStringRes(R.string.delete)
                    val builder = AlertDialog.Builder(bin, R.style.AlertDialogDelete)
                    builder.setPositiveButton(
                        delete, ActivityMediaBinConfirmClickListener(0, bin, mediaDataModels)
                    )
                    builder.setNegativeButton(cancel, ActivityMediaBinDismissClickListener(0))
                    val dialog = builder.setTitle(title).setMessage(message).create()
                    // The key listener is attached after create() because it is handed the dialog
                    // instance it works on.
                    dialog.setOnKeyListener(ActivityMediaBinDismissKeyListener(dialog, 0))
                    dialog.show()
                }
            }

            2 -> {
                // Emptying the bin selects every item, then asks as for a permanent delete.
                bin.getAdapter().selectAllMedia(true)
                // A fresh listener with classId 0 on the same window and bin supplies the popup
                // dismissal, the empty check and the dialog. If selectAllMedia(true) leaves the
                // selection empty, the toast appears instead.
                ActivityMediaBinClickListener(window, bin, 0).onClick(v)
            }

            else -> {
                window.dismiss()
                if (bin.getAdapter().selectedTrashHash.isEmpty()) {
                    val msg = bin.getString(R.string.str_select_at_least_one_media_file)
                    Toast.makeText(bin.applicationContext, msg, Toast.LENGTH_SHORT).show()
                } else {
                    // This is the map's live values view, not a copy. It is only read here.
                    val mediaList: MutableCollection<MediaDataModel> =
                        bin.getAdapter().selectedTrashHash.values
                    // Content URI chosen by the media's file type
                    val collection: Collection<Uri> = mediaList.mapNotNull { mediaModel ->
                        val uriType = when (mediaModel.fileType) {
                            1 -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                            2 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                            4, 8 -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            else -> MediaStore.Files.getContentUri("external")
                        }
                        // The file id becomes the last path segment. For example, fileType 2 with
                        // fileId 57 gives the video EXTERNAL_CONTENT_URI followed by /57. Types 1,
                        // 4 and 8 use the images collection, and any other type uses the external
                        // Files collection.
                        Uri.withAppendedPath(uriType, mediaModel.fileId.toString())
                    }
                    // Sized to the selection up front; createTrashRequest takes this collection of
                    // URIs.
                    val mediaUris = ArrayList<Uri>(mediaList.size)
                    mediaUris.addAll(collection)
                    if (mediaUris.isEmpty()) {
                        val msg = bin.getString(R.string.str_select_at_least_one_item)
                        Toast.makeText(bin.applicationContext, msg, Toast.LENGTH_SHORT).show()
                    } else {
                        // MediaStore.createTrashRequest exists only from API 30, hence this guard.
                        if (isRPlus()) {
                            // Passing false asks the system to remove the items from the trash
                            // rather than trash them. The user confirms in a system dialog started
                            // from this PendingIntent's IntentSender, and the result is delivered
                            // to the callback of bin.trashResultLauncher.
                            val editPendingIntent = MediaStore.createTrashRequest(
                                bin.contentResolver, mediaUris, false
                            )
                            bin.trashResultLauncher.launch(
                                IntentSenderRequest.Builder(
                                    editPendingIntent.intentSender
                                ).build()
                            )
                        }
                    }
                }
            }
        }
    }
}
