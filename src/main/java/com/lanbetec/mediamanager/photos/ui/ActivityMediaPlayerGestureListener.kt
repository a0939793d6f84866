/*
 * Turns gestures on one half of the player screen into playback and display changes, with classId
 * choosing the half. A double tap seeks 10 seconds, forward for id 0 and back otherwise, and shows
 * the matching overlay. A single tap toggles the playback controls together with the system UI. A
 * vertical drag steps volume for id 0 and window brightness otherwise. mLastPointY carries the
 * finger's reference height from onDown through each accepted scroll step, and
 * ActivityMediaPlayerTouchListener hides the overlays again when the finger lifts.
 */
package com.lanbetec.mediamanager.photos.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min

class ActivityMediaPlayerGestureListener(private val player : ActivityMediaPlayer, private val classId: Int) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Y of the touch-down or of the last accepted scroll step. Direction is judged against this,
     * not against the gesture's start, so reversing mid-drag reverses the change at once.
     */
    private var mLastPointY = 0f

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when(classId){
            //Right side
            0 -> {
                player.lyBrightnessView!!.visibility = View.GONE
                player.lyBrightnessSeekbar!!.visibility = View.VISIBLE
                player.lyfastRight!!.visibility = View.VISIBLE
                // contentPosition is in milliseconds, so 10000 is a 10-second jump from the
                // current position.
                player.player!!.seekTo(player.player!!.contentPosition + 10000)

            }

            else -> {
                //Left side
                player.lyVolumeView!!.visibility = View.GONE
                player.lyvolumeSeekbar!!.visibility = View.VISIBLE
                player.lyfastLeft!!.visibility = View.VISIBLE
                player.player!!.seekTo(player.player!!.contentPosition - 10000)
            }
        }
        return super.onDoubleTap(e)
    }

    override fun onDown(event: MotionEvent): Boolean {
        when(classId){
            0 -> {
                mLastPointY = event.getY()
                return super.onDown(event)
            }
            else -> {
                mLastPointY = event.getY()
                return super.onDown(event)
            }
        }

    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        when(classId){
            0 -> {
                // Controls and system UI are shown or hidden together, keyed only on the controls'
                // visibility. Returning true consumes the tap.
                if (player.playerControlView!!.isVisible) {
                    player.playerControlView!!.hide()
                    hideSystemUI(player)
                } else {
                    player.playerControlView!!.show()
                    player.showSystemUI()
                }
                return true
            }
            else -> {
                if (player.playerControlView!!.isVisible) {
                    player.playerControlView!!.hide()
                    hideSystemUI(player)
                } else {
                    player.playerControlView!!.show()
                    player.showSystemUI()
                }
                return true
            }
        }

    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when(classId){
            0 -> {
                var flag = true
                // Only one-finger drags are handled. With two or more pointers nothing changes and
                // flag stays true.
                if (e2.pointerCount == 1) {
                    val x = e2.x
                    val distanceXE1 = Math.abs(x - e1!!.x)
                    val distanceYE1 = Math.abs(e2.y - e1.y)
                    // Steps apply only to mostly vertical drags that have travelled more than
                    // VIDEO_SWIPE_LENGTH from the start and moved faster than VIDEO_SWIPE_SPEED in
                    // this event. Slow or short drags are ignored.
                    if (distanceXE1 < distanceYE1) {
                        if (distanceYE1 > player.VIDEO_SWIPE_LENGTH && Math.abs(distanceY) > player.VIDEO_SWIPE_SPEED) {
                            // Screen y grows downward, so a finger below the last point calls
                            // setAudio(false) and one above it calls setAudio(true).
                            if (e2.y > mLastPointY) {
                                player.setAudio(false)
                            } else {
                                player.setAudio(true)
                            }
                            // Moving the reference point makes each later step relative to this
                            // one.
                            mLastPointY = e2.y
                        }
                    }
                    flag = super.onScroll(e1, e2, distanceX, distanceY)
                }
                return flag
            }
            else -> {
                if (e2.pointerCount == 1) {
                    val x = e2.x
                    val distanceXE1 = Math.abs(x - e1!!.x)
                    val distanceYE1 = Math.abs(e2.y - e1.y)
                    if (distanceXE1 < distanceYE1) {
                        if (distanceYE1 > player.VIDEO_SWIPE_LENGTH && Math.abs(distanceY) > player.VIDEO_SWIPE_SPEED) {
                            // A drag up, or no vertical change since the last point, counts as an
                            // increase.
                            val isBrightnessInc = e2.y <= mLastPointY
                            val originalValue = player.brightnessSeeker!!.progress
                            // The result is kept in 0..255. For example, with progress 250 and a
                            // step of 10, 260 is clamped to 255. The label then shows
                            // round(255/255*100) = 100%, and a value of 128 shows 50%.
                            val newValue = originalValue + if (isBrightnessInc) player.BRIGHTNESS_CHANGE else -player.BRIGHTNESS_CHANGE
                            val adjustedValue = Math.max(0, newValue) // clamp to zero
                            val maxedValue = Math.min(adjustedValue, 255) // clamp to max
                            player.brightnessSeeker!!.progress = maxedValue
                            player.txtBrightSeek!!.text = Math.round(maxedValue /
                                    255f * 100).toString() + "%"
                            // apply to window brightness
                            try {
                                // WindowManager.LayoutParams.screenBrightness takes a 0..1
                                // fraction, so 255 becomes 1.0 and 0 becomes 0.0. Reassigning
                                // window.attributes applies the change.
                                val pre = max(0f,
                                    (maxedValue / 255f))
                                val layoutParams = player.window.attributes
                                layoutParams.screenBrightness = min(pre, 1f)
                                player.window.attributes = layoutParams
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            player.lyBrightnessSeekbar!!.visibility = View.VISIBLE
                            player.lyBrightnessView!!.visibility = View.VISIBLE
                            player.lyfastRight!!.visibility = View.INVISIBLE
                            mLastPointY = e2.y
                        }
                    }
                }
                // This half always consumes the scroll, whatever the pointer count.
                return true
            }
        }

    }
}
