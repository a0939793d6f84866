/*
 * Loads image and video rows from the MediaStore Files collection into MediaDataModel lists for
 * the photo screens. fetchMedia starts a coroutine on the IO dispatcher and calls fetchAllMedia
 * synchronously inside it. It then clears the shared IS_DATA_FETCH and IS_DATA_RELOAD flags and
 * hands the list to the DataFetchListener. fetchAllMedia maps a numeric fetch type to a SQL
 * selection, queries newest DATE_MODIFIED first, and converts each cursor row, classifying it as
 * video, GIF, SVG or plain image. Bucket-scoped fetch types read ActivityMediaBuckets.bucketId, so
 * that field must be set before such a fetch starts.
 */
package com.lanbetec.mediamanager.photos.dataBase

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import androidx.core.database.getLongOrNull

import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.interfaces.DataFetchListener
import com.lanbetec.mediamanager.photos.ui.ActivityMediaBuckets
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD
import com.lanbetec.mediamanager.photos.utility.isRPlus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs the MediaStore query on the IO dispatcher, turning each matching row into a MediaDataModel.
 * The listener is handed the rows only while the activity is still alive.
 */
internal fun Activity.fetchMedia(
    dataFetchListener: DataFetchListener?,
    dataFetchType: Int
) {
    // The scope is not tied to the activity's lifecycle, so the query keeps running after the
    // activity closes; that is why completion is gated on isFinishing and isDestroyed below. For
    // the same reason the listener is called on an IO thread, not on the main thread.
    CoroutineScope(Dispatchers.IO).launch {
        fun notifyFetchCancel() {
            dataFetchListener?.onFetchCancel()
        }

        fun notifyFetchCompleted(mediaList: ArrayList<MediaDataModel>) {
            // Types 2, 3 and 4 clear only the reload flag and leave IS_DATA_FETCH as it was; every
            // other type clears both. These are shared top-level flags, so other code reading them
            // sees this state.
            if (dataFetchType == 2 || dataFetchType == 3 || dataFetchType == 4) {
                IS_DATA_RELOAD = false
            } else {
                IS_DATA_FETCH = false
                IS_DATA_RELOAD = false
            }
            dataFetchListener?.onFetchCompleted(mediaList)
        }

        val mediaList = fetchAllMedia(this@fetchMedia, dataFetchType)

        // When the activity is finishing or destroyed, the listener is not called and neither flag
        // is cleared, so both keep the values they had before the fetch.
        if (!isFinishing && !isDestroyed) {
            notifyFetchCompleted(mediaList)
        }
    }
}

/**
 * The MediaStore query of fetchMedia, run synchronously on the caller's thread: each matching
 * row becomes a MediaDataModel, newest-modified first.
 */
fun fetchAllMedia(context: Context, dataFetchType: Int): ArrayList<MediaDataModel> =
    with(context) {
        // The Files collection also holds non-media files, so every selection below filters on
        // MEDIA_TYPE.
        val collection = MediaStore.Files.getContentUri("external")

        // The two projections differ only in IS_FAVORITE, which the first branch adds.
        val projection = if (isRPlus()) {
            arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.PARENT,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.DURATION,
                MediaStore.Files.FileColumns.IS_FAVORITE
            )
        } else {
            arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.PARENT,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.DURATION
            )
        }

        // Both stay null for a fetch type that no branch matches, such as 5.
        var selection: String? = null
        var args: Array<String>? = null
        // 1: all media, 2: one bucket, 3: images, 4: videos, 6: favourites, 7/8/9: images, videos
        // or both inside one bucket (pickers)
        when (dataFetchType) {
            1 -> {
                selection =
                    "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
            }
            2 -> {
                // bucketId binds the PARENT =? placeholder, so the folder id is passed as a query
                // argument rather than spliced into the SQL; the !! throws NullPointerException if
                // no bucket id is set.
                args = arrayOf(ActivityMediaBuckets.bucketId!!)
                selection =
                    "${MediaStore.Files.FileColumns.PARENT} =?  AND (${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})"
            }
            3 -> {
                selection =
                    "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
            }
            4 -> {
                selection =
                    "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
            }
            6 -> {
                // This selection filters on IS_FAVORITE whichever projection was built above.
                selection =
                    "(${MediaStore.Files.FileColumns.IS_FAVORITE} = 1 ) AND (${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO} )"
            }
            7, 8, 9 -> {
                args = arrayOf(ActivityMediaBuckets.bucketId!!)
                // Example: type 8 yields "PARENT =? AND MEDIA_TYPE=3", where 3 is the video media
                // type constant; the parentheses in the type 9 branch keep its OR inside the
                // PARENT condition.
                selection = "${MediaStore.Files.FileColumns.PARENT} =?  AND " + when (dataFetchType) {
                    7 -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
                    8 -> "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
                    else -> "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE} OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO})"
                }
            }
        }

        // The resolver result is forced non-null with !!, so a null cursor from the query throws
        // NullPointerException here.
        val cursor: Cursor? =
            if (selection != null) {
                contentResolver.query(
                    collection,
                    projection,
                    selection,
                    args,
                    "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
                )!!
            } else {
                null
            }
        val mediaDataModelList = ArrayList<MediaDataModel>()

        // use closes the cursor when the block ends, even on an exception; when no selection was
        // built the cursor is null, and this !! throws NullPointerException before any row is
        // read.
        cursor!!.use {
            // An empty result skips the whole block, and the method returns an empty list.
            if (it.moveToFirst()) {

                // Column indices are looked up once before the loop; getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is missing from the cursor.
                val columnIdIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                val columnSizeIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                val columnDataIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                val columnTypeIndex =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                val columnFileNameIndex =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val columnBucketIdIndex = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.PARENT)
                val columnLastModified =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                val columnTakenDate = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
                val columnBucketNameIndex =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)

                val columnDuration =
                    it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)
                val columnWidth = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH)
                val columnHeight = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT)

                // A missing IS_FAVORITE column gives -1 instead of an exception, and -1 later
                // makes every row non-favourite.
                val isFavIndex = if (isRPlus()) {
                    try {
                        it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.IS_FAVORITE)
                    } catch (e: Exception) {
                        -1
                    }
                } else {
                    -1
                }

                do {
                    val mediaDataModel = MediaDataModel()
                    mediaDataModel.fileId = it.getLong(columnIdIndex)
                    // toString() on a null value yields the text "null", so a row with no DATA or
                    // DISPLAY_NAME is stored with that text rather than failing.
                    mediaDataModel.filePath = it.getString(columnDataIndex).toString()
                    mediaDataModel.fileName = it.getString(columnFileNameIndex).toString()
                    // DATE_MODIFIED is in seconds and is scaled to milliseconds, for example
                    // 1700000000 becomes 1700000000000.
                    mediaDataModel.lastModified = it.getLong(columnLastModified) * 1000
                    // DATE_TAKEN is already in milliseconds, so a row without it falls back to the
                    // scaled modification time and both fields share one unit.
                    mediaDataModel.fileTakenDate = it.getLongOrNull(columnTakenDate) ?: mediaDataModel.lastModified
                    mediaDataModel.fileParentId = it.getString(columnBucketIdIndex).toString()
                    // The same null-to-text rule applies here and to height and width: a null
                    // column is stored as "null".
                    mediaDataModel.bucketName =
                        (if (it.isNull(columnBucketNameIndex)) null else it.getString(
                            columnBucketNameIndex
                        )).toString()

                    mediaDataModel.isSectionTitle = false
                    mediaDataModel.fileSize = it.getLong(columnSizeIndex)
                    mediaDataModel.fileHeight =
                        (if (it.isNull(columnHeight)) null else it.getString(columnHeight)).toString()

                    mediaDataModel.fileWidth =
                        (if (it.isNull(columnWidth)) null else it.getString(columnWidth)).toString()

                    // The favourite column is read as a string and only the exact text "1" counts;
                    // a null value, a missing column or a read exception all give false.
                    mediaDataModel.isFav = if (isRPlus() && isFavIndex != -1) {
                        try {
                            (if (it.isNull(isFavIndex)) null else it.getString(isFavIndex)).equals("1")
                        } catch (e: Exception) {
                            false
                        }
                    } else {
                        false
                    }

                    // Video rows get fileType 2, a duration and the video content URI.
                    if (it.getInt(columnTypeIndex) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        mediaDataModel.videoDuration = it.getLong(columnDuration)
                        mediaDataModel.fileType = 2
                        mediaDataModel.isFileVideo = true
                        // fileUri holds the collection URI, and fileId identifies the item within
                        // it.
                        mediaDataModel.fileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else {
                        // The extension check ignores case, so "Clip.GIF" gives 4 and "icon.svg"
                        // gives 8; any other image gets 1.
                        val fileType = if (mediaDataModel.filePath.endsWith(".gif", true)) {
                            4
                        } else if (mediaDataModel.filePath.endsWith(".svg", true)) {
                            8
                        } else 1

                        mediaDataModel.fileType = fileType
                        mediaDataModel.videoDuration = 0
                        mediaDataModel.isFileVideo = false
                        mediaDataModel.fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }

                    mediaDataModelList.add(mediaDataModel)

                } while (it.moveToNext())

                cursor.close()
            }
        }

        // Rows keep the cursor's DATE_MODIFIED DESC order.
        mediaDataModelList
    }
