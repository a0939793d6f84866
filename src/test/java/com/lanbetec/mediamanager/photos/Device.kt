package com.lanbetec.mediamanager.photos

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.FileProvider
import device.media.MediaStoreProvider
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** What the device gives the app under Robolectric: the MediaStore stand-in, media files, permissions. */
object Device {
    /**
     * Notifications are granted along with the media permissions.
     */
    val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.POST_NOTIFICATIONS
    )

    /** Also puts the public folders (Download, Pictures ...) inside external storage, as on a device. */
    fun registerMediaStore(): MediaStoreProvider {
        // FileProvider keeps each authority's roots for the process; every test has new folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // EventBus's default bus outlives each test's activities, which are never destroyed.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // The public folders then resolve under the same root that picture and video write to.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        return Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    fun grantMediaPermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*mediaPermissions)

    /** A JPEG of one colour under external storage, e.g. picture("Pictures/Trips", "a.jpg"). */
    fun picture(folder: String, name: String, color: Int = Color.BLUE, width: Int = 64, height: Int = 48, modified: Long = System.currentTimeMillis()): File {
        val file = File(Environment.getExternalStorageDirectory(), "$folder/$name")
        // The folder may be nested, e.g. "Pictures/Trips"; missing parents are made.
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Set after writing, since writing resets the modification time.
        file.setLastModified(modified)
        return file
    }

    /** A short file with a video name; the device stand-in lists it as a video. */
    fun video(folder: String, name: String): File {
        val file = File(Environment.getExternalStorageDirectory(), "$folder/$name")
        file.parentFile!!.mkdirs()
        // 2048 zero bytes: only the name makes it a video.
        file.writeBytes(ByteArray(2048))
        return file
    }

    /** Runs the main looper until [done] holds, letting the app's background threads finish. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        // Wall-clock time, since the background threads run in real time.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // Short sleeps give worker threads time to post results before the next idle.
            Thread.sleep(20)
        }
        return false
    }
}
