/*
 * Reads the items in MediaStore's trash on a background coroutine, publishes them as LiveData and
 * opens a detail screen for a chosen item. fetchData cancels any earlier load, runs
 * getDeletedMedia on the IO dispatcher and posts the list together with the loading flag.
 * startDetailActivity works only on the last posted list, so it does nothing until a load has
 * finished. getDeletedMedia queries the external Files collection for trashed rows and turns each
 * cursor row into a MediaDataModel.
 */
package com.lanbetec.mediamanager.photos.viewModel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.ui.ActivityMediaPlayer
import com.lanbetec.mediamanager.photos.ui.ActivityPhotoMediaView
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BinViewModel(private val myApplication: Application) : AndroidViewModel(myApplication) {
    val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _mediaList = MutableLiveData<ArrayList<MediaDataModel>>()
    val trashMediaData: LiveData<ArrayList<MediaDataModel>> = _mediaList
    /**
     * Holds the running load so that a new fetchData call can cancel it, which keeps at most one
     * load alive from this method.
     */
    private var job: Job? = null

    fun fetchData() {
        // Only show the loading state when nothing has been loaded yet
        if (_mediaList.value.isNullOrEmpty()) {
            _isLoading.postValue(true)
        }
        job?.cancel() // cancel previous job if it exists
        // getDeletedMedia does blocking ContentResolver work, so it runs on the IO dispatcher, and
        // viewModelScope cancels it when the ViewModel is cleared.
        job = viewModelScope.launch(Dispatchers.IO) {
            val mediaList = getDeletedMedia()
            withContext(Dispatchers.Main) {
                // The list and the loading flag are posted one after the other, so observers get
                // the new data as loading ends.
                _mediaList.postValue(mediaList)
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Opens a trashed item: a video in the player with the bin's videos, anything else in the viewer
     * with the bin's other items as its album list (media_type 2).
     */
    fun startDetailActivity(activity: Activity, id: Long) {
        // Returns without doing anything if no load has finished yet, or if the id is missing from
        // the current list, for example after a refresh dropped it.
        val list = _mediaList.value ?: return
        val media = list.firstOrNull { it.fileId == id } ?: return
        if (media.isFileVideo) {
            activity.startActivity(
                Intent(activity, ActivityMediaPlayer::class.java)
                    .putParcelableArrayListExtra("mediaList", ArrayList(list.filter { it.isFileVideo }))
                    .setData(Uri.withAppendedPath(media.fileUri, media.fileId.toString()))
            )
        } else {
            // Images reach the viewer through this shared static field, not the Intent, so it must
            // be set before startActivity.
            BaseMediaActivity.albumPhotosArrayList = ArrayList(list.filter { !it.isFileVideo })
            activity.startActivity(
                Intent(activity, ActivityPhotoMediaView::class.java)
                    .putExtra("media_path", media.filePath).putExtra("media_type", 2)
            )
        }
    }

    /**
     * Lint is suppressed because the trash-related MediaStore constants are inlined from newer API
     * levels.
     */
    @SuppressLint("InlinedApi")
    private fun getDeletedMedia(): ArrayList<MediaDataModel> {
        val list = ArrayList<MediaDataModel>()
        // Every column read below must be in this projection, because getColumnIndexOrThrow throws
        // for any missing column.
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.PARENT,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.DATE_EXPIRES
        )

        // Query only trashed items, sorted by expiry date
        val queryArgs = Bundle().apply {
            // MATCH_ONLY asks MediaStore for trashed rows only; without this argument trashed
            // items are excluded from results.
            putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY)
            // With descending order on DATE_EXPIRES, items that expire last come first.
            putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Files.FileColumns.DATE_EXPIRES))
            putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)

        }

        // The external Files collection covers both images and videos, so a single query returns
        // every trashed item.
        val queryUri =
            MediaStore.Files.getContentUri("external")
        // This uses the Bundle overload of query, with the cancellation signal left null.
        val cursor: Cursor? = myApplication.contentResolver.query(
            queryUri, projection,
            queryArgs, // Use the bundle here
            null
        )

        cursor?.let {
            // A null cursor or a cursor with no rows leaves the list empty.
            if (it.moveToFirst()) {
                val idColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                val mediaType = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                val mediaName =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val bucketIdColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.PARENT)
                val dateModified =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val mediaDuration =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
                val dateExpires =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_EXPIRES)

                do {
                    val mediaModel = MediaDataModel()
                    mediaModel.fileId = it.getLong(idColumn)
                    mediaModel.filePath = it.getString(dataColumn).toString()
                    mediaModel.fileName = it.getStringOrNull(mediaName).toString()
                    // DATE_MODIFIED is stored in seconds, and multiplying by 1000 gives
                    // milliseconds, so 1700000000 becomes 1700000000000.
                    mediaModel.lastModified =
                        it.getLongOrNull(dateModified)!! * 1000
                    mediaModel.fileParentId =
                         it.getStringOrNull(bucketIdColumn).toString()
                    mediaModel.isSectionTitle = false
                    mediaModel.fileSize = it.getLong(sizeColumn)
                    // In this class fileTakenDate holds the trash expiry time in milliseconds, not
                    // a capture date.
                    mediaModel.fileTakenDate = it.getLongOrNull(dateExpires)!! * 1000

                    // Only MEDIA_TYPE picks the branch, so every row that is not a video takes the
                    // image branch, whatever its type.
                    if (it.getInt(mediaType) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        mediaModel.videoDuration = it.getLong(mediaDuration)
                        mediaModel.fileType = 2
                        mediaModel.isFileVideo = true
                        mediaModel.fileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else {
                        // The extension checks ignore case, so a path ending in .GIF gets 4, and
                        // any path without .gif or .svg gets 1.
                        mediaModel.fileType = when {
                            mediaModel.filePath.endsWith(".gif", true) -> 4
                            mediaModel.filePath.endsWith(".svg", true) -> 8
                            else -> 1
                        }
                        mediaModel.videoDuration = 0
                        mediaModel.isFileVideo = false
                        mediaModel.fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                    list.add(mediaModel)
                } while (it.moveToNext())
            }
            // The cursor is closed after all rows have been copied into model objects.
            it.close()
        }
        return list
    }
}
