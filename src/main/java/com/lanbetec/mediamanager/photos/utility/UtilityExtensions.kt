/*
 * Extensions and top-level functions for view visibility, permission checks, toasts, MIME types,
 * file sizes and intent kinds. Several are thin bridges: a Context or PhotoGalleryApplication
 * receiver forwards to a top-level function or to the application's shared preferences. @JvmName
 * gives distinct JVM names where an extension and a top-level function with the same parameters
 * would clash.
 */
package com.lanbetec.mediamanager.photos.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

// Small helpers that the screens import from this package.

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beGone() {
    visibility = View.GONE
}

fun View.beInvisible() {
    visibility = View.INVISIBLE
}

/** Shows the view shrunk to its content, e.g. a banner container once its ad has loaded. */
fun View.beCollapse() {
    // WRAP_CONTENT replaces any fixed or zero height the layout gave. A view without layout params
    // is only made visible.
    layoutParams?.let { it.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT }
    visibility = View.VISIBLE
    // The parent measures again with the new height only after this request.
    requestLayout()
}

/**
 * This is true only on the UI thread. toast uses it to choose between showing at once and posting.
 */
fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

fun checkPermissionStatus(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/**
 * The extension and the top-level function would both compile to a static method taking Context
 * and String, so this name tells them apart on the JVM.
 */
@JvmName("checkPermissionStatusOf")
fun Context.checkPermissionStatus(permission: String): Boolean = checkPermissionStatus(this, permission)

@JvmName("trackEventFrom")
fun Context.trackEvent(eventName: String, eventProperties: Map<String, Any>?) =
    trackEvent(this, eventName, eventProperties)

/**
 * Only the getter carries the API 33 mark, and it calls getPermissionToCheck33Plus on every read,
 * so lint flags reads below that level.
 */
@get:RequiresApi(Build.VERSION_CODES.TIRAMISU)
@get:JvmName("permissionToCheck33PlusArray")
val permissionToCheck33Plus: Array<String>
    get() = getPermissionToCheck33Plus()

val editor: SharedPreferences.Editor
    /**
     * PhotoGalleryApplication.editor is read on each access; no copy is held here.
     */
    @JvmName("editorOf") get() = PhotoGalleryApplication.editor

val PhotoGalleryApplication.sharePreferences: SharedPreferences
    get() = PhotoGalleryApplication.sharePreferences

fun PhotoGalleryApplication.sharePreferences(): SharedPreferences = PhotoGalleryApplication.sharePreferences

fun PhotoGalleryApplication.editor(): SharedPreferences.Editor = PhotoGalleryApplication.editor

/** length 0 is short, 1 is long (the values of Toast.LENGTH_SHORT / LENGTH_LONG). */
fun toast(context: Context, length: Int, msg: String) {
    val show = { Toast.makeText(context, msg, length).show() }
    // A Toast needs a looper thread, so a call from a background thread is posted to the main
    // looper. The context must still be usable when the post runs.
    if (isMainThread()) show() else Handler(Looper.getMainLooper()).post(show)
}

fun Context.toast(id: Int, length: Int = Toast.LENGTH_SHORT) = toast(this, length, getString(id))

fun Context.showToast(msg: String) = toast(this, Toast.LENGTH_SHORT, msg)

fun Context.showErrorToast(exception: Exception) =
    toast(this, Toast.LENGTH_LONG, "Error: ${exception.message ?: exception.toString()}")

fun Activity.hideKeyboard() {
    // With no focused view there is no window token to close the keyboard from, so the call does
    // nothing.
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.rateApp() = rateApp(this)

fun setOnClickListener(view: View, block: (View?) -> Unit) = view.setOnClickListener { block(it) }

fun openActivity(activity: Activity, cls: Class<*>) = activity.startActivity(Intent(activity, cls))

/** MIME type from the file extension; "" when unknown. */
fun String.getMimeType(): String {
    // This takes the text after the last dot in lower case, or "" when there is no dot. For
    // example, "/a/B.JPG" gives "jpg".
    val extension = substringAfterLast('.', "").lowercase()
    // The platform table is asked first. The when list answers only for extensions the table does
    // not know, and anything else ends as "".
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: when (extension) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        "svg" -> "image/svg+xml"
        "heic" -> "image/heic"
        "mp4" -> "video/mp4"
        "3gp" -> "video/3gpp"
        "mkv" -> "video/x-matroska"
        "webm" -> "video/webm"
        else -> ""
    }
}

fun Context.getMimeType(path: String) = path.getMimeType()

/** A context whose display density is the device default, so ad layouts ignore display scaling. */
fun Context.getFixedDensityContext(): Context {
    val configuration = Configuration(resources.configuration)
    configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
    return createConfigurationContext(configuration)
}

@JvmName("fixedDensityContextOf")
fun getFixedDensityContext(context: Context) = context.getFixedDensityContext()

fun Long.formatSize(): String {
    // Zero and negative sizes both read "0 B". This also keeps log10 away from zero and negative
    // input.
    if (this <= 0) return "0 B"
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    // digitGroups is the power of 1024 at or below the value. For 1536, log10(1536)/log10(1024) ≈
    // 1.06, which truncates to 1, and 1536/1024 = 1.5 prints "1.5 kB".
    val digitGroups = (log10(toDouble()) / log10(1024.0)).toInt()
    // The pattern keeps at most one decimal and drops a zero decimal, with thousands grouping. 500
    // gives "500 B" and 2048 gives "2 kB".
    return "${DecimalFormat("#,##0.#").format(this / 1024.0.pow(digitGroups.toDouble()))} ${units[digitGroups]}"
}

/** Size of a file, or of everything under a folder; hidden entries count only when asked. */
fun File.getProperSize(countHiddenItems: Boolean): Long {
    // A plain file returns length(), and so does a path that does not exist, for which length() is
    // 0.
    if (!isDirectory) return length()
    var size = 0L
    // listFiles is null when the folder cannot be listed, and the folder then counts as 0. A
    // hidden child is skipped with all its contents unless countHiddenItems is set.
    listFiles()?.forEach {
        if (countHiddenItems || !it.name.startsWith(".")) size += it.getProperSize(countHiddenItems)
    }
    return size
}

/**
 * This is true when the type starts with the prefix, or when it is the MediaStore directory type
 * that belongs to that prefix. A null type never matches. && binds tighter than ||, so each
 * MediaStore case is paired with its own prefix.
 */
private fun Intent.isImageOrVideoType(prefix: String) =
    type?.startsWith(prefix) == true || type == MediaStore.Images.Media.CONTENT_TYPE && prefix == "image/" ||
        type == MediaStore.Video.Media.CONTENT_TYPE && prefix == "video/"

/**
 * Each of these four needs both the action and the kind. For example, ACTION_PICK with type
 * "video/mp4" is a pick-video intent and not a pick-image one.
 */
val Intent.isPickImageIntent get() = action == Intent.ACTION_PICK && isImageOrVideoType("image/")
val Intent.isPickVideoIntent get() = action == Intent.ACTION_PICK && isImageOrVideoType("video/")
val Intent.isGetImageContentIntent get() = action == Intent.ACTION_GET_CONTENT && isImageOrVideoType("image/")
val Intent.isGetVideoContentIntent get() = action == Intent.ACTION_GET_CONTENT && isImageOrVideoType("video/")
