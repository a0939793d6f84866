/*
 * Crops the photo being edited. It reads the photo from ActivityPhotoEditor.bitmapEdit and writes
 * the result back there. onCreate loads that bitmap into the CropImageView and wires each ratio
 * button to a crop mode. The done button replaces the shared bitmap with the cropped result and
 * finishes with RESULT_OK, while back finishes without touching it. Done also sets isShowInit, the
 * flag that onStart checks before showing an interstitial ad.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.lanbetec.mediamanager.photos.databinding.ActivityImageCropBinding
import com.lanbetec.mediamanager.photos.simplecropview.CropImageView
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class ActivityPhotoEditorCrop : BaseMediaActivity() {
    var cropBitmap: Bitmap? = null
    lateinit var cropBinding: ActivityImageCropBinding
    /**
     * Enabled from the start, so back only finishes. The shared bitmap stays as it was and no
     * result is set.
     */
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        cropBinding = ActivityImageCropBinding.inflate(layoutInflater)
        setContentView(cropBinding.root)
        // Pad the root layout so content stays clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(cropBinding.lyMain) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returned unconsumed so child views still receive the same insets.
            insets
        }
        Firebase.analytics.logEvent("Act_PhotoEditCrop_Open", null)
        trackEvent(applicationContext, "Act_PhotoEditCrop_Open", null)
        // The !! throws if no bitmap has been stored yet, so this activity must be started only
        // after bitmapEdit is set.
        cropBitmap = ActivityPhotoEditor.bitmapEdit!!
        cropBinding.lyBtnBack.setOnClickListener {
            // Routed through the dispatcher so the on-screen button takes the same path as system
            // back.
            onBackPressedDispatcher.onBackPressed()
        }

        // Each layout button only changes the crop frame's mode; nothing is cropped until done is
        // pressed.
        cropBinding.layoutFitImg.setOnClickListener {
            cropBinding.cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE)
        }
        cropBinding.layoutCrop11.setOnClickListener {
            cropBinding.cropImageView.setCropMode(CropImageView.CropMode.SQUARE)
        }
        cropBinding.layoutCrop34.setOnClickListener {
            cropBinding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4)
        }
        cropBinding.layoutCrop43.setOnClickListener {
            cropBinding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3)
        }
        cropBinding.layoutCrop916.setOnClickListener {
            cropBinding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16)
        }
        cropBinding.layoutCrop169.setOnClickListener {
            cropBinding.cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9)
        }
        cropBinding.layoutCropFree.setOnClickListener {
            cropBinding.cropImageView.setCropMode(CropImageView.CropMode.FREE)
        }
        cropBinding.layoutCropCircle.setOnClickListener {
            cropBinding.cropImageView.setCropMode(CropImageView.CropMode.CIRCLE)
        }
        cropBinding.layoutCircleSquare.setOnClickListener {
            cropBinding.cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE)
        }

        cropBinding.lyCropDone.setOnClickListener {
            isShowInit = true
           // The shared bitmap becomes a mutable ARGB_8888 copy of the crop, whatever config
           // getCroppedBitmap returns.
           ActivityPhotoEditor.bitmapEdit = cropBinding.cropImageView.getCroppedBitmap().copy(Bitmap.Config.ARGB_8888, true)
            setResult(Activity.RESULT_OK)
            finish()
        }

        cropBitmap?.let {
            cropBinding.cropImageView.setImageBitmap(it)
        }
        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this,callback)

    }
    override fun onStart() {
        super.onStart()
        // Clearing the flag after showing means each setting of isShowInit triggers at most one
        // ad.
        if (isShowInit) {
            showAdsInterstitial()
            isShowInit = false
        }
    }
}
