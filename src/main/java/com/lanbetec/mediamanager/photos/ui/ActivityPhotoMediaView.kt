/*
 * Shows a swipeable full-screen preview of one media list, opening at the item whose path came in
 * the intent, and acts on whichever page is current: share, edit, details, favourite, copy or
 * move, and delete. onCreate takes the shared list named by the media_type extra, drops entries
 * whose files no longer exist, and gives that copy to PreviewAdapter inside a ViewPager.
 * currentPos, mediaArrayList and currentPreview are shared state. The page listener and
 * getCurrentMedia keep currentPos in step with the pager, and every action reads its item through
 * getCurrentMedia. Deleted paths collect in deleteStringHashSet so that leaving returns RESULT_OK,
 * while AdsKey settings decide which banner or native ad fills the bottom area.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.text.format.DateFormat
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.viewpager.widget.ViewPager
import com.Photos_Videos_Gallery.Adapters.PreviewAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.lanbetec.mediamanager.photos.BuildConfig
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.AdsManagerNative
import com.lanbetec.mediamanager.photos.adsManage.NativeBannerManager
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.adsManage.admobBannerNativeSmall
import com.lanbetec.mediamanager.photos.adsManage.inflateMetaBannerNativeAds
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ActivityMediaPreviewBinding
import com.lanbetec.mediamanager.photos.databinding.FragmentMediaPreviewBinding
import com.lanbetec.mediamanager.photos.fragment.FragmentMediaPreview
import com.lanbetec.mediamanager.photos.utility.ConstantMethod
import com.lanbetec.mediamanager.photos.utility.IS_DATA_FETCH
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.deleteFromMediaStore
import com.lanbetec.mediamanager.photos.utility.beVisible
import com.lanbetec.mediamanager.photos.utility.isMainThread
import com.lanbetec.mediamanager.photos.utility.isRPlus
import com.lanbetec.mediamanager.photos.utility.reloadEventWithType
import com.lanbetec.mediamanager.photos.utility.showErrorToast
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import java.util.Date
import java.util.Objects
import java.util.stream.Collectors

/**
 * Expects the media_path and media_type extras. A media_type of 1 reads photosArrayList and 2
 * reads albumPhotosArrayList. Any other value leaves the list empty, so onCreate calls finish.
 */
class ActivityPhotoMediaView : BaseMediaActivity() {
    lateinit var binding: ActivityMediaPreviewBinding
    /**
     * Index into mediaArrayList of the page on screen. It is -1 until onCreate searches for
     * mediaPath, and stays -1 if the path is not in the filtered list. getCurrentMedia overwrites
     * it from the pager every time it runs.
     */
    var currentPos = -1
    /**
     * Refreshed from the window's visible display frame on every global layout pass.
     */
    var mScreenWidth = 0
    /**
     * Path of the item to open first, compared by exact equality in getMediaPosFromList.
     */
    lateinit var mediaPath: String
    /**
     * Fragment of the page last picked by the page listener or prepareImageListeners. rotateImage,
     * the more-menu popup and the gesture callbacks all act on it.
     */
    var currentPreview: FragmentMediaPreview? = null
    /**
     * Filtered copy of the shared list that the pager shows. Removals here change only this copy.
     * filterMediaList replaces it with a new list object.
     */
    var mediaArrayList = ArrayList<MediaDataModel>()
    var mediaArrayType = 0
    var adView_admob: AdManagerAdView? = null
    var adView_meta: AdView? = null
    /**
     * Request guards, one per banner network, so each network's banner is requested at most once
     * per activity. Once set, later calls only advance the iterator.
     */
    var isRequestAdmobBanner = false
    var isRequestMetaBanner = false

    /**
     * Cursors over AdsKey.gamBannerList and AdsKey.metaBannerList. Passing true to the matching
     * call restarts at the first placement; false continues from where the last call stopped.
     */
    var varGamBanner: ListIterator<Any?>? = null
    var varMetaBanner: ListIterator<Any?>? = null


    var contextPhoto: Context? = null
    lateinit var previewPagerAdapter: PreviewAdapter

    /**
     * Paths deleted from this screen. A non-empty set means the result sent back on exit is
     * RESULT_OK. filterMediaList clears it.
     */
    val deleteStringHashSet = HashSet<String?>()
    /**
     * Registered at the end of onCreate, so system back lands here. The result depends on whether
     * anything was deleted, isNeedResult is reset, and then the activity finishes.
     */
    val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (deleteStringHashSet.isNotEmpty()) {
                setResult(RESULT_OK)
                isNeedResult = false
            } else {
                setResult(RESULT_CANCELED)
                isNeedResult = false
            }
            finish()
        }
    }


    /**
     * Handed to every page through PreviewAdapter, so a tap on any page toggles the system bars.
     * Both arguments are ignored. A call from a worker thread is moved to the UI thread, because
     * window and view changes must happen there.
     */
    val fragmentClickListener = { i1: Int, i2: Int ->
        if (isMainThread()) {
            toggleFullScreen()
        } else {
            runOnUiThread { toggleFullScreen() }
        }
        Unit
    }

    /**
     * Both favourite launchers use ActivityPhotoMediaViewResultCallback and differ only in its
     * second argument, 0 or 1. Like every launcher here, they are created as fields, because
     * registerForActivityResult has to be called before the activity is started.
     */
    val favRemoveResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(), ActivityPhotoMediaViewResultCallback(this, 0))
    val favAddResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(), ActivityPhotoMediaViewResultCallback(this, 1))
    /**
     * A RESULT_OK from the copy/move screen runs filterMediaList again, so files that no longer
     * exist at their old path drop out of the pager.
     */
    val moveActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultCallback { result ->
            if (result.resultCode == RESULT_OK) {
                filterMediaList(mediaArrayList)
            }
        })

    /**
     * Receives the Android 11+ MediaStore delete or trash consent. On RESULT_OK the item is looked
     * up again through getCurrentMedia, so it relies on the pager still showing the page that was
     * deleted. That item's path is recorded and it leaves the list. The pager then finishes on an
     * empty list or steps to a valid index through setPreviousMediaArray. A cancel changes
     * nothing.
     */
    override val deleteRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(), ActivityResultCallback { result ->
            if (result.resultCode == RESULT_OK) {
                val tempValue = getCurrentMedia()

                if (tempValue != null) {
                    deleteStringHashSet.add(tempValue.filePath)
                    mediaArrayList.remove(tempValue)
                    previewPagerAdapter.notifyDataSetChanged()
                    if (mediaArrayList.isEmpty()) finish() else {
                        setPreviousMediaArray()
                    }
                }
            }
        })

    /**
     * Keeps the base context, which onCreate later reads for the orientation when setting up the
     * classic banner.
     */
    override fun attachBaseContext(context: Context) {
        contextPhoto = context
        super.attachBaseContext(context)
    }

    /**
     * Loads one Ad Manager banner from the next placement in the waterfall. A null iterator means
     * no waterfall was started, so nothing happens. Once the placements run out, the banner
     * container is hidden. The ad view joins the container only in onAdLoaded, and a load failure
     * hides the container.
     */
    fun callBannerAdmob(isCall: Boolean) {
        if (isCall) {
            varGamBanner = AdsKey.gamBannerList.listIterator()
        }
        if (varGamBanner == null) {
            return
        }
        if (!varGamBanner!!.hasNext()) {
            binding.bannerContainerIs.visibility = View.GONE
            return
        }
        // Each list entry is cast to PlacementIdModel; an entry of any other type throws
        // ClassCastException here.
        val placementIdModel = varGamBanner!!.next() as PlacementIdModel
        val id = placementIdModel.adsId
        // The iterator has already advanced at this point. An empty id, or a banner already
        // requested, still uses up this placement.
        if (isRequestAdmobBanner || id == null || id.isEmpty()) {
            return
        }
        val layAds = binding.bannerContainerIs
        layAds.visibility = View.VISIBLE
        binding.txtSpaceforAds.visibility=View.VISIBLE
        adView_admob = AdManagerAdView(this)
        adView_admob?.setAdSize(getAdSize())
        adView_admob?.adUnitId = id
        val adRequest = AdManagerAdRequest.Builder().build()
        adView_admob?.loadAd(adRequest)
        isRequestAdmobBanner = true
        adView_admob?.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() { layAds.addView(adView_admob) }
            override fun onAdFailedToLoad(adError: LoadAdError) {
                layAds.visibility = View.GONE
            }
        }
    }

    /**
     * Works the same way as callBannerAdmob, but over the Audience Network placements, creating a
     * banner 50 dp high.
     */
    fun callBannerMeta(isCall: Boolean) {
        if (isCall) {
            varMetaBanner = AdsKey.metaBannerList.listIterator()
        }
        if (varMetaBanner == null) {
            return
        }
        if (!varMetaBanner!!.hasNext()) {
            binding.bannerContainerIs.visibility = View.GONE
            return
        }
        val placementIdModel = varMetaBanner!!.next() as PlacementIdModel
        val id = placementIdModel.adsId
        if (isRequestMetaBanner || id == null || id.isEmpty()) {
            return
        }
        binding.bannerContainerIs.visibility = View.VISIBLE
        binding.txtSpaceforAds.visibility=View.VISIBLE
        adView_meta = AdView(
            this,
            id,
            AdSize.BANNER_HEIGHT_50
        )
        // The listener goes in through the load config. The view is added to the container only on
        // success, and an error hides the container.
        val loadAdConfig = adView_meta!!.buildLoadAdConfig().withAdListener(object: AdListener {
            override fun onError(p0: Ad?, adError: AdError?) {
                binding.bannerContainerIs.visibility = View.GONE
            }

            override fun onAdLoaded(p0: Ad?) {
                binding.bannerContainerIs.visibility = View.VISIBLE
                binding.bannerContainerIs.addView(adView_meta)
            }

            override fun onAdClicked(p0: Ad?) {
            }

            override fun onLoggingImpression(p0: Ad?) {
            }
        }).build()
        // Set before loadAd, so a second call made before the ad answers returns early.
        isRequestMetaBanner = true
        adView_meta!!.loadAd(loadAdConfig)
    }

    /**
     * Selects the current item, then sends every selected item of the shared source list to
     * ActivityMediaBucketsCopyMoveAction, with isCopyOnly passed through unchanged. isFileSelected
     * is set on the same object the shared list holds, because the ArrayList.clone in onCreate
     * copies only references. isShowInit makes onStart show an interstitial when the activity
     * comes back.
     */
    fun checkMediaManagementAndCopy(isCopyOnly: Boolean) {
        val tempValue = getCurrentMedia()
        if (tempValue != null) {
            isShowInit=true
            tempValue.isFileSelected = true

            val clickedPhoto = ArrayList<MediaDataModel>()
            // Marking the current item as selected makes it the item picked up from
            // list it came from below; items left selected from earlier are included as well.
            clickedPhoto.add(getCurrentMedia()!!)
            // Type 1 reads photosArrayList; every other mediaArrayType reads albumPhotosArrayList.
            val list = (if (mediaArrayType == 1) photosArrayList else albumPhotosArrayList).stream()
                .filter { mm: MediaDataModel -> mm.isFileSelected }
                .collect(Collectors.toList<MediaDataModel>()) as ArrayList<MediaDataModel>
            ConstantMethod.handleMediaManagementPrompt(this, object : MediaCopySuccess {
                override fun mediaCheckSuccess() {
                    // The copy screen picks the destination; after a move, moveActivityResultLauncher
                    // refilters the list.
                    ActivityMediaBucketsCopyMoveAction(list, isCopyOnly, this@ActivityPhotoMediaView, 1).invoke()
                }
            })
        }
    }


    /**
     * Rebuilds the pager after a move. Only entries whose file still exists are kept, the activity
     * finishes when none remain, and the old index is kept but clamped to the new last item.
     * Example: on index 5 of 6 items, if two files moved away 4 remain and the pager goes to index
     * 3. While currentPos is still -1, the start page is found again by mediaPath.
     */
    fun filterMediaList(tempArrayListForDelete: java.util.ArrayList<MediaDataModel>) {
        val list = tempArrayListForDelete.stream()
            .filter { item: MediaDataModel ->
                item.filePath?.let { path ->
                        File(path).exists()
                    } ?: false
            }.collect(Collectors.toList<MediaDataModel>()) as ArrayList<MediaDataModel>
        // After this clear, a back press returns RESULT_CANCELED unless something is deleted
        // later.
        deleteStringHashSet.clear()
        if (list.isEmpty()) {
            finish()
            return
        }
        mediaArrayList = list
        currentPos = if (currentPos == -1) getMediaPosFromList(list) else {
            val i = list.size - 1
            if (currentPos > i) i else currentPos
        }
        previewPagerAdapter.setArrayList(mediaArrayList)
        binding.viewPagerPreview.setCurrentItem(currentPos, false)
        setMediaPreviewTitle()
        setFavoriteIcon()
        invalidateOptionsMenu()
    }
    /**
     * Order matters here. Content is set before the insets listener is attached. The list and
     * currentPos are ready before the adapter is built and the start page is set. The back
     * callback is added last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.lyMain)
        // Pads the root by navigation bar plus display cutout on the left, top and right. The
        // bottom takes the larger of the keyboard and navigation bar heights: nav 48 with no
        // keyboard gives 48, and a 300 keyboard gives 300. The insets are returned unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.lyMain) { v, windowInsets ->
            val inset=windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val cutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
            val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            val inset1 = ime.bottom.coerceAtLeast(inset.bottom)
            v.updatePadding(
                left = inset.left  + cutout.left ,
                top = inset.top  + cutout.top ,
                right = inset.right + cutout.right ,
                bottom = inset1
            )
            windowInsets
        }
        Firebase.analytics.logEvent("Act_Preview_Open",null)
        applicationContext.trackEvent("Act_Preview_Open", null)


        // From Android 9 the window lays out into the short-edge cutout area, which is why the
        // insets listener adds the cutout insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = getWindow().getAttributes()
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        // The screen starts with the bars shown and isFullScreen true, so the first tap hides
        // them.
        showSystemUI()

        val observer = binding.root.viewTreeObserver
        observer.addOnGlobalLayoutListener {
            val rect = Rect()
            binding.root.getWindowVisibleDisplayFrame(rect)
            mScreenWidth = rect.width()
        }

        mediaPath = intent.getStringExtra("media_path").toString()
        mediaArrayType = intent.getIntExtra("media_type", 0)
        // The clone is shallow and is filtered on file existence, so the pager never gets entries
        // for files already gone from disk.
        mediaArrayList.clear()
        var tempList = ArrayList<MediaDataModel>()
        when (mediaArrayType) {
            1 -> tempList = photosArrayList.clone() as ArrayList<MediaDataModel>
            2 -> tempList = albumPhotosArrayList.clone() as ArrayList<MediaDataModel>
        }
        tempList = tempList.stream().filter { item ->
            item.filePath?.let { path ->
                    File(path).exists()
                } ?: false
        }.collect(Collectors.toList()) as ArrayList<MediaDataModel>

        mediaArrayList = tempList
        if (mediaArrayList.isEmpty()){
            finish()
        }
        currentPos = getMediaPosFromList(mediaArrayList)
        previewPagerAdapter = PreviewAdapter(
            this,
            supportFragmentManager,
            fragmentClickListener,
            mediaArrayList
        )
        binding.viewPagerPreview.setAdapter(previewPagerAdapter)
        // Keeps two pages on each side of the current one alive, so nearby fragments and their
        // bindings exist when prepareImageListeners and getFragmentMediaPreviewBinding reach for
        // them.
        binding.viewPagerPreview.setOffscreenPageLimit(2)
        binding.viewPagerPreview.setCurrentItem(currentPos, false)
        setMediaPreviewTitle()
        setFavoriteIcon()
        // Favourite requests in MediaStore exist from Android 11, so the favourite button is shown
        // only there.
        if (isRPlus()) {
            binding.lyFavoriteMedia.beVisible()
        } else {
            binding.lyFavoriteMedia.beGone()
        }
        binding.lyBtnBack.setOnClickListener(View.OnClickListener { mediaBackPressed() })
        binding.lyMediaInfo.setOnClickListener(View.OnClickListener { showMediaDetails() })
        binding.lyEdit.setOnClickListener(View.OnClickListener { this.openMediaEdit() })
        binding.lyMoreMenu.setOnClickListener(View.OnClickListener {
            if (currentPreview != null) {
                currentPreview?.showPopup(it)
            }
        })
        binding.lyShareMedia.setOnClickListener(View.OnClickListener { shareMedia() })
        binding.lyDeleteMedia.setOnClickListener(View.OnClickListener { mediaBackDeletePress() })
        binding.lyFavoriteMedia.setOnClickListener(View.OnClickListener { markFavoriteMedia() })

        val pageChangeListener = PreviewPageChangeListener()
        binding.viewPagerPreview.addOnPageChangeListener(pageChangeListener)

        // The arrow buttons move exactly one page. The page listener then updates currentPos and
        // the arrow states.
        binding.instantPrevItem.setOnClickListener {
            if (currentPos > 0) {
                binding.viewPagerPreview.currentItem = currentPos - 1
            }
        }

        binding.instantNextItem.setOnClickListener {
            if (currentPos < mediaArrayList.size - 1) {
                binding.viewPagerPreview.currentItem = currentPos + 1
            }
        }

        // Ads run only when adsActive is set and ADS_VERSION is non-zero. native_bnr_preview
        // chooses the format: 0 hides the area, 1 uses AdsManagerNative, 2 uses
        // NativeBannerManager, and 3 shows a classic banner. For 1 and 2, an ad already held is
        // inflated at once. Otherwise the native area hides and a load is started. Any other value
        // keeps only the orientation rule above.
        if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
            val orientation = resources.configuration.orientation
            // In landscape the ad area stays hidden.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.layoutAds.beGone()
            } else {
                binding.layoutAds.beVisible()
            }
            when (AdsKey.native_bnr_preview) {
                0 -> {
                    binding.layoutAds.beGone()
                }
                1 -> {
                    binding.layoutNativeAd.beVisible()
                    val admobNative = AdsManagerNative.getAdmobNative(this)
                    if (admobNative != null) {
                        binding.nativeContainerAdmob.beVisible()
                        binding.nativeContainerFb.beGone()
                        binding.shimmerViewContainer.beGone()
                        binding.bannerContainerIs.beGone()
                        admobBannerNativeSmall(binding.nativeContainerAdmob, admobNative)
                    } else {
                        binding.layoutNativeAd.beGone()
                        AdsManagerNative(this).callNativeAdmob(true)
                    }
                }
                2 -> {
                    binding.layoutNativeAd.beVisible()
                    binding.bannerContainerIs.beGone()
                    val metaNative = NativeBannerManager.getMetaBannerNative(this)
                    if (metaNative != null) {
                        binding.nativeContainerFb.beVisible()
                        binding.nativeContainerAdmob.beGone()
                        binding.shimmerViewContainer.beGone()
                        inflateMetaBannerNativeAds(binding.nativeContainerFb, metaNative)
                    } else {
                        binding.layoutNativeAd.beGone()
                        NativeBannerManager(this).loadFb()
                    }
                }
                3 -> {
                    binding.layoutNativeAd.beGone()
                    binding.bannerContainerIs.beVisible()
                    if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
                        if (contextPhoto!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            binding.bannerContainerIs.beGone()
                        } else {
                            binding.bannerContainerIs.beVisible()
                        }

                        // 0 hides the banner, 1 starts the Ad Manager waterfall from its first
                        // placement, and 2 starts the Audience Network one. Other values leave the
                        // container as set just above.
                        val bnr_Load_Preview_Act_new: Int = AdsKey.bnr_load_preview_act_new
                        if (bnr_Load_Preview_Act_new == 0) {
                            binding.bannerContainerIs.beGone()
                        } else if (bnr_Load_Preview_Act_new == 1) {
                            callBannerAdmob(true)
                        } else if (bnr_Load_Preview_Act_new == 2) {
                            callBannerMeta(true)
                        }
                    } else {
                        binding.bannerContainerIs.beGone()
                    }
                }
            }
        } else {
            binding.layoutAds.beGone()
        }

        // Added with this activity as lifecycle owner, so the callback is removed automatically
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Destroys whichever banner views were created, before the base teardown. A failing destroy is
     * only logged, so the rest of onDestroy still runs.
     */
    override fun onDestroy() {
        adView_meta?.let {
            try {
                it.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        adView_admob?.let {
            try {
                it.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
    }

    /**
     * Runs only for configuration changes the activity handles itself. Landscape always hides the
     * ad area, and portrait shows it whenever adsActive is set.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AdsKey.adsActive && newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            binding.layoutAds.beVisible()
        } else {
            binding.layoutAds.beGone()
        }
    }


    /**
     * Shows the status and navigation bars. On Android 11+ this goes through
     * WindowInsetsController. Older versions use systemUiVisibility flags that keep the layout
     * stable and drawn behind the bars, and in light or undefined mode they also make the bar
     * icons dark. The action bar stays hidden either way, and isFullScreen true records that the
     * bars are showing.
     */
    fun showSystemUI() {
        Companion.isFullScreen = true
        val actionBar = supportActionBar
        actionBar?.hide()
        if (isRPlus()) {
            window.insetsController?.show(
                WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
            )
        } else when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                @Suppress("DEPRECATION")
                window.decorView.also {
                    it.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }

            else -> {
                // Light (or undefined) theme: same layout flags plus dark status and navigation bar icons
                @Suppress("DEPRECATION")
                window.decorView.also {
                    it.systemUiVisibility =
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
        }
    }

    /**
     * Shows an interstitial once, after a flow that set isShowInit such as copy or move. Resetting
     * the flag keeps the next start from showing another.
     */
    override fun onStart() {
        super.onStart()
        if (isShowInit) {
            showAdsInterstitial()
            isShowInit = false
        }
    }

    /**
     * Adds rotation to the page's angle and keeps it within 0 to 359. For example, 270 + 180 = 450
     * becomes 90, and 0 - 90 gives -90, which becomes 270. A visible svPane simply takes the new
     * orientation. Otherwise the item is loaded again through the fragment's loader for its
     * fileType. Without a currentPreview nothing happens.
     */
    fun rotateImage(rotation: Int) {
        val listener = currentPreview ?: return
        listener.currentRotationDegrees = (listener.currentRotationDegrees + rotation) % 360
        if (listener.currentRotationDegrees < 0) listener.currentRotationDegrees += 360

        listener.fragmentMediaPreviewBinding.svPane.takeIf { it.isVisible }?.let {
            it.orientation = listener.currentRotationDegrees
            return
        }

        // The page must have mediaData set; a null here throws.
        val mediaData = listener.mediaData!!

        if (mediaData.fileType == 4) {
            listener.loadGIFs(
                listener.mediaData?.filePath,
                listener.fragmentMediaPreviewBinding.previewImg
            )
            return
        }

        if (mediaData.fileType == 8) {
            listener.loadSVGs(
                listener.mediaData?.filePath,
                listener.fragmentMediaPreviewBinding.previewImg
            )
            return
        }

        if (mediaData.fileType == 2) {
            listener.loadJPG(
                listener.mediaData?.filePath,
                listener.fragmentMediaPreviewBinding.previewImg
            )
            return
        }

        // Type 1 is loaded through Glide into aniPreview. A non-zero angle adds a Rotate transform
        // and turns disk caching off. That keeps a rotated bitmap out of the disk cache entry
        // keyed by the file path signature, which the unrotated load also uses.
        if (mediaData.fileType == 1) {
            val requestOptions: RequestOptions =
                RequestOptions().signature(ObjectKey(listener.mediaData?.filePath.toString()))
                    .priority(Priority.LOW).diskCacheStrategy(DiskCacheStrategy.ALL)

            if (listener.currentRotationDegrees != 0) {
                requestOptions.transform(Rotate(listener.currentRotationDegrees))
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
            }
            // FragmentMediaPreviewListener receives Glide's load callbacks for this page.
            Glide.with(listener.requireActivity()).asBitmap()
                .load(listener.mediaData?.filePath).fitCenter().apply(requestOptions)
                .transition(BitmapTransitionOptions.withCrossFade())
                .listener(FragmentMediaPreviewListener(listener)).into(
                    listener.fragmentMediaPreviewBinding.aniPreview
                )
        }
    }

    /**
     * Shows the current item's name and its modification time. The time is formatted as day, full
     * month name, year and 12-hour time with AM/PM, and lastModified is read as milliseconds by
     * Date. The edit button is hidden for videos. With no current item both texts are cleared.
     */
    fun setMediaPreviewTitle() {
        val currentMedia = getCurrentMedia()
        if (currentMedia == null) {
            binding.tvMediaName.text = ""
            binding.tvMediaDate.text = ""
            return
        } else {
            binding.tvMediaName.text = mediaArrayList[currentPos].fileName
            binding.tvMediaDate.text =
                DateFormat.format("dd MMMM yyyy hh:mm a", Date(mediaArrayList[currentPos].lastModified)).toString()
            if (currentMedia.isFileVideo) {
                binding.lyEdit.visibility=View.GONE
            } else {
                binding.lyEdit.visibility=View.VISIBLE
            }
        }
    }

    /**
     * Picks the favourite drawable from the item's isFav flag; with no current item the icon is
     * left as it is.
     */
    fun setFavoriteIcon() {
        val currentMedia = getCurrentMedia() ?: return
        if (currentMedia.isFav) {
            binding.imgFav.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_favorite_fill, theme))
        } else {
            binding.imgFav.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_favorite_media_n, theme))
        }
    }

    /**
     * Linear search by exact path equality. The first match wins, so duplicate paths open at the
     * earliest one. Returns -1 when the path is absent.
     */
    fun getMediaPosFromList(arrayList: ArrayList<MediaDataModel>): Int {
        for (i in arrayList.indices) {
            if (arrayList[i].filePath == mediaPath) return i
        }
        return -1
    }

    /**
     * Does nothing below Android 11 or when there is no current item.
     */
    private fun markFavoriteMedia() {
        val currentMedia = getCurrentMedia() ?: return
        if (isRPlus()) {
            // The favourite request (add or remove, by the current flag) goes through the shared
            // click listener, which launches the system consent dialog.
            ActivityPhotoMediaViewClickListener(this, 6).onClick(binding.lyFavoriteMedia)
        }
    }

    private fun showMediaDetails() {
        // The properties dialog (name, path, size, resolution, duration, date) is built by the
        // shared click listener.
        ActivityPhotoMediaViewClickListener(this, 1).onClick(binding.lyMediaInfo)
    }

    /**
     * Handles the back arrow. It sets the same result as callback before handing over to the
     * default back handling.
     */
    private fun mediaBackPressed() {
        if (!deleteStringHashSet.isEmpty()) {
            // RESULT_OK tells the caller that a file was deleted here so it can refresh.
            setResult(RESULT_OK)
            isNeedResult = false
        } else {
            setResult(RESULT_CANCELED)
            isNeedResult = false
        }
        super.onBackPressed()
    }

    /**
     * Passes the editor both the file path and a content URI made by appending fileId as a path
     * segment to the item's fileUri. mediaBackResume is cleared after the editor has been started.
     */
    private fun openMediaEdit() {
        val currentMedia = getCurrentMedia() ?: return
        val intent = Intent(this, ActivityPhotoEditor::class.java)
        intent.putExtra("mediaPath", currentMedia.filePath)
        intent.putExtra("mediaUri", Uri.withAppendedPath(currentMedia.fileUri, currentMedia.fileId.toString()))
        startActivity(intent)
        mediaBackResume=false

    }

    /**
     * When the skip-dialog setting is on, deletion starts without asking.
     */
    private fun mediaBackDeletePress() {
        if (getConfigIsSkipDelDialog()) {
            mediaDeleteConfirm()
        } else {
            // The confirmation dialog (delete or move-to-bin wording) runs mediaDeleteConfirm on
            // its destructive button.
            ActivityPhotoMediaViewClickListener(this, 5).onClick(binding.lyDeleteMedia)
        }
    }

    /**
     * Deletes the current item and ignores directories. On Android 11+ a content URI is built from
     * fileId: types 1, 4 and 8 go under the images collection, 2 under video, and everything else
     * under the generic files collection.
     */
    fun mediaDeleteConfirm() {
        val mediaDataModel = getCurrentMedia() ?: return
        val file = File(mediaDataModel.filePath.toString())
        if (file.isDirectory()) return
        // Below Android 11 the path is recorded right away, so that back press returns RESULT_OK,
        // and the file is removed directly. From Android 11 on, MediaStore asks the user and the
        // result arrives in deleteRequestLauncher.
        if (!isRPlus()) {
            deleteStringHashSet.add(mediaDataModel.filePath)
            deleteMediaFromStorage(mediaDataModel)
            return
        }
        val deleteReq = ArrayList<Uri>()
        if (mediaDataModel.fileType == 1) {
            deleteReq.add(
                Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaDataModel.fileId.toString()
                )
            )
        } else if (mediaDataModel.fileType == 2) {
            deleteReq.add(
                Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaDataModel.fileId.toString()
                )
            )
        } else if (mediaDataModel.fileType == 4 || mediaDataModel.fileType == 8) {
            deleteReq.add(
                Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaDataModel.fileId.toString()
                )
            )
        } else {
            deleteReq.add(
                Uri.withAppendedPath(
                    MediaStore.Files.getContentUri("external"), mediaDataModel.fileId.toString()
                )
            )
        }
        // createTrashRequest with true asks to move the item to the trash. The delete request is
        // built in both cases, but its intent is launched only when trash mode is off.
        if (isRPlus()) {
            val deleteIntent = MediaStore.createDeleteRequest(contentResolver, deleteReq)
            val intentSender =
                (if (PhotoGalleryApplication.getConfigIsTrashMode())
                    MediaStore.createTrashRequest(contentResolver, deleteReq, true)
                else deleteIntent).intentSender
            deleteRequestLauncher.launch(
                IntentSenderRequest.Builder(
                    intentSender
                ).build()
            )
        }
    }

    // Runs the deletion off the main thread, then updates the pager on the UI thread
    private fun deleteMediaFromStorage(mediaDataModel: MediaDataModel) {
        // The MediaStore delete and the reload trigger run on whatever thread executes this task.
        val deleteTask = Runnable {
            // Below Android 11 deleting the MediaStore row deletes the file too; the reload then
            // refreshes the shared lists, so other screens no longer show it once this activity
            // finishes.
            deleteFromMediaStore(mediaDataModel, this)
            IS_DATA_FETCH = true
            reloadEventWithType(1)
            // mediaArrayList and the adapter change only on the UI thread. remove matches by
            // equals, so the item's index is not needed.
            runOnUiThread {
                mediaArrayList.remove(mediaDataModel)
                previewPagerAdapter.notifyDataSetChanged()
                if (mediaArrayList.isEmpty()) finish()
                else {
                    setPreviousMediaArray()
                }
            }
        }
        // The deletion does file I/O, so when called on the main thread it moves to a worker thread.
        // When already off the main thread it runs inline, and the UI update still goes through
        // runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) Thread(deleteTask).start()
        else deleteTask.run()
    }


    /**
     * Clamps currentPos into the shrunk list and shows that page. Deleting the last of 5 items at
     * index 4 leaves 4 items and moves to index 3. Deleting at index 2 stays at index 2, which now
     * holds the following item. The local variable shadows the field while clamping, and a
     * negative result becomes 0.
     */
    private fun setPreviousMediaArray() {
        val i = this.currentPos
        var currentPos = i
        if (i >= this.mediaArrayList.size) {
            currentPos = this.mediaArrayList.size - 1
        }
        this.currentPos = currentPos
        if (currentPos < 0) {
            this.currentPos = 0
        }
        this.previewPagerAdapter.setArrayList(this.mediaArrayList)
        this.binding.viewPagerPreview.currentItem = this.currentPos
        setMediaPreviewTitle()
        setFavoriteIcon()
    }

    /**
     * Shares the current file through the app's FileProvider, using the authority application id
     * plus .provider, as one stream with any MIME type. If the file does not exist, nothing is
     * sent. The read grant lets the chosen app open the content URI.
     */
    fun shareMedia() {
        if (contextPhoto == null || getCurrentMedia() == null) return
        val file = File(getCurrentMedia()!!.filePath.toString())
        // The share time is recorded before the chooser opens. A failure while building the share
        // intent shows the error toast instead of a chooser.
        ConstantMethod.timePauseTime = System.currentTimeMillis()
        try {
            if (file.exists()) {
                val intentShare = Intent(Intent.ACTION_SEND)
                intentShare.type = "*/*"
                intentShare.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        this, BuildConfig.APPLICATION_ID + ".provider", file
                    )
                )
                intentShare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intentShare.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
                startActivity(Intent.createChooser(intentShare, getString(R.string.share)))
            }
        } catch (e: Exception) {
            showErrorToast(e)
        }
    }

    private fun toggleFullScreen() {
        // isFullScreen true means the bars are visible and the next tap hides them.
        if (Companion.isFullScreen) {
            hideSystemUI()
        } else {
            showSystemUI()
        }
    }

    /**
     * Hides the bars through WindowInsetsController on Android 11+. On older versions, night mode
     * sets legacy flags: IMMERSIVE xor (IMMERSIVE or HIDE_NAVIGATION or FULLSCREEN) cancels the
     * immersive bit and leaves HIDE_NAVIGATION and FULLSCREEN. isFullScreen becomes false
     * whichever branch ran.
     */
    private fun hideSystemUI() {
        val actionBar: ActionBar? = getSupportActionBar()
        if (actionBar != null) {
            actionBar.hide()
        }
        if (isRPlus()) {
            val insetsController: WindowInsetsController? = getWindow().getInsetsController()
            insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            // In day or undefined mode, the bars are not hidden on older Android versions.
            when (getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {}
                Configuration.UI_MODE_NIGHT_YES -> getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            xor (View.SYSTEM_UI_FLAG_IMMERSIVE or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN)
                )

                else -> @Suppress("DEPRECATION")
                getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE xor (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN))
            }
        }
        Companion.isFullScreen = false
    }

    /**
     * Property form of getCurrentMedia. The JvmName keeps its JVM getter from clashing with
     * getCurrentMedia, which has the same signature. Reading it also resyncs currentPos.
     */
    val currentMedia: MediaDataModel?
        @JvmName("currentMediaOrNull") get() = getCurrentMedia()

    /**
     * Copies the pager's current page into currentPos as a side effect, so every caller resyncs
     * it. Returns null on an empty list. An index past the end is clamped to the last item, so
     * page 6 with 5 items gives index 4.
     */
    fun getCurrentMedia(): MediaDataModel? {
        currentPos = binding.viewPagerPreview.currentItem
        if (!mediaArrayList.isEmpty() && currentPos != -1) {
            var i = currentPos
            val i2 = mediaArrayList.size - 1
            if (i > i2) {
                i = i2
            }
            return mediaArrayList[i]
        }
        return null
    }

    /**
     * Keeps currentPos, the arrow buttons, currentPreview and the gesture listener of the zoomable
     * image in step with swipes.
     */
    private inner class PreviewPageChangeListener : ViewPager.OnPageChangeListener {
        /**
         * Runs on every scroll frame, and i is the leftmost page on screen, so during a swipe back
         * currentPos already points at the previous page. The gesture listener is cleared when the
         * page's aniPreview is hidden or its item is a video. Otherwise it is set for the item at
         * currentPos.
         */
        override fun onPageScrolled(i: Int, f: Float, i2: Int) {
            currentPos = i
            updateNavigationButtons()
            val prevImage = previewPagerAdapter.getPreviousItem(i)
            prevImage?.let {
                currentPreview = it
            }
            if (currentPreview?.fragmentMediaPreviewBinding?.aniPreview?.isVisible == false || currentPreview?.mediaData?.isFileVideo == true) {
                removeImageCallback()
            } else {
                setImageCallback()
            }
        }

        /**
         * The title and favourite icon update at once. Rewiring the page is posted, so it runs
         * after this pager callback returns.
         */
        override fun onPageSelected(i: Int) {
            setMediaPreviewTitle()
            setFavoriteIcon()
            binding.viewPagerPreview.post { this@ActivityPhotoMediaView.prepareImageListeners(i) }
        }

        override fun onPageScrollStateChanged(i: Int) {
            // Once a swipe settles, the current page is rewired; pages kept beside it stay shown,
            // as they can be swiped back to.
            if (i == ViewPager.SCROLL_STATE_IDLE) {
                prepareImageListeners(currentPos)
                invalidateOptionsMenu()
            }
        }
    }

    /**
     * Enables the previous arrow past index 0 and the next arrow before the last page. With 3
     * pages, index 0 gives previous off and next on, and index 2 the reverse. The lite drawables
     * show the disabled state.
     */
    private fun updateNavigationButtons() {
        val adapterCount = previewPagerAdapter.count

        val prevEnabled = currentPos > 0
        val nextEnabled = currentPos < adapterCount - 1

        binding.instantPrevItem.setImageResource(
            if (prevEnabled) R.drawable.ic_left else R.drawable.ic_left_lite
        )
        binding.instantPrevItem.isEnabled = prevEnabled

        binding.instantNextItem.setImageResource(
            if (nextEnabled) R.drawable.ic_right else R.drawable.ic_right_lite
        )
        binding.instantNextItem.isEnabled = nextEnabled
    }

    /**
     * Detaches the click, long-click, gesture and image-event listeners of the page at i and
     * recycles its svPane. If aniPreview is visible, it also loses its touch listener and becomes
     * fully transparent. Out-of-range indexes are ignored.
     */
    private fun recyclePreviousAtPos(i: Int) {
        if (i >= 0 && i < mediaArrayList.size) {
            Objects.requireNonNull(previewPagerAdapter.getItem(i) as FragmentMediaPreview)

            val fragmentMediaPreviewBinding: FragmentMediaPreviewBinding =
                getFragmentMediaPreviewBinding(
                    i
                )

            fragmentMediaPreviewBinding.aniPreview.setOnClickListener(null)
            fragmentMediaPreviewBinding.aniPreview.setOnLongClickListener(null)
            fragmentMediaPreviewBinding.aniPreview.controller.setOnGesturesListener(
                null)


            fragmentMediaPreviewBinding.svPane.setOnImageEventListener(null)
            fragmentMediaPreviewBinding.svPane.recycle()


            if (fragmentMediaPreviewBinding.aniPreview.isVisible) {

                fragmentMediaPreviewBinding.aniPreview.setOnTouchListener(
                    null)
                fragmentMediaPreviewBinding.aniPreview.alpha = 0.0f
            }
        }
    }

    /**
     * Makes the page at i the currentPreview and gives it a new FragmentMediaPreviewListener. Its
     * gesture listener is then cleared and set again for the item at currentPos. Out-of-range
     * indexes only refresh the title.
     */
    private fun prepareImageListeners(i: Int) {
        setMediaPreviewTitle()
        if (i >= 0 && i < mediaArrayList.size) {
            val mediaPreview: FragmentMediaPreview = previewPagerAdapter.getItem(i) as FragmentMediaPreview
            currentPreview = mediaPreview
            mediaPreview.fragmentMediaPreviewListener = FragmentMediaPreviewListener(
                this@ActivityPhotoMediaView
            )
            removeImageCallback()
            setImageCallback()
        }
    }

    /**
     * Gets the page fragment through instantiateItem; its binding must already exist, or the !!
     * throws.
     */
    private fun getFragmentMediaPreviewBinding(i: Int): FragmentMediaPreviewBinding {
        return (previewPagerAdapter.instantiateItem(binding.viewPagerPreview,
            i) as FragmentMediaPreview).fragmentMediaPreviewBinding!!
    }

    private fun removeImageCallback() {
        if (currentPreview != null
        ) {
            currentPreview!!.fragmentMediaPreviewBinding.aniPreview.controller.setOnGesturesListener(null)
        }
    }

    /**
     * Builds the gesture callback for the item at currentPos, which must be a valid index, and
     * sets it on the zoom controller of the current page's aniPreview.
     */
    private fun setImageCallback() {
        currentPreview?.fragmentMediaPreviewBinding?.aniPreview?.controller?.setOnGesturesListener(
            FragmentMediaPreviewListener(
                this@ActivityPhotoMediaView
            ).imageCallback(mediaArrayList[currentPos])
        )
    }

    companion object {
        @JvmField
        var isFullScreen: Boolean = true
    }
}
