/*
 * Handles taps on two kinds of player control, chosen by classId. Id 0 flips the activity between
 * sensor-driven portrait and landscape, shows a toast naming the new mode and records it in
 * mExoPlayerFullscreen. Any other id acts as a back press.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Toast

class ActivityMediaPlayerClickListener constructor(private val player : ActivityMediaPlayer,private val classId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(classId){

            0 -> {
                // mExoPlayerFullscreen is the only record of the current mode, so each tap reads
                // it to choose the other orientation. It must be flipped here along with
                // requestedOrientation or the next tap repeats the same mode.
                if (player.mExoPlayerFullscreen) {
                    player.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    Toast.makeText(player,player.getStringRes(com.lanbetec.mediamanager.photos.R.string.str_orientation_portrait),Toast.LENGTH_LONG).show()
                    player.mExoPlayerFullscreen = false
                } else {
                    player.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    Toast.makeText(player,player.getStringRes(com.lanbetec.mediamanager.photos.R.string.str_orientation_landscape),Toast.LENGTH_LONG).show()
                    player.mExoPlayerFullscreen = true
                }
            }
            else -> {
                player.onBackPressed()
            }
        }
    }
}
