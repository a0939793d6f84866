package com.lanbetec.mediamanager.photos.ui

import android.graphics.Bitmap
import android.view.MotionEvent
import com.alexvasilkov.gestures.GestureController
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.fragment.FragmentMediaPreview

/**
 * Callbacks of a viewer page's gesture image view. As a Glide listener it shows the view again
 * once a (re)loaded bitmap is ready, since recycling a page hides it (alpha 0); imageCallback
 * gives the view's gesture listener, which toggles the viewer's bars on a single tap.
 */
class FragmentMediaPreviewListener private constructor(
    private val page: FragmentMediaPreview?,
    private val mediaView: ActivityPhotoMediaView?
) : RequestListener<Bitmap> {

    /**
     * If the page's activity is not an ActivityPhotoMediaView, mediaView is null and taps on this
     * page do nothing.
     */
    constructor(page: FragmentMediaPreview) : this(page, page.activity as? ActivityPhotoMediaView)

    /**
     * Takes the page that is current when built; later page changes are not followed.
     */
    constructor(mediaView: ActivityPhotoMediaView) : this(mediaView.currentPreview, mediaView)

    /**
     * The alpha is left untouched, so a recycled page whose load fails stays hidden. false lets
     * Glide run the target's own failure handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        page?.fragmentMediaPreviewBinding?.aniPreview?.alpha = 1f
        // false lets Glide set the bitmap on the target.
        return false
    }

    /**
     * The gesture listener for the page of media: a single tap toggles the bars while media is
     * still the item shown; taps reaching a page that has been swiped away do nothing.
     */
    fun imageCallback(media: MediaDataModel): GestureController.OnGestureListener {
        return object : GestureController.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                val viewer = mediaView ?: return false
                // Compared by equality, so a tap on a page that is no longer the current item is
                // not consumed.
                if (viewer.getCurrentMedia() != media) return false
                viewer.fragmentClickListener(viewer.currentPos, 0)
                return true
            }
        }
    }
}
