/*
 * Shows one media item full screen inside a pager, choosing a viewer by the numeric fileType of
 * the MediaDataModel passed in the fragment arguments. Types 2, 4 and 8 go through a Glide loader
 * into previewImg. Type 1 loads a subsampling tiled view (svPane) and, at the same time, a Glide
 * bitmap into aniPreview, which stays visible until the tiles are ready or the tiled load fails.
 * Both paths set the double-tap zoom from getDoubleTapZoomScale, which relies on the screen size
 * cached in onCreateView. onResume registers the fragment as the host activity's current preview,
 * and onDestroy releases the tiled view and the Glide request.
 */
package com.lanbetec.mediamanager.photos.fragment

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.svg.SvgSoftwareLayerSetter
import com.lanbetec.mediamanager.photos.ui.ActivityPhotoMediaView
import com.lanbetec.mediamanager.photos.databinding.FragmentMediaPreviewBinding
import com.lanbetec.mediamanager.photos.ui.ActivityPhotoMediaViewClickListener
import com.lanbetec.mediamanager.photos.ui.FragmentMediaPreviewListener
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.beVisible

class FragmentMediaPreview : BasePagerFragment() {

    /**
     * Fallback double-tap zoom, used whenever the computed fit ratio comes out as exactly 1 or
     * cannot be computed.
     */
    val DEFAULT_DOUBLE_TAP_ZOOM = 2f
    // Aspect ratios closer than this are treated as equal
    val SAME_ASPECT_RATIO_THRESHOLD = 0.01
    /**
     * Read by the three loaders to rotate output. onCreateView resets it to 0 before loading, so
     * the first load is never rotated.
     */
    var currentRotationDegrees = 0

    /**
     * Stays -1 until svPane reports ready, then holds the EXIF orientation read from filePath.
     */
    var mImageOrientation = -1

    /**
     * Real display size in pixels, including system bars. It is captured once per fragment
     * instance and reused by getDoubleTapZoomScale.
     */
    var mScreenWidth = 0
    var mScreenHeight = 0

    var mediaData: MediaDataModel? = null
    lateinit var fragmentMediaPreviewBinding: FragmentMediaPreviewBinding
    var fragmentMediaPreviewListener: FragmentMediaPreviewListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentMediaPreviewBinding = FragmentMediaPreviewBinding.inflate(inflater, container, false)

        // The item must be stored under the "mediaData" key. Every later use dereferences it with
        // !!.
        mediaData = arguments?.getSerializable("mediaData") as MediaDataModel
        fragmentMediaPreviewBinding.dragContainer.beGone()

        // Only measured while still zero, so a view recreated for the same fragment keeps the
        // earlier size.
        if (mScreenWidth == 0 || mScreenHeight == 0) {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getRealMetrics(metrics)
            mScreenWidth = metrics.widthPixels
            mScreenHeight = metrics.heightPixels
        }

        currentRotationDegrees = 0
        // A fileType with no branch here loads nothing and keeps the layout's default visibility,
        // though click listeners are still attached below.
        when (mediaData!!.fileType) {
            4 -> {
                fragmentMediaPreviewBinding.svPane.beGone()
                fragmentMediaPreviewBinding.aniPreview.beGone()
                fragmentMediaPreviewBinding.previewImg.beVisible()
                loadGIFs(mediaData!!.filePath, fragmentMediaPreviewBinding.previewImg)
            }

            2 -> {
                fragmentMediaPreviewBinding.svPane.beGone()
                fragmentMediaPreviewBinding.aniPreview.beGone()
                fragmentMediaPreviewBinding.previewImg.beVisible()
                loadJPG(mediaData!!.filePath, fragmentMediaPreviewBinding.previewImg)
            }

            8 -> {
                fragmentMediaPreviewBinding.svPane.beGone()
                fragmentMediaPreviewBinding.aniPreview.beGone()
                fragmentMediaPreviewBinding.previewImg.beVisible()
                loadSVGs(mediaData!!.filePath, fragmentMediaPreviewBinding.previewImg)
            }

            1 -> {
                fragmentMediaPreviewBinding.previewImg.beGone()
                fragmentMediaPreviewBinding.svPane.beVisible()
                fragmentMediaPreviewBinding.aniPreview.beVisible()
                // Gives aniPreview provisional zoom limits matching svPane, used until its bitmap
                // arrives and onResourceReady replaces doubleTapZoom.
                fragmentMediaPreviewBinding.aniPreview.controller.settings.maxZoom = 10f
                fragmentMediaPreviewBinding.aniPreview.controller.settings.doubleTapZoom = 2f
                fragmentMediaPreviewBinding.aniPreview.controller.settings.animationsDuration = 300
                // Builds the item URI by appending the numeric id as the last path segment of
                // fileUri.
                val mediaUri = Uri.withAppendedPath(mediaData!!.fileUri, mediaData!!.fileId.toString())

                fragmentMediaPreviewBinding.svPane.setMaxScale(10f)
                fragmentMediaPreviewBinding.svPane.setDoubleTapZoomScale(2f)
                // svPane rotates the tiles itself according to EXIF, so no Glide rotation is
                // applied on this path.
                fragmentMediaPreviewBinding.svPane.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
                fragmentMediaPreviewBinding.svPane.setImage(ImageSource.uri(mediaUri))
                fragmentMediaPreviewBinding.svPane.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    override fun onImageLoadError(e: Exception?) {
                        super.onImageLoadError(e)
                        // On a tiled load failure the Glide bitmap in aniPreview stays on screen
                        // as the only view.
                        fragmentMediaPreviewBinding.svPane.beGone()
                        fragmentMediaPreviewBinding.aniPreview.beVisible()
                    }

                    override fun onReady() {
                        super.onReady()
                        // Hands display over from the quick preview to the tiled view once its
                        // first tiles are usable.
                        fragmentMediaPreviewBinding.aniPreview.beGone()
                        fragmentMediaPreviewBinding.svPane.beVisible()

                        try {
                            val filePath = mediaData!!.filePath
                            // If filePath is null or EXIF reading throws, the value stays
                            // UNDEFINED, no swap happens and the raw dimensions are used.
                            var orientation = ExifInterface.ORIENTATION_UNDEFINED
                            if (filePath != null) {
                                try {
                                    orientation = ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            mImageOrientation = orientation

                            val sHeight = fragmentMediaPreviewBinding.svPane.sHeight
                            val sWidth = fragmentMediaPreviewBinding.svPane.sWidth

                            // For 90 or 270 degree EXIF rotation the source width and height are
                            // swapped, so the fit ratio is computed for the image as it is shown
                            // upright.
                            val width =
                                    if (mImageOrientation == ExifInterface.ORIENTATION_ROTATE_90 || mImageOrientation == ExifInterface.ORIENTATION_ROTATE_270)
                                        sHeight
                                    else sWidth

                            val height =
                                    if (mImageOrientation == ExifInterface.ORIENTATION_ROTATE_90 || mImageOrientation == ExifInterface.ORIENTATION_ROTATE_270)
                                        sWidth
                                    else sHeight

                            var scale = getDoubleTapZoomScale(width, height)
                            // A ratio of exactly 1 means the image already fills the fitting side,
                            // so a double tap would not zoom. The default 2x is used instead.
                            if (scale == 1f)
                                scale = DEFAULT_DOUBLE_TAP_ZOOM
                            fragmentMediaPreviewBinding.svPane.setDoubleTapZoomScale(scale)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

                Glide.with(requireActivity())
                    .asBitmap()
                    .load(mediaUri)
                    .signature(mediaData!!.key)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .fitCenter()
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .listener(object : RequestListener<Bitmap> {
                        // Returning false lets Glide run its normal failure handling on the
                        // target.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        // Uses the dimensions of the decoded, fit-centered bitmap. Returning false
                        // still lets Glide put the bitmap into aniPreview.
                        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            var scale = DEFAULT_DOUBLE_TAP_ZOOM
                            try {
                                scale = getDoubleTapZoomScale(resource.width, resource.height)
                                if (scale == 1f)
                                    scale = DEFAULT_DOUBLE_TAP_ZOOM

                                fragmentMediaPreviewBinding.aniPreview.controller.settings.doubleTapZoom = scale
                            } catch (e: Exception) {
                                // Any failure in the ratio math falls back to 2x rather than
                                // leaving the provisional value.
                                fragmentMediaPreviewBinding.aniPreview.controller.settings.doubleTapZoom = DEFAULT_DOUBLE_TAP_ZOOM
                            }
                            return false
                        }
                    })
                    .into(fragmentMediaPreviewBinding.aniPreview)
            }
        }

        //  When the play button is clicked
        fragmentMediaPreviewBinding.dragContainer.setOnClickListener {
            listener?.fragmentVideoPlayClick()
        }

        // All three image views report a tap through the same listener call, whichever one is
        // visible.
        fragmentMediaPreviewBinding.aniPreview.setOnClickListener {
            listener?.fragmentClickedImage()
        }

        fragmentMediaPreviewBinding.svPane.setOnClickListener {
            listener?.fragmentClickedImage()
        }

        fragmentMediaPreviewBinding.previewImg.setOnClickListener {
            listener?.fragmentClickedImage()
        }

        return fragmentMediaPreviewBinding.root
    }

    /**
     * imagePath must be non-null because the !! throws otherwise. The path itself is the cache
     * signature, so each file gets its own cache entries.
     */
    fun loadJPG(imagePath: String?, imageView: AppCompatImageView) {
        var glideOptions = RequestOptions()
            .signature(ObjectKey(imagePath!!))
            .priority(Priority.LOW)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

        if (currentRotationDegrees != 0) {
            // apply the current rotation and skip the disk cache
            glideOptions = glideOptions
                .transform(Rotate(currentRotationDegrees))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        }

        // Skips the load entirely when the fragment is detached from its activity.
        activity?.apply {
            Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .apply(glideOptions)
                .transition(BitmapTransitionOptions.withCrossFade())
                .placeholder(android.R.color.black)
                .into(imageView)
        }
    }

    /**
     * Rotation is set on the view on every call, so a later call with 0 also turns the view back
     * upright.
     */
    fun loadSVGs(imagePath: String?, imageView: AppCompatImageView) {
        var glideOptions = RequestOptions()
            .signature(ObjectKey(imagePath!!))

        // A Bitmap transformation cannot rotate a PictureDrawable, so the view itself turns.
        imageView.rotation = currentRotationDegrees.toFloat()

        Glide.with(requireActivity())
            .`as`(PictureDrawable::class.java)
            .listener(SvgSoftwareLayerSetter())
            .load(imagePath)
            .apply(glideOptions)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    /**
     * DiskCacheStrategy.ALL keeps both the source file data and the decoded result in the disk
     * cache, unless the rotation branch below replaces it.
     */
    fun loadGIFs(imagePath: String?, imageView: AppCompatImageView) {
        var glideOptions = RequestOptions()
            .signature(ObjectKey(imagePath!!))
            .priority(Priority.LOW)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        if (currentRotationDegrees != 0) {
            // apply the current rotation and skip the disk cache
            glideOptions = glideOptions
                .transform(Rotate(currentRotationDegrees))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        }

        Glide.with(requireActivity())
            .asGif()
            .load(imagePath)
            .apply(glideOptions)
            .into(imageView)
    }

    /**
     * Cleanup runs only while the activity is alive. An uninitialized binding throws an Exception
     * subclass, which the catch swallows.
     */
    override fun onDestroy() {
        val isValid = activity?.isDestroyed?.not() ?: false
        if (isValid) {
            try {
                // Frees svPane's decoded tiles, then cancels and clears the Glide request on
                // aniPreview.
                fragmentMediaPreviewBinding.svPane.recycle()
                Glide.with(requireContext()).clear(fragmentMediaPreviewBinding.aniPreview)
            } catch (ignored: java.lang.Exception) {
            }
        }

        super.onDestroy()
    }

    /**
     * The host must be ActivityPhotoMediaView, because the cast throws otherwise. The last
     * fragment resumed becomes its currentPreview.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as ActivityPhotoMediaView).currentPreview = this

        // dragContainer, whose tap reports fragmentVideoPlayClick, is shown only for fileType 2
        // and hidden for every other type.
        if (mediaData!!.fileType == 2) {
            fragmentMediaPreviewBinding.dragContainer.visibility = View.VISIBLE
        } else {
            fragmentMediaPreviewBinding.dragContainer.visibility = View.GONE
        }
    }

    /**
     * Shows the viewer's More popup (menu_preview) anchored at the given view.
     */
    fun showPopup(anchor: View?) {
        // A null anchor returns without showing anything.
        ActivityPhotoMediaViewClickListener(requireActivity() as ActivityPhotoMediaView, 3).onClick(anchor ?: return)
    }

    /**
     * Calculates the zoom scale that would be applied after double tapping the preview.
     */
    private fun getDoubleTapZoomScale(widthPx: Int, heightPx: Int): Float {
        // Worked example for a portrait 1080x2340 screen (ratio about 2.167): a 4000x3000 image
        // (ratio 0.75) fills height, giving 2340/3000 = 0.78, while a 1000x3000 image (ratio 3)
        // fills width, giving 1080/1000 = 1.08.
        var zoomToRatio = DEFAULT_DOUBLE_TAP_ZOOM
        val imageWidth = widthPx.toFloat()
        val imageHeight = heightPx.toFloat()
        // Both dimensions zero gives NaN. Then no comparison below holds and the default 2 is
        // returned.
        val imageAspectRatio = imageHeight / imageWidth

        val screenAspectRatio = mScreenHeight.toFloat() / mScreenWidth
        // A 3000x6500 image on that screen differs from the screen ratio by under 0.01, so the
        // default zoom is kept.
        val isSameAspectRatio = Math.abs(imageAspectRatio - screenAspectRatio) < SAME_ASPECT_RATIO_THRESHOLD
        // Without an attached context the default is returned. isPortraitMode would otherwise
        // treat that case as portrait.
        if (context != null && !isSameAspectRatio) {
            when {
                isPortraitMode() && imageAspectRatio <= screenAspectRatio -> {
                    // Zoom image to fill height
                    zoomToRatio = mScreenHeight.toFloat() / imageHeight
                }

                isPortraitMode() && imageAspectRatio > screenAspectRatio -> {
                    // Zoom image to fill width
                    zoomToRatio = mScreenWidth.toFloat() / imageWidth
                }

                // In landscape on a 2340x1080 screen (ratio about 0.46), a 1000x3000 image fills
                // width, giving 2340/1000 = 2.34.
                isPortraitMode().not() && imageAspectRatio >= screenAspectRatio -> {
                    // Zoom image to fill width
                    zoomToRatio = mScreenWidth.toFloat() / imageWidth
                }

                isPortraitMode().not() && imageAspectRatio < screenAspectRatio -> {
                    // Zoom image to fill height
                    zoomToRatio = mScreenHeight.toFloat() / imageHeight
                }
            }
        }
        return zoomToRatio
    }

    fun isPortraitMode(): Boolean {
        // requireContext throws when the fragment is detached, and that case is reported as
        // portrait.
        return try {
            requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT
        } catch (ignored: Exception) {
            true
        }
    }
}
