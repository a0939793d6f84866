/*
 * Drives the home screen under Robolectric against a fake media store seeded with three pictures
 * in two folders, so the tests expect two albums: Trips with two items and Alpha with one. Each
 * test builds the activity through home(), which waits for the album list to fill and then lays it
 * out at a fixed phone size so that row() can find real item views. Helpers read the album
 * adapter's list to find rows by bucket name, open the toolbar's More popup and take the next
 * intent the activity started. The assertions therefore check intents, stored preferences and
 * dialogs rather than drawn pixels. The @After method resets statics that tests set, so no value
 * carries into the next test.
 */
package com.lanbetec.mediamanager.photos.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.AdapterMediaBucketsNew
import com.lanbetec.mediamanager.photos.adapter.AdapterPhotoMediaNew
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.dataModel.BucketDataModel
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoMyPDF
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
class ActivityMediaHomeTest {

    @Before
    fun device() {
        Device.registerMediaStore()
        // The two Trips pictures and the single Alpha picture give the counts the tests check: 2
        // albums, a count label of "2", and "Trips" before "Alpha" when sorted by name descending.
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("Pictures/Trips", "b.jpg")
        Device.picture("DCIM/Alpha", "c.jpg")
        Device.grantMediaPermissions()
    }

    /**
     * These fields are class-level statics, not activity state. The ads and update-manager tests
     * set them before launch, so they are cleared here after every test.
     */
    @After
    fun resetStatics() {
        AdsKey.native_load_exit = 0
        BaseMediaActivity.isShowInit = false
        ActivityMediaHome.updateManager = null
        IS_DATA_FETCH = false
    }

    /**
     * A null intent gives a plain launch, and a pick intent puts the screen into picking mode.
     * setup() runs the activity through create, start, resume and visible before the list is read.
     */
    private fun home(intent: Intent? = null): ActivityMediaHome {
        val home = Robolectric.buildActivity(ActivityMediaHome::class.java, intent).setup().get()
        val list = albums(home)
        // Albums load asynchronously, so this waits until the adapter reports at least one row.
        Device.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // RecyclerView only creates view holders after it has been measured and laid out. The
        // exact 1080 by 1920 size leaves room for every album row, so
        // findViewHolderForAdapterPosition does not return null for a shown album.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return home
    }

    private fun albums(home: ActivityMediaHome) = home.findViewById<RecyclerView>(R.id.recycler_view_media)

    /**
     * Each element is cast to BucketDataModel, so any other element type throws ClassCastException
     * and fails the calling test.
     */
    private fun buckets(home: ActivityMediaHome) =
        (albums(home).adapter as AdapterMediaBucketsNew).arrayListAlbum.map { it as BucketDataModel }

    private fun names(home: ActivityMediaHome) = buckets(home).map { it.bucketName }

    private fun row(home: ActivityMediaHome, name: String): View {
        // An unknown name gives index -1, which yields no view holder, so the !! below fails the
        // test with a NullPointerException.
        val index = names(home).indexOf(name)
        return albums(home).findViewHolderForAdapterPosition(index)!!.itemView
    }

    /** Opens the toolbar's More popup and taps one of its rows. */
    private fun more(home: ActivityMediaHome, item: Int) {
        shadowOf(home).clickMenuItem(R.id.nav_more)
        // latestPopupWindow is the most recent popup shown anywhere in the application. The item
        // id is looked up inside that popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
    }

    /**
     * Each call takes the next queued intent off the activity's list, so consecutive calls return
     * consecutive starts, and null once the list is empty.
     */
    private fun started(home: ActivityMediaHome) = shadowOf(home).nextStartedActivity

    @Test
    fun tappingAnAlbumOrAllPhotosOpensTheAlbumScreen() {
        val home = home()
        row(home, "Trips").performClick()
        val album = started(home)
        assertEquals(ActivityMediaBuckets::class.java.name, album.component!!.className)
        assertEquals("Trips", album.getStringExtra("bucketName"))
        // The album screen gets the bucket's fileParentId as its bucketId, not its name.
        assertEquals(buckets(home).first { it.bucketName == "Trips" }.fileParentId, album.getStringExtra("bucketId"))

        more(home, R.id.ly_all_photos)
        // All photos opens the same album screen under a fixed bucketId rather than a folder id.
        assertEquals("Only_Images_ALL_0", started(home).getStringExtra("bucketId"))
    }

    @Test
    fun favouritesAndBinOpenTheirScreens() {
        val home = home()
        home.findViewById<View>(R.id.layout_fav).performClick()
        assertEquals("ALL_Media_Favorite", started(home).getStringExtra("bucketId"))
        home.findViewById<View>(R.id.layout_bin).performClick()
        assertEquals(ActivityMediaBin::class.java.name, started(home).component!!.className)
    }

    @Test
    fun rowsShowTheCountOnTheirOwnLineAndGridModeIsStored() {
        val home = home()
        assertEquals("2", row(home, "Trips").findViewById<TextView>(R.id.txt_item_count).text.toString())

        more(home, R.id.ly_grid_view)
        // Choosing grid view stores view type 2, and the layout manager switches to the span count
        // from the def_grid_album_count resource.
        assertEquals(2, PhotoGalleryApplication.getConfigBucketViewType())
        assertEquals(home.resources.getInteger(R.integer.def_grid_album_count), (albums(home).layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun sortingAlbumsByNameDescendingReordersTheList() {
        val home = home()
        more(home, R.id.ly_sort_album)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<View>(R.id.sorting_dialog_radio_name)!!.performClick()
        dialog.findViewById<View>(R.id.sorting_dialog_radio_order_desc)!!.performClick()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Re-sorting runs asynchronously. Descending by name puts Trips before Alpha, because "T"
        // sorts after "A".
        Device.waitUntil { names(home) == listOf("Trips", "Alpha") }
        assertEquals(listOf("Trips", "Alpha"), names(home))
        // The name sort is expected to be stored as 1 under album_sort_type.
        assertEquals(1, PhotoGalleryApplication.sharePreferences.getInt("album_sort_type", 0))
    }

    @Test
    fun cameraAndTheMorePopupOpenTheirScreens() {
        val home = home()
        shadowOf(home).clickMenuItem(R.id.nav_camera)
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, started(home).action)
        more(home, R.id.ly_my_pdf)
        assertEquals(ActivityPhotoMyPDF::class.java.name, started(home).component!!.className)
        more(home, R.id.ly_setting)
        assertEquals(ActivityMediaSettings::class.java.name, started(home).component!!.className)
    }

    @Test
    fun pickingForAnotherAppReturnsTheContentUriWithReadGrant() {
        // An ACTION_PICK intent for image types makes a row tap start the album screen for a
        // result, flagged with isGetImageIntent.
        val home = home(Intent(Intent.ACTION_PICK).setType("image/*"))
        row(home, "Trips").performClick()
        val request = shadowOf(home).nextStartedActivityForResult
        assertTrue(request.intent.getBooleanExtra("isGetImageIntent", false))

        // With fileId 7, the expected answer is the images content URI with 7 appended, as
        // asserted on the result's data below.
        val picked = MediaDataModel(filePath = "/sdcard/Pictures/Trips/a.jpg", fileId = 7L, fileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val result = Intent().putExtra("picked_media_list", arrayListOf(picked))
        // The result crosses processes as a Parcel, as on a device.
        val parcel = Parcel.obtain()
        result.writeToParcel(parcel, 0)
        // Rewinding to position 0 is required: without it, createFromParcel would start reading at
        // the end of the written data.
        parcel.setDataPosition(0)
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel))

        assertTrue(home.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(home).resultCode)
        val answer = shadowOf(home).resultIntent
        assertEquals("content://media/external/images/media/7", answer.data.toString())
        // The returned intent must carry FLAG_GRANT_READ_URI_PERMISSION so the calling app can
        // open the content URI.
        assertTrue(answer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun backShowsTheExitSheetAndCancelKeepsTheApp() {
        // The exit sheet is only expected with native_load_exit set to 1, and the value must be
        // set before the activity is created.
        AdsKey.native_load_exit = 1
        val home = home()
        // Going through the dispatcher runs the activity's registered back callbacks, as a real
        // back press does.
        home.onBackPressedDispatcher.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(sheet.isShowing)
        assertFalse(home.isFinishing)
    }

    @Test
    fun newMediaRefreshTheAlbumsAtOnce() {
        val home = home()
        assertEquals(2, albums(home).adapter!!.itemCount)
        Device.picture("Pictures/Zoo", "z.jpg")
        // Notifying the images URI is what the screen's observer reacts to. The new Zoo folder
        // must then appear as a third album without a relaunch.
        home.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        Device.waitUntil { albums(home).adapter!!.itemCount == 3 }
        assertEquals(3, albums(home).adapter!!.itemCount)
    }

    @Test
    fun theNotificationPermissionIsAskedAfterFiveLaunchesAndARefusalLeadsToAppInfoOnce() {
        // The notification permission is denied up front, and an AppOpenCount of 6 is above the
        // five launches named in the test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PhotoGalleryApplication.setIntPreference(6, "AppOpenCount")
        val home = home()
        assertTrue(shadowOf(home).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))

        // The user refuses for good; the dialog's Allow opens App info; back from it, the app goes on
        // to ask for media location (607) instead of reopening App info.
        home.onRequestPermissionsResult(606, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_allow).performClick()
        val appInfo = shadowOf(home).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.intent.action)
        shadowOf(home).receiveResult(appInfo.intent, Activity.RESULT_CANCELED, null)
        // After returning from App info, the next permission request must use code 607.
        assertEquals(607, shadowOf(home).lastRequestedPermission.requestCode)
        assertEquals(606, shadowOf(home).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun anAvailableUpdateIsOfferedAndStartsPlaysImmediateFlow() {
        // The fake reports an available update with version code 2 that allows the immediate type.
        // It is placed in the static before launch so the activity uses it instead of a real
        // manager.
        val play = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }
        ActivityMediaHome.updateManager = play
        home()
        // The update check completes asynchronously, so the test waits for the prompt dialog to
        // show.
        Device.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The fake turns isImmediateFlowVisible on once the activity starts an immediate update
        // flow.
        Device.waitUntil { play.isImmediateFlowVisible }
        assertTrue(play.isImmediateFlowVisible)
    }

    @Test
    fun anAlbumGroupedByTakenDateUsesTheCaptureDate() {
        // Stores 4 under media_group_type, the value this test expects to select grouping by
        // capture date.
        PhotoGalleryApplication.setIntPreference(4, "media_group_type")
        // a.jpg was taken in 2024 (as its EXIF would say) but modified today, like b.jpg.
        val taken = java.util.Calendar.getInstance().apply { set(2024, java.util.Calendar.MARCH, 3, 12, 0) }.timeInMillis
        RuntimeEnvironment.getApplication().contentResolver.update(MediaStore.Files.getContentUri("external"),
            android.content.ContentValues().apply { put(MediaStore.Images.Media.DATE_TAKEN, taken) }, "_display_name = ?", arrayOf("a.jpg"))
        val home = home()
        row(home, "Trips").performClick()
        // The album screen is built from the intent the row tap started, so it receives the same
        // bucket extras.
        val album = Robolectric.buildActivity(ActivityMediaBuckets::class.java, started(home)).setup().get()
        val grid = (album.findViewById<RecyclerView>(R.id.recycler_view_media).adapter as AdapterPhotoMediaNew).arrayListPhotos
        // Four entries means one section title per date plus the two photos.
        Device.waitUntil { grid.size == 4 }
        assertEquals(listOf("03 March 2024", "Today"), grid.filter { it.isSectionTitle }.map { it.sectionTitle })
    }
}
