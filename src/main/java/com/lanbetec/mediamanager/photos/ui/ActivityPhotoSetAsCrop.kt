/*
 * Shows the picture passed in the intent's "mediaUri" extra in a crop view whose frame takes the
 * screen's aspect ratio, then sets the cropped area as the device wallpaper. onCreate measures the
 * screen, sets up the crop frame, loads the image and wires the back and apply buttons. Apply
 * stores the cropped bitmap in the bitmap field and calls setWallpaper, which writes it on an IO
 * coroutine, shows a result toast on the main thread and finishes. The progressDialog field is
 * created by the apply click and dismissed there on a null crop or when the wallpaper flow
 * completes. Back paths set isShowInit, which onStart reads to show an interstitial once.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.databinding.ActivityCropSetAsBinding
import com.lanbetec.mediamanager.photos.simplecropview.CropImageView
import com.lanbetec.mediamanager.photos.simplecropview.callback.LoadCallback
import com.lanbetec.mediamanager.photos.utility.isRPlus
import com.lanbetec.mediamanager.photos.utility.isTiramisuPlus
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.Pair

class ActivityPhotoSetAsCrop : BaseMediaActivity() {

    lateinit var binding: ActivityCropSetAsBinding
    /**
     * Captured in attachBaseContext, which runs before onCreate, so setWallpaper always has it
     * when getting the WallpaperManager.
     */
    var contextPhoto: Context? = null
    var bitmap: Bitmap? = null
    var progressDialog: ProgressDialog? = null


    /**
     * Load results are not acted on; the apply click checks croppedBitmap for null instead.
     */
    val mLoadCallback: LoadCallback = object : LoadCallback {
        override fun onSuccess() {
        }

        override fun onError(e: Throwable) {
        }
    }


    override fun attachBaseContext(newBase: Context) {
        contextPhoto = newBase
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCropSetAsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        Firebase.analytics.logEvent("Act_CropSetAs_Open", null)
        applicationContext.trackEvent("Act_CropSetAs_Open", null)

        val wm: WindowManager = getSystemService(WindowManager::class.java)
        // When isRPlus() holds, the bounds of the maximum window metrics are used, otherwise the
        // display's real size; for example a 1080 by 2400 screen yields a custom ratio of
        // 1080:2400.
        val (screenWidth, screenHeight) = if (isRPlus()) {
            val windowMetrics: WindowMetrics = wm.maximumWindowMetrics
            Pair(windowMetrics.bounds.width(), windowMetrics.bounds.height())
        } else {
            val point = Point()
            wm.defaultDisplay.getRealSize(point)
            Pair(point.x, point.y)
        }
        // Crop frame follows the screen's aspect ratio
        binding.cropImageView.apply {
            val duration = mAnimationDurationMillis
            // A zero dimension would make a degenerate ratio, so the view then keeps its default
            // crop mode.
            if (screenWidth != 0 && screenHeight != 0) {
                mCropMode = CropImageView.CropMode.CUSTOM
                mCustomRatio = PointF(screenWidth.toFloat(), screenHeight.toFloat())
                // Reuses the view's own animation duration so the frame animates to the new ratio.
                recalculateFrameRect(duration)
            }
        }
        // Newer API levels use the typed getParcelableExtra; older ones take the untyped form and
        // cast it.
        val contentUri = if (isTiramisuPlus()) {
            intent.getParcelableExtra("mediaUri", Uri::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("mediaUri") as Uri
        }

        val cropImageView = binding.cropImageView
        cropImageView.load(contentUri).execute(mLoadCallback)
        binding.lyBtnBack.setOnClickListener {
            trackEvent("Click_CropSetAs_Back", null)
            isShowInit = true
            finish()
        }
        binding.lyCropDone.setOnClickListener {
            trackEvent("Click_CropSetAs_Apply", null)
            // Each tap builds a new dialog and replaces the field's reference.
            progressDialog = ProgressDialog(this)
            progressDialog!!.show()
            // A null crop shows an error toast and dismisses the dialog, leaving the activity open
            // for another try.
            val croppedBitmap = binding.cropImageView.croppedBitmap
            if (croppedBitmap != null) {
                bitmap = croppedBitmap
                setWallpaper()
            } else {
                Toast.makeText(
                    applicationContext,
                    resources.getString(R.string.str_alert_something_wrong),
                    Toast.LENGTH_LONG
                ).show()
                progressDialog!!.dismiss()
            }
        }

        // System back then acts like the back button, minus the click event.
        onBackPressedDispatcher.addCallback(this@ActivityPhotoSetAsCrop, callback)

    }

    /**
     * Property initializers run at construction, so this exists before onCreate registers it.
     */
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            isShowInit = true
            finish()
        }
    }

    /**
     * Declared on Activity but called on this activity, so this@setWallpaper and
     * this@ActivityPhotoSetAsCrop are the same object here.
     */
    fun Activity.setWallpaper() {
        CoroutineScope(Dispatchers.IO).launch {
            val matrix = Matrix()
            matrix.postRotate(0f)
            val wpManager = WallpaperManager.getInstance(contextPhoto)
            wpManager.setWallpaperOffsetSteps(1f, 1f)

            // A successful setBitmap emits 1; any exception it throws is turned into 3 by catch,
            // and onCompletion dismisses the dialog after either path.
            flow {
                wpManager.setBitmap(bitmap)
                emit(1)
            }.catch {
                emit(3)
            }.onCompletion {
                progressDialog!!.dismiss()
            }.collect {
                // Toasts and finish must run on the main thread, so the collector switches there
                // from IO.
                withContext(Dispatchers.Main) {
                    when (it) {
                        1 -> Toast.makeText(
                            this@ActivityPhotoSetAsCrop,
                            this@setWallpaper.resources.getString(R.string.str_alert_wallpaper_done),
                            Toast.LENGTH_LONG
                        ).show()

                        2 -> Toast.makeText(
                            this@ActivityPhotoSetAsCrop,
                            this@setWallpaper.resources.getString(R.string.str_alert_bitmap_error),
                            Toast.LENGTH_LONG
                        ).show()

                        3 -> Toast.makeText(
                            this@ActivityPhotoSetAsCrop,
                            this@setWallpaper.resources.getString(R.string.str_alert_something_wrong),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    // Set through BaseMediaActivity, so the flag is shared rather than per
                    // instance.
                    BaseMediaActivity.isShowInit = true
                    this@ActivityPhotoSetAsCrop.finish()

                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing the flag right away limits the interstitial to the first onStart after a back
        // or wallpaper result.
        if (isShowInit) {
            showAdsInterstitial()
            isShowInit = false
        }
    }

}
