/*
 * Shared helpers for the photo gallery: thread dispatch, preference access, store rating, EventBus
 * reload events, media grouping and sorting, MediaStore deletes, duration and date text,
 * analytics, and an adjustment of document-provider listings. getGroupedMedia drives the main
 * path: it strips section titles, buckets items by MediaDataModel.getGroupingKey, orders groups
 * and items with getComparator, and turns each key into a label through formatDate. Preferences
 * come from the companion fields that PhotoGalleryApplication.onCreate assigns, so getEditor,
 * getSharePreferences and everything built on them need onCreate to have run. transformQueryResult
 * rewinds the cursor it scans and, under the Android folder of external storage, appends data and
 * obb directory rows that the listing lacks.
 */
package com.lanbetec.mediamanager.photos.utility

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.net.toUri
import com.amplitude.android.Amplitude
import com.amplitude.android.AutocaptureOption
import com.amplitude.android.Configuration
import com.lanbetec.mediamanager.photos.dataModel.LanguageDataModel
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Keeps the callback off the main thread: from the main looper it starts a new Thread and returns
 * at once; from any other thread it runs inline, so the caller blocks until the callback finishes.
 */
fun ensureBackgroundThread(callback: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Thread { callback() }.start()
    } else {
        callback()
    }
}

/**
 * SDK checks against API 33 (TIRAMISU); the next two compare against 34 and 30.
 */
fun isTiramisuPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isUpsideDownCakePlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
fun isRPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

/**
 * Process-wide mutable flags shared by every caller that imports them; nothing in this file reads
 * or writes them.
 */
var IS_GROUP_CHANGE = false
var IS_DATA_RELOAD = false
var IS_DATA_FETCH = false
var IS_MEDIA_SELECTION = false

/**
 * Columns of the MatrixCursor built in transformQueryResult; each row added there fills all five.
 */
val CHILD_DOCUMENTS_CURSOR_COLUMN_NAMES: Array<String> = arrayOf(
    DocumentsContract.Document.COLUMN_DOCUMENT_ID,
    DocumentsContract.Document.COLUMN_DISPLAY_NAME,
    DocumentsContract.Document.COLUMN_MIME_TYPE,
    DocumentsContract.Document.COLUMN_LAST_MODIFIED,
    DocumentsContract.Document.COLUMN_SIZE)

/**
 * Returns the one Editor held by PhotoGalleryApplication; it is a lateinit field set in onCreate,
 * so calling this earlier throws UninitializedPropertyAccessException.
 */
fun getEditor(): SharedPreferences.Editor {
    return PhotoGalleryApplication.editor
}

/**
 * Same lateinit rule as getEditor; the preferences are the file that onCreate opens.
 */
fun getSharePreferences(): SharedPreferences {
    return PhotoGalleryApplication.sharePreferences
}

/**
 * These media permissions exist only from API 33, hence the annotation, so call this only when
 * isTiramisuPlus() is true.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun getPermissionToCheck33Plus(): Array<String> {
    return arrayOf(
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_IMAGES
    )
}

/**
 * Opens the store listing for this package, first through the market scheme and, if no app handles
 * that, through the store's web page.
 */
fun rateApp(activity: Activity) {
    val uri = "market://details?id=${activity.packageName}".toUri()
    val goToStore = Intent(Intent.ACTION_VIEW, uri)

    // The store opens as its own document task and is kept out of history, so leaving it doesn't
    // leave the listing on this app's back stack.
    goToStore.addFlags(
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                or Intent.FLAG_ACTIVITY_NO_HISTORY
                or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )
    try {
        activity.startActivity(goToStore)
    } catch (e: ActivityNotFoundException) {
        // Reached when no installed app resolves the market scheme.
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "http://play.google.com/store/apps/details?id=${activity.packageName}".toUri()
            )
        )
    }
}

/**
 * Posts a ReloadEventType on the default EventBus; every subscriber registered for that class
 * receives it with this type value.
 */
fun reloadEventWithType(type: Int) {
    EventBus.getDefault().post(Events.ReloadEventType(type))
}

/**
 * Builds the list shown in the grid: either the items alone, sorted, or for each group a
 * section-title item followed by that group's sorted items. With the defaults, groupBy 1026 is
 * 0x400 + 2, so bit 1 is clear and grouping runs, keys become day dates, and 0x400 puts the
 * largest timestamp key first; sort 12 is 8 + 4, so items in a group go by file size, smallest
 * first.
 */
fun getGroupedMedia(filteredMediaList: ArrayList<MediaDataModel>): ArrayList<MediaDataModel> {

    // Bit flags of the selected grouping
    val groupBy = getSharePreferences().getInt("media_group_type", 1026)
    val sort = getSharePreferences().getInt("media_sort_type", 12)

    // Drops earlier section titles, so the output of a previous call can be grouped again without
    // duplicated headers.
    val filteredSectionMedia =
        ArrayList(filteredMediaList.filter { !it.isSectionTitle })

    // Bit 1 wins over every other grouping bit, and the returned list then has no title items.
    if ((groupBy and 1) != 0) {
        // No grouping: only sort the media
        filteredSectionMedia.sortWith(getComparator(sort))
        return filteredSectionMedia
    } else {

        // getOrPut creates each bucket the first time its key appears; the map keeps first-seen
        // order until the sort below.
        val groupedMedia = LinkedHashMap<String, ArrayList<MediaDataModel>>()
        for (media in filteredSectionMedia) {
            groupedMedia.getOrPut(media.getGroupingKey(groupBy)) { ArrayList() }.add(media)
        }
        // Groups are ordered with the groupBy flags, not the sort flags.
        val sortedGroupedMedia = groupedMedia.entries.sortedWith(getComparator(groupBy))

        // Copies the sorted entries into an insertion-ordered map so the loop below visits groups
        // in sorted order.
        val linkedhashMap = LinkedHashMap<String, ArrayList<MediaDataModel>>()
        for (entry in sortedGroupedMedia) {
            linkedhashMap[entry.key] = entry.value
        }

        // Today and yesterday are formatted exactly like the keys, so equal text means the same
        // calendar day; yesterday is now minus 24 hours in milliseconds.
        val currentDate = formatDate(System.currentTimeMillis().toString(), true)
        val yesterdayDate = formatDate((System.currentTimeMillis() - 24 * 60 * 60 * 1000).toString(), true)
        val finalMediaList = ArrayList<MediaDataModel>()

        for (entry in linkedhashMap) {
            var key = entry.key
            val dateMediaList = entry.value

            // Sort each group by the selected sort order
            dateMediaList.sortWith(getComparator(sort))

            // The first matching bit in this order picks the label: day dates, month dates, file
            // type, then 0x10; any other grouping keeps the raw key.
            if ((groupBy and 2) != 0 || (groupBy and 4) != 0) {
                // Key is a timestamp shown with the day
                key = key.formatDate(true)
                // A key whose day text equals today's becomes Today, yesterday's becomes
                // Yesterday, and other days keep the formatted date.
                key = when (key) {
                    currentDate -> "Today"
                    yesterdayDate -> "Yesterday"
                    else -> key
                }
            } else if ((groupBy and 0x40) != 0 || (groupBy and 0x80) != 0) {
                // Key is a timestamp shown as month and year
                key = key.formatDate(false)
            } else if ((groupBy and 8) != 0) {
                // Key is the file type
                key = when (key.toInt()) {
                    // Codes match getMediaContentUri: 1 image, 2 video, 4 GIF, 8 SVG; any other
                    // integer is labelled Portraits.
                    1 -> "Images"
                    2 -> "Videos"
                    4 -> "GIFs"
                    8 -> "SVGs"
                    else -> "Portraits"
                }
            } else if ((groupBy and 0x10) != 0) {
                // Lowercased with the root locale so the label doesn't depend on the device
                // language.
                key = key.lowercase(Locale.ROOT)
            }

            // Section title for the group
            finalMediaList.add(MediaDataModel(key))

            // Add each item in dateMediaList
            finalMediaList.addAll(dateMediaList)
        }
        return finalMediaList
    }
}

/**
 * Picks how a name clash is handled for one file. A map whose only key is the empty string applies
 * its value to every file; otherwise a per-filename entry is used, and a file with no entry gets
 * 1, even when the empty key sits beside other names.
 */
fun getConflictResolution(resolutions: LinkedHashMap<String, Int>, filename: String): Int {
    return when {
        resolutions.size == 1 && resolutions.containsKey("") -> {
            resolutions[""]!!
        }

        resolutions.containsKey(filename) -> {
            resolutions[filename]!!
        }

        else -> {
            1
        }
    }
}

/**
 * Created by the first trackEvent call and reused for the rest of the process.
 */
var amplitude: Amplitude? = null
fun trackEvent(context: Context, eventName: String, eventProperties: Map<String, Any>?) {
    // Setup runs once: the client captures sessions and app lifecycle events by itself, and its
    // user id is getAndroidId.
    if (amplitude == null) {
        val optionsAutoCaptureEnabled: Set<AutocaptureOption> = setOf(
            AutocaptureOption.SESSIONS,
            AutocaptureOption.APP_LIFECYCLES)
        val configuration = Configuration(
            apiKey = "YOUR_AMPLITUDE_API_KEY",
            context = context,
            autocapture = optionsAutoCaptureEnabled
        )
        amplitude = Amplitude(configuration)
        val screenDeviceId = getAndroidId(context)
        amplitude?.setUserId(userId = screenDeviceId)
    }
    val sharedPreferences =
        context.applicationContext.getSharedPreferences("PhotoGalleryApp", Context.MODE_PRIVATE)
    // appLaunchCount isn't written in this file; a missing count reads as 0, and events are sent
    // only while it is 30 or less.
    val appStartCount = sharedPreferences.getInt("appLaunchCount", 0)
    if (appStartCount <= 30) {
        amplitude?.track(
            eventName,
            eventProperties = eventProperties
        )
    }
}

/**
 * Returns a new list on every call, so one caller's changes to its entries don't reach another
 * caller.
 */
fun getLanguageList(): ArrayList<LanguageDataModel> {
    val languageList = ArrayList<LanguageDataModel>()
    languageList.add(LanguageDataModel("en", "English", "", false))
    languageList.add(LanguageDataModel("fr", "French (Français)", "", false))
    languageList.add(LanguageDataModel("de", "German (Deutsch)", "", false))
    languageList.add(LanguageDataModel("hi", "Hindi (हिन्दी)", "", false))
    languageList.add(LanguageDataModel("iw", "Hebrew (עִברִית)", "", false))
    languageList.add(LanguageDataModel("in", "Indonesian (bahasa Indonesia)", "", false))
    languageList.add(LanguageDataModel("it", "Italian (Italiana)", "", false))
    languageList.add(LanguageDataModel("ms", "Malay (Melayu)", "", false))
    languageList.add(LanguageDataModel("fa", "Persian (فارسی)", "", false))
    languageList.add(LanguageDataModel("pt", "Portuguese (Português)", "", false))
    languageList.add(LanguageDataModel("es", "Spanish (Española)", "", false))
    languageList.add(LanguageDataModel("ar", "Arabic (عربى)", "", false))
    languageList.add(LanguageDataModel("vi", "Vietnamese (Tiếng Việt)", "", false))
    languageList.add(LanguageDataModel("bn", "Bengali (বাংলা)", "", false))
    languageList.add(LanguageDataModel("my", "Burmese (မြန်မာ)", "", false))
    languageList.add(LanguageDataModel("am", "Amharic (አማርኛ)", "", false))
    return languageList
}

/**
 * The annotation silences the lint warning on reading a hardware identifier; the result joins the
 * brand and the Android ID with an underscore and serves as trackEvent's user id.
 */
@SuppressLint("HardwareIds")
fun getAndroidId(mContext: Context): String {
    return Build.BRAND + "_" + Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Document id of the Android folder under the given storage root; transformQueryResult appends
 * /data and /obb to it for the child ids.
 */
fun getAndroidDocumentId(rootDocId: String) = "$rootDocId:Android"

/**
 * Reads the string as epoch milliseconds only when every character is a digit, so a negative
 * number or any text gives an empty result. withDate true gives two-digit day, full month name and
 * four-digit year; false drops the day for month labels. The formatter uses the default locale, so
 * month names follow the device language.
 */
fun formatDate(timestamp: String, withDate: Boolean): String {
    return if (timestamp.chars().allMatch { it.toChar().isDigit() }) {
        val calendar = Calendar.getInstance(Locale.ENGLISH).apply { timeInMillis = timestamp.toLong() }
        val formatter = SimpleDateFormat(
            if (withDate)
                "dd MMMM yyyy" else
                "MMMM yyyy"
        )
        formatter.format(calendar.time)
    } else {
        ""
    }
}

// Own JVM name: the receiver form would clash with formatDate(String, Boolean) above.
@JvmName("formatDateOf")
private fun String.formatDate(withDate: Boolean): String {
    return formatDate(this, withDate)
}

/**
 * Makes a child listing of the Android folder on external storage list data and obb directories;
 * any other URI returns the cursor unchanged.
 */
fun transformQueryResult(
    rootDocId: String, uri: Uri,
    cursor: Cursor
): Cursor {
    var dataFound = false
    var obbFound = false
    val rootDocumentId = DocumentsContract.getDocumentId(uri)
    // Only listings from the external storage provider whose parent is this root's Android folder
    // are changed.
    if (uri.authority == "com.android.externalstorage.documents" && rootDocumentId == getAndroidDocumentId(rootDocId)) {
        try {
            // Scans for the data and obb ids and stops early once both are seen.
            while (cursor.moveToNext()) {
                val docId =
                    cursor.getString(cursor.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID))
                if (docId == "${getAndroidDocumentId(rootDocId)}/data") {
                    dataFound = true
                } else if (docId == "${getAndroidDocumentId(rootDocId)}/obb") {
                    obbFound = true
                }
                if (dataFound && obbFound) {
                    break
                }
            }
        } finally {
            // Rewinds to before the first row even if reading throws, so whoever reads the
            // returned cursor starts at its first row.
            cursor.moveToPosition(-1)
        }
        if (dataFound && obbFound) {
            return cursor
        }
        // Missing entries are added as empty directories stamped with the current time.
        val newCursor = MatrixCursor(CHILD_DOCUMENTS_CURSOR_COLUMN_NAMES)
        if (!dataFound) {
            newCursor.newRow()
                .add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, "${getAndroidDocumentId(rootDocId)}/data")
                .add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, "data")
                .add(DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.MIME_TYPE_DIR)
                .add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, System.currentTimeMillis())
                .add(DocumentsContract.Document.COLUMN_SIZE, 0L)
        }
        if (!obbFound) {
            newCursor.newRow()
                .add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, "${getAndroidDocumentId(rootDocId)}/obb")
                .add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, "obb")
                .add(DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.MIME_TYPE_DIR)
                .add(DocumentsContract.Document.COLUMN_LAST_MODIFIED, System.currentTimeMillis())
                .add(DocumentsContract.Document.COLUMN_SIZE, 0L)
        }
        // Original rows come first, then the added ones; a row is added only when absent, so data
        // and obb never appear twice.
        return MergeCursor(arrayOf(cursor, newCursor))
    }
    return cursor
}

//---------------Media Work---------------------
fun getMediaContentUri(mediaPojo: MediaDataModel): Uri {
    // Picks the collection by fileType: 1, 4 and 8 use images, 2 uses video, anything else the
    // files collection. The id is appended as a path segment, so fileType 2 with fileId 42 gives
    // the video collection URI ending in /42.
    val uri = when (mediaPojo.fileType) {
        1 -> {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI //image
        }

        2 -> {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI //video
        }

        4, 8 -> {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        else -> {
            MediaStore.Files.getContentUri("external") // file list
        }
    }

    return Uri.withAppendedPath(uri, mediaPojo.fileId.toString())
}

/**
 * Deletes one item through its content URI, also matching _ID against fileId; true only when
 * exactly one row was removed, and any exception, such as a missing permission, gives false.
 */
fun deleteFromMediaStore(mediaPojo: MediaDataModel, context: Context): Boolean {
    return try {
        val contentUri = getMediaContentUri(mediaPojo)
        val selectionArgs = arrayOf(mediaPojo.fileId.toString())
        // _ID is the same base column name in every MediaStore table, so the video constant works
        // for images and files too.
        val deleteCount =
            context.contentResolver.delete(contentUri, MediaStore.Video.Media._ID + "=?", selectionArgs)
        return deleteCount == 1
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * From one hour (3,600,000 ms) up the text is HH:MM:SS with hours not wrapped, so 3,725,000 ms
 * gives 01:02:05; below that it is MM:SS, so 65,000 ms gives 01:05. Digits follow the default
 * locale, and a formatting error falls back to zeros.
 */
fun get_media_Duration(milliseconds: Long): String {
    return try {
        if (milliseconds >= 3600000) {
            // Duration is in hours, minutes, and seconds
            try {
                String.format(
                    Locale.getDefault(),
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(milliseconds),
                    TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1)
                )
            } catch (e: NumberFormatException) {
                "00:00:00"
            }
        } else {
            // Duration is in minutes and seconds
            String.format(
                Locale.getDefault(),
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) % TimeUnit.MINUTES.toSeconds(1)
            )
        }
    } catch (e: Exception) {
        "00:00"
    }
}

/**
 * Returns at once and runs the (data, activity) overload on the IO dispatcher in a new scope not
 * tied to the activity; nothing here moves the callback back to the main thread.
 */
fun deleteMultipleMedia(activity: Activity, data: ArrayList<MediaDataModel>, callback: () -> Unit
) {
    CoroutineScope(Dispatchers.IO).launch {
        deleteMultipleMedia(data, activity) { callback() }
    }
}

class Events {
    /** EventBus event asking screens to reload their data of the given type. */
    class ReloadEventType(val eventType: Int)
}

/**
 * Sort flags as the sort dialog stores them (1 name, 2 path, 4 size, 0x10 date modified, 8 ascending)
 * for media items; grouping flags
 * (0x400 reverses) for the groups of getGroupedMedia, whose keys are timestamps for the date
 * groupings (2, 4, 0x40, 0x80) and text otherwise.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getComparator(flags: Int): Comparator<T> = Comparator { first, second ->
    var result = 0
    // For media items the first set bit among 1, 2, 4 and 0x10 picks the field; with none set
    // every pair compares equal, and since sortWith is stable the existing order stays.
    if (first is MediaDataModel && second is MediaDataModel) {
        if (flags and 1 != 0) {
            result = first.fileName.lowercase(Locale.getDefault()).compareTo(second.fileName.lowercase(Locale.getDefault()))
        } else if (flags and 2 != 0) {
            result = first.parentPath.lowercase().compareTo(second.parentPath.lowercase())
        } else if (flags and 4 != 0) {
            result = first.fileSize.compareTo(second.fileSize)
        } else if (flags and 0x10 != 0) {
            result = first.lastModified.compareTo(second.lastModified)
        }
        // Without bit 8 the result is negated, so flag 4 alone puts the largest file first.
        if (flags and 8 != 0) result else result * -1
    } else {
        // Anything that isn't a pair of media items must be a map entry with a String key, or the
        // cast throws ClassCastException.
        val firstKey = (first as Map.Entry<String, *>).key
        val secondKey = (second as Map.Entry<String, *>).key
        // Date groupings compare keys as numbers, a non-numeric key counting as 0; other groupings
        // compare lowercased text.
        result = if (flags and 2 == 0 && flags and 0x40 == 0 && flags and 4 == 0 && flags and 0x80 == 0) {
            firstKey.lowercase().compareTo(secondKey.lowercase())
        } else {
            (firstKey.toLongOrNull() ?: 0L).compareTo(secondKey.toLongOrNull() ?: 0L)
        }
        // Only 0x400 reverses groups; bit 8 has no effect here, unlike for media items.
        if (flags and 0x400 != 0) result * -1 else result
    }
}
