/*
 * Exercises the photo editor, and the crop, filter, print and wallpaper screens around it, under
 * Robolectric with native graphics, so bitmaps hold real pixels and saved JPEGs can be decoded
 * back. Most tests open the editor with a file path and its file URI and wait for the static
 * ActivityPhotoEditor.bitmapEdit to fill. They then press tool buttons and read back the one file
 * saved under Pictures/Gallery Edit. bitmapEdit outlives each screen, so every test sets it to
 * null before an editor loads. Screens started by another screen are built by hand from the
 * started intent, and their result is handed back to the opener. RecordingPrintManager replaces
 * the print manager so that print jobs can be seen by name.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataBase.fetchAllMedia
import com.lanbetec.mediamanager.photos.simplecropview.CropImageView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** Issue 10: the photo editor opened from the viewer (extras "mediaPath" and "mediaUri"). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityPhotoEditorTest {

    /**
     * Only builds the controller; each caller chooses setup() or just create() to decide how far
     * the lifecycle runs.
     */
    private fun editor(source: File) = Robolectric.buildActivity(ActivityPhotoEditor::class.java,
        Intent(RuntimeEnvironment.getApplication(), ActivityPhotoEditor::class.java)
            .putExtra("mediaPath", source.path).putExtra("mediaUri", Uri.fromFile(source)))

    @Test
    fun rotatingRightThenSavingWritesTheRotatedCopyUnderGalleryEdit() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        val source = Device.picture("DCIM/Camera", "a.jpg", width = 64, height = 48)
        // Cleared first, so the wait below can only succeed on a bitmap this editor loaded.
        ActivityPhotoEditor.bitmapEdit = null
        val editor = editor(source).setup().get()
        // The picture decodes off the main thread and setup() returns before it ends, so the test
        // polls for the shared field.
        assertTrue(Device.waitUntil { ActivityPhotoEditor.bitmapEdit != null })
        editor.findViewById<View>(R.id.layout_rotate_right).performClick()
        editor.findViewById<View>(R.id.ly_edit_save).performClick()
        // single() fails the test if the save wrote no file or more than one.
        val saved = File(Environment.getExternalStorageDirectory(), "Pictures/Gallery Edit").listFiles()!!.single()
        assertTrue(saved.name.endsWith("_GalleryEdit.jpg"))
        // inJustDecodeBounds makes the decode fill in only the width and height, without loading
        // pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, size)
        // Rotated a quarter turn and saved at twice the size.
        assertEquals(96 to 128, size.outWidth to size.outHeight)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun aPictureThatCannotBeReadShowsTheErrorAndClosesTheEditor() {
        Device.registerMediaStore()
        ActivityPhotoEditor.bitmapEdit = null
        // A path that cannot be opened as a file: a folder (Robolectric's decoder creates a missing file).
        val unreadable = File(RuntimeEnvironment.getApplication().cacheDir, "folder.jpg").apply { mkdirs() }
        val editor = editor(unreadable).setup().get()
        // The failure ends asynchronously, so the test polls for the finishing flag before reading
        // the latest toast.
        assertTrue(Device.waitUntil { editor.isFinishing })
        assertEquals(editor.getString(R.string.str_alert_something_wrong), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingTheEditorWhileALargePictureDecodesLeavesTheClosedScreenAlone() {
        Device.registerMediaStore()
        // A 4000x3000 picture keeps the decode running long enough to outlast the screen.
        val source = Device.picture("DCIM/Camera", "big.jpg", width = 4000, height = 3000)
        ActivityPhotoEditor.bitmapEdit = null
        // create() without start or resume, then destroy() at once, so the decode has begun but
        // the screen is gone before it can end.
        editor(source).create().destroy()
        // The decode ends after the screen is gone; nothing of it reaches the destroyed editor.
        Device.waitUntil(3000) { false }
        // bitmapEdit still being null shows the late decode stored nothing in the shared field.
        assertNull(ActivityPhotoEditor.bitmapEdit)
    }

    /** Opens the editor on a 64x48 JPEG whose left half is red and right half blue. */
    private fun openTwoColourEditor(): ActivityPhotoEditor {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        val source = File(RuntimeEnvironment.getApplication().cacheDir, "two.jpg")
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        // Pixels with x below 32 are red and the rest are blue, so a left-right mirror swaps the
        // side that reads as blue.
        for (x in 0 until 64) for (y in 0 until 48) bitmap.setPixel(x, y, if (x < 32) Color.RED else Color.BLUE)
        source.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        ActivityPhotoEditor.bitmapEdit = null
        val editor = editor(source).setup().get()
        assertTrue(Device.waitUntil { ActivityPhotoEditor.bitmapEdit != null })
        return editor
    }

    /**
     * listFiles()!! and single() fail the test if the save folder is missing or holds anything
     * other than exactly one file.
     */
    private fun savedPicture(): Bitmap =
        BitmapFactory.decodeFile(File(Environment.getExternalStorageDirectory(), "Pictures/Gallery Edit").listFiles()!!.single().path)

    /**
     * The thresholds leave room for JPEG colour drift: pure blue passes, while pure red (red 255,
     * blue 0) fails both parts.
     */
    private fun isBlue(pixel: Int) = Color.blue(pixel) > 200 && Color.red(pixel) < 60

    @Test
    fun flippingHorizontallyThenSavingMirrorsLeftAndRight() {
        val editor = openTwoColourEditor()
        editor.findViewById<View>(R.id.layout_flip_horizontal).performClick()
        editor.findViewById<View>(R.id.ly_edit_save).performClick()
        val saved = savedPicture()
        // Pixel (4,4) lies in what was the red left half, so after the mirror it must be blue,
        // while the pixel 4 in from the right edge must not be.
        assertTrue(isBlue(saved.getPixel(4, 4)))
        assertTrue(!isBlue(saved.getPixel(saved.width - 4, 4)))
    }

    @Test
    fun flippingVerticallyThenSavingKeepsLeftAndRight() {
        val editor = openTwoColourEditor()
        // A lone green marker shows which way the flip moved pixels, because a vertical flip
        // leaves the two colour halves looking unchanged.
        ActivityPhotoEditor.bitmapEdit!!.setPixel(0, 0, Color.GREEN)
        editor.findViewById<View>(R.id.layout_flip_vertical).performClick()
        // The top-left pixel moved to the bottom-left; the halves stay where they were.
        assertEquals(Color.GREEN, ActivityPhotoEditor.bitmapEdit!!.getPixel(0, 47))
        editor.findViewById<View>(R.id.ly_edit_save).performClick()
        val saved = savedPicture()
        // The left side is still not blue and the bottom-right is still blue, so left and right
        // were not swapped.
        assertTrue(!isBlue(saved.getPixel(4, 4)))
        assertTrue(isBlue(saved.getPixel(saved.width - 4, saved.height - 4)))
    }

    @Test
    fun cropOpensTheCropScreenWhoseSquareModeReturnsASquarePicture() {
        val editor = openTwoColourEditor()
        editor.findViewById<View>(R.id.layout_crop).performClick()
        // The crop screen is started with a plain start, so it is read from nextStartedActivity
        // and then built from that same intent.
        val started = shadowOf(editor).nextStartedActivity
        assertEquals(ActivityPhotoEditorCrop::class.java.name, started.component!!.className)
        val crop = Robolectric.buildActivity(ActivityPhotoEditorCrop::class.java, started).setup().get()
        crop.findViewById<View>(R.id.layout_crop_1_1).performClick()
        // The test reads the cut back from the shared bitmapEdit, so Done is expected to store it
        // there and finish with RESULT_OK.
        crop.findViewById<View>(R.id.ly_crop_done).performClick()
        val cropped = ActivityPhotoEditor.bitmapEdit!!
        assertEquals(cropped.width, cropped.height)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(crop).resultCode)
        assertTrue(crop.isFinishing)
    }

    @Test
    fun theOtherCropModesCutTheirRatiosFreeAndFitKeepTheWholePictureCircleClearsTheCorners() {
        val editor = openTwoColourEditor()
        editor.findViewById<View>(R.id.layout_crop).performClick()
        val crop = Robolectric.buildActivity(ActivityPhotoEditorCrop::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        val view = crop.findViewById<CropImageView>(R.id.crop_image_view)
        // Taps a mode button and reads the crop view's cropped bitmap straight away, so each mode
        // is checked without pressing Done.
        fun cut(mode: Int): Bitmap = crop.findViewById<View>(mode).performClick().let { view.croppedBitmap }
        // Each entry pairs a mode button with the width-to-height ratio its cut should have; free
        // and fit expect the whole picture's 64/48, about 1.33.
        mapOf(R.id.layout_crop_16_9 to 16f / 9, R.id.layout_crop_9_16 to 9f / 16, R.id.layout_crop_3_4 to 3f / 4,
            R.id.layout_crop_4_3 to 4f / 3, R.id.layout_crop_free to 64f / 48, R.id.layout_fit_img to 64f / 48,
            R.id.layout_circle_square to 1f).forEach { (mode, ratio) ->
            val cropped = cut(mode)
            // A tolerance of 0.06 absorbs pixel rounding; for example, a 64x36 cut gives 1.78
            // against 16/9 = 1.778.
            assertEquals(ratio, cropped.width.toFloat() / cropped.height, 0.06f)
        }
        // Free mode keeps the full 64-pixel width.
        assertEquals(64, cut(R.id.layout_crop_free).width)
        // A transparent top-left pixel shows that the circle mode cleared what lies outside the
        // circle.
        assertEquals(0, Color.alpha(cut(R.id.layout_crop_circle).getPixel(0, 0)))
    }

    @Test
    // Wide enough for all nine thumbnails; instrumented, GPUImage's native library (yuv-decoder) is a no-op.
    @Config(qualifiers = "w800dp", instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"])
    fun filterFromTheViewerShowsTheRenderedPictureAndDoneHandsItToTheEditorWhichSavesIt() {
        val view = viewer()
        view.binding.lyEdit.performClick()
        // Cleared after the viewer opens but before the editor exists, so the wait below sees only
        // the editor's own load.
        ActivityPhotoEditor.bitmapEdit = null
        val editor = Robolectric.buildActivity(ActivityPhotoEditor::class.java, shadowOf(view).nextStartedActivity).setup().get()
        assertTrue(Device.waitUntil { ActivityPhotoEditor.bitmapEdit != null })
        // Kept so later identity checks can tell whether the editor still holds this very bitmap
        // object.
        val original = ActivityPhotoEditor.bitmapEdit!!
        /** Editor > Filter, a tap on Grayscale, then [button]; gives the bitmap the preview showed. */
        fun filter(button: Int): Bitmap {
            editor.findViewById<View>(R.id.layout_filter).performClick()
            // The filter screen is started for a result, so its intent is kept for handing the
            // answer back afterwards.
            val asked = shadowOf(editor).nextStartedActivityForResult
            // Built but not yet set up, so the activity manager can be configured before the
            // screen creates its GPU view.
            val controller = Robolectric.buildActivity(ActivityPhotoFilter::class.java, asked.intent)
            // GPUImage asks the screen's ActivityManager for OpenGL ES 2; EGL and GL are the test-side
            // GPU stand-ins, which draw nothing.
            shadowOf(controller.get().getSystemService(ActivityManager::class.java))
                .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
            val screen = controller.setup().get()
            val thumbnails = screen.findViewById<RecyclerView>(R.id.recycler_filters)
            // All nine thumbnails are laid out only because of the w800dp width set above, and
            // each must already show a bitmap.
            assertEquals(9, thumbnails.childCount)
            assertTrue(thumbnails.children.all { it.findViewById<ImageView>(R.id.filterThumbnail).drawable is BitmapDrawable })
            val preview = screen.findViewById<ImageView>(R.id.img_filter_preview)
            // A lambda, so each call reads the preview's current drawable, which is replaced after
            // a thumbnail tap.
            val shown = { (preview.drawable as BitmapDrawable).bitmap }
            thumbnails.getChildAt(1).performClick()
            // Rendering is asynchronous, so the test polls until the preview shows a bitmap other
            // than the original.
            assertTrue(Device.waitUntil { shown() !== original })
            assertEquals(64 to 48, shown().width to shown().height)
            assertFalse(shown().sameAs(original))
            screen.findViewById<View>(button).performClick()
            assertTrue(screen.isFinishing)
            // Robolectric does not pass results between activities on its own, so the filter
            // screen's result code is handed to the editor here, with no data intent.
            shadowOf(editor).receiveResult(asked.intent, shadowOf(screen).resultCode, null)
            return shown()
        }
        filter(R.id.ly_btn_back)
        // After Back, the editor must still hold the identical bitmap object, not a copy.
        assertSame(original, ActivityPhotoEditor.bitmapEdit)
        val rendered = filter(R.id.ly_filter_done)
        // sameAs compares pixels rather than identity, so Done must leave the editor with a bitmap
        // matching what the preview showed.
        assertTrue(ActivityPhotoEditor.bitmapEdit!!.sameAs(rendered))
        editor.findViewById<View>(R.id.ly_edit_save).performClick()
        val saved = File(Environment.getExternalStorageDirectory(), "Pictures/Gallery Edit").listFiles()!!.single()
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, size)
        // 128x96 is twice the 64x48 picture, the same doubling the rotate test saw.
        assertEquals(128 to 96, size.outWidth to size.outHeight)
    }

    @Test
    @Config(shadows = [RecordingPrintManager::class])
    fun printFromTheViewerHandsThePictureToThePrintManager() {
        val view = viewer()
        // jobs lives in the companion object and outlives each test, so it is emptied before
        // printing.
        RecordingPrintManager.jobs.clear()
        more(view, R.id.prev_menu_print)
        // The job reaches the print manager asynchronously, so the test polls before checking it.
        assertTrue(Device.waitUntil { RecordingPrintManager.jobs.isNotEmpty() })
        // The job name the viewer passes is the picture's file name.
        assertEquals(listOf("p.jpg"), RecordingPrintManager.jobs)
    }

    @Test
    fun setAsWallpaperFromTheViewerSetsThePictureCroppedToTheScreenShape() {
        val view = viewer()
        more(view, R.id.prev_menu_wallpaper)
        val crop = Robolectric.buildActivity(ActivityPhotoSetAsCrop::class.java, shadowOf(view).nextStartedActivity).setup().get()
        // Polls until the crop view can produce a cropped bitmap, meaning the picture has loaded
        // into it.
        assertTrue(Device.waitUntil { crop.binding.cropImageView.croppedBitmap != null })
        crop.binding.lyCropDone.performClick()
        assertTrue(Device.waitUntil { crop.isFinishing })
        // The shadowed WallpaperManager keeps the bitmap set for FLAG_SYSTEM, which is read back
        // here.
        val wallpaper = shadowOf(WallpaperManager.getInstance(crop)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        val screen = crop.windowManager.currentWindowMetrics.bounds
        // The wallpaper's aspect ratio must match the window's within 0.05; for example, a window
        // 400 wide and 800 high requires a wallpaper ratio close to 0.5.
        assertEquals(screen.width().toFloat() / screen.height(), wallpaper.width.toFloat() / wallpaper.height, 0.05f)
        assertEquals(crop.getString(R.string.str_alert_wallpaper_done), ShadowToast.getTextOfLatestToast())
    }

    /** A picture of Pictures/Trips opened in the viewer, as the album screen opens it. */
    private fun viewer(): ActivityPhotoMediaView {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        val file = Device.picture("Pictures/Trips", "p.jpg")
        // The viewer pages through the static albumPhotosArrayList, so the list is filled from the
        // media store before the viewer starts.
        BaseMediaActivity.albumPhotosArrayList = fetchAllMedia(RuntimeEnvironment.getApplication(), 3)
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityPhotoMediaView::class.java)
            .putExtra("media_path", file.path).putExtra("media_type", 2).putExtra("bucketId", "1")
        val view = Robolectric.buildActivity(ActivityPhotoMediaView::class.java, intent).setup().get()
        // Runs queued main-thread work, so the pager and its first page exist before the test
        // acts.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /** Taps [item] of the viewer's More menu. */
    private fun more(view: ActivityPhotoMediaView, item: Int) {
        view.binding.lyMoreMenu.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's click listener directly with the item, bypassing any touch on the
        // popup itself.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
    }
}

/** Records the jobs handed to the print manager (Robolectric has no print shadow). */
@Implements(PrintManager::class)
class RecordingPrintManager {
    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        // Only the name is recorded; returning null means no PrintJob object exists for callers.
        jobs.add(printJobName)
        return null
    }

    /**
     * Shared by every instance and every test, which is why the print test clears it first.
     */
    companion object { val jobs = mutableListOf<String>() }
}
