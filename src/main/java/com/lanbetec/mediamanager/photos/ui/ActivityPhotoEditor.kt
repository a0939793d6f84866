/*
 * Hosts a photo editing screen that decodes one image file off the main thread, shows it, and lets
 * the user rotate, flip, crop, filter and save it as a new JPEG. The image being edited lives in
 * the shared companion bitmapEdit; every edit replaces that bitmap and then calls setEditedImage
 * to redraw it. Crop and filter run in separate screens, and their results come back only as a
 * signal to redraw whatever bitmapEdit holds. A bottom banner is loaded from either a GAM or a
 * Meta placement list, and it is hidden in landscape or when ads are off.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.ContentResolver
import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.exifinterface.media.ExifInterface
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.RequestOptions
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.databinding.ActivityPhotoEditorBinding
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ActivityPhotoEditor : BaseMediaActivity() {

    /**
     * Base context captured in attachBaseContext, and read in onCreate to get the starting
     * orientation.
     */
    var mainContext: Context? = null
    /**
     * Position in AdsKey.metaBannerList, reset on an initial call and moved one placement further
     * by each later call.
     */
    var varMetaBanner: ListIterator<PlacementIdModel>? = null
    var varGamBanner: ListIterator<PlacementIdModel>? = null
    /**
     * Set once a Meta request has been sent, and never cleared here. Any later call still consumes
     * a placement but returns before building a view.
     */
    var isRequestMetaBanner: Boolean = false
    var isRequestAdmobBanner: Boolean = false
    var adView_meta: AdView? = null
    var adView_admob: AdManagerAdView? = null

    /**
     * Runs before onCreate, so mainContext is non-null by the time onCreate reads it.
     */
    override fun attachBaseContext(context: Context) {
        mainContext = context
        super.attachBaseContext(context)
    }

    //GAM Admob Banner
    private fun callBannerAdmob(isInitCall: Boolean) {
        // An initial call restarts the placement list from its first entry, and a follow-up call
        // keeps the current position.
        if (isInitCall) {
            varGamBanner = AdsKey.gamBannerList.listIterator()
        }
        if (varGamBanner == null) return
        // Once the list is used up, the whole bottom ad area is hidden and not just the banner
        // container.
        if (!varGamBanner!!.hasNext()) {
            //hide ads container when no placement is left
            binding.lyBottomAds.visibility = View.GONE
            return
        }
        val nextplacementId = varGamBanner!!.next()
        val adId = nextplacementId.adsId
        // The placement is consumed even when this returns early, so a blank id is skipped.
        if (isRequestAdmobBanner || adId.isNullOrEmpty()) return

        binding.bannerContainerIs.visibility = View.VISIBLE
        binding.txtSpaceforAds.visibility = View.VISIBLE
        adView_admob = AdManagerAdView(this)
        adView_admob!!.adSize = getAdSize()
        adView_admob!!.adUnitId = adId
        val adRequest = AdManagerAdRequest.Builder().build()
        adView_admob!!.loadAd(adRequest)
        isRequestAdmobBanner = true

        // The listener is attached after loadAd has been called on the same main-thread pass, so
        // it is in place before any callback arrives.
        adView_admob!!.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                // The view is added to the container only after it has loaded, so an empty view
                // never takes up space.
                binding.bannerContainerIs.addView(adView_admob)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                binding.bannerContainerIs.visibility = View.GONE
                // Hides the container and calls again without resetting, which moves the iterator
                // to the next placement. When none is left, the ad area is hidden.
                callBannerAdmob(false)
            }
        }
    }

    //Meta Banner
    fun callBannerMeta(isInitCall: Boolean) {
        // Same iterator scheme as callBannerAdmob, but it walks AdsKey.metaBannerList and uses a
        // fixed 50dp banner height.
        if (isInitCall) {
            varMetaBanner = AdsKey.metaBannerList.listIterator()
        }
        if (varMetaBanner == null) return
        if (!varMetaBanner!!.hasNext()) {
            //hide ads container when no placement is left
            binding.lyBottomAds.visibility = View.GONE
            return
        }
        val nextplacementId = varMetaBanner!!.next()
        val adId = nextplacementId.adsId
        if (isRequestMetaBanner || adId.isNullOrEmpty()) return

        binding.bannerContainerIs.visibility = View.VISIBLE
        binding.txtSpaceforAds.visibility = View.VISIBLE
        adView_meta = AdView(this, adId, AdSize.BANNER_HEIGHT_50)
        val loadAdConfig = adView_meta!!.buildLoadAdConfig()
            .withAdListener(object : AdListener {
                override fun onError(p0: Ad?, p1: AdError?) {
                    binding.bannerContainerIs.visibility = View.GONE
                    // On error the iterator moves one placement on. After the last placement,
                    // lyBottomAds is hidden.
                    callBannerMeta(false)
                }

                override fun onAdLoaded(p0: Ad?) {
                    binding.bannerContainerIs.addView(adView_meta)
                }

                override fun onAdClicked(p0: Ad?) {}
                override fun onLoggingImpression(p0: Ad?) {}
            }).build()
        // The flag is set before loadAd, so any re-entry from the error callback finds it already
        // true.
        isRequestMetaBanner = true
        adView_meta!!.loadAd(loadAdConfig)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When ads are inactive the area stays hidden in both orientations.
        if (AdsKey.adsActive) {
            // The banner container is hidden in landscape and shown in portrait while ads are
            // active.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                binding.lyBottomAds.visibility = View.GONE
            else
                binding.lyBottomAds.visibility = View.VISIBLE
        } else {
            binding.lyBottomAds.visibility = View.GONE
        }
    }

    /**
     * The crop screen returns no data. On RESULT_OK this redraws whatever bitmapEdit holds, and it
     * skips the redraw when the activity has already been destroyed.
     */
    val cropLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                if (!isDestroyed) {
                    setEditedImage()
                }
            }
        }
    /**
     * Same contract as cropLauncher, for the filter screen.
     */
    val filterLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                if (!isDestroyed) {
                    setEditedImage()
                }
            }
        }
    lateinit var binding: ActivityPhotoEditorBinding
    /**
     * File path of the image being edited. onCreate fills it from the "mediaPath" extra before the
     * decode starts.
     */
    var mediaPath: String = ""
    /**
     * Back navigation, from the system or from lyBtnBack, just finishes the screen without saving.
     */
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
    /**
     * Main-dispatcher scope. Decoding switches to IO inside it, and onDestroy cancels it.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val rootView = layoutInflater.inflate(R.layout.activity_photo_editor, null, false)

        // Looks up a required child view, failing with the missing view's resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val bannerContainerIs = requireChild<LinearLayout>(R.id.bannerContainer_is)
        val imgEdit = requireChild<AppCompatImageView>(R.id.img_edit)
        // layout_bottom, layout_top and tv_media_name are only checked for presence. The binding
        // has no field for them.
        requireChild<LinearLayoutCompat>(R.id.layout_bottom)
        val layoutCrop = requireChild<LinearLayoutCompat>(R.id.layout_crop)
        val layoutFilter = requireChild<LinearLayoutCompat>(R.id.layout_filter)
        val layoutFlipHorizontal = requireChild<LinearLayoutCompat>(R.id.layout_flip_horizontal)
        val layoutFlipVertical = requireChild<LinearLayoutCompat>(R.id.layout_flip_vertical)
        val layoutRotateLeft = requireChild<LinearLayoutCompat>(R.id.layout_rotate_left)
        val layoutRotateRight = requireChild<LinearLayoutCompat>(R.id.layout_rotate_right)
        requireChild<LinearLayoutCompat>(R.id.layout_top)
        val lyBottomAds = requireChild<LinearLayout>(R.id.ly_bottom_ads)
        val lyBtnBack = requireChild<LinearLayoutCompat>(R.id.ly_btn_back)
        val lyEditSave = requireChild<LinearLayoutCompat>(R.id.ly_edit_save)
        val root = rootView as LinearLayoutCompat
        requireChild<TextView>(R.id.tv_media_name)
        val txtSpaceforAds = requireChild<TextView>(R.id.txt_spacefor_ads)
        // The binding is built by hand from the looked-up views, so their order must match the
        // binding constructor's parameters.
        binding = ActivityPhotoEditorBinding(
            root, bannerContainerIs, imgEdit, layoutCrop, layoutFilter,
            layoutFlipHorizontal, layoutFlipVertical, layoutRotateLeft, layoutRotateRight,
            lyBottomAds, lyBtnBack, lyEditSave, txtSpaceforAds
        )
        setContentView(root)
        // Returns the insets untouched, so edge-to-edge content is not padded here.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            insets
        }
        Firebase.analytics.logEvent("Act_PhotoEditor_Open", null)
        trackEvent(applicationContext, "Act_PhotoEditor_Open", null)
        // The "mediaPath" extra is required, and a missing one throws at startup.
        mediaPath = intent.getStringExtra("mediaPath")!!
        val contentUri = intent.getParcelableExtra<Parcelable>("mediaUri") as Uri
        binding.lyBtnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.lyEditSave.setOnClickListener {
            val matrix = Matrix()
            // The saved image is twice the edited size in each dimension. For example, a 1000x800
            // bitmapEdit is written as 2000x1600.
            matrix.setScale(2.0f, 2.0f)
            val finalbitmap = Bitmap.createBitmap(
                bitmapEdit!!,0,0, bitmapEdit!!.getWidth(),
                bitmapEdit!!.getHeight(), matrix, true
            )

            var fos: OutputStream? = null
            var scanFile: File? = null
            val resolver: ContentResolver = this.contentResolver
            // The millisecond timestamp prefix keeps repeated saves from reusing the same name.
            val finalname = "${System.currentTimeMillis()}_GalleryEdit.jpg"
            // From Android Q on, the image is inserted through MediaStore under Pictures/Gallery
            // Edit, with no direct file access.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.TITLE, finalname)
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, finalname)
                contentValues.put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    "image/jpeg"
                )
                contentValues.put(
                    MediaStore.Images.Media.DATE_ADDED,
                    System.currentTimeMillis()
                )
                contentValues.put(
                    MediaStore.Images.Media.DATE_TAKEN,
                    System.currentTimeMillis()
                )
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "Gallery Edit"
                )
                val imageUri: Uri? = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                )
                // insert can return null. In that case fos stays null and the save fails.
                if (imageUri != null) {
                    fos = resolver.openOutputStream(imageUri)
                }
            } else {
                // Before Q, the file is written straight into the public Pictures/Gallery Edit
                // directory, and the directory is created first if it is missing.
                val imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ).toString() + File.separator + "Gallery Edit"
                var file = File(imagesDir)
                if (!file.exists()) {
                    file.mkdir()
                }
                file = File(imagesDir, finalname)
                fos = FileOutputStream(file)
                scanFile = file
            }
            // Counts as saved only when a stream exists and the JPEG compress at quality 100
            // reports success.
            val saved = fos != null && finalbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos?.flush()
            fos?.close()
            // Below Q the scanner is told of the file once it is written.
            scanFile?.let { file ->
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)
                    )
                )
            }
            // On success the data flags are raised and the screen closes through the back
            // dispatcher, which finishes it. On failure the user stays on the screen.
            if (saved) {
                IS_DATA_FETCH = true
                IS_DATA_RELOAD = true
                Toast.makeText(
                    applicationContext,
                    getStringRes(R.string.str_alert_image_save_done),
                    Toast.LENGTH_SHORT
                ).show()
                onBackPressedDispatcher.onBackPressed()
            } else {
                Toast.makeText(
                    applicationContext,
                    getStringRes(R.string.str_image_save_fail),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.layoutCrop.setOnClickListener {
            // Raised so that onStart, on the return from the crop screen, calls
            // showAdsInterstitial once.
            isShowInit = true
            cropLauncher.launch(
                Intent(
                    this@ActivityPhotoEditor,
                    ActivityPhotoEditorCrop::class.java
                )
            )
        }
        binding.layoutFilter.setOnClickListener {
            isShowInit = true
            filterLauncher.launch(
                Intent(
                    this@ActivityPhotoEditor,
                    ActivityPhotoFilter::class.java
                )
            )
        }
        binding.layoutRotateLeft.setOnClickListener {
            // Glide rotates by -90, which is counter-clockwise. The result is copied to a mutable
            // ARGB_8888 bitmap before it replaces bitmapEdit.
            bitmapEdit = TransformationUtils.rotateImage(bitmapEdit!!, -90)
            bitmapEdit = bitmapEdit!!.copy(
                Bitmap.Config.ARGB_8888, true
            )
            setEditedImage()
        }
        binding.layoutRotateRight.setOnClickListener {
            bitmapEdit = TransformationUtils.rotateImage(bitmapEdit!!, 90)
            bitmapEdit = bitmapEdit!!.copy(
                Bitmap.Config.ARGB_8888, true
            )
            setEditedImage()
        }
        binding.layoutFlipHorizontal.setOnClickListener {
            try {
                val flip = Matrix()
                // Mirrors the image left to right. A scale of -1 on x maps each x to -x.
                flip.setScale(-1f, 1f)
                if (bitmapEdit != null) {
                    flip.postTranslate(bitmapEdit!!.width.toFloat(), 0f)
                    flip.postTranslate(
                        0f,
                        bitmapEdit!!.height.toFloat()
                    )
                    val finalBitmap = Bitmap.createBitmap(
                        bitmapEdit!!,
                        0,
                        0,
                        bitmapEdit!!.width,
                        bitmapEdit!!.height,
                        flip,
                        true
                    )
                    bitmapEdit = finalBitmap.copy(
                        Bitmap.Config.ARGB_8888, true
                    )
                    setEditedImage()
                }
            } catch (e: Exception) {
            }
        }
        binding.layoutFlipVertical.setOnClickListener {
            val flip = Matrix()
            try {
                // Mirrors the image top to bottom. Translating by the height moves row y to height
                // - y, so for a 600px-tall image row 0 lands at 600.
                flip.setScale(1f, -1f)
                if (bitmapEdit != null) {
                    flip.postTranslate(
                        0f,
                        bitmapEdit!!.height.toFloat()
                    )
                    bitmapEdit =
                        Bitmap.createBitmap(
                            bitmapEdit!!,0, 0,
                            bitmapEdit!!.width,
                            bitmapEdit!!.height,
                            flip,
                            true
                        )
                    bitmapEdit = bitmapEdit!!.copy(
                        Bitmap.Config.ARGB_8888, true
                    )
                    setEditedImage()
                }
            } catch (e: Exception) {
                // A failed flip leaves bitmapEdit as it was, and nothing is redrawn.
                e.printStackTrace()
            }
        }

        scope.launch(Dispatchers.IO) {

                // The first pass decodes only the bounds into outWidth and outHeight. The second
                // pass decodes the pixels with the chosen sample size.
                BitmapFactory.Options()
                    .apply {
                        inJustDecodeBounds = true
                        BitmapFactory.decodeFile(mediaPath, this)
                        val height = outHeight
                        val width = outWidth
                        var inSampleSize = 1
                        // Double the sample size while both half dimensions stay at or above 800px
                        if (height > 800 || width > 800) {
                            // For example, a 4000x3000 image has halves of 2000x1500. Both are at
                            // least 800, so the size becomes 2; then 1000x750 fails the check, and
                            // the image decodes at 2000x1500. A 1200x900 image stays at 1, because
                            // 600 is already under 800.
                            val halfHeight = height / 2
                            val halfWidth = width / 2
                            while (halfHeight / inSampleSize >= 800 &&
                                halfWidth / inSampleSize >= 800
                            ) {
                                inSampleSize *= 2
                            }
                        }
                        this.inSampleSize = inSampleSize
                        inJustDecodeBounds = false
                        val imageBitmap = BitmapFactory.decodeFile(mediaPath, this)

                // EXIF orientation is read from the file, because BitmapFactory ignores it. Only
                // the three pure rotations are applied. Flips, transposes, NORMAL and UNDEFINED
                // all keep the decoded bitmap as it is. An unreadable file counts as UNDEFINED, and
                // its null bitmap below shows the error.
                val degree = try {
                    ExifInterface(mediaPath).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )
                } catch (e: IOException) {
                    ExifInterface.ORIENTATION_UNDEFINED
                }
                // The 90, 180 and 270 cases rotate clockwise by the EXIF angle, so the picture is
                // shown upright.
                val bitmap = imageBitmap.let {
                    when (degree) {
                        ExifInterface.ORIENTATION_NORMAL -> {
                            imageBitmap
                        }
                        ExifInterface.ORIENTATION_ROTATE_90 -> {
                            TransformationUtils.rotateImage(it, 90)
                        }
                        ExifInterface.ORIENTATION_ROTATE_180 -> {
                            TransformationUtils.rotateImage(it, 180)
                        }
                        ExifInterface.ORIENTATION_ROTATE_270 -> {
                            TransformationUtils.rotateImage(it, 270)
                        }
                        else -> {
                            imageBitmap
                        }
                    }
                }


                // Switches back to the main dispatcher to touch the views. On a null decode it
                // reports the error and closes the screen.
                scope.launch {
                    if (bitmap == null) {
                        Toast.makeText(
                            this@ActivityPhotoEditor,
                            getStringRes(R.string.str_alert_something_wrong),
                            Toast.LENGTH_LONG
                        ).show()
                        finish()
                        return@launch
                    }
                    // Stores a mutable ARGB_8888 copy, so later edits always start from a mutable
                    // bitmap.
                    bitmapEdit = bitmap.copy(Bitmap.Config.ARGB_8888, true)!!
                        .copy(Bitmap.Config.ARGB_8888, true)

                    setEditedImage()
                }
            }
        }

        // The initial visibility follows the orientation, and then bnr_load_editor_act chooses the
        // network: 0 hides the area, 1 uses GAM, 2 uses Meta. Any other value only keeps the
        // orientation-based visibility.
        if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
            if (mainContext!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.lyBottomAds.visibility = View.GONE
            } else {
                binding.lyBottomAds.visibility = View.VISIBLE
            }
            when (AdsKey.bnr_load_editor_act) {
                0 -> {
                    binding.lyBottomAds.visibility = View.GONE
                }
                1 -> {
                    callBannerAdmob(true)
                }
                2 -> {
                    callBannerMeta(true)
                }
            }
        } else {
            binding.lyBottomAds.visibility = View.GONE
        }
        // Registered with this activity as owner, so the callback goes away when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen returns to the foreground. Clearing isShowInit limits it to
        // one interstitial per launch of the crop or filter screen.
        if (AdsKey.interstitial_show_edit_act && isShowInit) {
            showAdsInterstitial()
            isShowInit = false
        }
    }

    /**
     * Does nothing while bitmapEdit is null. Disk caching is off because the in-memory bitmap
     * changes with every edit.
     */
    fun setEditedImage() {
        if (bitmapEdit != null) Glide.with(this).asDrawable()
            .load(bitmapEdit).apply(
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            ).into(binding.imgEdit)
    }

    companion object {
        /**
         * Shared by every instance of this activity through the companion object. It holds the
         * current working image between edits.
         */
        var bitmapEdit: Bitmap? = null
    }

    /**
     * Both banner views are released, whichever network was used. Either reference may be null.
     */
    override fun onDestroy() {
        super.onDestroy()
        adView_meta?.destroy()
        adView_admob?.destroy()
        // A picture still decoding is not shown on the destroyed screen.
        scope.cancel()
    }

}
