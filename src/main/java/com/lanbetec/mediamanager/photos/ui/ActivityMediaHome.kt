/*
 * Runs the home screen that lists media albums in a grid or list, and also serves as a media
 * picker when another app starts it with a pick or get-content intent. onCreate reads the display
 * config and intent flags, creates the view model and its observers, sets up the recycler and
 * adapter, and then either registers a media content observer or starts the permission requests.
 * onResume, and EventBus reload events, call fetchPhotoData, which passes the view model a
 * media-type code. The activity also builds the exit bottom sheet, checks Play for an update, and
 * loads banner and native ads by walking lists of placement IDs.
 */
package com.lanbetec.mediamanager.photos.ui

import android.Manifest.permission
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSize
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.AdapterMediaBucketsNew
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.customView.BlackGridLayoutManager
import com.lanbetec.mediamanager.photos.databinding.AlbumOptionMenuBinding
import com.lanbetec.mediamanager.photos.databinding.AppBarHomeBinding
import com.lanbetec.mediamanager.photos.databinding.BottomDailogExitAppBinding
import com.lanbetec.mediamanager.photos.databinding.ContentHomeBinding
import com.lanbetec.mediamanager.photos.databinding.LayoutAdmobNativeBinding
import com.lanbetec.mediamanager.photos.databinding.ViewFbNativeAdBinding
import com.lanbetec.mediamanager.photos.databinding.ViewPermissionBinding
import com.lanbetec.mediamanager.photos.databinding.ViewPermissionNtfBinding
import com.lanbetec.mediamanager.photos.utility.*
import com.lanbetec.mediamanager.photos.utility.Events.ReloadEventType
import com.lanbetec.mediamanager.photos.viewModel.HomeViewModelFlow
import com.lanbetec.mediamanager.photos.viewModel.MyViewModelFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * isThirdPartyIntent is set once in onCreate and shapes the whole screen. In picker mode, album
 * and all-media taps go through pickMediaLauncher so a selection comes back to this screen, and
 * the camera, more, favourites and bin entries are hidden.
 */
class ActivityMediaHome : BaseMediaActivity() {

    /**
     * onCreate reads updateManager once; when it is null, AppUpdateManagerFactory builds a manager
     * from the application context instead.
     */
    companion object {
        /** Play's app-update service when it is not the device's own, e.g. its FakeAppUpdateManager. */
        var updateManager: AppUpdateManager? = null
    }

    /**
     * loadIronSourceBanner creates this and replaces it on each call; onDestroy passes it to
     * IronSource.destroyBanner.
     */
    var bannerIronSource: IronSourceBannerLayout? = null
    /**
     * Captured in attachBaseContext before super runs. getSpanCount, loadBannerAds and
     * isNativeShowBottom read resources through it with !!, so they rely on attachBaseContext
     * having run first.
     */
    var mainContext: Context? = null
    // Home is never the folder lock screen, so album names get the style-specific formatting.
    val isFolderLockScreen = false
    /**
     * Main-dispatcher scope that onDestroy cancels. It is separate from lifecycleScope, which runs
     * the album and loading observers started in onCreate.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Set to true by every sortingAlbumData call, just before the view model re-sorts.
     */
    var isScrollTop = false

    lateinit var contentBinding: ContentHomeBinding
    lateinit var appBarHomeBinding: AppBarHomeBinding
    /**
     * Span count for BlackGridLayoutManager, refreshed from getSpanCount in onCreate and
     * onConfigurationChanged.
     */
    private var column_count = 3
    /**
     * This field and the two below are snapshots of the config taken in onCreate. onResume
     * compares them with the current config to choose between a rebind and a full adapter rebuild.
     */
    private var isCenterCropBucket: Boolean = false
    private var bucketStyle = 0
    private var bucketMediaCountStyle = 0

    /**
     * Replaced by each setupAdapter call, which onResume repeats when the bucket style or the
     * media count style has changed.
     */
    var adapterAlbum: AdapterMediaBucketsNew? = null

    lateinit var homeViewModel: HomeViewModelFlow
    private var eventBus: EventBus? = null
    var dialog_permission: Dialog? = null
    /**
     * The four flags below are read once from the launching intent in onCreate and are copied into
     * the extras sent to ActivityMediaBuckets.
     */
    private var isPickImageIntent = false
    private var isPickVideoIntent = false
    private var isGetImageContentIntent = false
    private var isGetVideoContentIntent = false
    var allowPickingMultiple = false
    var isThirdPartyIntent = false

    /**
     * Built in onCreate before the back callback is registered. The callback shows it only when an
     * exit native ad is configured.
     */
    lateinit var bottomExitDialog: BottomSheetDialog
    private lateinit var bottomExitBinding: BottomDailogExitAppBinding

    /**
     * Each isRequest_ flag is true while a load for its slot is in flight, and that load's
     * callbacks clear it. While a flag is set, another call for that slot still advances its
     * iterator but makes no request.
     */
    private var isRequest_AdmobBanner = false
    var isRequest_MetaBanner = false
    var isRequest_MetaNative = false
    var isRequest_AdmobNative = false

    /**
     * Iterators over the AdsKey placement lists. A call with isStart = true restarts one; each
     * attempt takes one ID, so a failure callback moves on to the next placement.
     */
    private var varGamBanner: ListIterator<PlacementIdModel>? = null
    private var varMetaBanner: ListIterator<PlacementIdModel>? = null
    private var varGamNativeExit: ListIterator<PlacementIdModel>? = null
    private var varMetaNativeExit: ListIterator<PlacementIdModel>? = null

    /**
     * Kept as fields so onDestroy can destroy them. Loading a new native ad destroys the previous
     * one held here first.
     */
    var adView_meta: com.facebook.ads.AdView? = null
    var adView_admob: AdManagerAdView? = null
    var nativeAd_admob: NativeAd? = null
    var nativeAd_meta: com.facebook.ads.NativeAd? = null
    var firebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Stores the raw base context before super wraps it; resource lookups for span counts and
     * orientation go through it.
     */
    override fun attachBaseContext(newBase: Context) {
        this.mainContext = newBase
        super.attachBaseContext(newBase)
    }

    /**
     * When configHomeView is 0, back shows the exit sheet if native_load_exit is nonzero and
     * otherwise ends the process. Any other configHomeView ends the process at once.
     * finishAffinity closes this task's activities and System.exit then stops the process.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (galleryApp.configHomeView == 0) {
                if (::bottomExitDialog.isInitialized) {
                    if (AdsKey.native_load_exit != 0) {
                        bottomExitDialog.show()
                    } else {
                        finishAffinity()
                        System.exit(0)
                    }
                }
            } else {
                finishAffinity()
                System.exit(0)
            }
        }
    }

    /**
     * The order here matters. The bindings must exist before the recycler setup, the view model
     * before setupAdapter reads albumData, and bottomExitBinding before loadNative and the back
     * callback use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        appBarHomeBinding = AppBarHomeBinding.inflate(layoutInflater)
        setContentView(appBarHomeBinding.root)
        // Edge-to-edge drawing puts content under the navigation bar, so the root gets bottom
        // padding equal to that bar's inset. For example, a 48px bar gives 48px of bottom padding.
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(appBarHomeBinding.root) { v, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPaddingRelative(0, 0, 0, navigationBars)
            insets
        }
        // from is the JVM default locale's language and to is the first locale of this activity's
        // resource configuration. The two differ when the app language is set apart from the
        // device language, for example "en" against "fr"; both are logged.
        val from = Locale.getDefault().language
        val to = this.resources.configuration.locales.get(0).language
        AnalyticsHelper.logEvent("Act_Home_Open")
        AnalyticsHelper.logEvent("G_DeviceLang_$from")
        AnalyticsHelper.logEvent("G_AppLang_$to")
        trackEvent(applicationContext, "Act_Home_Open", mapOf("G_DeviceLang" to from, "G_AppLang" to to))
        // The registration is balanced by the unregister in onDestroy; reloadData is the
        // subscriber method.
        eventBus = EventBus.getDefault()
        eventBus?.register(this)
        isCenterCropBucket = galleryApp.getConfigIsCenterCrop()
        bucketStyle = galleryApp.getConfigBucketStyle()
        bucketMediaCountStyle = galleryApp.getConfigBucketMediaCount()
        contentBinding = appBarHomeBinding.contentHome

        setSupportActionBar(appBarHomeBinding.toolbar)
        supportActionBar?.setTitle(getStringRes(R.string.app_name))
        // The intent extension properties decide picker mode; EXTRA_ALLOW_MULTIPLE defaults to
        // false when the caller omits it.
        isPickImageIntent = intent.isPickImageIntent
        isPickVideoIntent = intent.isPickVideoIntent
        isGetImageContentIntent = intent.isGetImageContentIntent
        isGetVideoContentIntent = intent.isGetVideoContentIntent
        allowPickingMultiple = intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE,false)
        // Any one of the five flags puts the screen into picker mode; for example, a plain
        // ACTION_MAIN launch with none of them set stays in browse mode.
        isThirdPartyIntent = isPickImageIntent || isPickVideoIntent || allowPickingMultiple || isGetImageContentIntent || isGetVideoContentIntent

        if(isThirdPartyIntent){
            AnalyticsHelper.logEvent("Act_Home_3rd")
            trackEvent(applicationContext, "Act_Home_3rd", null)
        }
        // IS_DATA_FETCH is set here so that the fetchPhotoData call from the first onResume
        // actually asks the view model for data.
        column_count = getSpanCount()
        IS_DATA_FETCH = true

        // ViewModelProvider keeps the same HomeViewModelFlow across configuration changes;
        // MyViewModelFactory supplies the application to it.
        homeViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(HomeViewModelFlow::class.java)

        // The two observers run in separate coroutines, so the second one does not wait for the
        // first to return.
        lifecycleScope.launch {
            observeAlbumDataOnStart()
        }
        lifecycleScope.launch {
            observeLoadingOnStart()
        }
        // Ten item views are cached off screen. The layout manager starts at column_count spans;
        // changeViewMode and onConfigurationChanged later cast it back to BlackGridLayoutManager
        // to change spanCount.
        contentBinding.recyclerViewMedia.apply {
            this.itemAnimator = DefaultItemAnimator()
            setItemViewCacheSize(10)
            val layoutManager = BlackGridLayoutManager( column_count)
            contentBinding.recyclerViewMedia.layoutManager = layoutManager
        }

        // The adapter is created before the permission branch, so the list shows whatever album
        // data the view model already holds.
        setupAdapter()
        // With permission granted, one observer is registered on both the images and the video
        // collections, including descendant URIs. Without permission, the branch below asks for
        // it, and registration happens later in the grant handlers.
        if (isGrantedPermission()) {
            try {
                this@ActivityMediaHome.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver)
                this@ActivityMediaHome.contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, contentObserver)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // AppOpenCount counts home openings until it passes 5. Openings 1 to 6 see 0 to 5 and
            // increment it, and opening 7 sees 6. From then on the counter stays fixed, and each
            // opening asks for POST_NOTIFICATIONS on Android 13+ while it is not granted.
            if (galleryApp.sharePreferences.getInt("AppOpenCount", 0) > 5) {
                if (isTiramisuPlus() && ContextCompat.checkSelfPermission(this, permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    Firebase.analytics.logEvent("Act_Home_Req_NTF", null)
                    if (isTiramisuPlus()) {
                        // The result arrives in onRequestPermissionsResult under request code 606.
                        requestPermissions(arrayOf(permission.POST_NOTIFICATIONS), 606)
                    }
                }
            } else {
                galleryApp.sharePreferences.edit().putInt("AppOpenCount", galleryApp.sharePreferences.getInt("AppOpenCount", 0) + 1).apply()
            }
        } else {
            // On Android 14+, if any of the three visual-media permissions is held,
            // requestStoragePermission is used. Otherwise the requestPermissions launcher handles
            // it, and its callback falls back to requestStoragePermission on any denial. Older
            // versions go straight to requestStoragePermission.
            if (isUpsideDownCakePlus()) {
                // Partial media access already granted: ask again through the regular permission request
                if (arrayOf(permission.READ_MEDIA_VIDEO, permission.READ_MEDIA_IMAGES, permission.READ_MEDIA_VISUAL_USER_SELECTED)
                        .any { checkPermissionStatus(this, it) }
                ) {
                    requestStoragePermission()
                } else {
                    requestPermissions.launch(getPermissionToCheck33Plus())
                }
            } else {
                requestStoragePermission()
            }
        }
        // The sheet opens fully expanded, and its window background is cleared so that only the
        // layout's own background shows.
        bottomExitDialog = BottomSheetDialog(this@ActivityMediaHome)
        bottomExitBinding = BottomDailogExitAppBinding.inflate(layoutInflater)
        bottomExitDialog.setContentView(bottomExitBinding.root)
        bottomExitDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomExitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bottomExitDialog.dismissWithAnimation = true
        // Cancelling the sheet, pressing back in it or Cancel only close the sheet and reload its
        // ad. The Exit button alone ends the process.
        bottomExitDialog.setOnCancelListener(ActivityMediaHomeExitCancelListener(this))
        // Key events and the Cancel button are handled by helper listener classes that receive
        // this activity and a selector number.
        bottomExitDialog.setOnKeyListener(ActivityMediaHomeDialogKeyListener(this, 1))
        bottomExitBinding.btnCancel.setOnClickListener(MediaHomeClickListener(this, 4))
        setOnClickListener(bottomExitBinding.btnExit) {
            finishAffinity()
            System.exit(0)
        }
        /*In App Update************************/
        val appUpdateManager = updateManager ?: AppUpdateManagerFactory.create(applicationContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // A dialog appears only for UPDATE_AVAILABLE, and it cannot be cancelled by tapping
        // outside. Update starts the immediate flow through InAppUpdate; Remind later only logs
        // the tap and lets the dialog close.
        appUpdateInfoTask.addOnSuccessListener { updateInfo ->
            if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                AnalyticsHelper.logEvent("New_Update_Dialog")
                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
                materialAlertDialogBuilder.setBackground(AppCompatResources.getDrawable(this, R.drawable.dialog_back))
                materialAlertDialogBuilder.setMessage(this.getStringRes(R.string.new_update_available))
                materialAlertDialogBuilder.setCancelable(false)
                materialAlertDialogBuilder.setPositiveButton(this.getStringRes(R.string.str_button_update)) { _, _ ->
                    AnalyticsHelper.logEvent("New_Update_Update_Clk")
                    InAppUpdate.startUpdateFlow(
                        this, updateInfo, AppUpdateType.IMMEDIATE
                    )
                }
                materialAlertDialogBuilder.setNegativeButton(this.getStringRes(R.string.txt_remind_later)) { _, _ ->
                    AnalyticsHelper.logEvent("New_Update_Later_Clk")
                }
                materialAlertDialogBuilder.create().show()
            }

        }
        /*In App Update************************/
        if (isRPlus() && !isThirdPartyIntent) {
            contentBinding.layoutFav.beVisible()
            contentBinding.layoutBin.beVisible()
        } else {
            contentBinding.layoutFav.beGone()
            contentBinding.layoutBin.beGone()
        }
        contentBinding.layoutBin.setOnClickListener(MediaHomeClickListener(this, 2))
        contentBinding.layoutFav.setOnClickListener(MediaHomeClickListener(this, 3))
        // run() is called directly, so the runnable executes synchronously on the main thread
        // inside onCreate rather than being posted.
        ActivityMediaHomeRunnable(this, 0).run()
        // With ads off, the bottom ad area is hidden. A nonzero ADS_VERSION loads the exit native
        // ad and the configured banner. Version 0 loads only the IronSource banner, posted to the
        // main looper so it runs after onCreate returns.
        if (AdsKey.adsActive) {
            if (AdsKey.ADS_VERSION != 0) {
                loadNative()
                loadBannerAds()
            } else {
                Handler(mainLooper).post {
                    loadIronSourceBanner()
                }
            }
        } else {
            appBarHomeBinding.lyBottomAds.visibility = View.GONE
        }

        // The callback is added last, once bottomExitDialog exists, because handleOnBackPressed
        // reads it.
        onBackPressedDispatcher.addCallback(this@ActivityMediaHome, callback)

    }

    /**
     * The content observer is unregistered in its own try, so an exception there is printed
     * without skipping the ad, EventBus and scope cleanup in the second block.
     */
    override fun onDestroy() {
        try {
            this@ActivityMediaHome.contentResolver.unregisterContentObserver(contentObserver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            eventBus?.unregister(this)
            adView_meta?.destroy()
            adView_admob?.destroy()
            bannerIronSource?.let { IronSource.destroyBanner(it) }

            nativeAd_admob?.destroy()
            nativeAd_meta?.destroy()
            scope.cancel()
        } catch (e: Exception) {
            e.printStackTrace()

        }
        super.onDestroy()
    }


    /**
     * The all-media menu action sets isShowInit. On the next onStart, usually when returning from
     * that screen, one interstitial is shown and the flag is cleared before super.onStart runs.
     */
    override fun onStart() {
        if (isShowInit) {
            isShowInit = false
            showAdsInterstitial()
        }
        super.onStart()
    }

    /**
     * Delivered on the main thread. Only eventType 1 acts: it refetches the data and reapplies the
     * grid or list span and view type; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadData(event: ReloadEventType) {
        if (event.eventType == 1) {
            fetchPhotoData()
            changeViewMode()
        }
    }

    /**
     * Each call builds a fresh adapter with the current bucket view type and copies in the view
     * model's current albumData value. Later updates arrive through the observers launched in
     * onCreate.
     */
    private fun setupAdapter() {
        adapterAlbum = AdapterMediaBucketsNew(this, albumClickListener, contentBinding.recyclerViewMedia, galleryApp.getConfigBucketViewType())
        adapterAlbum!!.arrayListAlbum.addAll(homeViewModel.albumData.value)

        contentBinding.recyclerViewMedia.adapter = adapterAlbum
    }

    /**
     * isScrollTop is raised before the view model re-sorts, so the list can be scrolled to the top
     * when the new order arrives.
     */
    fun sortingAlbumData() {
        isScrollTop = true
        homeViewModel.sortAlbumMedia()
    }

    /**
     * Results from ActivityMediaBuckets launched in picker mode are handed to
     * ActivityMediaHomeCallback.
     */
    private val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        ActivityMediaHomeCallback(this, 2).onActivityResult(activityResult)
    }

    /**
     * Does nothing without storage permission. The type code comes from the intent: an image pick
     * or get-content request gives 3, a video one gives 4, and anything else gives 1. The view
     * model is asked only while IS_DATA_FETCH is true, and IS_GROUP_CHANGE triggers one re-sort
     * and is then cleared.
     */
    private fun fetchPhotoData() {
        if (isGrantedPermission()) {
            val dependOn = if (intent.isPickImageIntent || intent.isGetImageContentIntent) {// fetch image
                3
            } else if (intent.isPickVideoIntent || intent.isGetVideoContentIntent) { // fetch video
                4
            } else { // fetch both
                1
            }
            if (IS_DATA_FETCH) {
                homeViewModel.fetchData(dependOn)
            }
            if (IS_GROUP_CHANGE) {
                IS_GROUP_CHANGE = false
                sortingAlbumData()
            }
        }
    }

    /**
     * In picker mode the image and video flags and EXTRA_ALLOW_MULTIPLE are forwarded, and the
     * screen is launched for a result through pickMediaLauncher. In browse mode only the bucket ID
     * and name are sent, through a plain startActivity.
     */
    private val albumClickListener = object : AdapterMediaBucketsNew.OnAlbumClick {
        override fun onAlbumClick(bucketId: String?, bucketName: String?) {
            if (isThirdPartyIntent) {
                val intent = Intent(this@ActivityMediaHome, ActivityMediaBuckets::class.java)
                intent.putExtra("bucketId", bucketId)
                intent.putExtra("bucketName", bucketName)
                intent.putExtra("isGetImageIntent", isPickImageIntent || isGetImageContentIntent)
                intent.putExtra("isGetVideoIntent", isPickVideoIntent || isGetVideoContentIntent)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowPickingMultiple)
                pickMediaLauncher.launch(intent)
            } else {
                startActivity(Intent(this@ActivityMediaHome, ActivityMediaBuckets::class.java).putExtra("bucketId", bucketId).putExtra("bucketName", bucketName))
            }
        }
    }

    /**
     * Picker mode hides the camera and more entries, leaving all-media as the only custom action.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_home, menu)
        if (isThirdPartyIntent) {
            menu.findItem(R.id.nav_camera).isVisible = false
            menu.findItem(R.id.nav_more).isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // ActivityNotFoundException shows the app-not-found toast, and any other exception shows
        // its message. Either way the item counts as handled.
        if (id == R.id.nav_camera) {
            val intent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
            try {
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                    this, getStringRes(R.string.str_alert_app_not_found), Toast.LENGTH_SHORT
                ).show()
            } catch (ex: Exception) {
                Toast.makeText(this, " " + ex.message, Toast.LENGTH_SHORT).show()
            }
            return true
        } else if (id == R.id.nav_all_media) {
            isShowInit = true
            if (isThirdPartyIntent) {
                val intent = Intent(this, ActivityMediaBuckets::class.java)
                intent.putExtra("bucketId", "ALL_Media_2")
                intent.putExtra("bucketName", getStringRes(R.string.mediaAll))

                intent.putExtra("isGetImageIntent", isPickImageIntent || isGetImageContentIntent)
                intent.putExtra("isGetVideoIntent", isPickVideoIntent || isGetVideoContentIntent)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowPickingMultiple)

                pickMediaLauncher.launch(intent)
            } else {
                startActivity(Intent(this, ActivityMediaBuckets::class.java).putExtra("bucketId", "ALL_Media_2").putExtra("bucketName", getStringRes(R.string.mediaAll)))
            }
            return true
        } else if (id == R.id.nav_more) {
            // The popup is focusable, and outside touches dismiss it. It is anchored below the app
            // bar on the end side and pulled up by the offset computed below.
            val layout = AlbumOptionMenuBinding.inflate(layoutInflater, null, false)

            //instantiate popup window
            val window = PopupWindow(layout.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            window.isOutsideTouchable = true
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.update()
            // View type 1 hides the list entry; any other value hides the grid entry.
            when (galleryApp.getConfigBucketViewType()) {
                1 -> layout.lyListView.visibility = View.GONE
                else -> layout.lyGridView.visibility = View.GONE
            }
            // The popup is pulled up by 20dp: for example, at density 3.0 this
            // gives -60px.
            val yOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -20f, applicationContext.resources.displayMetrics).toInt()
            window.showAsDropDown(appBarHomeBinding.layoutAppBar, 0, yOffset, Gravity.END)

            // Each option gets the popup window and a selector number; its handler class decides
            // what the option does.
            layout.lyAllPhotos.setOnClickListener(ActivityMediaHomeClickListener(window, this, 0))
            layout.lyAllVideos.setOnClickListener(ActivityMediaHomeClickListener(window, this, 6))
            layout.lySortAlbum.setOnClickListener(ActivityMediaHomeClickListener(window, this, 1))
            // Only the mode that is not current is offered, so each choice switches the view.
            layout.lyGridView.setOnClickListener(ActivityMediaHomeClickListener(window, this, 2))
            layout.lyListView.setOnClickListener(ActivityMediaHomeClickListener(window, this, 3))
            layout.lyMyPdf.setOnClickListener(ActivityMediaHomeClickListener(window, this, 4))
            layout.lySetting.setOnClickListener(ActivityMediaHomeClickListener(window, this, 5))
            return true
        }



        return super.onOptionsItemSelected(item)
    }

    /**
     * View type 1 reads the list album count resource and any other type reads the grid count.
     * Resources are read again on each call, so a configuration-specific value is picked up after
     * a change.
     */
    fun getSpanCount(): Int {
        return if (galleryApp.getConfigBucketViewType() == 1) mainContext!!.resources.getInteger(R.integer.def_list_album_count)
        else mainContext!!.resources.getInteger(R.integer.def_grid_album_count)
    }

    /**
     * The cast relies on the layout manager set in onCreate. Rebinding every item with a null
     * payload redraws all rows in the new view type, and invalidateOptionsMenu makes the menu get
     * rebuilt.
     */
    fun changeViewMode() {
        val spanCount = getSpanCount()
        (contentBinding.recyclerViewMedia.layoutManager as BlackGridLayoutManager).spanCount = spanCount

        adapterAlbum?.let {
            it.viewTypeAlbum = galleryApp.getConfigBucketViewType()
            it.notifyItemRangeChanged(0, it.itemCount, null)
        }
        invalidateOptionsMenu()
    }

    /**
     * Android 13+ asks for the set from getPermissionToCheck33Plus, while older versions ask for
     * external storage read and write. Both use request code 605.
     */
    fun requestStoragePermission() {
        if (isTiramisuPlus()) {
            requestPermissions(getPermissionToCheck33Plus(), 605)
        } else {
            requestPermissions(arrayOf(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE), 605)
        }
    }

    /** A grant made during the session starts the media watch that onCreate could not. */
    private fun registerMediaObserver() {
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver)
        contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, contentObserver)
    }

    /**
     * Asked only on Android 11+; request code 607 falls through to super in
     * onRequestPermissionsResult.
     */
    fun requestMediaLocation() {
        if (isRPlus()) {
            requestPermissions(arrayOf(permission.ACCESS_MEDIA_LOCATION), 607)
        }
    }

    /**
     * Opens this package's details page in system settings, built as a "package" scheme URI.
     * appInfoLauncher rechecks permissions when the user returns.
     */
    fun openAppInfo() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)
        )
        appInfoLauncher.launch(intent)
    }

    /**
     * Request code 113 with RESULT_OK only re-enables data fetching, so the next fetchPhotoData
     * call reaches the view model. All other results go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 113 && resultCode == RESULT_OK) {
            IS_DATA_FETCH = true
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * In both handled cases, every entry that is not granted adds to deniedCount, and
     * shouldRationales ends up holding the rationale flag for the last permission in the array.
     * For example, a read denial followed by a granted write without rationale gives deniedCount 1
     * and shouldRationales false.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            605 -> {
                var shouldRationales = true
                var deniedCount = 0
                for (index in permissions.indices) {
                    shouldRationales = shouldShowRequestPermissionRationale(permissions[index])
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        deniedCount++
                    }
                }
                // Any storage denial shows the permission dialog, whose Allow opens app settings.
                // A full grant starts the media observer and then asks for media location.
                if (deniedCount != 0) {
                    showPermissionDialog(shouldRationales) {
                        openAppInfo()
                    }
                } else {
                    registerMediaObserver()
                    requestMediaLocation()
                }
            }
            // A notification denial shows a non-cancelable dialog. Allow asks again when a
            // rationale is allowed and opens app settings otherwise, while Deny or back only close
            // it. A grant only logs an event.
            606 -> {
                var shouldRationales = true
                var deniedCount = 0
                for (index in permissions.indices) {
                    shouldRationales = shouldShowRequestPermissionRationale(permissions[index])
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        deniedCount++
                    }
                }
                if (deniedCount != 0) {
                    val dialog = Dialog(this, R.style.alertDialogDN)
                    val binding = ViewPermissionNtfBinding.inflate(layoutInflater)
                    dialog.let { ntfDialog ->
                        ntfDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        ntfDialog.setCancelable(false)
                        ntfDialog.setContentView(binding.root)
                        setOnClickListener(binding.btnDeny) {
                            ntfDialog.dismiss()
                        }
                        setOnClickListener(binding.btnAllow) { view: View? ->
                            if (shouldRationales) {
                                ntfDialog.dismiss()
                                requestPermissions(arrayOf(permission.POST_NOTIFICATIONS), 606)
                            } else {
                                ntfDialog.dismiss()
                                openAppInfo()
                            }
                        }
                        ntfDialog.setOnKeyListener { _, keyCode, _ ->
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                ntfDialog.dismiss()
                                true
                            } else {
                                false
                            }
                        }
                        ntfDialog.show()
                    }
                } else {
                    Firebase.analytics.logEvent("PerPostNTFNot_Grant", null)
                }
            }

            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * The text shown depends on whether a rationale is allowed. Newlines become br tags before the
     * HTML parse so the line breaks survive. The dialog cannot be cancelled by an outside tap.
     * Deny only dismisses it, while Allow dismisses it and then runs block.
     */
    fun showPermissionDialog(rationales: Boolean, block: () -> Unit) {
        dialog_permission = Dialog(this, R.style.alertDialogDN)
        val binding = ViewPermissionBinding.inflate(layoutInflater)
        dialog_permission?.let { dialog ->
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(false)
            dialog.setContentView(binding.root)
            val des = if (rationales) {
                getString(R.string.str_permission_desc)
            } else {
                getString(R.string.str_permission_desc2)
            }
            @Suppress("DEPRECATION") val spannedText = Html.fromHtml(des.replace("\n", "<br />"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE)
            binding.txtDialogDesc.text = spannedText
            setOnClickListener(binding.btnDeny) {
                dialog.dismiss()
            }
            setOnClickListener(binding.btnAllow) {
                dialog.dismiss()
                block.invoke()
            }
            // Back dismisses the dialog and returns false, so the key still reaches default
            // handling; every other key returns true and is consumed.
            dialog.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    false
                } else {
                    true
                }
            }
            dialog.show()
        }

    }

    /**
     * Runs when the activity handles configuration changes itself. The span count is recomputed,
     * and when ads are active the bottom banner and exit-sheet ad card are hidden in landscape and
     * shown in portrait. With ads off, both stay hidden.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        column_count = getSpanCount()
        try {
            (contentBinding.recyclerViewMedia.layoutManager as BlackGridLayoutManager?)?.spanCount = column_count
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (AdsKey.adsActive) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bottomExitBinding.cardAds.visibility = View.GONE
                appBarHomeBinding.lyBottomAds.visibility = View.GONE
            } else {
                bottomExitBinding.cardAds.visibility = View.VISIBLE
                appBarHomeBinding.lyBottomAds.visibility = View.VISIBLE
            }
        } else {
            appBarHomeBinding.lyBottomAds.visibility = View.GONE
            bottomExitBinding.cardAds.visibility = View.GONE
        }

    }

    /**
     * A centre-crop change updates the existing adapter and rebinds all rows. A bucket style or
     * media count change rebuilds the adapter and re-sorts. fetchPhotoData runs on every resume,
     * but it reaches the view model only while IS_DATA_FETCH is set.
     */
    override fun onResume() {
        super.onResume()
        if (isCenterCropBucket != galleryApp.getConfigIsCenterCrop()) {
            isCenterCropBucket = galleryApp.getConfigIsCenterCrop()
            adapterAlbum?.let {
                it.isCenterCropMedia = isCenterCropBucket
                it.notifyDataSetChanged()
            }
        }

        if (bucketStyle != galleryApp.getConfigBucketStyle() || bucketMediaCountStyle != galleryApp.getConfigBucketMediaCount()) {
            bucketStyle = galleryApp.getConfigBucketStyle()
            bucketMediaCountStyle = galleryApp.getConfigBucketMediaCount()
            setupAdapter()
            sortingAlbumData()
        }

        fetchPhotoData()
    }

    /**
     * Android 14+ and 13 run the same check over getPermissionToCheck33Plus; older versions need
     * both external storage read and write. Every permission in the set must be granted.
     */
    fun isGrantedPermission(): Boolean {
        if (isUpsideDownCakePlus()) {
            return getPermissionToCheck33Plus().all {
                checkPermissionStatus(
                    this@ActivityMediaHome, it
                )
            }
        } else if (isTiramisuPlus()) {
            return getPermissionToCheck33Plus().all {
                checkPermissionStatus(
                    this@ActivityMediaHome, it
                )
            }
        }
        return arrayOf(
            permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE
        ).all {
            checkPermissionStatus(this@ActivityMediaHome, it)
        }
    }

    /**
     * Each branch of the when yields result[name]!!, so allow is just that permission's grant
     * state. An empty result map does nothing. Any denial falls back to requestStoragePermission
     * and then to the 605 handling; a full grant enables fetching and starts the media observer.
     */
    val requestPermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> // Handle Permission granted/rejected
        val permissionRequested: Set<String> = result.keys
        if (permissionRequested.isNotEmpty()) {
            var denyCount = 0
            var allow = true
            permissionRequested.forEach { name ->
                allow = when {
                    name.equals(permission.READ_MEDIA_VIDEO, true) -> {
                        result[name]!!
                    }
                    name.equals(permission.READ_MEDIA_IMAGES, true) -> {
                        result[name]!!
                    }
                    name.equals(
                        permission.READ_MEDIA_VISUAL_USER_SELECTED, true
                    ) -> {
                        result[name]!!
                    }
                    else -> {
                        result[name]!!
                    }
                }
                if (!allow) denyCount++
            }
            if (denyCount == 0) {
                IS_DATA_FETCH = true
                registerMediaObserver()
            } else {
                requestStoragePermission()
            }
        }

    }


    /**
     * The result code is ignored, and the permission state is checked directly. Below Android 11,
     * media location is requested without rechecking the storage permissions.
     */
    private val appInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (isRPlus()) {
            // On Android 11+, returning from settings without the media permissions reopens the
            // settings screen.
            if (isGrantedPermission()) {
                requestMediaLocation()
            } else {
                openAppInfo()
            }
        } else {
            requestMediaLocation()
        }
    }

    /**
     * Requires nativeAd_meta to be loaded, which isNativeShowBottom checks. Any earlier view
     * registration is removed first. The call to action is made INVISIBLE rather than GONE so the
     * layout keeps its space. Only the title, call to action and icon are registered as clickable,
     * and the filled view then replaces the container's content.
     */
    private fun InflateFBNativeAds(bodyNative: NativeAdLayout) {
        nativeAd_meta!!.unregisterView()
        val inflater = LayoutInflater.from(getFixedDensityContext(this))
        val adView = ViewFbNativeAdBinding.inflate(inflater)
        val adTitle = nativeAd_meta!!.advertiserName
        adView.nativeAdTitle.text = adTitle

        val adBody = nativeAd_meta!!.adBodyText
        adView.nativeAdBody.text = adBody

        val adSocialContext = nativeAd_meta!!.adSocialContext
        adView.nativeAdSocialContext.text = adSocialContext

        adView.nativeAdCallToAction.visibility = if (nativeAd_meta!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        adView.nativeAdCallToAction.text = nativeAd_meta!!.adCallToAction

        val sponsoredLabel = nativeAd_meta!!.sponsoredTranslation
        adView.nativeAdSponsoredLabel.text = sponsoredLabel
        val adOptionsView = AdOptionsView(this, nativeAd_meta!!, bodyNative)
        adView.adChoicesContainer.removeAllViews()
        adView.adChoicesContainer.addView(adOptionsView, 0)

        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(adView.nativeAdTitle)
        clickableViews.add(adView.nativeAdCallToAction)
        clickableViews.add(adView.nativeAdIcon)
        nativeAd_meta!!.registerViewForInteraction(
            bodyNative, adView.nativeAdMedia, adView.nativeAdIcon, clickableViews
        )

        bodyNative.removeAllViews()
        bodyNative.addView(adView.root)
    }

    /**
     * Orientation sets the initial visibility of the ad area. bnr_load_main_act then picks the
     * network: 0 hides the area, 1 uses Ad Manager, 2 uses Meta and 3 uses IronSource. Any other
     * value returns with the orientation-based visibility unchanged.
     */
    fun loadBannerAds() {
        if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
            if (mainContext!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                appBarHomeBinding.lyBottomAds.visibility = View.GONE
            } else {
                appBarHomeBinding.lyBottomAds.visibility = View.VISIBLE
            }
            when (AdsKey.bnr_load_main_act) {
                0 -> {
                    appBarHomeBinding.lyBottomAds.visibility = View.GONE
                }
                1 -> {
                    callBannerAdmob(true)
                }
                2 -> {
                    callBannerMeta(true)
                }
                3 -> {
                    loadIronSourceBanner()
                }
                else -> return
            }
        } else {
            appBarHomeBinding.lyBottomAds.visibility = View.GONE
        }
    }


    /**
     * The card is made visible first. native_load_exit 0 hides it again, 1 loads an Ad Manager
     * native ad and 2 loads a Meta one; any other value leaves it visible without a request.
     */
    fun loadNative() {
        bottomExitBinding.cardAds.beVisible()
        when (AdsKey.native_load_exit) {
            0 -> {
                bottomExitBinding.cardAds.beGone()
            }
            1 -> {
                callNativeExitAdmob(true)
            }
            2 -> {
                callNativeExitMeta(true)
            }
            else -> return
        }
    }


    /**
     * isStart restarts at the first placement, and each call takes the next one. A load failure
     * calls back with false, so a list [A, B] tries A, then B, then falls back to IronSource once
     * no ID is left. A null or empty ID stops the chain without a request.
     */
    fun callBannerAdmob(isStart: Boolean) {
        if (isStart) varGamBanner = AdsKey.gamBannerList.listIterator()
        varGamBanner?.let {
            if (it.hasNext()) {
                val ids: String? = it.next().adsId
                if (!isRequest_AdmobBanner) {
                    if (!ids.isNullOrEmpty()) {
                        appBarHomeBinding.bannerContainerIs.visibility = View.VISIBLE
                        appBarHomeBinding.txtSpaceforAds.visibility = View.VISIBLE
                        adView_admob = AdManagerAdView(this)
                        adView_admob!!.setAdSize(getAdSize())
                        adView_admob!!.adUnitId = ids
                        val adRequest = AdManagerAdRequest.Builder().build()
                        // Start loading the ad in the background.
                        adView_admob!!.loadAd(adRequest)
                        isRequest_AdmobBanner = true
                        // The listener is attached after loadAd. The view joins the container only
                        // once an ad has loaded, so a failed attempt leaves no empty view behind.
                        adView_admob!!.adListener = object : AdListener() {
                            override fun onAdLoaded() {
                                isRequest_AdmobBanner = false
                                appBarHomeBinding.bannerContainerIs.addView(adView_admob)
                                super.onAdLoaded()
                            }

                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                isRequest_AdmobBanner = false
                                callBannerAdmob(false)
                                super.onAdFailedToLoad(adError)
                            }
                        }

                    }
                }
            } else loadIronSourceBanner()
        }
    }


    /**
     * Mirrors callBannerAdmob for Meta 50dp banners: a failure recurses with false to the next ID,
     * and an exhausted list falls back to the IronSource banner.
     */
    fun callBannerMeta(isStart: Boolean) {
        if (isStart) varMetaBanner = AdsKey.metaBannerList.listIterator()
        varMetaBanner?.let {
            if (it.hasNext()) {
                val ids: String? = it.next().adsId
                if (!isRequest_MetaBanner) {
                    if (!ids.isNullOrEmpty()) {
                        appBarHomeBinding.bannerContainerIs.visibility = View.VISIBLE
                        appBarHomeBinding.txtSpaceforAds.visibility = View.VISIBLE
                        adView_meta = com.facebook.ads.AdView(this, ids, AdSize.BANNER_HEIGHT_50)
                        val loadAdConfig =
                            adView_meta!!.buildLoadAdConfig().withAdListener(object : com.facebook.ads.AdListener{
                                override fun onError(p0: Ad?, p1: AdError) {
                                    isRequest_MetaBanner = false
                                    callBannerMeta(false)
                                }

                                override fun onAdLoaded(p0: Ad?) {
                                    isRequest_MetaBanner = false
                                    appBarHomeBinding.bannerContainerIs.addView(adView_meta)
                                }

                                override fun onAdClicked(p0: Ad?) {
                                }

                                override fun onLoggingImpression(p0: Ad?) {
                                }
                            }).build()
                        adView_meta!!.loadAd(loadAdConfig)
                        isRequest_MetaBanner=true
                    }
                }
            } else loadIronSourceBanner()
        }
    }

    /**
     * Each call creates a new banner on the "Home_Screen" placement and replaces bannerIronSource.
     * The banner view is added only after it loads, and load failures are ignored, leaving the
     * container visible but empty.
     */
    fun loadIronSourceBanner() {
        appBarHomeBinding.bannerContainerIs.visibility = View.VISIBLE
        appBarHomeBinding.txtSpaceforAds.visibility = View.VISIBLE
        bannerIronSource = IronSource.createBanner(this@ActivityMediaHome, ISBannerSize.BANNER)
        IronSource.loadBanner(bannerIronSource, "Home_Screen")
        bannerIronSource!!.levelPlayBannerListener = object : LevelPlayBannerListener {
            override fun onAdLoaded(adInfo: AdInfo?) {
                appBarHomeBinding.bannerContainerIs.addView(bannerIronSource)
            }

            override fun onAdLoadFailed(ironSourceError: IronSourceError?) {}
            override fun onAdClicked(adInfo: AdInfo?) {}
            override fun onAdScreenPresented(adInfo: AdInfo?) {}
            override fun onAdScreenDismissed(adInfo: AdInfo?) {}
            override fun onAdLeftApplication(adInfo: AdInfo?) {}
        }
    }

    /**
     * Walks the Ad Manager native list the same way as the banners, but an exhausted list hides
     * the exit-sheet ad card. Each new ad destroys the previous one, and video starts muted. On
     * load, isNativeShowBottom fills the card.
     */
    fun callNativeExitAdmob(isStart: Boolean) {
        if (isStart) varGamNativeExit = AdsKey.gamNativeList.listIterator()
        if (varGamNativeExit != null) {
            if (varGamNativeExit!!.hasNext()) {
                val ids: String? = varGamNativeExit!!.next().adsId
                if (!isRequest_AdmobNative) {
                    if (!ids.isNullOrEmpty()) {
                        val builder = AdLoader.Builder(this, ids)
                        builder.forNativeAd { unifiedNativeAd ->
                            nativeAd_admob?.destroy()
                            nativeAd_admob = unifiedNativeAd
                        }
                        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
                        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
                        builder.withNativeAdOptions(adOptions)
                        val adLoader = builder.withAdListener(object : AdListener() {
                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    isRequest_AdmobNative = false
                                    callNativeExitAdmob(false)
                                }

                                override fun onAdLoaded() {
                                    isRequest_AdmobNative = false
                                    isNativeShowBottom()
                                }
                            }).build()
                        isRequest_AdmobNative = true
                        adLoader.loadAd(AdManagerAdRequest.Builder().build())
                    }
                }
            } else {
                bottomExitBinding.cardAds.beGone()
            }
        }
    }

    /**
     * A new Meta native object replaces and destroys the previous one before each attempt. A
     * failure recurses to the next ID, and an exhausted list hides the ad card.
     */
    fun callNativeExitMeta(isStart: Boolean) {
        if (isStart) varMetaNativeExit = AdsKey.metaNativeList.listIterator()
        varMetaNativeExit?.let {
            if (it.hasNext()) {
                val ids: String? = it.next().adsId
                if (!isRequest_MetaNative) {
                    if (!ids.isNullOrEmpty()) {
                        nativeAd_meta?.destroy()
                        nativeAd_meta = com.facebook.ads.NativeAd(this@ActivityMediaHome, ids)
                        val loadAdConfig: NativeAdBase.NativeLoadAdConfig = nativeAd_meta!!.buildLoadAdConfig().withAdListener(
                            object : NativeAdListener{
                                override fun onMediaDownloaded(p0: Ad?) {
                                }

                                override fun onError(p0: Ad?, p1: AdError) {
                                    isRequest_MetaNative = false
                                    callNativeExitMeta(false)
                                }

                                override fun onAdLoaded(p0: Ad?) {
                                    isRequest_MetaNative = false
                                    isNativeShowBottom()
                                }

                                override fun onAdClicked(p0: Ad?) {
                                }

                                override fun onLoggingImpression(p0: Ad?) {
                                }

                            }
                        ).build()

                        isRequest_MetaNative = true
                        nativeAd_meta?.loadAd(loadAdConfig)
                    }
                }
            } else {
                bottomExitBinding.cardAds.beGone()
            }
        }
    }

    /**
     * Value 1 shows the Ad Manager container and hides the Meta one; in landscape the card is
     * hidden again after it is filled. Value 2 needs a loaded Meta ad. In both cases an exception
     * while filling hides only that network's container.
     */
    fun isNativeShowBottom() {
        when (AdsKey.native_load_exit) {
            1 -> {
                if (nativeAd_admob != null) {
                    bottomExitBinding.cardAds.beVisible()
                    bottomExitBinding.viewDivdier.beVisible()
                    bottomExitBinding.nativeAdContainer.beVisible()
                    bottomExitBinding.fbContainer.beGone()
                    try {
                        populateUnifiedNativeAdView(bottomExitBinding.nativeAdContainer)
                        if (mainContext!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            bottomExitBinding.cardAds.beGone()
                        }
                    } catch (e: Exception) {
                        bottomExitBinding.nativeAdContainer.beGone()
                    }
                }

            }
            2 -> {
                if (nativeAd_meta != null && nativeAd_meta!!.isAdLoaded) {
                    try {
                        bottomExitBinding.cardAds.beVisible()
                        bottomExitBinding.viewDivdier.beVisible()
                        bottomExitBinding.nativeAdContainer.beGone()
                        bottomExitBinding.fbContainer.beVisible()
                        InflateFBNativeAds(bottomExitBinding.fbContainer)
                    } catch (e: Exception) {
                        bottomExitBinding.fbContainer.beGone()
                    }
                }
            }
        }
    }

    /**
     * Built from a fixed-density context. Assets the ad lacks are hidden: body, call to action,
     * stars and advertiser become INVISIBLE and keep their space, while icon, price and store
     * become GONE.
     */
    private fun populateUnifiedNativeAdView(adView: LinearLayout) {
        val inflater = LayoutInflater.from(getFixedDensityContext(this))
        val admobNativeBinding = LayoutAdmobNativeBinding.inflate(inflater)
        // Set the media view.
        val nativeAdView = admobNativeBinding.admobNative
        // Set other ad assets.
        nativeAdView.mediaView = admobNativeBinding.adMedia
        nativeAdView.headlineView = admobNativeBinding.adHeadline
        nativeAdView.bodyView = admobNativeBinding.adBody
        nativeAdView.callToActionView = admobNativeBinding.adCallToAction
        nativeAdView.iconView = admobNativeBinding.adIcon
        nativeAdView.starRatingView = admobNativeBinding.adStars
        nativeAdView.advertiserView = admobNativeBinding.adAdvertiser
        nativeAdView.storeView = admobNativeBinding.adStore
        nativeAdView.priceView = admobNativeBinding.adPrice

        if (nativeAdView.headlineView != null) {
            (nativeAdView.headlineView as TextView).text = nativeAd_admob!!.headline
        }

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd_admob!!.body == null) {
            nativeAdView.bodyView!!.visibility = View.INVISIBLE
        } else {
            nativeAdView.bodyView!!.visibility = View.VISIBLE
            (nativeAdView.bodyView as TextView).text = nativeAd_admob!!.body
        }
        if (nativeAd_admob!!.callToAction == null) {
            nativeAdView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            nativeAdView.callToActionView!!.visibility = View.VISIBLE
            (nativeAdView.callToActionView as AppCompatButton).text = nativeAd_admob!!.callToAction
        }
        if (nativeAd_admob!!.icon == null) {
            nativeAdView.iconView!!.visibility = View.GONE
        } else {
            (nativeAdView.iconView as AppCompatImageView).setImageDrawable(nativeAd_admob!!.icon!!.drawable)
            nativeAdView.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd_admob!!.starRating == null) {
            nativeAdView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (nativeAdView.starRatingView as RatingBar).rating = nativeAd_admob!!.starRating!!.toFloat()
            nativeAdView.starRatingView!!.visibility = View.VISIBLE
        }
        if (nativeAd_admob!!.advertiser == null) {
            nativeAdView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (nativeAdView.advertiserView as TextView).text = nativeAd_admob!!.advertiser
            nativeAdView.advertiserView!!.visibility = View.VISIBLE
        }
        if (nativeAd_admob!!.price == null) {
            nativeAdView.priceView!!.visibility = View.GONE
        } else {
            nativeAdView.priceView!!.visibility = View.VISIBLE
            (nativeAdView.priceView as TextView).text = nativeAd_admob!!.price
        }
        if (nativeAd_admob!!.store == null) {
            nativeAdView.storeView!!.visibility = View.GONE
        } else {
            nativeAdView.storeView!!.visibility = View.VISIBLE
            (nativeAdView.storeView as TextView).text = nativeAd_admob!!.store
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        nativeAdView.setNativeAd(nativeAd_admob!!)
        // The filled view replaces whatever ad the container showed before.
        adView.removeAllViews()
        adView.addView(nativeAdView)
    }
}
