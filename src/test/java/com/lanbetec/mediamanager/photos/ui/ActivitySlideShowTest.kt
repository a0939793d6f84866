/*
 * Runs the slideshow activity under Robolectric over three seeded pictures and moves the paused
 * main looper forward by hand, so each interval tick can be checked. Before each test the media
 * store is registered and the media permissions are granted. slideshow() then seeds the pictures,
 * fills the static album list from them and starts the activity with an interval of one. The tests
 * read the shown caption, the keep-screen-on flag, the pager's children and the banner container.
 * The ad test saves adsActive and ADS_VERSION and puts them back afterwards.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.core.view.children
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.dataBase.fetchAllMedia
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
import java.time.Duration

/** Issue 9: the slideshow the viewer's More menu starts, and the player an album's video tap starts. */
@RunWith(RobolectricTestRunner::class)
class ActivitySlideShowTest {
    /**
     * Read on each use, so each test gets the application Robolectric built for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Runs every main-looper task due within ms of simulated time; with IntervalTime 1, pass(1000)
     * is one slide tick, as the assertions that follow each call expect.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Runs before each test, so the queries in slideshow() find a registered store and the
     * permission to read it.
     */
    @Before
    fun device() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
    }

    /** Starts the slideshow with the extras the viewer's Slideshow dialog sends (ActivityPhotoMediaViewMenuClickListener). */
    private fun slideshow(loop: Boolean, animation: Int = 0): ActivitySlideShow {
        // Modified times of 1,000,000, 2,000,000 and 3,000,000 make the three times distinct; the
        // tests read the resulting order back through names() instead of assuming it.
        listOf("a.jpg", "b.jpg", "c.jpg").forEachIndexed { i, n -> Device.picture("Pictures/Trips", n, modified = 1_000_000L * (i + 1)) }
        // Filled before the activity is built; names() reads this same list later, so the expected
        // captions follow whatever order fetchAllMedia returned.
        BaseMediaActivity.albumPhotosArrayList = fetchAllMedia(app, 3)
        // The first entry's path is the starting item, so the show opens on names()[0].
        val intent = Intent(app, ActivitySlideShow::class.java)
            .putExtra("media_path", BaseMediaActivity.albumPhotosArrayList[0].filePath).putExtra("media_type", 2)
            .putExtra("IntervalTime", 1).putExtra("LoopSlideshow", loop).putExtra("AnimationType", animation)
        // setup() runs the lifecycle through resume and visible, so the first slide is already
        // bound when this returns.
        return Robolectric.buildActivity(ActivitySlideShow::class.java, intent).setup().get()
    }

    private fun names() = BaseMediaActivity.albumPhotosArrayList.map { it.fileName }
    /**
     * Kotlin's infix and binds tighter than !=, so this masks the flag bit first and then compares
     * the result with zero.
     */
    private fun keepsScreenOn(s: ActivitySlideShow) = s.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun slideshowAdvancesAtTheIntervalAndStopsAtTheEnd() {
        val show = slideshow(loop = false)
        assertEquals(names()[0], show.binding.tvMediaName.text.toString())
        assertTrue(keepsScreenOn(show))
        pass(1000)
        assertEquals(names()[1], show.binding.tvMediaName.text.toString())
        pass(1000)
        assertEquals(names()[2], show.binding.tvMediaName.text.toString())
        // A third tick finds no page after the last one, and looping is off, so the caption stays
        // put, the show ends and the keep-screen-on flag is cleared.
        pass(1000)
        assertEquals(names()[2], show.binding.tvMediaName.text.toString())
        assertFalse(show.mIsSlideshowActive)
        assertFalse(keepsScreenOn(show))
        // A tap shows or hides the bars.
        val shown = ActivitySlideShow.isFullScreen
        show.binding.viewItems.performClick()
        // isFullScreen is read on the class, not on the activity, so the check compares against
        // its value taken just before the tap.
        assertEquals(!shown, ActivitySlideShow.isFullScreen)
    }

    @Test
    fun loopingSlideshowStartsAgain() {
        val show = slideshow(loop = true)
        // Three ticks over three pictures: with looping on, the tick after the last picture wraps
        // back to the first, and the show stays active.
        pass(3000)
        assertEquals(names()[0], show.binding.tvMediaName.text.toString())
        assertTrue(show.mIsSlideshowActive)
    }

    @Test
    fun slideAnimationDragsToTheNextPage() {
        val slide = slideshow(loop = false, animation = 1)
        // One interval tick plus 600 ms more; after that the caption must show the second picture
        // and every page child must be at full opacity with no horizontal offset.
        pass(1000 + 600)
        assertEquals(names()[1], slide.binding.tvMediaName.text.toString())
        assertTrue(slide.binding.viewPagerPreview.children.all { it.alpha == 1f && it.translationX == 0f })
    }

    @Test
    fun fadeAnimationHoldsThePagesInPlaceAndShowsOneAtATime() {
        val fade = slideshow(loop = false, animation = 2)
        val pager = fade.binding.viewPagerPreview
        // Polls in steps of 50 ms, at most 40 steps (2,000 ms), and stops once the caption reaches
        // the second picture, so the check does not depend on when the fade lands.
        repeat(40) { if (fade.binding.tvMediaName.text.toString() != names()[1]) pass(50) }
        assertEquals(names()[1], fade.binding.tvMediaName.text.toString())
        // AnalyticsHelper(2): every page is moved onto the shown one and only that one is opaque.
        assertTrue(pager.children.all { it.left + it.translationX == pager.scrollX.toFloat() })
        // Children with zero alpha are dropped, so exactly one page may be visible, and that page
        // must be fully opaque.
        assertEquals(listOf(1f), pager.children.map { it.alpha }.filter { it > 0f }.toList())
    }

    @Test
    fun theGamBannerIsAddedToItsContainer() {
        // Saves the two values that the finally block restores.
        val (active, version) = AdsKey.adsActive to AdsKey.ADS_VERSION
        AdsKey.adsActive = true; AdsKey.ADS_VERSION = 1; AdsKey.bnr_load_slide_act = 1
        // Two placements in order, so that when the first fails to load, the test can expect the
        // second one's id.
        AdsKey.gamBannerList = arrayListOf(PlacementIdModel().apply { adsId = "unit-1" }, PlacementIdModel().apply { adsId = "unit-2" })
        try {
            val show = slideshow(loop = false)
            // Lets the banner's posted work run.
            pass(10)
            assertTrue(show.binding.bannerContainerIs.children.any { it is AdManagerAdView })
            // When a placement fails to load, the next one is requested and shown.
            show.adView_admob.adListener.onAdFailedToLoad(LoadAdError.noFill())
            pass(10)
            // Takes the last banner view in the container, the one added after the failure, and
            // expects it to carry the second placement.
            assertEquals("unit-2", show.binding.bannerContainerIs.children.filterIsInstance<AdManagerAdView>().last().adUnitId)
            assertEquals(View.VISIBLE, show.binding.bannerContainerIs.visibility)
        } finally {
            // Restores the saved values even when an assertion above throws.
            AdsKey.adsActive = active; AdsKey.ADS_VERSION = version
        }
    }
}
