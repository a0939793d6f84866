// Stand-in for the device's MediaStore provider (authority "media"), which Robolectric lacks. It is a
// part of the host, not of the app: the start and the tests register it, the app's manifest never does.
// Its table mirrors the files under external storage; each query first syncs with the disk, as the
// device's indexer would. It answers MediaStore's API-30 request calls with a PendingIntent to
// MediaConsentActivity, which applies the change as a user's "Allow" would.
package device.media

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Keeps one in-memory SQLite table of the files under external storage, which query, insert,
 * update and delete resync with the disk before they act. URIs narrow the rows by collection
 * segment and by a trailing id. Request calls hand back a PendingIntent instead of changing rows
 * directly.
 */
class MediaStoreProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _size INTEGER," +
                " media_type INTEGER, mime_type TEXT, _display_name TEXT, title TEXT, parent INTEGER," +
                " bucket_id TEXT, bucket_display_name TEXT, relative_path TEXT, volume_name TEXT DEFAULT 'external_primary'," +
                " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, width INTEGER, height INTEGER," +
                " orientation INTEGER DEFAULT 0, duration INTEGER, is_favorite INTEGER DEFAULT 0," +
                " is_trashed INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0, date_expires INTEGER)"
        )
        return true
    }

    private val root: File get() = Environment.getExternalStorageDirectory()

    /** Adds rows for new files and folders under external storage and drops rows whose file is gone. */
    @Synchronized
    private fun sync() {
        val known = HashMap<String, Long>()
        db.rawQuery("SELECT _data, _id FROM files", null).use { while (it.moveToNext()) known[it.getString(0)] = it.getLong(1) }
        for ((path, id) in known) if (!File(path).exists()) db.delete("files", "_id = ?", arrayOf(id.toString()))
        root.walkTopDown().filter { it != root && !it.name.startsWith(".") }.forEach { if (it.path !in known) index(it) }
    }

    private fun folderId(dir: File): Long {
        if (dir == root) return 0
        db.rawQuery("SELECT _id FROM files WHERE _data = ?", arrayOf(dir.path)).use { if (it.moveToFirst()) return it.getLong(0) }
        return index(dir)
    }

    private fun index(file: File): Long {
        val values = ContentValues()
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            ?: if (file.extension.equals("svg", true)) "image/svg+xml" else null
        values.put(FileColumns.DATA, file.path)
        values.put(FileColumns.DISPLAY_NAME, file.name)
        values.put(FileColumns.TITLE, file.nameWithoutExtension)
        values.put(FileColumns.SIZE, if (file.isFile) file.length() else 0L)
        values.put(FileColumns.MIME_TYPE, mime)
        values.put(FileColumns.MEDIA_TYPE, mediaType(file, mime))
        values.put(FileColumns.PARENT, folderId(file.parentFile!!))
        values.put(FileColumns.BUCKET_ID, file.parentFile!!.path.lowercase().hashCode().toString())
        values.put(FileColumns.BUCKET_DISPLAY_NAME, file.parentFile!!.name)
        values.put(FileColumns.RELATIVE_PATH, file.parentFile!!.relativeTo(root).path + "/")
        values.put(FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000)
        values.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified())
        if (mime?.startsWith("image/") == true) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.path, bounds)
            if (bounds.outWidth > 0) {
                values.put(FileColumns.WIDTH, bounds.outWidth)
                values.put(FileColumns.HEIGHT, bounds.outHeight)
            }
        }
        // Duration is fixed at 0 for every video, unlike the device's MediaStore, which reads it
        // from the file's metadata.
        if (mime?.startsWith("video/") == true) values.put(FileColumns.DURATION, 0L)
        return db.insert("files", null, values)
    }

    private fun mediaType(file: File, mime: String?) = when {
        file.isDirectory -> FileColumns.MEDIA_TYPE_NONE
        mime?.startsWith("image/") == true -> FileColumns.MEDIA_TYPE_IMAGE
        mime?.startsWith("video/") == true -> FileColumns.MEDIA_TYPE_VIDEO
        mime?.startsWith("audio/") == true -> FileColumns.MEDIA_TYPE_AUDIO
        else -> FileColumns.MEDIA_TYPE_NONE
    }

    /** The rows a URI stands for: a collection (all, images, video) and optionally one id. */
    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String, Array<String>> {
        val parts = ArrayList<String>()
        val params = ArrayList<String>()
        val segments = uri.pathSegments
        when {
            "images" in segments -> parts.add("media_type = ${FileColumns.MEDIA_TYPE_IMAGE}")
            "video" in segments -> parts.add("media_type = ${FileColumns.MEDIA_TYPE_VIDEO}")
            "audio" in segments -> parts.add("media_type = ${FileColumns.MEDIA_TYPE_AUDIO}")
        }
        segments.lastOrNull()?.toLongOrNull()?.let { parts.add("_id = ?"); params.add(it.toString()) }
        if (!selection.isNullOrBlank()) {
            parts.add("($selection)")
            args?.let { params.addAll(it) }
        }
        return Pair(parts.joinToString(" AND ").ifEmpty { "1" }, params.toTypedArray())
    }

    private fun match(extras: Bundle?, key: String, column: String, default: Int): String? =
        when (extras?.getInt(key, MediaStore.MATCH_DEFAULT)?.takeIf { it != MediaStore.MATCH_DEFAULT } ?: default) {
            MediaStore.MATCH_EXCLUDE -> "$column = 0"
            MediaStore.MATCH_ONLY -> "$column = 1"
            else -> null
        }

    /**
     * The cancellationSignal is ignored here, while the device's provider can abort a running
     * query through it.
     */
    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        sync()
        val selection = listOfNotNull(
            queryArgs?.getString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION)?.let { "($it)" },
            match(queryArgs, MediaStore.QUERY_ARG_MATCH_TRASHED, "is_trashed", MediaStore.MATCH_EXCLUDE),
            match(queryArgs, MediaStore.QUERY_ARG_MATCH_PENDING, "is_pending", MediaStore.MATCH_EXCLUDE),
            match(queryArgs, MediaStore.QUERY_ARG_MATCH_FAVORITE, "is_favorite", MediaStore.MATCH_INCLUDE)
        ).joinToString(" AND ").ifEmpty { null }
        val (clause, params) = where(uri, selection, queryArgs?.getStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS))
        var order = queryArgs?.getString(android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER)
        if (order == null) {
            queryArgs?.getStringArray(android.content.ContentResolver.QUERY_ARG_SORT_COLUMNS)?.let { columns ->
                val desc = queryArgs.getInt(android.content.ContentResolver.QUERY_ARG_SORT_DIRECTION) ==
                    android.content.ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                order = columns.joinToString(", ") { if (desc) "$it DESC" else it }
            }
        }
        queryArgs?.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT, 0)?.takeIf { it > 0 }?.let { order = (order ?: "_id") + " LIMIT $it" }
        val cursor = db.query("files", projection, clause, params, null, null, order)
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val args = Bundle()
        selection?.let { args.putString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION, it) }
        selectionArgs?.let { args.putStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, it) }
        sortOrder?.let { args.putString(android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER, it) }
        return query(uri, projection, args, null)
    }

    override fun getType(uri: Uri): String? =
        db.rawQuery("SELECT mime_type FROM files WHERE _id = ?", arrayOf(uri.lastPathSegment ?: "")).use { if (it.moveToFirst()) it.getString(0) else null }

    /** A new row for a file to be written: RELATIVE_PATH and DISPLAY_NAME say where it goes. */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val v = ContentValues(values)
        val dir = File(root, v.getAsString(FileColumns.RELATIVE_PATH) ?: defaultDir(uri))
        val file = v.getAsString(FileColumns.DATA)?.let { File(it) } ?: File(dir, v.getAsString(FileColumns.DISPLAY_NAME) ?: "${System.currentTimeMillis()}")
        file.parentFile!!.mkdirs()
        // If a file with that name already exists, its row is reused here, whereas the device's
        // MediaStore picks a new unique display name for the insert.
        if (!file.exists()) file.createNewFile()
        sync()
        v.remove(FileColumns.RELATIVE_PATH)
        v.remove(FileColumns.DATA)
        db.update("files", v, "_data = ?", arrayOf(file.path))
        val id = db.rawQuery("SELECT _id FROM files WHERE _data = ?", arrayOf(file.path)).use { it.moveToFirst(); it.getLong(0) }
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, id)
    }

    private fun defaultDir(uri: Uri) = if ("video" in uri.pathSegments) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES

    /**
     * Rows are changed whoever owns them, while the device's MediaStore throws a security
     * exception when an app updates items it neither owns nor was granted.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        sync()
        val (clause, params) = where(uri, selection, selectionArgs)
        val v = ContentValues(values)
        if (v.getAsInteger(FileColumns.IS_TRASHED) == 1) {
            v.put(FileColumns.DATE_EXPIRES, System.currentTimeMillis() / 1000 + 30L * 24 * 60 * 60)
        }
        v.getAsString(FileColumns.DISPLAY_NAME)?.let { name -> rename(clause, params, name) }
        val count = db.update("files", v, clause, params)
        context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    private fun rename(clause: String, params: Array<String>, name: String) {
        db.query("files", arrayOf("_id", "_data"), clause, params, null, null, null).use {
            while (it.moveToNext()) {
                val from = File(it.getString(1))
                val to = File(from.parentFile, name)
                if (from.renameTo(to)) {
                    db.execSQL("UPDATE files SET _data = ?, title = ? WHERE _id = ?", arrayOf(to.path, to.nameWithoutExtension, it.getLong(0)))
                }
            }
        }
    }

    /** Deletes the rows and their files. */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        sync()
        val (clause, params) = where(uri, selection, selectionArgs)
        db.query("files", arrayOf("_data"), clause, params, null, null, null).use { while (it.moveToNext()) File(it.getString(0)).delete() }
        val count = db.delete("files", clause, params)
        context!!.contentResolver.notifyChange(uri, null)
        return count
    }

    /**
     * Any row opens in any mode with no ownership or grant check, unlike the device's MediaStore,
     * which refuses items the caller neither owns nor was granted.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = db.rawQuery("SELECT _data FROM files WHERE _id = ?", arrayOf(uri.lastPathSegment ?: "")).use {
            if (it.moveToFirst()) it.getString(0) else throw java.io.FileNotFoundException(uri.toString())
        }
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    /** MediaStore.createWriteRequest/TrashRequest/FavoriteRequest/DeleteRequest land here. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method !in REQUESTS) return null
        val intent = Intent(context, MediaConsentActivity::class.java)
            .putExtra(METHOD, method)
            .putExtra(MediaStore.EXTRA_CONTENT_VALUES, extras?.getParcelable<ContentValues>(MediaStore.EXTRA_CONTENT_VALUES))
        intent.clipData = extras?.getParcelable<ClipData>(MediaStore.EXTRA_CLIP_DATA)
        val pending = PendingIntent.getActivity(context, method.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
        return Bundle().apply { putParcelable(MediaStore.EXTRA_RESULT, pending) }
    }

    companion object {
        const val METHOD = "device.media.method"
        private val REQUESTS = setOf(
            MediaStore.CREATE_WRITE_REQUEST_CALL, MediaStore.CREATE_TRASH_REQUEST_CALL,
            MediaStore.CREATE_FAVORITE_REQUEST_CALL, MediaStore.CREATE_DELETE_REQUEST_CALL
        )
    }
}
