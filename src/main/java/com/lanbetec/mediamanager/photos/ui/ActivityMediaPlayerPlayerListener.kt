/*
 * Reflects ExoPlayer events in the activity's UI. Buffering shows the progress spinner and every
 * other playback state hides it. When tracks change, the title shows the current item's file name.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks

class ActivityMediaPlayerPlayerListener (private val player: ActivityMediaPlayer) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            //Buffer Visible
            player.progressBar_buffer.visibility = View.VISIBLE
        } else {
            //Buffer Invisible
            player.progressBar_buffer.visibility = View.INVISIBLE
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onTracksChanged(tracks: Tracks) {
        // This assumes mediaArrayList is in the same order as the player's playlist. The name is
        // the text after the last '/', so "/sdcard/DCIM/a.mp4" shows "a.mp4", and a path with no
        // '/' is shown whole.
        val currentVideo = player.mediaArrayList[player.player!!.currentMediaItemIndex]
        val name = currentVideo.filePath
        if (player.txtVideoName != null) {
            val lastIndex = name.lastIndexOf("/")
            player.txtVideoName!!.text = name.substring(lastIndex + 1)
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {

    }


}
