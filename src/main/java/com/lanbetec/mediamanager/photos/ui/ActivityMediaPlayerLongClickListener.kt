/*
 * A long press hands orientation back to the device sensor, undoing a portrait or landscape
 * choice, then shows a toast and consumes the press.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Toast

class ActivityMediaPlayerLongClickListener(private val player : ActivityMediaPlayer) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        player.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        Toast.makeText(player,player.getStringRes(com.lanbetec.mediamanager.photos.R.string.str_orientation_reset),Toast.LENGTH_LONG).show()
        return true
    }

}
