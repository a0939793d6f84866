/*
 * Hides or shows the viewer's bottom bar around a full-screen animation, with classId choosing the
 * role: 0 sets layoutBottom to GONE when the animation ends, and any other value makes it visible
 * as the animation starts. Cancel and repeat are ignored.
 */
package com.lanbetec.mediamanager.photos.ui

import android.animation.Animator
import android.view.View

import com.lanbetec.mediamanager.photos.utility.beVisible

class ActivityPhotoMediaViewFullScreenAnimatorListener(
    private val mediaView: ActivityPhotoMediaView,
    private val classId: Int
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {


        when(classId) {
            0 -> {


                mediaView.binding.layoutBottom.visibility = View.GONE

            }


            else -> {


            }
        }


    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {


        when(classId) {
            0 -> {

            }

            else -> {

                mediaView.binding.layoutBottom.beVisible()
            }
        }
    }
}
