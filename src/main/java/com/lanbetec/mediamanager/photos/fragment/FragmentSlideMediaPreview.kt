/*
 * Shows one media item as a pager page and picks a viewer by mediaData.fileType: 1 loads a quick
 * Glide bitmap into aniPreview while svPane decodes a tiled, zoomable version, 2 and 4 load a
 * bitmap or a GIF into previewImg, and 8 loads a PictureDrawable into previewImg. The screen size
 * is measured once in onCreateView and then used by getDoubleTapZoomScale, which svPane's onReady
 * callback calls after it reads the EXIF orientation. onDestroy frees svPane and the Glide request
 * on aniPreview, and onResume shows dragContainer only for fileType 2.
 */
package com.lanbetec.mediamanager.photos.fragment

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.exifinterface.media.ExifInterface

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.svg.SvgSoftwareLayerSetter
import com.lanbetec.mediamanager.photos.databinding.FragmentMediaPreviewBinding
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.beVisible

import kotlin.math.abs

/**
 * Needs a Serializable "mediaData" argument to be set before onCreateView runs.
 */
class FragmentSlideMediaPreview: BasePagerFragment() {

    /**
     * Assigned in onCreateView; onResume and the load callbacks read it, so reaching them without
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mediaData: MediaDataModel
    lateinit var fragmentMediaPreviewBinding: FragmentMediaPreviewBinding

    /**
     * Real display pixels; 0 means not measured yet, and onCreateView only measures while either
     * value is still 0.
     */
    private var mScreenWidth = 0
    private var mScreenHeight = 0

    /**
     * Used as the start setting on both zoom views and whenever a fill zoom is not chosen or comes
     * out as exactly 1.
     */
    private val DEFAULT_DOUBLE_TAP_ZOOM = 2f

    /**
     * Tolerance on the height/width ratio difference, e.g. screen 2.222 against image 2.215 differ
     * by 0.007, so the default zoom is kept.
     */
    private val SAME_ASPECT_RATIO_THRESHOLD = 0.01
    /**
     * EXIF orientation; stays -1 until svPane's onReady sets it, and becomes ORIENTATION_UNDEFINED
     * when there is no path or the read fails.
     */
    var mImageOrientation = -1

    /**
     * Takes the displayed (orientation-corrected) image size and returns the scale at which one
     * side of the image exactly fills the matching screen side. For example, on a 1080x2400
     * portrait screen (ratio 2.222), a 4000x3000 image (ratio 0.75) fills the height, giving
     * 2400/3000 = 0.8.
     */
    private fun getDoubleTapZoomScale(widthPixels: Int, heightPixels: Int): Float {
        // Calculate 'double-tap' zoom that fills all the screen.
        val screenAspectRatio = (mScreenHeight.toFloat() / mScreenWidth.toFloat())
        val imageAspectRatio =
            (heightPixels.toFloat() / widthPixels.toFloat())
            // Not using the fill zoom if the image has the same aspect ratio as the screen.
        if (context != null && !(abs(imageAspectRatio - screenAspectRatio) < SAME_ASPECT_RATIO_THRESHOLD)) {
            // Portrait mode, image relatively wider than the screen: fill the height
            if (isPortraitMode() && imageAspectRatio <= screenAspectRatio) {
                return mScreenHeight / heightPixels.toFloat()
            }
            // Portrait mode, image relatively taller than the screen: fill the width
            if (isPortraitMode() && imageAspectRatio > screenAspectRatio) {
                // E.g. a 1000x4000 image (ratio 4.0) on the 1080x2400 screen returns 1080/1000 =
                // 1.08.
                return mScreenWidth / widthPixels.toFloat()
            }
            // Landscape mode, image relatively taller than the screen: fill the width
            if (!isPortraitMode() && imageAspectRatio >= screenAspectRatio) {
                return mScreenWidth / widthPixels.toFloat()
            }
            // Landscape mode, image relatively wider than the screen: fill the height
            if (!isPortraitMode() && imageAspectRatio < screenAspectRatio) {
                return mScreenHeight / heightPixels.toFloat()
            }
        }
        // Reached when there is no context or when the two ratios differ by less than the
        // threshold.
        return DEFAULT_DOUBLE_TAP_ZOOM
    }

    private fun isPortraitMode(): Boolean{
        // requireContext throws once the fragment is detached, and that case is treated as
        // portrait.
        return try {
            requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }catch(e: Exception) {
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentMediaPreviewBinding = FragmentMediaPreviewBinding.inflate(inflater, container, false)

        // A missing argument, or one of another type, makes this cast throw.
        mediaData = (arguments?.getSerializable("mediaData") as MediaDataModel)

        // Hidden here; onResume sets its final visibility each time the page resumes.
        fragmentMediaPreviewBinding.dragContainer.beGone()
        // get screen sizes once (pixels)
        if (mScreenWidth == 0 || mScreenHeight == 0) {
            run {
                val displayMetrics = DisplayMetrics()
                // If activity is null the metrics stay 0, so the measurement is tried again on the
                // next onCreateView.
                activity?.windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
                mScreenWidth = displayMetrics.widthPixels
                mScreenHeight = displayMetrics.heightPixels
            }
        }

        when (mediaData.fileType) {
                // Two-layer load: aniPreview shows the Glide bitmap first, then onReady hides it
                // and shows svPane, or onImageLoadError keeps it.
                1 -> {
                fragmentMediaPreviewBinding.previewImg.beGone()
                fragmentMediaPreviewBinding.svPane.beVisible()
                fragmentMediaPreviewBinding.aniPreview.beVisible()
                // Same maximum zoom and double-tap zoom as svPane, so zooming behaves the same
                // before and after the swap.
                fragmentMediaPreviewBinding.aniPreview.controller.settings.maxZoom= 10f
                fragmentMediaPreviewBinding.aniPreview.controller.settings.doubleTapZoom= DEFAULT_DOUBLE_TAP_ZOOM
                fragmentMediaPreviewBinding.aniPreview.controller.settings.animationsDuration= 300
                // The content URI is fileUri with fileId appended as a path segment, and both
                // viewers load it.
                val imageUri = Uri.withAppendedPath(mediaData.fileUri, mediaData.fileId.toString())
                fragmentMediaPreviewBinding.svPane.maxScale = 10f
                fragmentMediaPreviewBinding.svPane.setDoubleTapZoomScale(DEFAULT_DOUBLE_TAP_ZOOM)
                // svPane rotates by EXIF itself, and onReady swaps sWidth and sHeight for 90/270
                // rotations before it computes the zoom.
                fragmentMediaPreviewBinding.svPane.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
                fragmentMediaPreviewBinding.svPane.setImage(ImageSource.uri(imageUri))
                fragmentMediaPreviewBinding.svPane.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener(){
                    // If the tiled decode fails, the Glide bitmap in aniPreview stays as the only
                    // visible view.
                    override fun onImageLoadError(e: Exception?) {
                        super.onImageLoadError(e)
                        fragmentMediaPreviewBinding.svPane.beGone()
                        fragmentMediaPreviewBinding.aniPreview.beVisible()
                    }

                    override fun onReady() {
                        super.onReady()
                        fragmentMediaPreviewBinding.aniPreview.beGone()
                        fragmentMediaPreviewBinding.svPane.beVisible()
                        try {
                            // The orientation is read from filePath rather than from imageUri, so
                            // a null path gives ORIENTATION_UNDEFINED and no swap.
                            mImageOrientation = if (mediaData.filePath != null) {
                                try {
                                    ExifInterface(mediaData.filePath!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ExifInterface.ORIENTATION_UNDEFINED
                                }
                            } else ExifInterface.ORIENTATION_UNDEFINED

                            val jpegHeight = fragmentMediaPreviewBinding.svPane.sHeight
                            val jpegWidth = fragmentMediaPreviewBinding.svPane.sWidth
                            val width: Int
                            val height: Int
                            // E.g. a 4000x3000 source tagged ROTATE_90 is measured as 3000 wide
                            // and 4000 tall.
                            if (mImageOrientation != ExifInterface.ORIENTATION_ROTATE_90 && mImageOrientation != ExifInterface.ORIENTATION_ROTATE_270) {
                                width = jpegWidth
                                height = jpegHeight
                            } else {
                                width = jpegHeight
                                height = jpegWidth
                            }
                            var zoomScale = getDoubleTapZoomScale(width, height)
                            // An exact 1.0, as for a 1080-wide image in fill-width mode on a
                            // 1080-wide screen, would make a double tap change nothing, so the
                            // default is used instead.
                            if (zoomScale == 1.0f) {
                                zoomScale = DEFAULT_DOUBLE_TAP_ZOOM
                            }
                            fragmentMediaPreviewBinding.svPane.setDoubleTapZoomScale(zoomScale)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                })
                // Not cached on disk, and the cache signature is mediaData.key; both listener
                // methods return false so Glide still applies the result or its error handling.
                Glide.with(requireActivity()).asBitmap().load(imageUri)
                    .signature(mediaData.key)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The first load failed, so svPane is hidden and the same URI is
                            // loaded into previewImg again, this time with full disk caching at
                            // low priority.
                            fragmentMediaPreviewBinding.svPane.beGone()
                            fragmentMediaPreviewBinding.previewImg.beVisible()
                            Glide.with(requireActivity()).asBitmap().load(imageUri)
                                .signature(mediaData.key)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.LOW)
                                .into(fragmentMediaPreviewBinding.previewImg)
                            return false
                        }

                    }).into(fragmentMediaPreviewBinding.aniPreview)

            }
            // Only previewImg is shown; the cache signature is the path, so entries follow the
            // file path, and a null filePath throws at the !! here.
            2 -> {
                fragmentMediaPreviewBinding.previewImg.beVisible()
                fragmentMediaPreviewBinding.aniPreview.beGone()
                fragmentMediaPreviewBinding.svPane.beGone()
                activity?.let {
                    Glide.with(it)
                        .asBitmap()
                        .load(mediaData.filePath)
                        .signature(ObjectKey(mediaData.filePath!!))
                        .placeholder(android.R.color.black)
                        .priority(Priority.LOW)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .into(fragmentMediaPreviewBinding.previewImg)
                }
            }
            // Decodes as an animated GIF into previewImg, keyed by filePath like fileType 2.
            4 -> {
                fragmentMediaPreviewBinding.previewImg.beVisible()
                fragmentMediaPreviewBinding.aniPreview.beGone()
                fragmentMediaPreviewBinding.svPane.beGone()
                Glide.with(requireActivity())
                    .asGif()
                    .load(mediaData.filePath)
                    .signature(ObjectKey(mediaData.filePath!!))
                    .priority(Priority.LOW)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(fragmentMediaPreviewBinding.previewImg)
            }
            8 -> {
                fragmentMediaPreviewBinding.previewImg.beVisible()
                fragmentMediaPreviewBinding.aniPreview.beGone()
                fragmentMediaPreviewBinding.svPane.beGone()
                // SvgSoftwareLayerSetter is attached as the request listener for every
                // PictureDrawable load built from this builder.
                val requestBuilder: RequestBuilder<PictureDrawable> = Glide.with(requireActivity())
                    .`as`(PictureDrawable::class.java)
                    .listener(SvgSoftwareLayerSetter())
                requestBuilder.load(mediaData.filePath)
                    .signature(ObjectKey(mediaData.filePath!!))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(fragmentMediaPreviewBinding.previewImg)
            }
        }
        
        return fragmentMediaPreviewBinding.root
    }


    /**
     * Runs only while the activity is not destroyed; any exception is swallowed, such as a binding
     * that was never assigned or requireContext failing after detach.
     */
    override fun onDestroy() {
        activity?.let {
            if(!it.isDestroyed){
                try {
                    // Releases svPane's decoded image data and stops the Glide request targeting
                    // aniPreview.
                    fragmentMediaPreviewBinding.svPane.recycle()
                    Glide.with(requireContext()).clear(fragmentMediaPreviewBinding.aniPreview)
                }catch (e: Exception){

                }
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so dragContainer is visible only for fileType 2 and hidden
        // for all other types.
        if (mediaData.fileType == 2) {
                fragmentMediaPreviewBinding.dragContainer.visibility = View.VISIBLE
        } else {
                fragmentMediaPreviewBinding.dragContainer.visibility = View.GONE
        }
    }


}
