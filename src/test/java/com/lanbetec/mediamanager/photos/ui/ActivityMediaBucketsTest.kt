/*
 * Exercises the album grid screen and the flows it starts, against Robolectric's MediaStore and
 * files made through Device. Each test opens the "All media" album, waits for rows, lays out the
 * grid so view holders exist, then taps items and menus. The grid puts a date title row before
 * each day's pictures, so position 1 is the first picture. Actions that change storage go through
 * confirm dialogs, a folder picker and a consent request, each answered by hand in the order the
 * screen asks. Tests then check the grid, the started intents, preferences, files on disk and
 * MediaStore rows.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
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
        // Resets a global selection flag so a value left by an earlier test does not change how
        // taps behave.
        com.lanbetec.mediamanager.photos.utility.IS_MEDIA_SELECTION = false
    }

    /**
     * Waits until the grid shows [rows] rows, titles included: three same-day pictures give one
     * title and three pictures, so 4.
     */
    private fun openAlbum(rows: Int): Pair<ActivityMediaBuckets, androidx.recyclerview.widget.RecyclerView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityMediaBuckets::class.java)
            .putExtra("bucketId", "ALL_Media_2").putExtra("bucketName", "All media")
        val album = Robolectric.buildActivity(ActivityMediaBuckets::class.java, intent).setup().get()
        val grid = album.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_media)
        assertTrue(Device.waitUntil { (grid.adapter?.itemCount ?: 0) == rows })
        // Without measure and layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return album to grid
    }

    private fun selectedText(album: Activity) = album.findViewById<android.widget.TextView>(R.id.txt_selected).text.toString()

    @Test
    fun aLongPressStartsTheSelectionATapAddsSelectAllCountsAllAndBackClearsIt() {
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("Pictures/Trips", "b.jpg")
        Device.picture("Pictures/Trips", "c.jpg")
        val (album, grid) = openAlbum(4)
        // Position 1 is the first picture; position 0 is its day title.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, album.findViewById<View>(R.id.ly_selected).visibility)
        // The selected-count text starts with the count; the whole text is the failure message.
        assertTrue(selectedText(album), selectedText(album).startsWith("1 "))
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(selectedText(album), selectedText(album).startsWith("2 "))
        // Select all counts the three pictures and not the title row.
        album.findViewById<View>(R.id.btn_sellect_all).performClick()
        assertTrue(selectedText(album), selectedText(album).startsWith("3 "))
        // With a selection active, back clears it and keeps the screen open instead of finishing.
        album.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, (grid.adapter as com.lanbetec.mediamanager.photos.adapter.AdapterPhotoMediaNew).selectedHashMedia.size)
        assertEquals(View.GONE, album.findViewById<View>(R.id.ly_selected).visibility)
        assertTrue(!album.isFinishing)
    }

    /**
     * Long-presses the first row to start selection, taps the rest, then picks [action] from the
     * overflow popup menu by invoking its listener directly.
     */
    private fun selectionAction(album: Activity, grid: androidx.recyclerview.widget.RecyclerView, vararg rows: Int, action: Int) {
        grid.findViewHolderForAdapterPosition(rows[0])!!.itemView.performLongClick()
        // A tap on a row already selected deselects it, which the video-conversion test relies on.
        rows.drop(1).forEach { grid.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        album.findViewById<View>(R.id.btn_action_more).performClick()
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shareSendsTheSelectedPicturesAsFileProviderUris() {
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("Pictures/Trips", "b.jpg")
        val (album, grid) = openAlbum(3)
        selectionAction(album, grid, 1, 2, action = R.id.action_send)
        // Sharing may start its intent after background work, so the test waits for it.
        assertTrue(Device.waitUntil { shadowOf(album).peekNextStartedActivity() != null })
        // The started intent is a chooser; the real send intent is carried inside it.
        val send = shadowOf(album).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(2, uris.size)
        // Every Uri uses the app's FileProvider authority rather than a file path.
        assertTrue(uris.all { it.authority == "com.lanbetec.mediamanager.photos.provider" })
    }

    @Test
    fun deleteAfterTheConfirmTrashesThePictureAndTheGridRefreshes() {
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("Pictures/Trips", "b.jpg")
        val (album, grid) = openAlbum(3)
        // The path is captured before deletion, as the row leaves the adapter afterwards.
        val deleted = (grid.adapter as com.lanbetec.mediamanager.photos.adapter.AdapterPhotoMediaNew).arrayListPhotos[1].filePath
        selectionAction(album, grid, 1, action = R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Deletion goes through a consent request, started after the confirm is handled.
        assertTrue(Device.waitUntil { shadowOf(album).peekNextStartedActivityForResult() != null })
        val consent = shadowOf(album).nextStartedActivityForResult
        Robolectric.buildActivity(device.media.MediaConsentActivity::class.java, consent.intent).create()
        shadowOf(album).receiveResult(consent.intent, Activity.RESULT_OK, null)
        // Two rows remain: the day title and b.
        assertTrue(Device.waitUntil { grid.adapter!!.itemCount == 2 })
        // Trash mode: the row stays in MediaStore, marked trashed (the bin lists it).
        val args = android.os.Bundle().apply {
            putString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION, "_data = ?")
            putStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(deleted))
            // MATCH_INCLUDE makes the query return trashed rows too, so the deleted row can still
            // be read.
            putInt(android.provider.MediaStore.QUERY_ARG_MATCH_TRASHED, android.provider.MediaStore.MATCH_INCLUDE)
        }
        album.contentResolver.query(android.provider.MediaStore.Files.getContentUri("external"), arrayOf("is_trashed"), args, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(1, it.getInt(0))
        }
    }

    @Test
    fun copyIntoANewFolderCopiesTheFileAfterTheFolderGrant() {
        val picture = Device.picture("Pictures/Trips", "a.jpg")
        val root = Environment.getExternalStorageDirectory()
        // Gives StatFs entries for the new folder's path before the folder exists.
        ShadowStatFs.registerStats(File(root, "Kept"), 100_000, 100_000, 100_000)
        // Notifications not allowed yet: the copy waits for the answer to their request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // As ActivityMediaBucketsCopyMoveAction hands the selection over: a static list and "action" 1 = copy.
        BaseMediaActivity.copyMoveMediaList = arrayListOf(MediaDataModel().apply { filePath = picture.path; fileName = picture.name; fileType = 1 })
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaCopyActivity::class.java).putExtra("media_type", 2).putExtra("action", 1)
        val copy = Robolectric.buildActivity(MediaCopyActivity::class.java, intent).setup().get()

        // Adds a new album: a name dialog, then a storage-access explanation, then the system
        // folder picker.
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
        // The picker returns the tree Uri built for the new folder's path, granting access to it.
        shadowOf(copy).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(copy.createFirstParentTreeUri(kept.path)))
        shadowOf(Looper.getMainLooper()).idle()
        // With "manage media" the app asks MediaStore for write access first; the stand-in consent grants it.
        shadowOf(copy).nextStartedActivityForResult?.let {
            Robolectric.buildActivity(device.media.MediaConsentActivity::class.java, it.intent).create()
            shadowOf(copy).receiveResult(it.intent, Activity.RESULT_OK, null)
        }
        // The copy then asks for the notification permission; the test waits for that request.
        assertTrue(Device.waitUntil { shadowOf(copy).lastRequestedPermission != null })
        val asked = shadowOf(copy).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Granting first and then delivering the callback matches the state the screen reads when
        // the answer arrives.
        copy.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The latest toast is the failure message if the screen never finishes.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() ?: "", Device.waitUntil { copy.isFinishing })
        assertTrue(File(kept, "a.jpg").exists())
        // Copy leaves the original in place.
        assertTrue(picture.exists())
    }

    @Test
    fun theGridShowsTheAlbumUnderDateTitlesAndATapOpensThePictureInTheViewer() {
        val picture = Device.picture("Pictures/Trips", "a.jpg")
        // Three days older, so it falls under its own day title: rows are title, a, title, b.
        Device.picture("Pictures/Trips", "b.jpg", modified = System.currentTimeMillis() - 3 * 86_400_000L)
        val (album, grid) = openAlbum(4)
        // Two day titles, each over its picture, newest first; pictures take one of the three columns.
        assertEquals(1, (grid.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanSizeLookup.getSpanSize(1))
        // Reads the title text of the row at a given adapter position.
        val title = { row: Int -> grid.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_title).text.toString() }
        // The older title is formatDate of the millisecond timestamp as a string; the newer one
        // reads "Today".
        assertEquals(listOf("Today", com.lanbetec.mediamanager.photos.utility.formatDate("${System.currentTimeMillis() - 3 * 86_400_000L}", true)), listOf(title(0), title(2)))
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The viewer start is read from the application's shadow.
        val viewer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ActivityPhotoMediaView::class.java.name, viewer.component!!.className)
        // The viewer receives the picture by path in the "media_path" extra.
        assertEquals(picture.path, viewer.getStringExtra("media_path"))
    }


    /**
     * Maps the adapter list to file names, with "-" for each section title, so order and grouping
     * can be compared as one list.
     */
    private fun names(grid: androidx.recyclerview.widget.RecyclerView) =
        (grid.adapter as com.lanbetec.mediamanager.photos.adapter.AdapterPhotoMediaNew).arrayListPhotos.map { if (it.isSectionTitle) "-" else it.fileName }

    /**
     * Opens the sort popup, picks [row], clicks each choice in the dialog that opens and confirms
     * it.
     */
    private fun optionDialog(album: Activity, row: Int, vararg choices: Int) {
        album.findViewById<View>(R.id.ly_btn_sort).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(row).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        choices.forEach { dialog.findViewById<View>(it)!!.performClick() }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun sortByNameAndGroupNoneRegroupTheGridAndTheListStyleIsStored() {
        val day = 86_400_000L
        // Three pictures on three different days give three titles, so 6 rows before regrouping.
        Device.picture("Pictures/Trips", "b.jpg", modified = System.currentTimeMillis() - 3 * day)
        Device.picture("Pictures/Trips", "c.jpg")
        Device.picture("Pictures/Trips", "a.jpg", modified = System.currentTimeMillis() - 5 * day)
        val (album, grid) = openAlbum(6)
        optionDialog(album, R.id.ly_sort_by, R.id.sorting_dialog_radio_name, R.id.sorting_dialog_radio_order_asc)
        optionDialog(album, R.id.ly_group_by, R.id.group_none)
        // The result of the wait is not asserted; the assertEquals just below does the check.
        Device.waitUntil { names(grid) == listOf("a.jpg", "b.jpg", "c.jpg") }
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), names(grid))
        val prefs = com.lanbetec.mediamanager.photos.utility.getSharePreferences()
        // The sort preference is stored as the bitwise OR of the chosen options, 1 or 8 = 9.
        assertEquals(1 or 8, prefs.getInt("media_sort_type", 0))
        // Only the lowest bit of the group type is checked.
        assertEquals(1, prefs.getInt("media_group_type", 0) and 1)
        // The More menu's grid style (from the default list) is the home album list's Bucket_ViewType 2, announced by a sticky reload.
        album.findViewById<View>(R.id.ly_btn_more).performClick()
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.grid_view))
        // Choosing the grid style changes the home album list's view type, read back here as 2.
        assertEquals(2, com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication.getConfigBucketViewType())
        assertEquals(ALBUM_DIR, org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(com.lanbetec.mediamanager.photos.utility.Events.ReloadEventType::class.java).eventType)
    }

    @Test
    fun moveIntoAnotherAlbumAsksOnTheConflictAndKeepsBoth() {
        val moved = Device.picture("Pictures/Trips", "a.jpg")
        val other = Device.picture("Pictures/Camera", "a.jpg", modified = System.currentTimeMillis() - 3 * 86_400_000L)
        // The destination folder gets StatFs entries before the move is attempted.
        ShadowStatFs.registerStats(other.parentFile, 100_000, 100_000, 100_000)
        // Granted up front, so the move finishes without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Home is behind the album screen and keeps the album list the destinations come from.
        Robolectric.buildActivity(ActivityMediaHome::class.java).setup()
        // Two albums, Trips and Camera, must be loaded into the shared album list before the move
        // screen reads it.
        assertTrue(Device.waitUntil { BaseMediaActivity.albumList.size == 2 })
        // The older Camera picture is also in "All media", so two titles and two pictures give 4
        // rows; row 1 is the Trips picture.
        val (album, grid) = openAlbum(4)
        selectionAction(album, grid, 1, action = R.id.action_move)
        val intent = shadowOf(album).nextStartedActivity
        // The move screen is told its job through the "action" extra, 2 here.
        assertEquals(2, intent.getIntExtra("action", 0))
        val move = Robolectric.buildActivity(MediaCopyActivity::class.java, intent).setup().get()
        val list = move.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_album)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The destination row is found by bucket name, since album order is not fixed by the test.
        val camera = BaseMediaActivity.albumList.indexOfFirst { it.bucketName == "Camera" }
        list.findViewHolderForAdapterPosition(camera)!!.itemView.findViewById<View>(R.id.ly_main).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The storage-access explanation, then the folder picker answered with the Pictures tree.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(move).nextStartedActivityForResult
        // The picker answer is the tree for the Camera folder, which holds a.jpg already.
        shadowOf(move).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(move.createFirstParentTreeUri(other.parent)))
        shadowOf(Looper.getMainLooper()).idle()
        val consent = shadowOf(move).nextStartedActivityForResult
        Robolectric.buildActivity(device.media.MediaConsentActivity::class.java, consent.intent).create()
        shadowOf(move).receiveResult(consent.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val conflict = ShadowDialog.getLatestDialog() as AlertDialog
        // Both pictures are named a.jpg, so the screen asks; "keep both" stores the moved one as
        // a(1).jpg.
        conflict.findViewById<View>(R.id.conflict_dialog_radio_keep_both)!!.performClick()
        conflict.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() ?: "", Device.waitUntil { move.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(move).resultCode)
        // The source is gone while the Camera original and the renamed copy both exist.
        assertTrue(!moved.exists() && other.exists() && File(other.parent, "a(1).jpg").exists())
    }

    /** Another app's [pick] opens home, which opens the Trips album (a.jpg, b.jpg) for it. */
    private fun pickFromTrips(pick: Intent): Triple<ActivityMediaHome, Intent, ActivityMediaBuckets> {
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("Pictures/Trips", "b.jpg")
        // Home is built with the caller's pick intent, so it runs in pick mode.
        val home = Robolectric.buildActivity(ActivityMediaHome::class.java, pick).setup().get()
        val albums = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_media)
        // Only the Trips album exists, so the album list has one row.
        assertTrue(Device.waitUntil { (albums.adapter?.itemCount ?: 0) == 1 })
        albums.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        albums.layout(0, 0, 1080, 1920)
        albums.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Home opens the album for a result, and that result becomes its answer to the caller.
        val opened = shadowOf(home).nextStartedActivityForResult
        val album = Robolectric.buildActivity(ActivityMediaBuckets::class.java, opened.intent).setup().get()
        val grid = album.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_media)
        // One day title plus the two pictures.
        assertTrue(Device.waitUntil { (grid.adapter?.itemCount ?: 0) == 3 })
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // Returns the intent home used, so a test can feed the album's result back to home.
        return Triple(home, opened.intent, album)
    }

    @Test
    fun aSinglePickReturnsTheTappedPictureToTheCallerAsItsData() {
        val (home, opened, album) = pickFromTrips(Intent(Intent.ACTION_PICK).setType("image/*"))
        val grid = album.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_media)
        val picked = (grid.adapter as com.lanbetec.mediamanager.photos.adapter.AdapterPhotoMediaNew).arrayListPhotos[1]
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // In single pick a tap ends the album at once instead of selecting.
        assertTrue(album.isFinishing)
        // Hands the album's result to home as the platform would deliver it.
        shadowOf(home).receiveResult(opened, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(home).resultCode)
        assertEquals(picked.getImageUri(), shadowOf(home).resultIntent.data)
        // The caller gets a read grant on the returned Uri.
        assertTrue(shadowOf(home).resultIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun aMultiplePickFromHomeReturnsThePickedPictureToTheCallerAsAContentUri() {
        val (home, opened, album) = pickFromTrips(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))
        val grid = album.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_media)
        val picked = (grid.adapter as com.lanbetec.mediamanager.photos.adapter.AdapterPhotoMediaNew).arrayListPhotos[1]
        // In multiple pick a tap selects, and the action button ends the pick.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        album.findViewById<View>(R.id.btn_action_more).performClick()
        assertTrue(album.isFinishing)
        shadowOf(home).receiveResult(opened, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(home).resultCode)
        val result = shadowOf(home).resultIntent
        // The picked items go back as ClipData, one item per selection.
        assertEquals(1, result.clipData!!.itemCount)
        assertEquals(picked.getImageUri(), result.clipData!!.getItemAt(0).uri)
        assertEquals("content", result.clipData!!.getItemAt(0).uri.scheme)
        assertTrue(result.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun renameGivesTheFileAndItsMediaStoreRowTheTypedName() {
        val picture = Device.picture("Pictures/Trips", "a.jpg")
        val (album, grid) = openAlbum(2)
        selectionAction(album, grid, 1, action = R.id.action_rename)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Only the base name is typed; the screen keeps the .jpg extension.
        dialog.findViewById<EditText>(R.id.etFolderName)!!.setText("Sea")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val renamed = File(picture.parent, "Sea.jpg")
        assertTrue(renamed.exists() && !picture.exists())
        // The grid reloads with its title row and the new name.
        assertTrue(Device.waitUntil { names(grid) == listOf("-", "Sea.jpg") })
        album.contentResolver.query(android.provider.MediaStore.Files.getContentUri("external"), arrayOf("_data"), "_display_name = ?", arrayOf("Sea.jpg"), null)!!.use {
            assertTrue(it.moveToFirst())
            // The MediaStore row is updated to the new path, not just the file on disk.
            assertEquals(renamed.path, it.getString(0))
        }
    }

    /**
     * Always selects rows 1 and 2, then picks [row] from the selection menu popup.
     */
    private fun selectMenu(album: Activity, grid: androidx.recyclerview.widget.RecyclerView, row: Int) {
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        album.findViewById<View>(R.id.btn_select_menu).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(row).performClick()
    }

    @Test
    fun exportToPdfOpensThePdfScreenWithTheSelectedPictures() {
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("Pictures/Trips", "b.jpg")
        val (album, grid) = openAlbum(3)
        selectMenu(album, grid, R.id.ly_export_media)
        val pdf = shadowOf(album).nextStartedActivity
        assertEquals(com.lanbetec.mediamanager.photos.pdf.ActivityPhotoToPDF::class.java.name, pdf.component!!.className)
        // Both selected pictures are passed in the serializable "selectedList" extra.
        assertEquals(2, (pdf.getSerializableExtra("selectedList") as ArrayList<*>).size)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [RecordingPrintManager::class])
    fun printWritesTheSelectedPicturesIntoOnePdfForThePrintManager() {
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("Pictures/Trips", "b.jpg")
        val (album, grid) = openAlbum(3)
        // The jobs list is static, so it is cleared to drop jobs left by earlier tests.
        RecordingPrintManager.jobs.clear()
        selectMenu(album, grid, R.id.ly_print_media)
        assertTrue(Device.waitUntil { RecordingPrintManager.jobs.isNotEmpty() })
        val pdf = com.itextpdf.text.pdf.PdfReader(File(album.cacheDir, "print/media_print.pdf").path)
        // Two selected pictures give a two-page PDF in the cache folder.
        assertEquals(2, pdf.numberOfPages)
    }

    @Test
    fun convertToVideoWritesTwoFramesPerPictureIntoAnMp4UnderMoviesAndAnEmptySelectionAsksForOne() {
        // The device's H.264 encoder stand-in: Robolectric's MediaCodec with room for a 1280x720 YUV 4:2:0 frame, passing it through.
        val frame = 1280 * 720 * 3 / 2
        org.robolectric.shadows.ShadowMediaCodec.addEncoder(android.media.MediaFormat.MIMETYPE_VIDEO_AVC,
            org.robolectric.shadows.ShadowMediaCodec.CodecConfig(frame, frame) { input, output -> output.put(input) })
        Device.picture("Pictures/Trips", "a.jpg")
        Device.picture("Pictures/Trips", "b.jpg")
        // A video in the selection is passed over; only pictures become frames.
        Device.video("Pictures/Trips", "c.mp4")
        val (album, grid) = openAlbum(4)
        selectionAction(album, grid, 1, 2, 3, action = R.id.action_convert_to_video)
        val toast = { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        // The wait allows up to 30 seconds and ends when the toast moves past the "creating" text.
        assertTrue(Device.waitUntil(30_000) { toast() != album.getString(R.string.str_video_creating) })
        // single() fails unless exactly one file was written to the app's folder under Movies.
        val video = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), album.getString(R.string.app_name)).listFiles()!!.single()
        assertEquals(album.getString(R.string.str_video_saved, video.path), toast())
        assertTrue(video.name.endsWith(".mp4"))
        // Two samples per picture; the muxer stand-in writes each one whole, and the video is skipped.
        assertEquals(4L * frame, video.length())
        album.contentResolver.query(android.provider.MediaStore.Files.getContentUri("external"), arrayOf("_data"), "_data = ?", arrayOf(video.path), null)!!.use {
            assertTrue(it.moveToFirst())
        }
        // Back clears the selection left by the first conversion.
        album.onBackPressedDispatcher.onBackPressed()
        // Long-pressing row 1 then tapping it again leaves nothing selected, which must produce
        // the "select at least one" toast.
        selectionAction(album, grid, 1, 1, action = R.id.action_convert_to_video)
        assertEquals(album.getString(R.string.str_select_at_least_one_media_file), toast())
    }
}
