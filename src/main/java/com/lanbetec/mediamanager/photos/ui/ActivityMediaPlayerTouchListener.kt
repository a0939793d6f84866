/*
 * Feeds every touch on one half of the player screen to that half's GestureDetector, which drives
 * the seek, volume and brightness gestures. When the finger lifts, it hides the volume, brightness
 * and fast-forward/rewind overlays, whichever half it serves.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class ActivityMediaPlayerTouchListener constructor(private val detector : GestureDetector,private val player : ActivityMediaPlayer,private val classId: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when(classId){
            0 -> {
                // The detector must see every event, including ACTION_DOWN, or its double-tap and
                // scroll tracking breaks.
                detector.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        player.lyVolumeView!!.visibility=View.GONE
                        player.lyfastLeft!!.visibility=View.GONE
                        player.lyBrightnessView!!.visibility=View.GONE
                        player.lyfastRight!!.visibility=View.GONE
                    }
                }

                // Returning true, above all for ACTION_DOWN, keeps the move and up events of the
                // gesture coming to this listener.
                return true
            }else ->{
                detector.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        player.lyBrightnessView!!.visibility=View.GONE
                        player.lyfastRight!!.visibility=View.GONE
                        player.lyVolumeView!!.visibility=View.GONE
                        player.lyfastLeft!!.visibility=View.GONE
                    }
                }
                return true
            }
        }

    }
}
