/*
 * Loads device media off the main thread, groups it into one album entry per parent folder, and
 * publishes the sorted albums through read-only state flows for the UI. fetchData queries the
 * media, caches the raw list and runs it through groupedBucketMedia. sortAlbumMedia reruns only
 * the grouping on that cached list, so it depends on an earlier fetch having stored it. Group and
 * sort settings are read from the application's shared preferences on every grouping, so a changed
 * setting applies on the next call of either method.
 */
package com.lanbetec.mediamanager.photos.viewModel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lanbetec.mediamanager.photos.dataModel.BucketDataModel
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.dataModel.parentPath
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.utility.sharePreferences
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import com.lanbetec.mediamanager.photos.dataBase.fetchAllMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HomeViewModelFlow(@SuppressLint("StaticFieldLeak") private val myApplication: Application) :
    AndroidViewModel(myApplication) {
    /**
     * Set true when the query starts and false once the grouped albums are published;
     * sortAlbumMedia leaves it untouched.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()
    private val _albumList = MutableStateFlow<List<BucketDataModel>>(emptyList())
    val albumData = _albumList.asStateFlow()
    /**
     * Last raw query result, kept so sortAlbumMedia can regroup without querying again; empty
     * until a fetch reaches its map step.
     */
    private var mediaList: List<MediaDataModel> = emptyList()
    private var fetchJob: Job? = null

    fun fetchData(type: Int) {
        // A newer fetch replaces the one still running, so an older result never lands last.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            flow {
                // Runs on the IO dispatcher because of the flowOn below; a MutableStateFlow value
                // may be set from any thread.
                _isLoading.value = true
                val fetchedMediaList = fetchAllMedia(myApplication, type)
                emit(fetchedMediaList)
            }.map { fetchedMediaList ->
                mediaList = fetchedMediaList
                // Both global flags are cleared only after a query has returned, before grouping
                // starts.
                IS_DATA_FETCH = false
                IS_DATA_RELOAD = false
                groupedBucketMedia(fetchedMediaList)
            }.flowOn(Dispatchers.IO)
                .collectLatest {
                    // Collection runs on viewModelScope's main dispatcher, and the album list is
                    // replaced before the loading flag drops.
                    _albumList.value = it
                    _isLoading.value = false
                }

        }
    }

    fun sortAlbumMedia() {
        viewModelScope.launch {
            flow {
                // With no earlier fetch, mediaList is empty and the album list becomes empty.
                val listBucketData = groupedBucketMedia(mediaList)
                emit(listBucketData)
            }.flowOn(Dispatchers.IO)
                .collectLatest {
                    _albumList.value = it
                }

        }

    }

    private fun groupedBucketMedia(mediaData: List<MediaDataModel>): List<BucketDataModel> {
        // The default 1026 is 0x400 plus 2. Bit 1 is clear, so items are grouped by key, bit 2
        // makes keys compare as numbers, and bit 0x400 reverses the group order.
        val mediaGroupType = (myApplication as PhotoGalleryApplication).sharePreferences.getInt(
            "media_group_type", 1026
        )
        // The default 12 sets bits 8 and 4, so items go by date modified, newest first.
        val mediaSortType = (myApplication as PhotoGalleryApplication).sharePreferences.getInt(
            "media_sort_type", 12
        )

        // One entry per parent id, kept in the order each id first appears.
        val bucketInfoMap = mediaData.groupBy { it.fileParentId }

        // Sort flags: 1 = name, 4 = date modified, 0x10 = size, 8 = descending
        val mediaSort = Comparator<MediaDataModel> { first, second ->
            var result = 0
            if (mediaSortType and 1 != 0) {
                val firstName = first.fileName
                // When the first name is null the pair counts as equal; a null second name is
                // compared as empty text.
                if (firstName != null) {
                    result = firstName.lowercase(Locale.getDefault())
                        .compareTo(second.fileName?.lowercase(Locale.getDefault()) ?: "")
                }
            } else if (mediaSortType and 4 != 0) {
                result = (first.lastModified - second.lastModified).sign
            } else if (mediaSortType and 0x10 != 0) {
                result = (first.fileSize - second.fileSize).sign
            }
            if (mediaSortType and 8 != 0) result * -1 else result
        }

        val fetchedBucketMediaList = mutableListOf<BucketDataModel>()
        bucketInfoMap.map { (key, mediaList) ->
            val mediaListTemp = when {
                // Bit 1 gives a flat list sorted only by the item comparator.
                mediaGroupType and 1 != 0 -> {
                    mediaList.sortedWith(mediaSort)
                }

                else -> {
                    // Groups are ordered, flattened back and then re-sorted with mediaSort; that
                    // sort is stable, so group order decides only ties between items the
                    // comparator treats as equal.
                    mediaList.groupBy { mediaItem ->
                        mediaItem.getGroupingKey(mediaGroupType)
                    }.entries.sortedWith { first, second ->
                        // Numeric group keys are compared as numbers, others by lower-cased text
                        val result = if (mediaGroupType and 2 == 0 && mediaGroupType and 0x40 == 0 &&
                            mediaGroupType and 4 == 0 && mediaGroupType and 0x80 == 0
                        ) {
                            first.key.lowercase().compareTo(second.key.lowercase())
                        } else {
                            (first.key.toLong() - second.key.toLong()).sign
                        }
                        if (mediaGroupType and 0x400 != 0) result * -1 else result
                    }.associate { it.key to it.value }.values.flatten().sortedWith(mediaSort)
                }
            }

            // A folder whose list is empty adds no album.
            mediaListTemp.takeIf { it.isNotEmpty() }?.let {
                val albumSort = (myApplication as PhotoGalleryApplication).sharePreferences.getInt(
                    "album_sort_type", 12
                )
                var bucketData: BucketDataModel? = null
                // Section-title entries are skipped when picking the album's path, type and name,
                // but they still count toward mediaCount and the size total.
                val listFilter = mediaListTemp.filter { mediaItem -> !mediaItem.isSectionTitle }
                if (listFilter.isNotEmpty()) {
                    val filePath = listFilter.first().filePath
                    val mimeType = listFilter.first().fileType
                    val fileName = listFilter.first().bucketName
                    val firstEl = mediaListTemp.first()
                    val lastEl = mediaListTemp.last()
                    // With the ascending bit set, the album date is the earlier of the two
                    // ends. For example, ends at 100 and 300 give 100, or 300 when the bit is clear.
                    val fileDate =
                        if ((albumSort and 8) != 0) min(
                            firstEl.lastModified, lastEl.lastModified
                        )
                        else max(
                            firstEl.lastModified, lastEl.lastModified
                        )
                    // The taken date follows the same rule as the modified date, using only the
                    // list's two ends.
                    val dateTaken =
                        if ((albumSort and 8) != 0) min(
                            firstEl.fileTakenDate,
                            lastEl.fileTakenDate
                        ) else max(
                            firstEl.fileTakenDate,
                            lastEl.fileTakenDate
                        )
                    var totalSize: Long = 0
                    mediaListTemp.forEach { totalSize += it.fileSize }
                    bucketData = BucketDataModel().apply {
                        this.bucketName = fileName
                        this.mediaCount = mediaListTemp.size.toLong()
                        this.filePath = filePath
                        this.bucketPath = filePath.parentPath
                        this.fileParentId = key
                        this.lastModified = fileDate
                        this.dateTaken = dateTaken
                        this.bucketSize = totalSize
                        this.fileType = mimeType
                    }
                }
                if (bucketData != null) {
                    fetchedBucketMediaList.add(bucketData)
                }
            }
        }

        // The default 12 sets bits 4 and 8, so albums go by total size, smallest first.
        val albumSort = (myApplication as PhotoGalleryApplication).sharePreferences.getInt(
            "album_sort_type", 12
        )
        // Sort flags as the sort dialog stores them: 1 = name, 2 = path, 4 = size, 0x10 = date
        // modified, 8 = ascending
        val sortAlbum = Comparator<BucketDataModel> { first, second ->
            val result = when {
                albumSort and 1 != 0 -> first.bucketName.lowercase().compareTo(second.bucketName.lowercase())
                albumSort and 2 != 0 -> first.filePath.parentPath.lowercase().compareTo(second.filePath.parentPath.lowercase())
                albumSort and 4 != 0 -> first.bucketSize.compareTo(second.bucketSize)
                albumSort and 0x10 != 0 -> first.lastModified.compareTo(second.lastModified)
                else -> 0
            }
            // With no known key bit the result is 0, and albums keep their grouping order. Without
            // bit 8 each result is negated, which gives descending order.
            if (albumSort and 8 != 0) result else result * -1
        }
        return fetchedBucketMediaList.sortedWith(sortAlbum)
    }
}
