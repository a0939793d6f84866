/*
 * Shows the media of one album bucket in a grid, lets the user select items for rename, move,
 * copy, share, merge-to-video or delete, and also acts as a picker that hands URIs back to a
 * calling app. onCreate reads the intent extras, builds the grid and observes the ViewModel, and
 * each onResume calls fetchPhotoData, which turns the bucket id and intent type into a fetch code.
 * Taps go through mediaClick, which opens a viewer, toggles selection, or returns the item through
 * onPermissionGranted. The global flags IS_DATA_RELOAD and IS_MEDIA_SELECTION and the static
 * bucketId are shared with the rest of the app. The bottom ad area is filled once per creation,
 * and banner requests walk a list of placements until one loads.
 */
package com.lanbetec.mediamanager.photos.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Build.VERSION
import android.os.Bundle
import android.os.Parcelable
import android.net.Uri
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.Button
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.AdapterPhotoMediaNew
import com.lanbetec.mediamanager.photos.adapter.MediaClickListener
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.AdsManagerNative
import com.lanbetec.mediamanager.photos.adsManage.NativeBannerManager
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.adsManage.admobBannerNativeSmall
import com.lanbetec.mediamanager.photos.adsManage.inflateMetaBannerNativeAds
import com.lanbetec.mediamanager.photos.customView.BlackGridLayoutManager
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ActivityAlbumMediaBinding
import com.lanbetec.mediamanager.photos.utility.ConstantMethod
import com.lanbetec.mediamanager.photos.utility.Events
import com.lanbetec.mediamanager.photos.utility.IS_DATA_RELOAD
import com.lanbetec.mediamanager.photos.utility.IS_MEDIA_SELECTION
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.utility.beCollapse
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.beVisible
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.lanbetec.mediamanager.photos.viewModel.MediaViewModel
import com.lanbetec.mediamanager.photos.viewModel.MyViewModelFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Depends on BaseMediaActivity for albumPhotosArrayList, the flags read here and helpers such as
 * shareSelectedMedia and requestDeletePermissionRNew; every method that touches views assumes
 * onCreate has already set binding.
 */
class ActivityMediaBuckets : BaseMediaActivity() {
    lateinit var viewModel: MediaViewModel
    /**
     * Set when a Meta banner request is sent and checked before the next one, so overlapping calls
     * skip their placement instead of stacking requests.
     */
    var isRequest_MetaBanner = false
    /**
     * Guards the ad-network banner the same way; its failure listener clears it before moving on
     * to the next placement.
     */
    private var isRequest_AdmobBanner = false
    private var adView_admob: AdManagerAdView? = null
    var adView_meta: AdView? = null
    /**
     * Grid span count: 3 in portrait and 6 in landscape, set in onCreate and again in
     * onConfigurationChanged.
     */
    var column_count = 3
    private var eventBus: EventBus? = null
    /**
     * The three intent flags come from the launching intent; if any of them is set, the screen
     * works as a picker for another app.
     */
    private var isGetImageIntent = false
    private var isGetVideoIntent = false
    var allowPickingMultiple = false
    private var isThirdPartyIntent = false

    var progressDialog: ProgressDialog? = null
    /**
     * loadBottomAds only fills the ad slot while both flags are true, and it clears
     * callFromOnCreate once it does, so the slot is filled at most once per onCreate.
     */
    var callFromOnCreate = false
    var callFromDataFetch = false
    /**
     * Cursors into the placement lists; each banner retry consumes the next entry, and a
     * first-time call starts a fresh iterator.
     */
    var varMetaBanner: ListIterator<*>? = null
    var varGamBanner: ListIterator<*>? = null

    val photoGalleryApp = PhotoGalleryApplication()

    // URIs picked for another app, returned by onPermissionGranted
    private val selectedItemsList = ArrayList<Uri>()

    /**
     * Key under which onPause stores the grid's scroll state in mBundleRecyclerViewState;
     * fetchPhotoData reads it back before it reloads.
     */
    private val KEY_RECYCLER_STATE = "recycler_state_media"
    private var mBundleRecyclerViewState: Bundle? = null

    lateinit var binding: ActivityAlbumMediaBinding

    companion object {
        /**
         * Set in attachBaseContext and bucketId set in onCreate, so other classes can read the
         * current bucket and context through the companion.
         */
        @SuppressLint("StaticFieldLeak")
        var contextAlbumMedia: Context? = null
        var bucketId: String? = null

        /**
         * Returns only real media rows, leaving out section headers; the select-all logic compares
         * the selection count against this size.
         */
        fun mediaListWithoutTitle(): ArrayList<MediaDataModel> {
            return albumPhotosArrayList.filter { !it.isSectionTitle } as ArrayList<MediaDataModel>
        }
    }

    /**
     * Decides whether the bottom slot is shown and which ad fills it. Ads must be active,
     * ADS_VERSION must be non-zero and the list must have at least 10 items; otherwise the slot is
     * hidden. Example: an album of 7 photos hides the slot and returns before any request is made.
     */
    fun loadBottomAds() {
        if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
            //********************* Bottom / Native Start*******************//
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the slot is hidden, yet the code below can still start an ad load
                // into the hidden container.
                binding.lyBottomAds.beGone()
            } else {
                binding.lyBottomAds.beVisible()
            }
            when {
                // Null, empty, or fewer than 10 items: hide the slot and stop, with no ad request.
                !albumPhotosArrayList.isNullOrEmpty() && albumPhotosArrayList.size >= 10 -> {} else -> {
                binding.lyBottomAds.beGone()
                return
            }
            }
            // When called from onCreate before the data flag is set, this block is skipped and
            // callFromOnCreate stays true, so a later call can still fill the slot.
            if (callFromOnCreate && callFromDataFetch) {
                callFromOnCreate = false
                // native_bnr_album picks the format. 0 hides everything, 1 and 2 show a cached
                // native ad from one of the two networks, and 3 falls back to a plain banner
                // chosen by bnr_load_album_act.
                when (AdsKey.native_bnr_album) {
                    0 -> {
                        binding.layoutNativeAd.beGone()
                        binding.nativeContainerAdmob.beGone()
                        binding.nativeContainerFb.beGone()
                    }
                    1 -> {
                        binding.layoutNativeAd.beVisible()
                        val admobNative = AdsManagerNative.getAdmobNative(this)
                        if (admobNative != null) {
                            binding.nativeContainerAdmob.beVisible()
                            binding.nativeContainerFb.beGone()
                            binding.shimmerViewContainer.beGone()
                            admobBannerNativeSmall(
                                binding.nativeContainerAdmob,
                                admobNative
                            )
                        } else {
                            // With no cached native ad the layout stays hidden for now and a
                            // native load is started for later use.
                            binding.layoutNativeAd.beGone()
                            AdsManagerNative(this).callNativeAdmob(true)
                        }
                    }
                    2 -> {
                        binding.layoutNativeAd.beVisible()
                        val metaBannerNative = NativeBannerManager.getMetaBannerNative(this)
                        if (metaBannerNative != null) {
                            binding.nativeContainerFb.beVisible()
                            binding.nativeContainerAdmob.beGone()
                            binding.shimmerViewContainer.beGone()
                            inflateMetaBannerNativeAds(
                                binding.nativeContainerFb,
                                metaBannerNative
                            )
                        } else {
                            binding.layoutNativeAd.beGone()
                            NativeBannerManager(this).loadFb()
                        }
                    }
                    // The banner path shows the banner container and hides the native layout; a
                    // bnr_load_album_act value of 0 hides the whole slot instead.
                    3 -> {
                        binding.bannerContainerIs.beVisible()
                        binding.layoutNativeAd.beGone()
                        if (AdsKey.ADS_VERSION != 0) {
                            when (AdsKey.bnr_load_album_act) {
                                0 -> binding.lyBottomAds.beGone()
                                1 -> callBannerAdmob(true)
                                2 -> callBannerMeta(true)
                            }
                        }
                    }
                }
            }
        } else {
            binding.lyBottomAds.beGone()
        }
        //******************** Bottom / Native End******************//
    }

    /**
     * Requests one Meta banner from the next placement in metaBannerList. Pass true to restart
     * from the first placement. When the list runs out, the bottom slot is hidden.
     */
    fun callBannerMeta(isFirstTime: Boolean) {
        if (isFirstTime) {
            varMetaBanner = AdsKey.metaBannerList.listIterator()
        }
        if (varMetaBanner != null) {
            //iterate over the list
            if (varMetaBanner!!.hasNext()) {
                // next() is called even when the request below is skipped, so a skipped call still
                // uses up that placement.
                val placementIdModel = varMetaBanner!!.next() as PlacementIdModel
                // A placement whose id is null or empty, or any call while a request is pending,
                // sends no request.
                if (!isRequest_MetaBanner && placementIdModel.adsId != null && placementIdModel.adsId!!.isNotEmpty()) {
                    binding.bannerContainerIs.beVisible()
                    binding.txtSpaceforAds.beVisible()
                    //meta ad
                    adView_meta = AdView(this,placementIdModel.adsId, AdSize.BANNER_HEIGHT_50)
                    // Create an ad listener to get notified when the ad is loaded.
                    val adListener = FbBannerAdListener(this, 3)
                    // Create a load config for an ad
                    val loadAdConfig = adView_meta!!.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build()

                    // Set before loadAd, so a re-entrant call made during loading sees the pending
                    // request.
                    isRequest_MetaBanner = true
                    adView_meta!!.loadAd(loadAdConfig)
                }
            } else {
                // Every placement has been tried, so the empty slot is removed.
                binding.lyBottomAds.beGone()
            }
        }
    }

    /**
     * Same placement walk as callBannerMeta, for the ad-network banner. A failure moves on to the
     * next placement. Example: with three placements where the first two fail, the third loads; if
     * all three fail, hasNext is false and the slot is hidden.
     */
    private fun callBannerAdmob(isFirstTime: Boolean) {
        if (isFirstTime) {
            varGamBanner = AdsKey.gamBannerList.listIterator()
        }
        if (varGamBanner != null) {
            if (varGamBanner!!.hasNext()) {
                val placementIdModel = varGamBanner!!.next() as PlacementIdModel
                // isRequest_AdmobBanner is set while a request is pending; a failure clears it
                // before the retry requests the next placement.
                if (!isRequest_AdmobBanner && placementIdModel.adsId != null && placementIdModel.adsId!!.isNotEmpty()) {
                    val bannerContainer = binding.bannerContainerIs
                    bannerContainer.beVisible()
                    binding.txtSpaceforAds.beVisible()
                    // A new AdManagerAdView is made per attempt and kept in adView_admob, so
                    // onDestroy releases only the most recent one.
                    adView_admob = AdManagerAdView(this)
                    adView_admob!!.setAdSize(getAdSize())
                    adView_admob!!.adUnitId = placementIdModel.adsId.toString()
                    val adRequest = AdManagerAdRequest.Builder().build()
                    // Start loading the ad in the background.
                    //admob ad
                    adView_admob!!.loadAd(adRequest)
                    isRequest_AdmobBanner = true
                    adView_admob!!.setAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            // Try the next placement in the list
                            isRequest_AdmobBanner = false
                            // Recursion with false keeps the current iterator, so the next
                            // placement is tried rather than the first one again.
                            callBannerAdmob(false)
                        }

                        override fun onAdLoaded() {
                            // The container is collapsed before the loaded view is added;
                            // onAdLoaded adds adView_admob to it again each time it fires.
                            bannerContainer.beCollapse()
                            bannerContainer.addView(adView_admob)
                        }
                    })
                }
            } else {
                // No placements remain, so the bottom slot is hidden.
                binding.lyBottomAds.beGone()
            }
        }
    }

    /**
     * Stores the base context before the superclass attaches it, so it is available in the
     * companion from the earliest point of the activity's life.
     */
    override fun attachBaseContext(newBase: Context) {
        contextAlbumMedia = newBase
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAlbumMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Firebase.analytics.logEvent("Act_MediaBucket_Open", null)
        trackEvent(applicationContext, "Act_MediaBucket_Open", null)

        val view = binding.parentLayout
        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Registered here and unregistered in onDestroy. While registered, reloadData receives
        // reload events on the main thread.
        eventBus = EventBus.getDefault()
        eventBus?.register(this)

        val bucketName = intent.getStringExtra("bucketName")
        // Written to the static companion field, so it holds whichever bucket was opened most
        // recently.
        bucketId = intent.getStringExtra("bucketId")
        // Forces the first fetchPhotoData, run from onResume, to load data instead of returning
        // early.
        IS_DATA_RELOAD = true
        isGetImageIntent = intent.getBooleanExtra("isGetImageIntent", false)
        isGetVideoIntent = intent.getBooleanExtra("isGetVideoIntent", false)
        allowPickingMultiple = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        // Any one of the three picker extras turns on picker mode, which changes both the click
        // handling and the fetch codes.
        isThirdPartyIntent = isGetImageIntent || isGetVideoIntent || allowPickingMultiple
        binding.tvBucketName.text = bucketName

        binding.lyBtnBack.setOnClickListener(actionClick())
        binding.lyBtnMore.setOnClickListener(actionClick())
        findViewById<View>(R.id.ly_btn_sort).setOnClickListener(ActivityMediaBucketsClickListener(this, 2))
        findViewById<View>(R.id.btn_select_menu).setOnClickListener(ActivityMediaBucketsClickListener(this, 1))
        binding.btnCancelSelection.setOnClickListener(actionClick())
        binding.btnSellectAll.setOnClickListener(actionClick())
        binding.btnActionMore.setOnClickListener(actionClick())

        // The span count follows the orientation at creation time; later changes are handled in
        // onConfigurationChanged.
        column_count = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            3
        } else {
            6
        }
        val gridLayoutManager = BlackGridLayoutManager(column_count)
        binding.recyclerViewMedia.layoutManager = gridLayoutManager
        binding.mediaFastscroller.setScrollVertically(true)
        binding.recyclerViewMedia.setItemViewCacheSize(10)
        // The span lookup gets the activity, so rows such as section titles can take a different
        // span width than media cells.
        gridLayoutManager.spanSizeLookup = ActivityMediaBucketsSpanSizeLookup(this)

        //ViewModel
        val myViewModelFactory = MyViewModelFactory(application)
        // The factory needs the application to build the ViewModel; going through
        // ViewModelProvider keeps the same instance across configuration changes.
        val viewModelProvider = ViewModelProvider(this, myViewModelFactory)
        viewModel = viewModelProvider[MediaViewModel::class.java]
        // Two observers are wired to the loading state and the media list; the integer picks which
        // behaviour each observer applies.
        viewModel.isLoading.observe(this, ActivityMediaBucketsObserver(this, 0))
        viewModel.mediaData.observe(this, ActivityMediaBucketsObserver(this, 2))

        // Initialize and load banner ad
        callFromOnCreate = true
        // First attempt to fill the ad slot. It only loads an ad if callFromDataFetch is already
        // true.
        loadBottomAds()
        // The callback property is set up when the object is constructed, so it already exists
        // here even though it is declared further down.
        onBackPressedDispatcher.addCallback(this@ActivityMediaBuckets, callback)
    }

  /**
   * Back first clears an active selection. Only when nothing is selected does it finish the
   * activity. The back and cancel buttons call this directly.
   */
  private  val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // getAdapter creates the adapter if none is attached, so pressing back before any data
            // arrives still works.
            if (getAdapter().selectedHashMedia.size > 0) {
                hideSelectionView()
            } else {
                // Handle the normal back button
                finish()
            }
        }
    }



    /**
     * Routes a grid tap. In selection mode it toggles the item. In picker mode it either returns
     * the item at once or starts a selection. Otherwise it opens the viewer. The map's values are
     * copied into a list for the video player.
     */
    val mediaClick = MediaClickListener{ mediaDataModel, position, mediaListMap ->
        val downLevelImageList = ArrayList(mediaListMap.values.toMutableList())

        //If section selection
        if (IS_MEDIA_SELECTION) {
            // A normal (non-picker) selection always toggles the item and refreshes the selection
            // bar.
            if (!allowPickingMultiple) {
                getAdapter().setMediaSelection(mediaDataModel,position)
                showSelectionView()
            } else {
                // For multi-pick on Android Q and later, items are collected through the adapter's
                // selection. Below Q, each tap returns that one item directly.
                if (VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    getAdapter().setMediaSelection(mediaDataModel,position)
                    showSelectionView()
                } else {
                    handleMediaSelection(mediaDataModel, position)
                }
            }
            return@MediaClickListener
        } else {
            // Picker mode without a running selection: the tap itself either ends the pick or
            // starts the selection.
            if (isThirdPartyIntent) {
                if (VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Single pick on Q and later returns the tapped item right away through
                    // handleMediaSelection.
                    if (!allowPickingMultiple) {
                        handleMediaSelection(mediaDataModel, position)
                    } else {
                        // On this multi-pick path, each branch below and the else after it select
                        // the item and show the selection bar.
                        if (bucketId == "ALL_Media_2") {
                            if (isGetImageIntent) {
                                getAdapter().setMediaSelection(mediaDataModel, position)
                                showSelectionView()
                            } else if (isGetVideoIntent) {
                                getAdapter().setMediaSelection(mediaDataModel, position)
                                showSelectionView()
                            } else if (allowPickingMultiple) {
                                getAdapter().setMediaSelection(mediaDataModel, position)
                                showSelectionView()
                            } else {
                                getAdapter().setMediaSelection(mediaDataModel, position)
                                showSelectionView()
                            }
                        } else {
                            getAdapter().setMediaSelection(mediaDataModel, position)
                            showSelectionView()
                        }
                    }
                } else {
                    // Below Q every picker tap returns the tapped item directly, whether or not
                    // multiple picking was requested.
                    handleMediaSelection(mediaDataModel, position)
                }
                return@MediaClickListener
            }
        }
//open pager activity
        gotoNextActivity(mediaDataModel, position, downLevelImageList)
    }

    /**
     * Opens the right viewer. On Q and later, images go to the photo viewer by path and videos go
     * to the player with the whole list and a read grant on the item's URI. Below Q every item
     * goes to the photo viewer.
     */
    private fun gotoNextActivity(mediaDataModel: MediaDataModel, position: Int, downLevelImageList: ArrayList<MediaDataModel>) {
        if (VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mediaDataModel != null) {
                if (mediaDataModel.isImage) {
                    // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                    // added; an activity started from a non-activity context needs that flag.
                    applicationContext.startActivity(
                        Intent(
                            applicationContext,
                            ActivityPhotoMediaView::class.java
                        ).putExtra("media_path", mediaDataModel.filePath).putExtra("media_type", 2)
                            .putExtra("bucketId", bucketId)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } else {
                    // The content URI is set as the intent data so the read-permission grant
                    // covers it.
                    val fileUri = mediaDataModel.getImageUri()
                    startActivity(
                        Intent(
                            this@ActivityMediaBuckets,
                            ActivityMediaPlayer::class.java
                        )
                            .putParcelableArrayListExtra("mediaList", ArrayList(downLevelImageList))
                            .putExtra("bucketId", bucketId)
                            .putExtra(IS_MEDIA_CHOOSER_INTENT, isThirdPartyIntent)
                            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .setData(fileUri)
                    )
                }
            }

        } else {
            // Before Q, videos also open in the photo viewer, using their file path.
            this@ActivityMediaBuckets.startActivity(
                Intent(
                    applicationContext,
                    ActivityPhotoMediaView::class.java
                ).putExtra("media_path", mediaDataModel.filePath).putExtra("media_type", 2)
                    .putExtra("bucketId", bucketId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Copies the selected items and, after the shared media-management prompt passes, runs the
     * copy/move action. The action receives !isMoved, so Move passes false and Copy passes true.
     * An empty selection only shows a toast.
     */
    fun checkMediaManagementAndCopy(isMoved: Boolean) {
        val selectedMediaList = ArrayList(getAdapter().selectedHashMedia.values)
        if (selectedMediaList.isNotEmpty()) {
            ConstantMethod.handleMediaManagementPrompt(this@ActivityMediaBuckets) {
                ActivityMediaBucketsCopyMoveAction(selectedMediaList, !isMoved, this@ActivityMediaBuckets, 0).invoke()
            }
        } else {
            Toast.makeText(applicationContext, getString(R.string.str_select_at_least_one_media_file), Toast.LENGTH_SHORT)
                .show()
        }
    }


    /**
     * Receives the result of the system delete-confirmation sender. Only RESULT_OK reloads; a
     * cancelled dialog leaves the list as it is.
     */
    val deleteResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult ->
        // The user decided to delete the items: fetch the album again.
        if (result.resultCode == RESULT_OK) { IS_DATA_RELOAD = true; fetchPhotoData() }
    }

    /**
     * Adds the item's content URI and returns the result to the calling app at once.
     */
    private fun handleMediaSelection(mediaDataModel: MediaDataModel, position: Int) {
        selectedItemsList.add(mediaDataModel.getImageUri())
        onPermissionGranted()
    }


    /**
     * Builds the result intent for the calling app. One URI goes in data; several go in a ClipData
     * whose first item is given to the constructor. Both cases grant read access. The list is
     * cleared before the result is set.
     */
    fun onPermissionGranted() {

                // Nothing was picked: leave through the back dispatcher without setting a result.
                if (selectedItemsList.isEmpty()) {
                    onBackPressedDispatcher.onBackPressed()
                    return
                }
                Intent().apply {
                    // Example: with three URIs, the first builds the ClipData and the loop adds
                    // the other two, giving three items.
                    if (selectedItemsList.size == 1) {
                        data = selectedItemsList[0]
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    } else if (selectedItemsList.size > 1) {
                        val clipData = ClipData(
                            null, arrayOf(MIME_TYPE_MEDIA),
                            ClipData.Item(selectedItemsList[0])
                        )

                        for (i in 1 until selectedItemsList.size) {
                            clipData.addItem(ClipData.Item(selectedItemsList[i]))
                        }
                        this.clipData = clipData
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    // Cleared so a later return does not resend the URIs from this pick.
                    selectedItemsList.clear()
                    setResult(Activity.RESULT_OK, this)
                    // Leaves through the back dispatcher, so the activity finishes only if the
                    // adapter has no selection; otherwise the callback just hides the selection.
                    onBackPressedDispatcher.onBackPressed()
                }
            }


    /**
     * Handles rotation without recreating the activity: it updates the span count and shows or
     * hides the slot with the same rules as loadBottomAds, but never starts an ad load.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks orientation
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            column_count = 6
            binding.lyBottomAds.beGone()
        } else {
            column_count = 3
            when {
                // Same threshold as loadBottomAds: ads on, non-zero ADS_VERSION and at least 10
                // items.
                AdsKey.adsActive && AdsKey.ADS_VERSION != 0 && !albumPhotosArrayList.isNullOrEmpty() && albumPhotosArrayList.size >= 10 -> binding.lyBottomAds.visibility = View.VISIBLE
                else -> binding.lyBottomAds.visibility = View.GONE
            }
        }
        // The cast fails if another layout manager is attached; the exception is caught and
        // printed, and the span count stays as it was.
        try {
            (binding.recyclerViewMedia.layoutManager as BlackGridLayoutManager).spanCount = column_count
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the grid's scroll position each time the activity pauses, so the reload triggered by
     * onResume can put it back.
     */
    override fun onPause() {
        super.onPause()
        if (binding.recyclerViewMedia != null) {
            // A new bundle each time, so only the latest saved state is kept.
            mBundleRecyclerViewState = Bundle()
            val listState: Parcelable? = binding.recyclerViewMedia.layoutManager!!.onSaveInstanceState()
            mBundleRecyclerViewState!!.putParcelable(KEY_RECYCLER_STATE, listState)
        }
    }

    /**
     * Restores the saved scroll position, then reloads only when IS_DATA_RELOAD is set. A reload
     * first clears any selection, then asks the ViewModel for a code chosen from the bucket id and
     * the picker flags.
     */
    fun fetchPhotoData() {
        // The scroll state is restored even when no reload follows.
        if (mBundleRecyclerViewState != null) {
            val listState = mBundleRecyclerViewState!!.getParcelable<Parcelable>(KEY_RECYCLER_STATE)
            binding.recyclerViewMedia.layoutManager!!.onRestoreInstanceState(listState)
        }
        when {
            // When IS_DATA_RELOAD is false the method returns here, leaving both the data and the
            // selection as they are.
            IS_DATA_RELOAD -> hideSelectionView()
            else -> return
        }
        when {
            // Normal browsing maps the special bucket ids to their own codes; any other id is an
            // ordinary album and gets 2.
            !isThirdPartyIntent -> {
                when (bucketId) {
                    "Only_Images_ALL_0" -> viewModel.fetchData(3)
                    "Only_Videos_ALL_1" -> viewModel.fetchData(4)
                    "ALL_Media_2" -> viewModel.fetchData(1)
                    "ALL_Media_Favorite" -> viewModel.fetchData(6)
                    else -> viewModel.fetchData(2)
                }
            }
            // In picker mode on the all-media bucket, the image, video and multi-pick flags are
            // checked in that order. Example: an image pick here fetches 3, the same code as the
            // images-only bucket.
            bucketId == "ALL_Media_2" -> {
                when {
                    isGetImageIntent -> viewModel.fetchData(3)
                    isGetVideoIntent -> viewModel.fetchData(4)
                    allowPickingMultiple -> viewModel.fetchData(1)
                }
            }
            else -> {
                // In picker mode on any other bucket, the same flag order gives 7, 8 or 9. If no
                // flag matches, nothing is fetched.
                when {
                    isGetImageIntent -> viewModel.fetchData(7)
                    isGetVideoIntent -> viewModel.fetchData(8)
                    allowPickingMultiple -> viewModel.fetchData(9)
                }
            }
        }

    }

    /**
     * Runs on every return to the screen; whether data is actually refetched depends on
     * IS_DATA_RELOAD.
     */
    override fun onResume() {
        super.onResume()
        fetchPhotoData()
    }


    /**
     * Delivered on the main thread, so it is safe to touch views. Type 2 reloads and type 3 clears
     * the selection; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadData(emittedEvent: Events.ReloadEventType) {
        when (emittedEvent.eventType) {
            // This still goes through the IS_DATA_RELOAD check inside fetchPhotoData.
            2 -> fetchPhotoData()
            3 -> hideSelectionView()
            else -> return
        }
    }

    /**
     * One listener shared by the top-bar and selection-bar buttons; it dispatches on the view id.
     */
    private fun actionClick() = View.OnClickListener { v ->
        when (v.id) {
            // Back and cancel share the back callback, so either one clears the selection first if
            // there is one.
            R.id.ly_btn_back -> callback.handleOnBackPressed()
            R.id.ly_btn_more -> openAppOptionPopUp(v)
            R.id.btn_cancel_selection -> callback.handleOnBackPressed()
            R.id.btn_sellect_all -> setMediaListSelectionAll(binding.imgSelectedAll, getAdapter())
            // In multi-pick mode, the more button reuses the select-menu button's listener instead
            // of the action popup.
            R.id.btn_action_more -> if (allowPickingMultiple) ActivityMediaBucketsClickListener(this, 1).onClick(v) else openSelectionPopUp(v)
        }
    }

    /**
     * Switches between grid and album layouts. The current choice is checked using menu index 1
     * for album layout and 0 for grid.
     */
    private fun openAppOptionPopUp(view: View) {
        val popUpMenu = PopupMenu(this, view)
        popUpMenu.menuInflater.inflate(R.menu.change_list_style_menu, popUpMenu.menu)
        val menuItem: MenuItem = popUpMenu.menu[if (PREF_IS_ALBUM_LAYOUT) 1 else 0]
        menuItem.isChecked = true

        popUpMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.grid_view -> {
                    // An event is posted only when the layout really changes. It is sticky, so
                    // subscribers that register later still receive the last reload event.
                    if (PREF_IS_ALBUM_LAYOUT) {
                        PREF_IS_ALBUM_LAYOUT = false
                        eventBus?.postSticky(Events.ReloadEventType(ALBUM_DIR))
                    }
                }
                R.id.list_view -> {
                    if (!PREF_IS_ALBUM_LAYOUT) {
                        PREF_IS_ALBUM_LAYOUT = true
                        eventBus?.postSticky(Events.ReloadEventType(ALBUM_DIR))
                    }
                }

            }; true
        }
        popUpMenu.show()
    }

    /**
     * Actions on the current selection. Each action reads the adapter's selected items when its
     * menu item is tapped.
     */
    private fun openSelectionPopUp(view: View) {
        val popUpMenu = PopupMenu(this, view)
        popUpMenu.menuInflater.inflate(R.menu.selection_action_menu, popUpMenu.menu)

        popUpMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {

                R.id.action_rename -> {
                    performRenameOperation(getString(R.string.rename_photos))
                }

                R.id.action_move -> {checkMediaManagementAndCopy(true)}

                R.id.action_copy -> {checkMediaManagementAndCopy(false)}

                R.id.action_send -> {
                    // A copy is taken so the coroutine keeps the selection even if the adapter's
                    // map is cleared while it runs.
                    val hashMap = getAdapter().selectedHashMedia.toMutableMap()
                    val selectedMediaList = ArrayList(hashMap.values)
                    if (selectedMediaList.isNotEmpty()) {
                        lifecycleScope.launch {
                            shareSelectedMedia(selectedMediaList)
                        }
                    } else {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.str_select_at_least_one_media_file),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                R.id.action_convert_to_video -> {
                    val selectedMediaList = ArrayList(getAdapter().selectedHashMedia.values)
                    if (selectedMediaList.isNotEmpty()) {
                        mergeImagesToVideo(
                            this, selectedMediaList
                        )
                    } else {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.str_select_at_least_one_media_file),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                R.id.action_delete -> {
                    // The dialog cannot be dismissed by tapping outside. Confirming copies the
                    // selection, runs the media-management prompt, and then starts the delete
                    // request in a coroutine.
                    val builder = MaterialAlertDialogBuilder(this).setTitle(getString(R.string.do_you_want_to_sure_delete))
                        .setMessage(R.string.this_items_are_will_be_moved_into_recycle_bin)
                        .setNegativeButton(android.R.string.no, null).setCancelable(false)
                        .setPositiveButton(getString(R.string.str_delete)) { dialog, which ->

                                val selectedMediaList = ArrayList(getAdapter().selectedHashMedia.values)
                                // Only after the prompt's callback runs is the delete request
                                // sent; deleteResultLauncher reloads the list if the user
                                // confirms.
                                ConstantMethod.handleMediaManagementPrompt(this) {
                                    lifecycleScope.launch { requestDeletePermissionRNew(selectedMediaList) }
                                }

                        }.create()
                    builder.show()
                }

            }; true
        }
        popUpMenu.show()
    }

    /**
     * Asks for a base name and renames every selected item through MediaStore.
     */
    private fun performRenameOperation(title: String) {
        val layoutView = this.layoutInflater.inflate(R.layout.rename_dialog_layout, null)
        val dialogBuilder = MaterialAlertDialogBuilder(this).setView(layoutView)
        dialogBuilder.apply {
            setTitle(title)
            // The button gets no listener here; a click listener is attached after show so that an
            // empty name does not close the dialog.
            setPositiveButton("Rename", null)
            setNegativeButton("Cancel", null)
        }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
        // getButton only returns the button after show() has been called, which is why this comes
        // after it.
        val button: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        alertDialog.window?.apply {
            setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
            val height = AbsListView.LayoutParams.WRAP_CONTENT
            // The dialog is 95% of the screen width: for a 1080-pixel-wide screen, 1080 * 95 / 100
            // = 1026.
            val width = resources.displayMetrics.widthPixels * 95 / 100
            setLayout(width, height)
        }
        button.setOnClickListener {
            val etRename = layoutView.findViewById<EditText>(R.id.etFolderName)

            // Empty input only shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(etRename.text.toString())) {
                Toast.makeText(this, "Please Enter New Name", Toast.LENGTH_SHORT).show()
            } else {
                // MediaStore renames each file to the typed name, keeping its extension; further items get (1), (2), ...
                getAdapter().selectedHashMedia.values.forEachIndexed { i, media ->
                    val name = (if (i == 0) "${etRename.text}" else "${etRename.text}($i)") + "." + java.io.File(media.filePath).extension
                    // Example: the name trip with selected items a.jpg, b.mp4, c.jpg gives
                    // trip.jpg, trip(1).mp4 and trip(2).jpg, in the map's iteration order. The
                    // result of update is not checked.
                    contentResolver.update(media.getImageUri(), android.content.ContentValues().apply { put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, name) }, null, null)
                }
                // Setting the flag first makes fetchPhotoData reload, which also clears the
                // selection.
                IS_DATA_RELOAD = true
                fetchPhotoData()
                hideSelectionView()
                getAdapter().setMediaSelection()
                Toast.makeText(this, "Item Rename ${etRename.text} Successfully ", Toast.LENGTH_SHORT).show()
                alertDialog.dismiss()
            }
        }
    }

    /**
     * setMediaSelectionAll is called in every branch; only the select-all icon depends on the
     * count before the call. If everything was already selected the icon becomes un-select,
     * otherwise selected. The label shows the count after the call.
     */
    private fun setMediaListSelectionAll(imageViewAll: AppCompatImageView, adapter: AdapterPhotoMediaNew) {
        if (adapter.selectedHashMedia.size == 0) {
            adapter.setMediaSelectionAll()
            imageViewAll.setImageResource(R.drawable.ic_selected)
            binding.txtSelected.text = "${adapter.selectedHashMedia.size} " + getString(R.string.str_selected)
        } else if (adapter.selectedHashMedia.size == mediaListWithoutTitle().size) {
            adapter.setMediaSelectionAll()
            imageViewAll.setImageResource(R.drawable.ic_un_select)
            binding.txtSelected.text = "${adapter.selectedHashMedia.size} " + getString(R.string.str_selected)
        } else {
            adapter.setMediaSelectionAll()
            imageViewAll.setImageResource(R.drawable.ic_selected)
            binding.txtSelected.text = "${adapter.selectedHashMedia.size} " + getString(R.string.str_selected)
        }
    }

    
    /**
     * Creates the adapter on first use and attaches it, together with the item animator. Every
     * other method gets the adapter through here, so whichever caller runs first creates it.
     */
    fun getAdapter(): AdapterPhotoMediaNew {
        // Any later call casts the attached adapter, which therefore has to be an
        // AdapterPhotoMediaNew.
        return if (binding.recyclerViewMedia.adapter == null) {
            binding.recyclerViewMedia.itemAnimator = DefaultItemAnimator()
            AdapterPhotoMediaNew(this, mediaClick).also { binding.recyclerViewMedia.adapter = it }
        } else {
            binding.recyclerViewMedia.adapter as AdapterPhotoMediaNew
        }
    }


    /**
     * Leaves selection mode: swaps the selection bar for the top bar, clears the global flag and
     * the selection, and rebinds every row.
     */
    fun hideSelectionView() {
        binding.lySelected.beGone()
        binding.layoutTop.beVisible()
        IS_MEDIA_SELECTION = false
        val adapter = getAdapter()
        adapter.selectedHashMedia.clear()
        // Passing true as a payload lets the adapter rebind only the selection state of each row
        // instead of the whole row.
        adapter.notifyItemRangeChanged(0, adapter.arrayListPhotos.size, true)
    }

    /**
     * Enters selection mode and shows the selected count.
     */
    fun showSelectionView() {
        binding.lySelected.beVisible()
        binding.layoutTop.beGone()
        binding.txtSelected.text = "${getAdapter().selectedHashMedia.size} " + getStringRes(R.string.str_selected)

        when {
            // The select-all icon is updated only outside multi-pick mode; it shows as selected
            // when every media row is selected.
            !allowPickingMultiple -> if (getAdapter().selectedHashMedia.size == mediaListWithoutTitle().size) {
                binding.imgSelectedAll.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_selected, null))
            } else {
                binding.imgSelectedAll.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_un_select, null))
            }
        }

    }

    /**
     * Unregisters from EventBus, closes any open progress dialog and destroys the ad views.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            eventBus?.unregister(this)
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A separate try block, so a failure above does not skip releasing the ad views.
        try {
            adView_meta?.destroy()
            adView_admob?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * isShowInit comes from the base class; when it is set, one interstitial is shown and the flag
     * is cleared, so the next onStart does not show another.
     */
    override fun onStart() {
        super.onStart()
        when {
            isShowInit -> {
                showAdsInterstitial()
                isShowInit = false
            }
        }
    }
}
