/*
 * Handles the positive button of three confirmation dialogs, chosen by classId, with first and
 * second carrying the objects each case needs. Case 0 turns the bin's chosen media into content
 * URIs and, on Android R and later, launches the system delete request through the bin's
 * trashResultLauncher. Case 1 deletes bucket media, through a permission request on R and later or
 * directly on earlier versions. Any other classId reads the bucket-style radio buttons, stores two
 * preferences and refreshes the settings screen. Every branch dismisses the dialog last.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.PendingIntent
import android.content.DialogInterface
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.lifecycleScope
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.DialogBucketStyleBinding
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD
import com.lanbetec.mediamanager.photos.utility.deleteMultipleMedia
import com.lanbetec.mediamanager.photos.utility.getEditor
import com.lanbetec.mediamanager.photos.utility.isRPlus
import com.lanbetec.mediamanager.photos.utility.reloadEventWithType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityMediaBinConfirmClickListener(
    val classId: Int,
    val first: Any?,
    val second: Any?
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (classId) {
            0 -> {
                if (isRPlus()) {
                    val activityMediaBin: ActivityMediaBin = first as ActivityMediaBin
                    val arrayList: ArrayList<Uri> = ArrayList<Uri>()
                    for (mediaDataModel: MediaDataModel in second as ArrayList<MediaDataModel>) {
                        val fileType = mediaDataModel.fileType
                        // fileType 2 picks the video collection; 1, 4 and 8 pick the image
                        // collection; any other value picks the generic external files collection.
                        // For example, fileType 2 with fileId 57 gives the video collection URI
                        // with "57" appended.
                        val uri: Uri =
                            if (fileType == 1) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else if (fileType == 2) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else if (fileType == 4) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else if (fileType == 8) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Files.getContentUri("external")
                        val uri2: Uri = Uri.withAppendedPath(uri, mediaDataModel.fileId.toString())
                        arrayList.add(uri2)
                    }
                    // An empty input list gives an empty URI list, so the user gets a toast
                    // instead of an empty delete request.
                    if (arrayList.isEmpty()) {
                        Toast.makeText(activityMediaBin.getApplicationContext(), activityMediaBin.getString(R.string.str_select_at_least_one_item), Toast.LENGTH_SHORT).show()
                    } else if (isRPlus()) {
                        // createDeleteRequest exists only from Android R, which is why the version
                        // is checked again right before it.
                        val createDeleteRequest: PendingIntent = MediaStore.createDeleteRequest(activityMediaBin.getContentResolver(), arrayList)
                        val build: IntentSenderRequest =
                            IntentSenderRequest.Builder(createDeleteRequest.getIntentSender()).build()
                        activityMediaBin.trashResultLauncher.launch(build)
                    }
                }
                // The dismiss runs in every case; below R, it is the only thing case 0 does.
                dialogInterface.dismiss()
            }

            1 -> {
                val activityMediaBuckets: ActivityMediaBuckets = first as ActivityMediaBuckets
                val list = second as ArrayList<MediaDataModel>
                // Below R the media are deleted directly, and the callback then reloads the grid
                // (reload event 2 refetches while IS_DATA_RELOAD is set).
                if (isRPlus()) {
                    // The delete request is built in a coroutine on the main thread, which launches the
                    // consent screen
                    activityMediaBuckets.lifecycleScope.launch {
                        activityMediaBuckets.requestDeletePermissionRNew(list)
                    }
                } else {
                    deleteMultipleMedia(
                        activityMediaBuckets,
                        list
                    ) {
                        // The flag is set before event 2 fires, so the receiver sees it when
                        // handling the reload.
                        IS_DATA_RELOAD = true
                        reloadEventWithType(2)
                    }
                }
                dialogInterface.dismiss()
            }

            else -> {
                // The radio buttons are kept in the fields of a DialogBucketStyleBinding; which field
                // holds which button is fixed by whoever builds this listener.
                val maps = first as DialogBucketStyleBinding
                // The rounded option stores 2; anything else stores 1.
                val bucketStyle: Int = if (maps.styleRounded.isChecked) 2 else 1
                // 3 is kept when neither line style is checked. Separate line gives 1 and brackets
                // gives 2, and separate line wins if both report checked.
                var showBucketCount: Int = 3
                if (maps.styleSeparateLine.isChecked) {
                    showBucketCount = 1
                } else if (maps.styleBracketsLine.isChecked) {
                    showBucketCount = 2
                }
                val activityMediaSettings: ActivityMediaSettings = second as ActivityMediaSettings
                // Both values are written before bucketStyleVal runs, so the settings screen
                // refreshes from the new choice.
                getEditor().putInt("Bucket_Style", bucketStyle).apply()
                getEditor().putInt("Show_Bucket_Count", showBucketCount).apply()
                activityMediaSettings.bucketStyleVal()
                dialogInterface.dismiss()
            }
        }
    }
}
