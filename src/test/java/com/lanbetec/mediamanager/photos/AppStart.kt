package com.lanbetec.mediamanager.photos

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.ui.ActivityPermission
import com.lanbetec.mediamanager.photos.ui.ActivityPhotoLaunch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README, `mvn -B -Pstart test`): the device with a few sample pictures, the app launched
 * as a user would, followed to the screen it opens; prints that screen and saves a screenshot under
 * target/. With -Dstart.grant=false the media permissions are not granted beforehand: the permission
 * screen shows, and its Grant button is pressed and answered "Allow".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        Device.registerMediaStore()
        Device.picture("Pictures/Trips", "beach.jpg", android.graphics.Color.rgb(30, 120, 200))
        Device.picture("Pictures/Trips", "hills.jpg", android.graphics.Color.rgb(60, 160, 80))
        Device.picture("DCIM/Camera", "IMG_0001.jpg", android.graphics.Color.rgb(220, 120, 40))
        if (System.getProperty("start.grant", "true") == "true") Device.grantMediaPermissions()

        var screen: Activity = Robolectric.buildActivity(ActivityPhotoLaunch::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen = follow(screen)
        if (screen is ActivityPermission) {
            show(screen, "permission")
            screen.binding.btnGrant.performClick()
            val asked = shadowOf(screen).lastRequestedPermission
            println("Grant pressed: the system asks for ${asked.requestedPermissions.joinToString()}; answering Allow")
            Device.grantMediaPermissions()
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size))
            shadowOf(Looper.getMainLooper()).idle()
            screen = follow(screen)
        }
        Device.waitUntil { rows(screen) > 0 }
        show(screen, "home")
    }

    private fun follow(from: Activity): Activity {
        val next: Intent = shadowOf(from).nextStartedActivity ?: return from
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get()
    }

    private fun rows(screen: Activity): Int {
        val lists = ArrayList<RecyclerView>()
        collect(screen.window.decorView, RecyclerView::class.java, lists)
        return lists.sumOf { it.adapter?.itemCount ?: 0 }
    }

    private fun <T> collect(view: View, type: Class<T>, out: MutableList<T>) {
        if (view.visibility != View.VISIBLE) return
        if (type.isInstance(view)) out.add(type.cast(view))
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), type, out)
    }

    /** Prints the texts the screen shows, in order, and saves target/start-NAME.png. */
    private fun show(screen: Activity, name: String) {
        val root = screen.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width.coerceAtLeast(1080), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height.coerceAtLeast(2340), View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${screen.javaClass.simpleName} ==")
        val texts = ArrayList<TextView>()
        collect(root, TextView::class.java, texts)
        texts.map { it.text.toString().trim() }.filter { it.isNotEmpty() }.forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
