/*
 * A single confirmed tap toggles the PlayerView's built-in controller between shown and hidden.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.GestureDetector
import android.view.MotionEvent

class ActivityMediaPlayerTapGestureListener constructor(private val player : ActivityMediaPlayer)
    : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {

        // Only a fully visible controller counts as showing, so a tap during a fade-in shows it
        // again rather than hiding it.
        if (!player.playerView!!.isControllerFullyVisible) {
            player.playerView!!.showController()
        } else {
            player.playerView!!.hideController()
        }
        return super.onSingleTapConfirmed(event)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return super.onDoubleTap(e)
    }
}
