package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Environment
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.extensions.createFirstParentTreeUri
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivityMediaBucketsTest {

    @Before
    fun device() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
    }

    /** Opens the album screen as home does for "All media" and waits for its grid rows. */
    private fun openAllMedia(rows: Int): ActivityMediaBuckets {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityMediaBuckets::class.java)
            .putExtra("bucketId", "ALL_Media_2").putExtra("bucketName", "All media")
        val buckets = Robolectric.buildActivity(ActivityMediaBuckets::class.java, intent).setup().get()
        val grid = buckets.findViewById<RecyclerView>(R.id.recycler_view_media)
        Device.waitUntil { (grid.adapter?.itemCount ?: 0) >= rows }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return buckets
    }

    @Test
    fun theGridShowsTheMediaUnderADateTitle() {
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("DCIM/Camera", "b.jpg")
        val buckets = openAllMedia(3)
        val grid = buckets.findViewById<RecyclerView>(R.id.recycler_view_media)
        assertEquals(3, grid.adapter!!.itemCount)
        val title = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(title.findViewById<TextView>(R.id.tv_title)?.text?.isNotEmpty() ?: false)
        assertEquals(3, (grid.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanSizeLookup.getSpanSize(0))
    }

    @Test
    fun copyIntoANewFolderCopiesTheFileAfterTheFolderGrant() {
        val picture = Device.picture("Pictures/Trips", "a.jpg")
        val root = Environment.getExternalStorageDirectory()
        ShadowStatFs.registerStats(File(root, "Kept"), 100_000, 100_000, 100_000)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // As ActivityMediaBucketsCopyMoveAction hands the selection over: a static list and "action" 1 = copy.
        BaseMediaActivity.copyMoveMediaList = arrayListOf(MediaDataModel().apply { filePath = picture.path; fileName = picture.name; fileType = 1 })
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaCopyActivity::class.java).putExtra("media_type", 2).putExtra("action", 1)
        val copy = Robolectric.buildActivity(MediaCopyActivity::class.java, intent).setup().get()

        copy.findViewById<View>(R.id.fab_add_album).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val folderDialog = ShadowDialog.getLatestDialog() as AlertDialog
        folderDialog.findViewById<EditText>(R.id.folder_name)!!.setText("Kept")
        folderDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The storage-access explanation, then the system folder picker, answered with the folder's tree.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val kept = File(root, "Kept")
        val picker = shadowOf(copy).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.action)
        shadowOf(copy).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(copy.createFirstParentTreeUri(kept.path)))

        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() ?: "", Device.waitUntil { copy.isFinishing })
        assertTrue(File(kept, "a.jpg").exists())
        assertTrue(picture.exists())
    }
}
