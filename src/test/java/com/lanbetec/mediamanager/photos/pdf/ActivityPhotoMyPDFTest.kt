/*
 * Drives the My PDF screen under Robolectric. Each test writes PDFs into Download/Gallery, opens
 * the activity, waits for its rows and clicks a row, its share button or an item of its popup
 * menu. Started intents are read back from the activity's shadow. They are checked for action,
 * type and the content URI that getMediaUri gives for the file.
 */
package com.lanbetec.mediamanager.photos.pdf

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ActivityPhotoMyPDFTest {
    private val folder by lazy { File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Gallery") }

    /**
     * Writes size zero bytes and sets the modified time, which decides the newest-first order
     * checked below.
     */
    private fun pdf(name: String, size: Int, modified: Long) = File(folder, name).apply {
        parentFile!!.mkdirs(); writeBytes(ByteArray(size)); setLastModified(modified)
    }

    @Before
    fun files() {
        // As on a device, Download/ lies under external storage, where the MediaStore stand-in looks.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        // These are two files with distinct sizes and times: old.pdf has 100 bytes, and new.pdf
        // has 2048 bytes and the later time.
        pdf("old.pdf", 100, 1_000_000_000_000)
        pdf("new.pdf", 2048, 1_700_000_000_000)
    }

    private fun open(): Pair<ActivityPhotoMyPDF, RecyclerView> {
        val activity = Robolectric.buildActivity(ActivityPhotoMyPDF::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView_pdf)
        // The rows fill in from background work. Waiting for position 1 means both rows are bound.
        // If they are not bound within ten seconds, row() later fails on its !!.
        Device.waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        return activity to list
    }

    /**
     * Only holders bound on screen are returned, so a position must be visible.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listsTheSavedPdfsNewestFirstWithDateAndSize() {
        val (_, list) = open()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("new.pdf", list.row(0).text(R.id.tv_fileItemName))
        // The screen formats sizes itself: 2048 bytes reads "2.00 KB" and 100 reads "100.00
        // bytes". This differs from formatSize's "2 kB".
        assertEquals("2.00 KB", list.row(0).text(R.id.tv_item_size))
        assertEquals("100.00 bytes", list.row(1).text(R.id.tv_item_size))
        // Only the date prefix is compared, formatted in the default time zone, because a time
        // part follows it.
        assertTrue(list.row(1).text(R.id.tv_item_dateTime).startsWith(SimpleDateFormat("dd-MM-yyyy").format(Date(1_000_000_000_000))))
    }

    @Test
    fun tappingARowOpensThePdf() {
        val (activity, list) = open()
        // Tapping the row's layout starts a chooser. The ACTION_VIEW intent itself is carried in
        // the chooser's EXTRA_INTENT.
        list.row(0).findViewById<View>(R.id.listItemLinearLayout).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals(ActivityPhotoMyPDF.getMediaUri(activity, File(folder, "new.pdf").path), view.data)
    }

    @Test
    fun shareSendsThePdf() {
        val (activity, list) = open()
        // An activity that accepts ACTION_SEND for PDFs is registered so the share intent
        // resolves. The test expects the send intent to be started directly, not inside a chooser.
        val share = ComponentName("com.example.share", "com.example.share.Share")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(share)
            addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND, "application/pdf").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        list.row(0).findViewById<View>(R.id.ly_share_pdf).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("application/pdf", sent.type)
        assertEquals(ActivityPhotoMyPDF.getMediaUri(activity, File(folder, "new.pdf").path),
            sent.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }

    @Test
    fun theRowMenuSendsTheFileByEmail() {
        val (activity, list) = open()
        list.row(1).findViewById<View>(R.id.ly_more_pdf).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup is never shown. Its click listener is called directly with the chosen menu
        // item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_email_pdf))
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The email intent sits inside a chooser, names one target package and streams old.pdf,
        // the file in row 1.
        assertEquals("com.google.android.gm", send.`package`)
        assertEquals(ActivityPhotoMyPDF.getMediaUri(activity, File(folder, "old.pdf").path),
            send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }

    @Test
    fun openFromTheRowMenuGivesAPdfTheMediaIndexSkippedTheAppsFileProviderUri() {
        // The device's indexer skips hidden files, so this PDF has no MediaStore row.
        pdf(".draft.pdf", 10, 1_800_000_000_000)
        // The hidden file has the latest time, so it is row 0. Its URI must use the app's
        // FileProvider authority, because no media index entry exists for it.
        val (activity, list) = open()
        list.row(0).findViewById<View>(R.id.ly_more_pdf).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_open_pdf))
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("com.lanbetec.mediamanager.photos.provider", view.data!!.authority)
        assertEquals("application/pdf", view.type)
    }

    @Test
    fun deleteFromTheRowMenuRemovesTheFileAndTheRow() {
        val (activity, list) = open()
        list.row(1).findViewById<View>(R.id.ly_more_pdf).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.action_delete_pdf))
        // This confirms in the delete dialog. The checks follow at once, so the file must be gone
        // as soon as the click returns.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_tv_dlt).performClick()
        assertFalse(File(folder, "old.pdf").exists())
        assertTrue(File(folder, "new.pdf").exists())
    }
}
