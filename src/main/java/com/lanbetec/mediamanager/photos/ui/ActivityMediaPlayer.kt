package com.lanbetec.mediamanager.photos.ui

import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ActivityMediaPlayerBinding
import java.io.File

/**
 * Video player. Started with "mediaList" (ParcelableArrayList of MediaDataModel) and, as data, the
 * content URI of the video to begin with; the videos of the list play as one ExoPlayer playlist.
 * On the right half a vertical swipe changes the volume and a double tap seeks 10 s forward; on
 * the left half a swipe changes the window brightness and a double tap seeks 10 s back; a tap
 * shows or hides the controls and the system bars. The top bar holds back, the title and the
 * orientation button (tap: portrait / landscape, long press: follow the sensor again).
 */
class ActivityMediaPlayer : BaseMediaActivity() {
    lateinit var binding: ActivityMediaPlayerBinding

    /** True while the player is held in landscape by the orientation button. */
    var mExoPlayerFullscreen = false
    lateinit var progressBar_buffer: View
    var mediaArrayList = ArrayList<MediaDataModel>()
    var player: ExoPlayer? = null
    var txtVideoName: TextView? = null
    var playerView: StyledPlayerView? = null
    var playerControlView: StyledPlayerControlView? = null
    var lyVolumeView: View? = null
    var lyfastLeft: View? = null
    var lyfastRight: View? = null
    var lyBrightnessView: View? = null
    var lyBrightnessSeekbar: View? = null
    var lyvolumeSeekbar: View? = null
    var brightnessSeeker: SeekBar? = null
    var txtBrightSeek: TextView? = null

    /** A swipe counts once the finger has moved this many pixels vertically in all... */
    val VIDEO_SWIPE_LENGTH = 30

    /** ...and more than this many pixels since the previous move event. */
    val VIDEO_SWIPE_SPEED = 2

    /** Brightness step, on the 0..255 scale, per swipe step. */
    val BRIGHTNESS_CHANGE = 10

    private lateinit var audioManager: AudioManager
    private val audioFocusListener = ActivityMediaPlayerAudioFocusListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        progressBar_buffer = binding.progressBarBuffer
        txtVideoName = binding.txtVideoName
        playerView = binding.playerView
        playerControlView = binding.playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller)
        lyVolumeView = binding.lyVolumeView
        lyfastLeft = binding.lyFastLeft
        lyfastRight = binding.lyFastRight
        lyBrightnessView = binding.lyBrightnessView
        lyBrightnessSeekbar = binding.lyBrightnessSeekbar
        lyvolumeSeekbar = binding.lyVolumeSeekbar
        brightnessSeeker = binding.brightnessSeeker
        txtBrightSeek = binding.txtBrightSeek
        // Follows the current orientation, so after a rotation recreates the activity the flag
        // matches the screen.
        mExoPlayerFullscreen = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // The slider starts at the window's brightness, or at the system setting when the window
        // follows it (screenBrightness < 0).
        val windowBrightness = window.attributes.screenBrightness
        // screenBrightness runs 0..1 and is scaled to the slider's 0..255, e.g. 0.5 gives 127. The
        // fallback 128 applies when the system setting cannot be read.
        binding.brightnessSeeker.progress = if (windowBrightness >= 0) (windowBrightness * 255).toInt()
        else Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // The slider's range is the music stream's own step count, so one setAudio step moves it
        // by one.
        binding.volumeSeeker.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.volumeSeeker.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        @Suppress("DEPRECATION")
        val list = intent.getParcelableArrayListExtra<MediaDataModel>("mediaList") ?: arrayListOf()
        // Non-video items are dropped, so indices here differ from the caller's list.
        mediaArrayList = ArrayList(list.filter { it.isFileVideo })
        if (mediaArrayList.isEmpty()) {
            finish()
            return
        }
        // When intent.data matches no item, or is null, playback starts at the first video.
        val startIndex = mediaArrayList.indexOfFirst { mediaUri(it) == intent.data }.coerceAtLeast(0)
        // The name shows at once; onTracksChanged keeps it in step as the playlist moves on.
        txtVideoName?.text = mediaArrayList[startIndex].fileName

        player = ExoPlayer.Builder(this).build().also { exoPlayer ->
            exoPlayer.addListener(ActivityMediaPlayerPlayerListener(this))
            // Starts at 0 ms at startIndex; the whole filtered list is the playlist, so next and
            // previous move through it.
            exoPlayer.setMediaItems(mediaArrayList.map { MediaItem.fromUri(mediaUri(it)) }, startIndex, 0L)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
        binding.playerView.player = player

        // The gesture halves go into the player's overlay frame, which lies under the controller,
        // so the controller's buttons stay clickable.
        (binding.lyGesture.parent as ViewGroup).removeView(binding.lyGesture)
        binding.playerView.overlayFrameLayout?.addView(binding.lyGesture)
        // 0 goes with viewRight and 1 with viewLeft, matching the halves described above.
        val rightDetector = GestureDetector(this, ActivityMediaPlayerGestureListener(this, 0))
        val leftDetector = GestureDetector(this, ActivityMediaPlayerGestureListener(this, 1))
        binding.viewRight.setOnTouchListener(ActivityMediaPlayerTouchListener(rightDetector, this, 0))
        binding.viewLeft.setOnTouchListener(ActivityMediaPlayerTouchListener(leftDetector, this, 1))
        // Taps that reach the player view itself toggle its controller.
        binding.playerView.setOnTouchListener(
            ActivityMediaPlayerTouchListener(GestureDetector(this, ActivityMediaPlayerTapGestureListener(this)), this, 0)
        )

        binding.imgOrientation.setOnClickListener(ActivityMediaPlayerClickListener(this, 0))
        binding.imgOrientation.setOnLongClickListener(ActivityMediaPlayerLongClickListener(this))
        binding.lyBtnBack.setOnClickListener(ActivityMediaPlayerClickListener(this, 1))

        // Focus is requested once on create and given up in onDestroy; onPause only pauses and
        // keeps it.
        @Suppress("DEPRECATION")
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /** The item's content URI (collection URI plus id), or its file when it has no collection. */
    private fun mediaUri(media: MediaDataModel): Uri =
        if (media.fileUri == Uri.EMPTY) Uri.fromFile(File(media.filePath))
        else Uri.withAppendedPath(media.fileUri, media.fileId.toString())

    /** One volume step up or down on the music stream, shown on the volume overlay. */
    fun setAudio(up: Boolean) {
        // Flag 0 shows no system volume panel; the app's own overlay is shown instead.
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            if (up) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER, 0
        )
        // Read back rather than counted, so the slider stays right at the top and bottom of the
        // range.
        binding.volumeSeeker.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        lyvolumeSeekbar?.visibility = View.VISIBLE
        lyVolumeView?.visibility = View.VISIBLE
        lyfastLeft?.visibility = View.INVISIBLE
    }

    fun showSystemUI() {
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }

    override fun onPause() {
        super.onPause()
        // The player is kept and released only in onDestroy.
        player?.pause()
    }

    override fun onDestroy() {
        @Suppress("DEPRECATION")
        audioManager.abandonAudioFocus(audioFocusListener)
        player?.release()
        // Nulled so later player?. calls do nothing after release.
        player = null
        super.onDestroy()
    }
}

/**
 * Hides the status and navigation bars over the player; a swipe from the edge shows them for a
 * moment.
 */
fun hideSystemUI(player: ActivityMediaPlayer) {
    WindowCompat.getInsetsController(player.window, player.window.decorView).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }
}
