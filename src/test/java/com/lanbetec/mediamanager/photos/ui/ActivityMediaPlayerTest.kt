/*
 * Exercises the video player activity under Robolectric with two fake videos in Movies, read once
 * per test into videos, which fixes the playlist order the tests index into. play() opens the
 * player with the whole list and the chosen video's URI as intent data, from which the player is
 * expected to pick its starting item. The touch helpers build MotionEvents with explicit times, so
 * double taps and drags are judged by the timestamps passed in rather than by real time. pass()
 * advances the paused main looper's clock so that delayed work, such as seeks, controller hiding
 * and overlay hiding, actually runs.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.dataBase.fetchAllMedia
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Issue 9: the video player, as an album's video tap and the viewer's play button start it. */
@RunWith(RobolectricTestRunner::class)
class ActivityMediaPlayerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * idleFor moves the main looper's clock forward by ms and runs every task that falls due
     * within that window.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private lateinit var videos: List<MediaDataModel>

    @Before
    fun device() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        Device.video("Movies", "one.mp4")
        Device.video("Movies", "two.mp4")
        videos = fetchAllMedia(app, 4)
    }

    /** Opens the player as ActivityMediaBuckets.gotoNextActivity does, on the named video. */
    private fun play(name: String): ActivityMediaPlayer {
        // The intent mirrors an album tap: the full list, a bucket id, a read grant, and the
        // tapped item's URI as data.
        val intent = Intent(app, ActivityMediaPlayer::class.java)
            .putParcelableArrayListExtra("mediaList", ArrayList(videos)).putExtra("bucketId", "1")
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setData(videos.first { it.fileName == name }.getImageUri())
        return Robolectric.buildActivity(ActivityMediaPlayer::class.java, intent).setup().get()
    }

    /**
     * The event's down and event times are both set to time, with x fixed at 10 and the meta state
     * at 0, so only the action, time and y vary.
     */
    private fun touch(view: View, action: Int, time: Long, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, y, 0))

    private fun tap(view: View, time: Long) {
        // The finger lifts 20 ms after touching down, which counts as a short tap.
        touch(view, MotionEvent.ACTION_DOWN, time, 10f)
        touch(view, MotionEvent.ACTION_UP, time + 20, 10f)
    }

    /** Drags a finger from [from] to [to] in steps of 40 px and keeps it down. */
    private fun drag(view: View, from: Float, to: Float): Long {
        val t = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, t, from)
        // The step count is truncated toward zero. For example, 400 to 200 gives -5, so five moves
        // follow at y = 360, 320, 280, 240 and 200, 20 ms apart.
        val steps = ((to - from) / 40).toInt()
        for (i in 1..Math.abs(steps)) touch(view, MotionEvent.ACTION_MOVE, t + 20L * i, from + 40f * i * Math.signum(to - from))
        // The returned time is 20 ms after the last move (t + 120 in the example above), for the
        // caller's ACTION_UP.
        return t + 20L * (Math.abs(steps) + 1)
    }

    @Test
    fun playerOpensOnTheTappedVideoAndAnswersItsButtonsAndDoubleTaps() {
        val player = play("two.mp4")
        val tapped = videos.first { it.fileName == "two.mp4" }
        // The whole list becomes the playlist, and the current index must be the tapped video's
        // position in it.
        assertEquals(2, player.player!!.mediaItemCount)
        assertEquals(videos.indexOf(tapped), player.player!!.currentMediaItemIndex)
        assertEquals("two.mp4", player.txtVideoName!!.text.toString())

        // A click locks the screen to sensor landscape, and a long click returns it to the free
        // sensor orientation.
        player.binding.imgOrientation.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.requestedOrientation)
        player.binding.imgOrientation.performLongClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.requestedOrientation)

        // A double tap on the right half seeks 10 s on, on the left half 10 s back.
        val t = SystemClock.uptimeMillis()
        // Two taps 100 ms apart on the right half form a double tap, moving the position from 0 to
        // 10 000 ms.
        tap(player.binding.viewRight, t); tap(player.binding.viewRight, t + 100)
        pass(50)
        assertEquals(10_000L, player.player!!.contentPosition)
        player.player!!.seekTo(25_000L)
        // These taps start 1 s after the first pair, so they are timed well apart from it, and
        // seek back from 25 000 ms to 15 000 ms.
        tap(player.binding.viewLeft, t + 1000); tap(player.binding.viewLeft, t + 1100)
        pass(50)
        assertEquals(15_000L, player.player!!.contentPosition)

        player.binding.lyBtnBack.performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    fun swipesUpRaiseTheVolumeOnTheRightAndTheBrightnessOnTheLeft() {
        val player = play("one.mp4")
        val audio = player.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0)
        // Dragging upward on the right half is expected to raise the music volume above the
        // starting level of 2.
        var end = drag(player.binding.viewRight, 400f, 200f)
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2)
        // The volume seek bar mirrors the stream volume, and lifting the finger hides the overlay.
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), player.binding.volumeSeeker.progress)
        assertEquals(View.VISIBLE, player.binding.lyVolumeView.visibility)
        touch(player.binding.viewRight, MotionEvent.ACTION_UP, end, 200f)
        assertEquals(View.GONE, player.binding.lyVolumeView.visibility)

        // Brightness levels run out of 255: the window brightness is level/255 and the label is
        // that fraction as a percentage. For example, 128 gives 0.502 and "50%".
        player.brightnessSeeker!!.progress = 100
        end = drag(player.binding.viewLeft, 400f, 200f)
        val level = player.brightnessSeeker!!.progress
        assertTrue(level > 100)
        assertEquals(level / 255f, player.window.attributes.screenBrightness, 0.001f)
        assertEquals("${Math.round(level / 255f * 100)}%", player.txtBrightSeek!!.text.toString())
        assertEquals(View.VISIBLE, player.binding.lyBrightnessView.visibility)
        touch(player.binding.viewLeft, MotionEvent.ACTION_UP, end, 200f)
        assertEquals(View.GONE, player.binding.lyBrightnessView.visibility)
    }

    @Test
    fun aSingleTapShowsAndHidesTheController() {
        val player = play("one.mp4")
        // The player view re-shows its controller on each playback state change: let the sample settle,
        // moving the clock that the player's own thread waits on.
        Device.waitUntil { pass(10); player.player!!.playbackState != com.google.android.exoplayer2.Player.STATE_BUFFERING }
        pass(1000)
        val shown = player.playerControlView!!.isVisible
        // Taps are 1 s apart, so they are never read as a double tap. Each tap flips the
        // controller's visibility, and the second flips it back.
        tap(player.binding.viewRight, SystemClock.uptimeMillis())
        pass(1000)
        assertEquals(!shown, player.playerControlView!!.isVisible)
        tap(player.binding.viewLeft, SystemClock.uptimeMillis())
        pass(1000)
        assertEquals(shown, player.playerControlView!!.isVisible)
    }

    @Test
    fun aFinishedVideoPlaysOnToTheNextOfTheList() {
        // Robolectric decodes no video, but ExoPlayer's extractors are plain Java: each sample holds
        // a quarter second of PCM (WAV bytes), which the player runs through on its own clock.
        val pcm = ByteArray(4000)
        // The header follows the standard 44-byte WAV layout: RIFF size 36 plus data, PCM format
        // 1, mono, 8000 Hz, 16 000 bytes per second, block align 2, 16 bits. 4000 bytes therefore
        // last 4000 / 16 000 = 0.25 s.
        val wav = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm.size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size).array() + pcm
        // Every video file gets the same playable bytes, so the first can reach its end and hand
        // over to the second.
        videos.forEach { java.io.File(it.filePath).writeBytes(wav) }
        val player = play(videos[0].fileName)
        // The player's thread runs in real time, so the loop is bounded by 10 s of wall-clock
        // time. It also keeps moving the looper so the player's callbacks are delivered.
        val end = System.currentTimeMillis() + 10_000
        while (player.player!!.currentMediaItemIndex == 0 && System.currentTimeMillis() < end) { pass(50); Thread.sleep(10) }
        assertEquals(1, player.player!!.currentMediaItemIndex)
        pass(50)
        // After the switch, the title label must follow the new current item.
        assertEquals(videos[1].fileName, player.txtVideoName!!.text.toString())
    }

    @Test
    fun theViewersPlayButtonOnAVideoPageOpensThePlayer() {
        // The viewer reads its pages from this static list, and media_type 2 marks the opened path
        // as a video.
        BaseMediaActivity.albumPhotosArrayList = ArrayList(videos)
        val intent = Intent(app, ActivityPhotoMediaView::class.java)
            .putExtra("media_path", videos[1].filePath).putExtra("media_type", 2).putExtra("bucketId", "1")
        val view = Robolectric.buildActivity(ActivityPhotoMediaView::class.java, intent).setup().get()
        pass(100)
        // getPreviousItem is called with the pager's current index to get the page fragment on
        // screen.
        val page = view.previewPagerAdapter.getPreviousItem(view.binding.viewPagerPreview.currentItem)!!
        page.fragmentMediaPreviewBinding.dragContainer.performClick()
        val started = shadowOf(view).nextStartedActivity
        assertEquals(ActivityMediaPlayer::class.java.name, started.component!!.className)
        assertEquals(videos[1].getImageUri(), started.data)
        // The intent the viewer started must be enough by itself to load the full two-item
        // playlist.
        assertEquals(2, Robolectric.buildActivity(ActivityMediaPlayer::class.java, started).setup().get().player!!.mediaItemCount)
    }
}
