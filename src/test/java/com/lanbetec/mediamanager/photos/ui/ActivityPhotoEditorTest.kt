package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Issue 10: the photo editor opened from the viewer (extras "mediaPath" and "mediaUri"). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityPhotoEditorTest {

    @Test
    fun rotatingRightThenSavingWritesTheRotatedCopyUnderGalleryEdit() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        val source = Device.picture("DCIM/Camera", "a.jpg", width = 64, height = 48)
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityPhotoEditor::class.java)
            .putExtra("mediaPath", source.path).putExtra("mediaUri", Uri.fromFile(source))
        ActivityPhotoEditor.bitmapEdit = null
        val editor = Robolectric.buildActivity(ActivityPhotoEditor::class.java, intent).setup().get()
        assertTrue(Device.waitUntil { ActivityPhotoEditor.bitmapEdit != null })
        editor.findViewById<View>(R.id.layout_rotate_right).performClick()
        editor.findViewById<View>(R.id.ly_edit_save).performClick()
        val saved = File(Environment.getExternalStorageDirectory(), "Pictures/Gallery Edit").listFiles()!!.single()
        assertTrue(saved.name.endsWith("_GalleryEdit.jpg"))
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, size)
        // Rotated a quarter turn and saved at twice the size.
        assertEquals(96 to 128, size.outWidth to size.outHeight)
        assertTrue(editor.isFinishing)
    }
}
