/*
 * Drives the recycle-bin screen against Robolectric's MediaStore. Each test creates files through
 * Device, marks some trashed with an expiry, opens the bin and waits for its grid to finish
 * loading. Helpers lay the grid out to find cells by their path tag, tap rows of the "more" popup
 * and answer the consent request. Tests then check both the grid and MediaStore's trashed and
 * untrashed listings. The registration and grants in the @Before run before every test, ahead of
 * any file creation.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import device.media.MediaConsentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivityMediaBinTest {
    /**
     * A getter, so each use reads the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Generic files table of external storage; every query and update in this class goes through
     * it.
     */
    private val files = MediaStore.Files.getContentUri("external")

    @Before
    fun device() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
    }

    /** Moves [file] to the bin as the device does, its expiry [daysLeft] days and an hour ahead. */
    private fun trash(file: File, daysLeft: Long = 30): File {
        // Finds the MediaStore row id by its _data path; moveToFirst is not checked, so getLong
        // fails if the file was never indexed.
        val id = app.contentResolver.query(files, arrayOf("_id"), "_data = ?", arrayOf(file.path), null)!!.use { it.moveToFirst(); it.getLong(0) }
        val uri = Uri.withAppendedPath(files, "$id")
        app.contentResolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_TRASHED, 1) }, null, null)
        // Expiry is in epoch seconds. For daysLeft 3 it is now + 259200 + 3600, an hour past three
        // whole days, so the time that passes before the bin reads it still leaves more than three
        // days and the cell can show "3 Days".
        val expires = System.currentTimeMillis() / 1000 + daysLeft * 86400 + 3600
        app.contentResolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.DATE_EXPIRES, expires) }, null, null)
        return file
    }

    /** Paths of the media files MediaStore lists with the given trashed match (MATCH_ONLY or MATCH_EXCLUDE). */
    private fun mediaStore(trashed: Int): List<String> {
        val args = Bundle().apply {
            putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, trashed)
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "media_type != 0")
        }
        // Steps the cursor once per counted row to collect every path; media_type != 0 keeps out
        // rows MediaStore has not classed as media.
        return app.contentResolver.query(files, arrayOf("_data"), args, null)!!.use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
    }

    /** Opens the bin as home's Recycle bin button does, and waits for [count] rows. */
    private fun openBin(count: Int): ActivityController<ActivityMediaBin> {
        val bin = Robolectric.buildActivity(ActivityMediaBin::class.java, Intent(app, ActivityMediaBin::class.java)).setup()
        // Both conditions are needed: the adapter may already hold the rows while loading is still
        // shown. assertTrue fails the test if the wait gives up.
        assertTrue(Device.waitUntil { grid(bin).adapter?.itemCount == count && bin.get().binding.progressBarLoading.visibility != View.VISIBLE })
        return bin
    }

    private fun grid(bin: ActivityController<ActivityMediaBin>) = bin.get().findViewById<RecyclerView>(R.id.recycler_view_media)

    /** The grid cell showing [file]. */
    private fun cell(bin: ActivityController<ActivityMediaBin>, file: File): View {
        val grid = grid(bin)
        // Runs pending main-thread work so the adapter's latest updates are applied before layout.
        shadowOf(Looper.getMainLooper()).idle()
        grid.requestLayout()
        // An unattached RecyclerView creates no children until measured and laid out; 320x470 is
        // large enough for every cell these tests create.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 320, 470)
        // Each cell carries its file path as its tag; first() throws if the cell was not laid out.
        return (0 until grid.childCount).map { grid.getChildAt(it) }.first { it.tag == file.path }
    }

    private fun title(bin: ActivityController<ActivityMediaBin>) = bin.get().binding.txtTitle.text.toString()

    /** Taps a row of the bin's "more" menu. */
    private fun menu(bin: ActivityController<ActivityMediaBin>, row: Int) {
        bin.get().binding.lyBtnMore.performClick()
        // The "more" button shows a PopupWindow; the row is found by view id in the latest popup
        // and clicked.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(row).performClick()
    }

    /** The system consent screen answers "Allow"; the bin is paused under it and resumes after. */
    private fun allow(bin: ActivityController<ActivityMediaBin>) {
        // Idling lets the bin start its pending request so it can be read back.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(bin.get()).nextStartedActivityForResult
        // Pausing before the result, then resuming, follows the order in which the platform
        // returns a result to an activity that was covered by another screen.
        bin.pause()
        Robolectric.buildActivity(MediaConsentActivity::class.java, request.intent).create()
        // RESULT_OK with no data is what the bin takes as the user's approval.
        shadowOf(bin.get()).receiveResult(request.intent, Activity.RESULT_OK, null)
        bin.resume()
    }

    @Test
    fun theBinListsTheTrashedItemsWithTheirDaysLeft() {
        // Three days and twelve days left give the two labels checked below.
        val photo = trash(Device.picture("Pictures/Trips", "a.jpg"), daysLeft = 3)
        val video = trash(Device.video("Movies", "b.mp4"), daysLeft = 12)
        // Left untrashed, so the bin expects only 2 rows.
        Device.picture("Pictures/Trips", "kept.jpg")
        val bin = openBin(2)
        assertEquals(3, (grid(bin).layoutManager as GridLayoutManager).spanCount)
        assertEquals("3 Days", cell(bin, photo).findViewById<TextView>(R.id.tv_exp_days).text.toString())
        assertEquals("12 Days", cell(bin, video).findViewById<TextView>(R.id.tv_exp_days).text.toString())
        // The bin's alert text shows and the empty text stays hidden while items are listed.
        assertEquals(View.VISIBLE, bin.get().binding.txtBinAlert.visibility)
        assertEquals(View.GONE, bin.get().binding.txtNoItem.visibility)
    }

    @Test
    fun longPressTapAndSelectAllSelectItems() {
        val a = trash(Device.picture("Pictures", "a.jpg"))
        val b = trash(Device.picture("Pictures", "b.jpg"))
        trash(Device.video("Movies", "c.mp4"))
        val bin = openBin(3)
        // A long press starts selection with one item; plain taps then toggle, so the second tap
        // on b takes it back out.
        cell(bin, a).performLongClick()
        assertEquals("1/3 selected", title(bin))
        cell(bin, b).performClick()
        assertEquals("2/3 selected", title(bin))
        cell(bin, b).performClick()
        assertEquals("1/3 selected", title(bin))
        // a keeps its checkbox checked after b's toggling.
        assertTrue(cell(bin, a).findViewById<android.widget.CheckBox>(R.id.cb_item_select).isChecked)
        bin.get().binding.btnSelectAll.performClick()
        assertEquals("3/3 selected", title(bin))
        // Select all puts all three trashed items in the adapter's selection set.
        assertEquals(3, bin.get().getAdapter().selectedTrashHash.size)
    }

    @Test
    fun restoreBringsTheSelectionBackToItsAlbum() {
        val a = trash(Device.picture("Pictures/Trips", "a.jpg"))
        val b = trash(Device.picture("Pictures/Trips", "b.jpg"))
        val bin = openBin(2)
        cell(bin, a).performLongClick()
        menu(bin, R.id.ly_restore_media)
        allow(bin)
        assertTrue(Device.waitUntil { grid(bin).adapter?.itemCount == 1 })
        // After restoring, MediaStore lists only b as trashed and a among untrashed media, at its
        // old path.
        assertEquals(listOf(b.path), mediaStore(MediaStore.MATCH_ONLY))
        assertEquals(listOf(a.path), mediaStore(MediaStore.MATCH_EXCLUDE))
        // The title goes back to the bin's own title, so selection mode has ended.
        assertEquals(bin.get().getString(R.string.bin_title), title(bin))
    }

    @Test
    fun deleteForeverRemovesTheSelectedFilesEachTime() {
        val a = trash(Device.picture("Pictures", "a.jpg"))
        val b = trash(Device.video("Movies", "b.mp4"))
        val c = trash(Device.picture("Pictures", "c.jpg"))
        val bin = openBin(3)
        cell(bin, a).performLongClick()
        cell(bin, b).performClick()
        menu(bin, R.id.ly_media_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        allow(bin)
        assertTrue(Device.waitUntil { grid(bin).adapter?.itemCount == 1 })
        // The files themselves are gone from disk, not just hidden from the list.
        assertFalse(a.exists() || b.exists())
        assertEquals(listOf(c.path), mediaStore(MediaStore.MATCH_ONLY))
        cell(bin, c).performLongClick()
        menu(bin, R.id.ly_media_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        allow(bin)
        // Deleting the last item leaves the bin empty, shown by the no-item text.
        assertTrue(Device.waitUntil { bin.get().binding.txtNoItem.visibility == View.VISIBLE })
        assertFalse(c.exists())
    }

    @Test
    fun emptyingTheBinDeletesEveryItemAndShowsTheEmptyText() {
        val a = trash(Device.picture("Pictures", "a.jpg"))
        val b = trash(Device.video("Movies", "b.mp4"))
        val kept = Device.picture("Pictures", "kept.jpg")
        val bin = openBin(2)
        menu(bin, R.id.ly_empty_bin)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        allow(bin)
        assertTrue(Device.waitUntil { bin.get().binding.txtNoItem.visibility == View.VISIBLE })
        assertFalse(a.exists() || b.exists())
        // The untrashed file is not touched by emptying the bin.
        assertTrue(kept.exists())
        // The grid and the "more" button are both hidden once the bin is empty.
        assertEquals(View.GONE, bin.get().binding.recyclerViewMedia.visibility)
        assertEquals(View.GONE, bin.get().binding.lyBtnMore.visibility)
    }

    @Test
    fun tappingAnItemOpensThePhotoInTheViewerAndTheVideoInThePlayer() {
        val photo = trash(Device.picture("Pictures", "a.jpg"))
        val video = trash(Device.video("Movies", "b.mp4"))
        val bin = openBin(2)
        cell(bin, photo).performClick()
        val viewer = shadowOf(bin.get()).nextStartedActivity
        assertEquals(ActivityPhotoMediaView::class.java.name, viewer.component!!.className)
        // Starting the viewer with the bin's intent checks it can find the trashed photo at its
        // current position instead of finishing.
        val shown = Robolectric.buildActivity(ActivityPhotoMediaView::class.java, viewer).setup().get()
        assertFalse(shown.isFinishing)
        assertEquals(photo.path, shown.mediaArrayList[shown.currentPos].filePath)
        cell(bin, video).performClick()
        val player = shadowOf(bin.get()).nextStartedActivity
        assertEquals(ActivityMediaPlayer::class.java.name, player.component!!.className)
        // The player receives a list holding only the tapped video.
        val list = player.getParcelableArrayListExtra<MediaDataModel>("mediaList")!!
        assertEquals(listOf(video.path), list.map { it.filePath })
        // Its data is the video's content Uri, built from the row id carried in the list.
        assertEquals(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "${list[0].fileId}"), player.data)
        // The taps did not select anything.
        assertEquals(0, bin.get().getAdapter().selectedTrashHash.size)
    }
}
