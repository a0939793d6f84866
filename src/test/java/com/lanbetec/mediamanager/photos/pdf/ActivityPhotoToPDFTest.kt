/*
 * Tests the pictures-to-PDF flow under Robolectric. Three 80x40 JPEGs are made, and open starts
 * ActivityPhotoToPDF with them in the "selectedList" extra. The tests then drive the grid, the
 * arrange screen, and the settings dialog's preview and Done actions. Results are read from
 * ActivityPhotoToPDF.arrayList, which is held on the class rather than on an activity, from the
 * started intents and from the written PDF.
 */
package com.lanbetec.mediamanager.photos.pdf

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import com.itextpdf.text.PageSize
import com.itextpdf.text.pdf.PdfReader
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.pdf.helper.ItemTouchHelperClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivityPhotoToPDFTest {
    private lateinit var pictures: List<File>

    @Before
    fun pictures() {
        // As on a device, Download/ lies under external storage, where the MediaStore stand-in looks.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        // The pictures are 80x40, which is where the 80:40 ratio expected in the Fit preview comes
        // from.
        pictures = listOf("a.jpg", "b.jpg", "c.jpg").map { Device.picture("Pictures/Trips", it, width = 80, height = 40) }
    }

    /** Opens the screen as the album's "to PDF" item does: the selected pictures in "selectedList". */
    private fun open(): ActivityPhotoToPDF {
        // The items are built from the real files, so each carries a path on external storage.
        val list = ArrayList(pictures.map { MediaDataModel(fileName = it.name, filePath = it.path, fileType = 1) })
        val intent = Intent(Intent.ACTION_VIEW).setClassName("com.lanbetec.mediamanager.photos", ActivityPhotoToPDF::class.java.name)
            .putExtra("selectedList", list)
        return Robolectric.buildActivity(ActivityPhotoToPDF::class.java, intent).setup().get()
    }

    private fun ActivityPhotoToPDF.grid() = findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * This reads the class-level list, so it reflects the latest open() and every edit made since.
     */
    private fun paths() = ActivityPhotoToPDF.arrayList.map { File(it.filePath).name }

    private fun settings(activity: ActivityPhotoToPDF): Dialog {
        // The save button opens the settings dialog, which is taken as the newest dialog
        // Robolectric recorded.
        activity.findViewById<android.view.View>(R.id.fab_save_pdf).performClick()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun theGridShowsOnePagePerPictureAndDeleteRemovesOne() {
        val activity = open()
        // Waiting for position 1 makes sure the grid is bound before the delete button of that row
        // is pressed.
        Device.waitUntil { activity.grid().findViewHolderForAdapterPosition(1) != null }
        assertEquals(3, activity.grid().adapter!!.itemCount)
        // Deleting the middle page leaves the first and last pages in their order.
        activity.grid().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.imageDelete).performClick()
        assertEquals(2, activity.grid().adapter!!.itemCount)
        assertEquals(listOf("a.jpg", "c.jpg"), paths())
    }

    @Test
    fun arrangeMovesAPageAndTheGridTakesTheNewOrder() {
        val activity = open()
        activity.findViewById<android.view.View>(R.id.ly_swap_media).performClick()
        // The arrange screen is started for a result, and its intent is replayed into an activity
        // built here.
        val started = shadowOf(activity).nextStartedActivityForResult
        val arrange = Robolectric.buildActivity(ActivityPhotoArrange::class.java, started.intent).setup().get()
        val list = arrange.findViewById<RecyclerView>(R.id.recyclerView)
        Device.waitUntil { list.findViewHolderForAdapterPosition(2) != null }
        // The drag of page 1 onto the place of page 3, as ItemTouchHelper reports it to the callback.
        ItemTouchHelperClass().apply { adapter = arrange.adapter }
            .onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(2)!!)
        // Back alone is what finishes the arrange screen with RESULT_OK; no save button is
        // clicked.
        arrange.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(arrange).resultCode)
        // The result carries null data, so the new order can only reach ActivityPhotoToPDF through
        // the class-level list.
        shadowOf(activity).receiveResult(started.intent, shadowOf(arrange).resultCode, null)
        // Moving page 0 to position 2 shifts the others up, so a, b, c becomes b, c, a.
        assertEquals(listOf("b.jpg", "c.jpg", "a.jpg"), paths())
        assertEquals(3, activity.grid().adapter!!.itemCount)
    }

    @Test
    fun previewShowsOnePageCardPerPictureInTheChosenPageSize() {
        val activity = open()
        val dialog = settings(activity)
        // White margin is switched on, yet the card ratio checked below must still equal the A4
        // page's own.
        dialog.findViewById<AppCompatCheckBox>(R.id.checkbox_white_margin).isChecked = true
        dialog.findViewById<android.view.View>(R.id.txt_preview).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityPhotoPreviewPDF::class.java.name, intent.component!!.className)
        // The default page size reaches the preview as its display text in "Page_size".
        assertEquals("A4 (297x210 mm)", intent.getStringExtra("Page_size"))
        val preview = Robolectric.buildActivity(ActivityPhotoPreviewPDF::class.java, intent).setup().get()
        val pages = preview.findViewById<RecyclerView>(R.id.recyclerView_preview)
        Device.waitUntil { pages.findViewHolderForAdapterPosition(0) != null }
        assertEquals(3, pages.adapter!!.itemCount)
        fun ratio(pages: RecyclerView): String {
            val card = pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.card_view_thumb)
            return (card.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).dimensionRatio
        }
        // The card's ratio is A4's width to height, so the preview pages are portrait.
        assertEquals("${PageSize.A4.width}:${PageSize.A4.height}", ratio(pages))
        // A picture turned upside down (EXIF orientation 3) keeps its width and height in "Fit".
        ExifInterface(pictures[0].path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "3"); saveAttributes() }
        // This copies the first intent and swaps only the page size, so the same pictures are
        // previewed, now with the EXIF tag already changed.
        val fit = Robolectric.buildActivity(ActivityPhotoPreviewPDF::class.java, Intent(intent).putExtra("Page_size", "Fit (Same page size as image)")).setup().get()
        val fitPages = fit.findViewById<RecyclerView>(R.id.recyclerView_preview)
        Device.waitUntil { fitPages.findViewHolderForAdapterPosition(0) != null }
        assertEquals("80:40", ratio(fitPages))
    }

    @Test
    fun doneWritesOnePdfPagePerPictureWithTheChosenOptions() {
        val activity = open()
        val dialog = settings(activity)
        dialog.findViewById<EditText>(R.id.editText_file_name).setText("Trip")
        dialog.findViewById<AppCompatCheckBox>(R.id.securePDF).isChecked = true
        dialog.findViewById<EditText>(R.id.editText_file_password).setText("pw")
        // Spinner index 1 must give landscape pages. The check below expects page 1's width to
        // equal A4's height.
        dialog.findViewById<AppCompatSpinner>(R.id.pageorientation).setSelection(1)
        dialog.findViewById<android.view.View>(R.id.txt_done).performClick()
        val pdf = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gallery/Trip.pdf")
        // Writing happens off the main thread. This polls for up to ten seconds until
        // ImageToPDFUtils' counter is 3, the file has bytes and the dialog has closed.
        assertTrue(Device.waitUntil { ImageToPDFUtils.getCurrentImage() == 3 && pdf.length() > 0 && !dialog.isShowing })
        // The password typed in the dialog is passed as bytes to open the protected file.
        val reader = PdfReader(pdf.path, "pw".toByteArray())
        assertEquals(3, reader.numberOfPages)
        assertEquals(PageSize.A4.height, reader.getPageSizeWithRotation(1).width)
        assertTrue(reader.isEncrypted)
        // The new PDF is listed in My PDF and has the content URI that opening and sharing use.
        val myPdf = Robolectric.buildActivity(ActivityPhotoMyPDF::class.java).setup().get()
        val rows = myPdf.findViewById<RecyclerView>(R.id.recyclerView_pdf)
        // A new My PDF screen must list exactly one row, as Trip.pdf is the only PDF in the folder
        // during this test.
        assertTrue(Device.waitUntil { rows.adapter!!.itemCount == 1 })
        assertTrue(ActivityPhotoMyPDF.getMediaUri(myPdf, pdf.path) != null)
    }

    @Test
    fun anEmptyNameIsRefused() {
        val activity = open()
        val dialog = settings(activity)
        dialog.findViewById<EditText>(R.id.editText_file_name).setText("")
        // With an empty name, Done must leave the dialog open and must write no ".pdf" into
        // Download/Gallery.
        dialog.findViewById<android.view.View>(R.id.txt_done).performClick()
        assertTrue(dialog.isShowing)
        assertFalse(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gallery/.pdf").exists())
    }
}
