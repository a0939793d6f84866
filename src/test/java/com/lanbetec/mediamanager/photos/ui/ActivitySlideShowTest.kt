package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.lanbetec.mediamanager.photos.Device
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
    private val app get() = RuntimeEnvironment.getApplication()
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun device() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
    }

    /** Starts the slideshow with the extras the viewer's Slideshow dialog sends (Lambda26). */
    private fun slideshow(loop: Boolean): ActivitySlideShow {
        listOf("a.jpg", "b.jpg", "c.jpg").forEachIndexed { i, n -> Device.picture("Pictures/Trips", n, modified = 1_000_000L * (i + 1)) }
        BaseMediaActivity.albumPhotosArrayList = fetchAllMedia(app, 3)
        val intent = Intent(app, ActivitySlideShow::class.java)
            .putExtra("media_path", BaseMediaActivity.albumPhotosArrayList[0].filePath).putExtra("media_type", 2)
            .putExtra("IntervalTime", 1).putExtra("LoopSlideshow", loop).putExtra("AnimationType", 0)
        return Robolectric.buildActivity(ActivitySlideShow::class.java, intent).setup().get()
    }

    private fun names() = BaseMediaActivity.albumPhotosArrayList.map { it.fileName }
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
        pass(1000)
        assertEquals(names()[2], show.binding.tvMediaName.text.toString())
        assertFalse(show.mIsSlideshowActive)
        assertFalse(keepsScreenOn(show))
        // A tap shows or hides the bars.
        val shown = ActivitySlideShow.isFullScreen
        show.binding.viewItems.performClick()
        assertEquals(!shown, ActivitySlideShow.isFullScreen)
    }

    @Test
    fun loopingSlideshowStartsAgain() {
        val show = slideshow(loop = true)
        pass(3000)
        assertEquals(names()[0], show.binding.tvMediaName.text.toString())
        assertTrue(show.mIsSlideshowActive)
    }

    private fun tap(view: View, time: Long) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun playerOpensOnTheTappedVideoAndAnswersItsControls() {
        Device.video("Movies", "one.mp4")
        Device.video("Movies", "two.mp4")
        val videos = fetchAllMedia(app, 4)
        val tapped = videos.first { it.fileName == "two.mp4" }
        // As ActivityMediaBuckets.gotoNextActivity sends it.
        val intent = Intent(app, ActivityMediaPlayer::class.java)
            .putParcelableArrayListExtra("mediaList", ArrayList(videos)).putExtra("bucketId", "1")
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setData(tapped.getImageUri())
        val player = Robolectric.buildActivity(ActivityMediaPlayer::class.java, intent).setup().get()
        assertEquals(2, player.player!!.mediaItemCount)
        assertEquals(videos.indexOf(tapped), player.player!!.currentMediaItemIndex)
        assertEquals("two.mp4", player.txtVideoName!!.text.toString())

        player.binding.imgOrientation.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.requestedOrientation)
        player.binding.imgOrientation.performLongClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.requestedOrientation)

        // A double tap on the right half seeks 10 s on.
        val t = SystemClock.uptimeMillis()
        tap(player.binding.viewRight, t); tap(player.binding.viewRight, t + 100)
        pass(50)
        assertEquals(10_000L, player.player!!.contentPosition)

        player.binding.lyBtnBack.performClick()
        assertTrue(player.isFinishing)
    }
}
