/*
 * Drives the picture viewer under Robolectric over an album of three pictures in Pictures/Trips,
 * created fresh before each test. The album list the viewer reads is rebuilt from the media store
 * at the same time. Each test opens the viewer on one picture with the extras the album screen
 * uses, taps a toolbar button or More menu item, and then checks the intent started, the dialog
 * shown, the pager or the media store. Changes that need MediaStore consent go through a consent
 * activity answered with RESULT_OK by hand. Results from other screens are fed back to their
 * opener with receiveResult.
 */
package com.lanbetec.mediamanager.photos.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.exifinterface.media.ExifInterface
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.dataBase.fetchAllMedia
import com.lanbetec.mediamanager.photos.extensions.createFirstParentTreeUri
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowStatFs
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActivityPhotoMediaViewTest {
    private lateinit var files: List<File>
    /**
     * Drains the main looper; called after most taps so that work the tap posted has run before
     * the next check.
     */
    private val idle = { shadowOf(Looper.getMainLooper()).idle() }

    @Before
    fun album() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_MEDIA)
        // Modification times rise with the index (1, 2 and 3 million), giving each picture a
        // distinct date so the album order is fixed between runs.
        files = listOf("a.jpg", "b.jpg", "c.jpg").mapIndexed { i, n -> Device.picture("Pictures/Trips", n, modified = 1_000_000L * (i + 1)) }
        // What the album screen's observer leaves for the viewer (ActivityMediaBucketsObserver).
        BaseMediaActivity.albumPhotosArrayList = fetchAllMedia(RuntimeEnvironment.getApplication(), 3)
    }

    /** Opens the viewer as ActivityMediaBuckets.gotoNextActivity does. */
    private fun open(file: File, type: Int = 2): ActivityController<ActivityPhotoMediaView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityPhotoMediaView::class.java)
            .putExtra("media_path", file.path).putExtra("media_type", type).putExtra("bucketId", "1")
        // setup() runs the full start-up lifecycle, and the idle that follows lets posted page
        // loading finish.
        val controller = Robolectric.buildActivity(ActivityPhotoMediaView::class.java, intent).setup()
        idle()
        return controller
    }

    private fun name(view: ActivityPhotoMediaView) = view.binding.tvMediaName.text.toString()

    /** Hands a MediaStore consent request to the device's consent screen and its answer back. */
    private fun consent(view: Activity) {
        // The viewer asks for consent with startActivityForResult, so the request is taken from
        // the shadow's started-for-result queue.
        val asked = shadowOf(view).nextStartedActivityForResult
        // Creating the consent activity on the request's intent lets it act on the request before
        // the answer is returned.
        Robolectric.buildActivity(MediaConsentActivity::class.java, asked.intent).create()
        // RESULT_OK is delivered to the viewer by hand, since Robolectric does not route results
        // between activities.
        shadowOf(view).receiveResult(asked.intent, Activity.RESULT_OK, null)
        idle()
    }

    @Test
    fun swipeArrowsTitleAndBars() {
        val view = open(files[1]).get()
        // Expected neighbours come from the same static list the pager uses, not from sorting file
        // names.
        val order = BaseMediaActivity.albumPhotosArrayList.map { it.fileName }
        assertEquals("b.jpg", name(view))
        view.binding.instantNextItem.performClick(); idle()
        // The next arrow must land on whatever follows b.jpg in that list.
        assertEquals(order[order.indexOf("b.jpg") + 1], name(view))
        val pager = view.binding.viewPagerPreview
        view.binding.instantPrevItem.performClick()
        // A condition that never holds simply waits out 1500 so the pager's scroll settles.
        Device.waitUntil(1500) { false }
        assertEquals("b.jpg", name(view))
        // The page the scroll settled on keeps its picture shown.
        assertEquals(1f, view.previewPagerAdapter.getPreviousItem(pager.currentItem)!!.fragmentMediaPreviewBinding.aniPreview.alpha)
        // A tap on the page hides the bars, the next shows them, the third hides them again (R1).
        view.fragmentClickListener(0, 0)
        assertFalse(ActivityPhotoMediaView.isFullScreen)
        view.fragmentClickListener(0, 0)
        assertTrue(ActivityPhotoMediaView.isFullScreen)
        view.fragmentClickListener(0, 0)
        assertFalse(ActivityPhotoMediaView.isFullScreen)
    }

    @Test
    fun infoShowsTheProperties() {
        val view = open(files[1]).get()
        view.binding.lyMediaInfo.performClick(); idle()
        // The info dialog lists one row per property inside R.id.container, with each value in
        // android.R.id.text2.
        val rows = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<ViewGroup>(R.id.container)!!
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(android.R.id.text2).text.toString() }
        // The name must come first and the folder second; the size only has to appear somewhere,
        // as "64 x 48".
        assertEquals("b.jpg", texts[0])
        assertEquals(files[1].parent, texts[1])
        assertTrue(texts.contains("64 x 48"))
    }

    @Test
    fun shareSendsTheFileThroughTheFileProvider() {
        val view = open(files[1]).get()
        view.binding.lyShareMedia.performClick(); idle()
        val chooser = shadowOf(view).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT, and the file travels as
        // EXTRA_STREAM.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.lanbetec.mediamanager.photos.provider", uri.authority)
        // Reading the URI back through the content resolver and matching the byte count shows the
        // provider serves this very file.
        assertEquals(files[1].readBytes().size, view.contentResolver.openInputStream(uri)!!.use { it.readBytes().size })
    }

    @Test
    fun deleteAsksThenDeletesAndBackReportsIt() {
        val controller = open(files[1])
        val view = controller.get()
        view.binding.lyDeleteMedia.performClick(); idle()
        // Cancel keeps the file.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()
        // Cancel must not start a consent request, so nothing is waiting for a result.
        assertEquals(null, shadowOf(view).nextStartedActivityForResult)
        view.binding.lyDeleteMedia.performClick(); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        // Confirming starts a MediaStore request, answered by the consent helper.
        consent(view)
        // Trash mode is on by default: the picture goes to the system bin, out of the albums.
        assertFalse(fetchAllMedia(view, 3).any { it.fileName == "b.jpg" })
        // The pager shrinks from three pages to two and moves off the deleted picture.
        assertEquals(2, view.previewPagerAdapter.count)
        assertTrue(name(view) != "b.jpg")
        // Leaving by Back after a delete must report RESULT_OK to the opener.
        view.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(view).resultCode)
    }

    @Test
    fun favouriteFollowsTheAnswer() {
        val view = open(files[1]).get()
        view.binding.lyFavoriteMedia.performClick(); idle()
        // Each favourite toggle needs its own consent round.
        consent(view)
        assertTrue(view.currentMedia!!.isFav)
        // createdFromResId tells which drawable resource the heart icon was built from.
        assertEquals(R.drawable.ic_favorite_fill, shadowOf(view.binding.imgFav.drawable).createdFromResId)
        // The is_favorite = 1 filter counts favourite rows among all external files, so a count of
        // one means only this picture is marked.
        val fav = view.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf("_data"), "is_favorite = 1", null, null)!!
        assertEquals(1, fav.count); fav.close()
        view.binding.lyFavoriteMedia.performClick(); idle()
        consent(view)
        assertFalse(view.currentMedia!!.isFav)
        // The second toggle brings back the outline icon.
        assertEquals(R.drawable.ic_favorite_media_n, shadowOf(view.binding.imgFav.drawable).createdFromResId)
    }

    @Test
    fun editOpensTheEditorOnThePicture() {
        val view = open(files[1]).get()
        view.binding.lyEdit.performClick()
        val started = shadowOf(view).nextStartedActivity
        assertEquals(ActivityPhotoEditor::class.java.name, started.component!!.className)
        // The editor receives the picture's path in the "mediaPath" extra.
        assertEquals(files[1].path, started.getStringExtra("mediaPath"))
    }

    @Test
    fun moreMenuOpenWithRotateAndSlideshow() {
        val view = open(files[1]).get()
        view.binding.lyMoreMenu.performClick(); idle()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Taps an item through the popup's listener and drains the main looper after each tap.
        val click = { id: Int -> shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id)); idle() }
        click(R.id.prev_menu_open_with)
        val chooser = shadowOf(view).nextStartedActivity
        val open = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("image/jpeg", open.type)
        click(R.id.menu_rotate_right)
        // For this JPEG, rotate right sets the preview's recorded rotation to 90 degrees.
        assertEquals(90, view.currentPreview!!.currentRotationDegrees)
        click(R.id.prev_menu_editor)
        assertEquals(ActivityPhotoEditor::class.java.name, shadowOf(view).nextStartedActivity.component!!.className)
        click(R.id.prev_menu_expert)
        // The PDF screen is matched by its class name as a string.
        assertEquals("com.lanbetec.mediamanager.photos.pdf.ActivityPhotoToPDF", shadowOf(view).nextStartedActivity.component!!.className)
        click(R.id.prev_menu_wallpaper)
        assertEquals(ActivityPhotoSetAsCrop::class.java.name, shadowOf(view).nextStartedActivity.component!!.className)
        click(R.id.prev_menu_copy)
        val copy = shadowOf(view).nextStartedActivity
        assertEquals(MediaCopyActivity::class.java.name, copy.component!!.className)
        click(R.id.prev_menu_slideshow)
        // The slideshow first shows a dialog, and OK there starts it with the dialog's settings.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok).performClick()
        val slides = shadowOf(view).nextStartedActivity
        assertEquals(ActivitySlideShow::class.java.name, slides.component!!.className)
        // The interval the slideshow receives is expected to be 3.
        assertEquals(3, slides.getIntExtra("IntervalTime", 0))
    }

    @Test
    fun rotatingAnSvgTurnsIt() {
        val svg = File(files[0].parentFile, "d.svg")
        // A 10x10 SVG written beside the album pictures, so it belongs to the same folder.
        svg.writeText("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"10\" height=\"10\"><rect width=\"10\" height=\"10\"/></svg>")
        // Rebuilt so the new SVG is part of what the viewer pages through.
        BaseMediaActivity.albumPhotosArrayList = fetchAllMedia(RuntimeEnvironment.getApplication(), 3)
        val view = open(svg).get()
        view.binding.lyMoreMenu.performClick(); idle()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_rotate_right)); idle()
        // For an SVG the test checks the image view's rotation property rather than
        // currentRotationDegrees.
        assertEquals(90f, view.currentPreview!!.fragmentMediaPreviewBinding.previewImg.rotation)
    }

    /**
     * Same tap path as the click lambda in moreMenuOpenWithRotateAndSlideshow, for a single item.
     */
    private fun more(view: ActivityPhotoMediaView, id: Int) {
        view.binding.lyMoreMenu.performClick(); idle()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id)); idle()
    }

    @Test
    fun showOnMapSendsThePicturesPlace() {
        // GPS tags are written into the file's EXIF data before the viewer opens it.
        ExifInterface(files[1].path).apply { setLatLong(45.5, 10.25); saveAttributes() }
        val view = open(files[1]).get()
        more(view, R.id.prev_menu_map)
        val map = shadowOf(view).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, map.action)
        // The place goes into the q parameter of a geo URI centred on 0,0.
        assertEquals("geo:0,0?q=45.5,10.25", map.dataString)
    }

    @Test
    fun moveTakesThePictureToANewAlbumAndOutOfThePager() {
        val view = open(files[1]).get()
        more(view, R.id.prev_menu_move)
        val asked = shadowOf(view).nextStartedActivityForResult
        // The copy screen is started for a result, with 2 in its "action" extra in this move case.
        assertEquals(2, asked.intent.getIntExtra("action", 0))
        val root = Environment.getExternalStorageDirectory()
        // Registers StatFs figures for the new folder, so any free-space query on that path sees
        // 100,000 free blocks.
        ShadowStatFs.registerStats(File(root, "Kept"), 100_000, 100_000, 100_000)
        val copy = Robolectric.buildActivity(MediaCopyActivity::class.java, asked.intent).setup().get()
        // New folder "Kept", the storage-access note, then the folder picker answered with its tree.
        copy.findViewById<android.view.View>(R.id.fab_add_album).performClick(); idle()
        val folderDialog = ShadowDialog.getLatestDialog() as AlertDialog
        folderDialog.findViewById<EditText>(R.id.folder_name)!!.setText("Kept")
        folderDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        // The second dialog's OK has started the folder picker for a result, which is taken from
        // the queue here.
        val picker = shadowOf(copy).nextStartedActivityForResult
        // The tree URI for Kept is built from its path, as if the user had picked that folder.
        shadowOf(copy).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(copy.createFirstParentTreeUri(File(root, "Kept").path)))
        idle()
        // With "manage media" MediaStore's write request comes first; the stand-in consent grants it.
        shadowOf(copy).nextStartedActivityForResult?.let {
            // Runs only when a further request is pending, answering it the same way consent()
            // does.
            Robolectric.buildActivity(MediaConsentActivity::class.java, it.intent).create()
            shadowOf(copy).receiveResult(it.intent, Activity.RESULT_OK, null)
        }
        // The copy screen finishes off the main thread, so the test polls for it before checking
        // the files.
        assertTrue(Device.waitUntil { copy.isFinishing })
        assertTrue(File(root, "Kept/b.jpg").exists())
        assertFalse(files[1].exists())
        // Handing the copy screen's result back to the viewer lets the viewer drop the moved
        // picture from its pager.
        shadowOf(view).receiveResult(asked.intent, shadowOf(copy).resultCode, null); idle()
        assertEquals(2, view.previewPagerAdapter.count)
    }

    @Test
    fun copyFromThePhotoListHandsOverTheShownPicture() {
        // Opened from the photo list (media type 1), whose pictures the album list does not hold.
        BaseMediaActivity.photosArrayList.run { clear(); addAll(BaseMediaActivity.albumPhotosArrayList) }
        // Emptied so that only photosArrayList holds the pictures for the media type 1 opening
        // below.
        BaseMediaActivity.albumPhotosArrayList = arrayListOf()
        val view = open(files[1], type = 1).get()
        more(view, R.id.prev_menu_copy)
        assertEquals(MediaCopyActivity::class.java.name, shadowOf(view).nextStartedActivity.component!!.className)
        // copyMoveMediaList is static, and it must hold exactly the picture that was shown.
        assertEquals(listOf(files[1].path), BaseMediaActivity.copyMoveMediaList.map { it.filePath })
        // Cleared so later tests in the same process start with an empty photo list.
        BaseMediaActivity.photosArrayList.clear()
    }

    @Test
    fun theBannerIsAddedToItsContainer() {
        // These two are saved for the finally block to put back.
        val (active, version) = AdsKey.adsActive to AdsKey.ADS_VERSION
        AdsKey.adsActive = true; AdsKey.ADS_VERSION = 1; AdsKey.native_bnr_preview = 3
        AdsKey.gamBannerList = arrayListOf(PlacementIdModel().apply { adsId = "unit-1" })
        AdsKey.metaBannerList = arrayListOf(PlacementIdModel().apply { adsId = "unit-2" })
        try {
            // At 1 the banner container is expected to hold an Ad Manager view, and at 2 an
            // Audience Network AdView.
            AdsKey.bnr_load_preview_act_new = 1
            // Each call opens a fresh viewer, so the banner choice is read anew at setup.
            assertTrue(open(files[1]).get().binding.bannerContainerIs.children.any { it is AdManagerAdView })
            AdsKey.bnr_load_preview_act_new = 2
            assertTrue(open(files[1]).get().binding.bannerContainerIs.children.any { it is com.facebook.ads.AdView })
        } finally {
            AdsKey.adsActive = active; AdsKey.ADS_VERSION = version
        }
    }
}
