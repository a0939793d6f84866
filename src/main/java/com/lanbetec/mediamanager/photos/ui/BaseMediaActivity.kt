/*
 * Base activity for the gallery screens. It keeps process-wide state in its companion and handles
 * three jobs. It loads interstitials from GAM and the Meta SDK by walking the AdsKey placement
 * lists, and shows one from GAM, Meta or IronSource as AdsKey.interstitial_show_type directs. It
 * asks Android 11+ for MediaStore delete and write consent and for SAF folder or document access,
 * and each answer comes back through a launcher or onActivityResult into a callback parked in a
 * companion field. It also prepares copies and moves: a free-space check, per-file conflict
 * dialogs and the Android 13 notification permission, then a FileOperationAsync that reports to
 * copyMoveListener.
 */
package com.lanbetec.mediamanager.photos.ui

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.StatFs
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.InterstitialFullScreenCallback
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.customDialog.FileConflictDialog
import com.lanbetec.mediamanager.photos.dataModel.BucketDataModel
import com.lanbetec.mediamanager.photos.dataModel.FileDirItem
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.extensions.WritePermissionRunnable
import com.lanbetec.mediamanager.photos.extensions.buildDocumentUriSdk30
import com.lanbetec.mediamanager.photos.extensions.createFirstParentTreeUri
import com.lanbetec.mediamanager.photos.extensions.getDoesFilePathExist
import com.lanbetec.mediamanager.photos.extensions.getFirstParentLevel
import com.lanbetec.mediamanager.photos.extensions.getFirstParentPath
import com.lanbetec.mediamanager.photos.extensions.humanizePath
import com.lanbetec.mediamanager.photos.extensions.isAccessibleWithSAFSdk30
import com.lanbetec.mediamanager.photos.utility.FileOperationAsync
import com.lanbetec.mediamanager.photos.utility.MyContextWrapper
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.utility.formatSize
import com.lanbetec.mediamanager.photos.utility.getSharePreferences
import com.lanbetec.mediamanager.photos.utility.hideKeyboard
import com.lanbetec.mediamanager.photos.utility.isRPlus
import com.lanbetec.mediamanager.photos.utility.isTiramisuPlus
import com.lanbetec.mediamanager.photos.utility.showErrorToast
import com.lanbetec.mediamanager.photos.utility.startTimer
import com.lanbetec.mediamanager.photos.utility.toast
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ironsource.mediationsdk.IronSource
import java.io.File

/**
 * Subclasses inherit two launchers, registered while the activity is being constructed, and the
 * language-wrapped context set up in attachBaseContext.
 */
abstract class BaseMediaActivity : AppCompatActivity() {

    /**
     * Everything here lives for the whole process and is shared by every screen. Each callback
     * field holds one lambda, so a second request of the same kind replaces the first request's
     * callback before the first is answered.
     */
    companion object {

        var copyMoveMediaList = ArrayList<MediaDataModel>()
        var albumList = ArrayList<BucketDataModel>()

        val photosArrayList = ArrayList<MediaDataModel>()
        var albumPhotosArrayList = ArrayList<MediaDataModel>()

        var IsFirstTime = true
        var IntervalTime = 0L
        /**
         * showAdsInterstitial does nothing while this is false, and it starts false.
         */
        var Show_Ads_Interval = false

        var runnable: Runnable? = null
        var handler: Handler? = null
        /**
         * Starts true. The Meta listener sets it false while its interstitial is on screen and
         * true again on dismissal, and showAdsInterstitial returns early while it is false.
         */
        var isDismissAds = true
        var isShowInit = false

        /** Set while a screen waits for a result it must hand back before closing. */
        var isNeedResult = false
        /** Set when the viewer is resumed on the way back from the editor. */
        var mediaBackResume = false

        /**
         * Cursors over AdsKey.gamInterstitialList and AdsKey.metaInterstitialList. A load with
         * isRestart true rewinds to the first placement, and a failed load moves on to the next.
         * Both stay null until the first restart call, and until then callInitAdmob and
         * callInitMeta return at once.
         */
        var varGamInit: ListIterator<*>? = null
        var varMetaInit: ListIterator<*>? = null

        /**
         * Non-null means a GAM ad is loaded; showAdsInterstitial tests this before it calls
         * showAdmobInterstitial.
         */
        var interstitialAd: AdManagerInterstitialAd? = null
        /**
         * Reassigned on every callInitAdmob call that reaches the load request.
         */
        lateinit var interstitialAdLoadCallback: AdManagerInterstitialAdLoadCallback
        var adListener_fb: InterstitialAdListener? = null
        var fbInterstitialAd: InterstitialAd? = null

        /**
         * Milliseconds at the last GAM load; it stays zero until one loads.
         */
        var loadTime: Long = 0

        /**
         * Rotation state for show types 5 and 8 (values 1 and 2) and type 12 (values 0 and 1).
         * Starting from 0, type 5 first takes the Meta branch and sets 1, then takes GAM and sets
         * 2, then Meta again; type 12 starts on GAM.
         */
        var ad_rotate = 0

        /**
         * Pending answers. funAfterSdk30Action serves delete consent and SAF picks,
         * funAfterManageMediaPermission serves request 303, funAfterUpdate30File serves write
         * consent and funAfterNotificationPermission serves request 100. copyMoveCallback is set
         * by MediaCopyCallback and consumed by CopyMoveListener.
         */
        var funAfterSdk30Action: ((success: Boolean) -> Unit)? = null
        var funAfterManageMediaPermission: (() -> Unit)? = null
        var copyMoveCallback: ((destinationPath: String) -> Unit)? = null
        var funAfterUpdate30File: ((success: Boolean) -> Unit)? = null
        var funAfterNotificationPermission: ((permissionResult: Int) -> Unit)? = null

    }

    /**
     * The latest task started by startCopyMove; each new start replaces it.
     */
    var copyMoveTask: FileOperationAsync? = null
    var dialog_app_update: Dialog? = null

    /**
     * The path whose SAF grant is being requested. onActivityResult compares the picked URI with
     * URIs built from this path, so it has to hold that path before the picker answers.
     */
    var checkedDocumentPath = ""
    /**
     * Created during construction, so it already exists when attachBaseContext reads the language
     * setting from it.
     */
    val galleryApp = PhotoGalleryApplication()
    val contentObserver = MediaContentObserver(null, 1)

    /**
     * Registered in a property initializer, which runs during construction and so before the
     * activity starts, as registerForActivityResult requires. The callback gets true only for
     * RESULT_OK.
     */
    val writeResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result -> funAfterUpdate30File?.invoke(result.resultCode == RESULT_OK) }

    /**
     * Handed to every FileOperationAsync that startCopyMove creates, and used by MediaCopyCallback
     * to report a failed step.
     */
    val copyMoveListener = CopyMoveListener(this)

    /**
     * Open so a subclass can supply its own launcher. The default passes RESULT_OK to
     * funAfterSdk30Action as true.
     */
    open val deleteRequestLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result -> funAfterSdk30Action?.invoke(result.resultCode == RESULT_OK) }


    override fun attachBaseContext(context: Context) {
        // The language-wrapped context becomes the base before any resources are read, so strings
        // and layouts follow the configured language.
        super.attachBaseContext(MyContextWrapper(context).wrap(context, galleryApp.getConfigAppLanguage()))
    }

    /**
     * Loads one GAM interstitial, starting from the first placement when isRestart is true and
     * otherwise taking the next one. The id is taken before the checks, so an empty id, disabled
     * loading or an ad still under 4 h old (14,400,000 ms) also use up that placement. A failed
     * load calls back here with false, so each remaining id is tried once: with [A, B], A fails, B
     * is tried, B fails, and the list is exhausted with no further retry.
     */
    fun callInitAdmob(isRestart: Boolean) {
        if (isRestart){
            varGamInit = AdsKey.gamInterstitialList.listIterator()
        }
        if (varGamInit == null || !varGamInit!!.hasNext()) {
            return
        }
        val adId = (varGamInit!!.next() as PlacementIdModel).adsId
        if (adId.isNullOrEmpty()) {
            return
        }

        if (!AdsKey.is_load_gam_interstitial) return
        // A loaded ad is kept for up to four hours
        if (interstitialAd != null && System.currentTimeMillis() - loadTime < 4 * 60 * 60 * 1000L) return

        // On success the ad and its load time are kept for showAdsInterstitial and for the age
        // check above.
        interstitialAdLoadCallback = object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Moves on to the next placement rather than back to the first.
                callInitAdmob(false)
                Firebase.analytics.logEvent("Admob_inter_fail", null)
            }

            override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                super.onAdLoaded(ad)
                interstitialAd = ad
                loadTime = System.currentTimeMillis()
                Firebase.analytics.logEvent("Admob_inter_load", null)
            }
        }
        AdManagerInterstitialAd.load(this, adId, AdManagerAdRequest.Builder().build(), interstitialAdLoadCallback)
        Firebase.analytics.logEvent("Admob_inter_req", null)

    }

    /**
     * Loads one Meta interstitial, walking AdsKey.metaInterstitialList the same way callInitAdmob
     * walks its list. The listener is built before the checks. An error moves to the next
     * placement. A dismissal sets isDismissAds back, rewinds the list so a new ad loads from the
     * first placement, and calls startTimer. There is no age check here: each call that passes the
     * checks destroys the current ad object and loads a replacement.
     */
    fun callInitMeta(isRestart: Boolean) {
        if (isRestart){
            varMetaInit = AdsKey.metaInterstitialList.listIterator()
        }
        if (varMetaInit == null || !varMetaInit!!.hasNext()) {
            return
        }
        val adId = (varMetaInit!!.next() as PlacementIdModel).adsId
        adListener_fb = object : InterstitialAdListener {
            override fun onAdClicked(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}
            override fun onInterstitialDisplayed(ad: Ad?) {
                isDismissAds = false
            }

            override fun onAdLoaded(ad: Ad?) {}

            override fun onError(ad: Ad?, adError: AdError?) {
                callInitMeta(false)
            }

            override fun onInterstitialDismissed(ad: Ad?) {
                isDismissAds = true
                callInitMeta(true)
                startTimer()
            }
        }
        if (!AdsKey.is_load_meta_interstitial) return
        if (adId == null || adId.isEmpty()) return

        if (fbInterstitialAd != null) fbInterstitialAd!!.destroy()
        fbInterstitialAd = InterstitialAd(this, adId)
        fbInterstitialAd!!.loadAd(fbInterstitialAd!!.buildLoadAdConfig().withAdListener(adListener_fb).build())
    }


    /**
     * Walks files from index and shows FileConflictDialog for each file whose name already exists
     * in destinationPath. When index reaches files.size, callback runs once with the collected
     * choices; files without a clash get no entry. The walk pauses while a dialog is open and
     * resumes from its answer, so callback may run long after this call returns. An empty list
     * calls back at once with the map unchanged.
     */
    fun checkConflicts(
        files: ArrayList<FileDirItem>,
        destinationPath: String,
        index: Int,
        conflictResolutions: LinkedHashMap<String, Int>,
        callback: (resolutions: LinkedHashMap<String, Int>) -> Unit
    ) {
        if (index == files.size) {
            callback(conflictResolutions)
            return
        }

        val file = files[index]
        val newFile = FileDirItem("$destinationPath/${file.name}", file.name, file.isDirectory)
        // Example: copying a.jpg and b.jpg where only b.jpg exists shows one dialog. Answered
        // without apply-all, it gives the map {destinationPath/b.jpg: resolution}.
        if (getDoesFilePathExist(newFile.path)) {
            FileConflictDialog(
                this, newFile, files.size > 1
            ) { resolution: Int, applyForAll: Boolean ->
                if (applyForAll) {
                    // Apply-all discards earlier per-file answers and keeps the choice as the only
                    // entry, under an empty key. It then jumps to the end, so no more dialogs
                    // appear.
                    conflictResolutions.clear()
                    conflictResolutions[""] = resolution
                    checkConflicts(
                        files = files,
                        destinationPath = destinationPath,
                        index = files.size,
                        conflictResolutions = conflictResolutions,
                        callback = callback
                    )
                } else {
                    conflictResolutions[newFile.path] = resolution
                    checkConflicts(
                        files = files,
                        destinationPath = destinationPath,
                        index = index + 1,
                        conflictResolutions = conflictResolutions,
                        callback = callback
                    )
                }
            }
        } else {
            checkConflicts(
                files = files,
                destinationPath = destinationPath,
                index = index + 1,
                conflictResolutions = conflictResolutions,
                callback = callback
            )
        }
    }

    /**
     * Before Android 11 this only reports false; on 11 and later the system asks the user to
     * confirm the delete and the answer comes back through deleteRequestLauncher.
     */
    fun deleteSDK30Uris(
        uris: ArrayList<Uri>,
        callback: (success: Boolean) -> Unit
    ) {
        hideKeyboard()
        if (isRPlus()) {
            funAfterSdk30Action = callback
            // The callback is parked before the launch because the launcher's result lambda reads
            // funAfterSdk30Action.
            val intentSender = MediaStore.createDeleteRequest(contentResolver, uris).intentSender
            deleteRequestLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
        } else {
            callback(false)
        }
    }

    /**
     * Converts the window width to dp for an anchored adaptive banner; for example, 1080 px at
     * density 2.75 gives 392 dp (392.7 truncated). Android 11+ takes the width from the current
     * window bounds, and older versions use the display metrics.
     */
    fun getAdSize(): AdSize {
        val outMetrics = resources.displayMetrics
        val widthPixels = if (isRPlus()) {
            windowManager.currentWindowMetrics.bounds.width().toFloat()
        } else {
            outMetrics.widthPixels.toFloat()
        }
        val density = outMetrics.density
        val adWidth = (widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Finds a free sibling name by inserting a counter. For photo.jpg it tries photo(1).jpg, then
     * photo(2).jpg, and so on, and returns the first path that does not exist.
     */
    fun getAlternativeFile(file: File): File {
        var fileIndex = 1
        var newFile: File
        do {
            val newName = String.format("%s(%d).%s", file.nameWithoutExtension, fileIndex, file.extension)
            newFile = File(file.parent, newName)
            fileIndex++
        } while (getDoesFilePathExist(newFile.absolutePath))
        return newFile
    }

    /** Whether deleting skips the confirmation dialog (pref "Skip_Delete_Dialog", off by default). */
    fun getConfigIsSkipDelDialog() = getSharePreferences().getBoolean("Skip_Delete_Dialog", false)

    fun getStringRes(stringResourceInts: Int): String {
        return getString(stringResourceInts)
    }


    /**
     * Reports success at once when the package name lacks the expected prefix or a persisted grant
     * already matches the document URI exactly. Otherwise it posts WritePermissionRunnable for the
     * path and parks callback in funAfterSdk30Action, where onActivityResult looks for it. The
     * 1008 branch there checks a pick against the same buildDocumentUriSdk30 value.
     */
    fun handleSAFCreateDocumentDialogSdk30(
        path: String,
        callback: (success: Boolean) -> Unit
    ) {
        hideKeyboard()
        if (!packageName.startsWith(getStringRes(R.string.str_app_package_name))) {
            callback(true)
            return
        }
        val uri = buildDocumentUriSdk30(path)
        if (contentResolver.persistedUriPermissions.any { it.uri.toString() == uri.toString() }) {
            callback(true)
            return
        }
        runOnUiThread(WritePermissionRunnable(this, path, 0))
        funAfterSdk30Action = callback
    }

    /**
     * Hides the keyboard and reports success straight away; path has no effect on the outcome.
     */
    fun handleSAFDialog(
        path: String,
        callback: (success: Boolean) -> Unit
    ) {
        hideKeyboard()
        callback(true)
    }

    /**
     * Only paths that isAccessibleWithSAFSdk30 accepts need a grant, and that grant covers the
     * tree of the path's first parent. Other paths, a package name without the expected prefix and
     * an existing persisted grant on that tree all report success at once. Otherwise the callback
     * waits in funAfterSdk30Action for the 1003 branch of onActivityResult, which expects
     * createFirstParentTreeUri of checkedDocumentPath.
     */
    fun handleSAFDialogSdk30(
        path: String,
        callback: (success: Boolean) -> Unit
    ) {
        hideKeyboard()
        if (!packageName.startsWith(getStringRes(R.string.str_app_package_name))) {
            callback(true)
            return
        }


        if (isAccessibleWithSAFSdk30(path)) {
            val uri = createFirstParentTreeUri(path)
            if (contentResolver.persistedUriPermissions.any { it.uri.toString() == uri.toString() }) {
                callback(true)
                return
            }

            runOnUiThread(WritePermissionRunnable(this, path, 1))
            funAfterSdk30Action = callback
        } else {
            callback(true)
        }
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("super.onActivityResult(requestCode, resultCode, resultData)", "androidx.appcompat.app.AppCompatActivity")
    )
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Request 303 runs funAfterManageMediaPermission whatever the result code.
        when (requestCode) {
            // Returning from the manage-media permission screen
            303 -> funAfterManageMediaPermission?.invoke()
            // A folder tree was picked for SAF access
            1003 -> {
                // If the wrong tree is picked, a toast names the expected folder in readable form
                // and the method returns without calling back, so funAfterSdk30Action stays
                // parked. The right tree gets a persistable read and write grant, so later checks
                // find it in persistedUriPermissions and skip the picker.
                if (resultCode == RESULT_OK && resultData != null && resultData.data != null) {
                    val treeUri = resultData.data
                    if (treeUri != createFirstParentTreeUri(checkedDocumentPath)) {
                        val level = getFirstParentLevel(checkedDocumentPath)
                        val firstParentPath = getFirstParentPath(level, checkedDocumentPath)
                        val firstParentPathReadable = humanizePath(firstParentPath)
                        val firstParentPathReadableText = getString(R.string.wrong_folder_selected, firstParentPathReadable)
                        toast(this, 0, firstParentPathReadableText)
                        return
                    }

                    this.applicationContext.contentResolver.takePersistableUriPermission(
                        treeUri!!
                        , Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    // Cleared before the call, so the callback runs once and any request started
                    // inside it can park its own callback.
                    val callbackAction = funAfterSdk30Action ?: return
                    funAfterSdk30Action = null
                    callbackAction(true)
                } else {
                    // A cancelled pick, or one with no data, reports false.
                    funAfterSdk30Action?.invoke(false)
                }
            }
            // A document was picked for SAF access
            1008 -> {
                if (resultCode == RESULT_OK && resultData != null && resultData.data != null) {
                    val treeUri = resultData.data
                    // Same flow as the tree pick, but the expected URI is the document itself and
                    // the toast shows the raw path.
                    if (treeUri != buildDocumentUriSdk30(checkedDocumentPath)) {
                        val wrongFolderText = getString(R.string.wrong_folder_selected, checkedDocumentPath)
                        toast(this, 0, wrongFolderText)
                        return
                    }

                    this.applicationContext.contentResolver.takePersistableUriPermission(
                        treeUri!!
                        , Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    val callbackAction = funAfterSdk30Action ?: return
                    funAfterSdk30Action = null
                    callbackAction(true)
                } else {
                    funAfterSdk30Action?.invoke(false)
                }
            }
        }
    }

    //    ===========     InitAds     =================
    fun showAdmobInterstitial() {
        // Needs a loaded ad; every caller checks interstitialAd first. The full-screen callback is
        // attached before show so it receives the ad's events.
        interstitialAd!!.fullScreenContentCallback = InterstitialFullScreenCallback(this, 1)
        interstitialAd!!.show(this)
    }

    /**
     * Shows at most one interstitial per call. Nothing happens while a Meta ad is on screen
     * (isDismissAds false), while Show_Ads_Interval is false, or when ads are off. After that,
     * interstitial_show_type picks the networks and their order, and a type with no branch does
     * nothing. Several branches that find nothing loaded start a reload and call startTimer.
     */
    fun showAdsInterstitial() {
        if (!isDismissAds || !Show_Ads_Interval) return
        if (!AdsKey.adsActive) {
            return
        }

        // Types 1 and 2 use only Meta. When nothing is loaded, type 2 also reloads from the first
        // placement and starts the timer.
        when (AdsKey.interstitial_show_type) {
            1 -> {
                if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                    fbInterstitialAd!!.show()
                }
            }
            2 -> {
                if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                    fbInterstitialAd!!.show()
                } else {
                    callInitMeta(true)
                    startTimer()
                }
            }

            // Types 3 and 4 work like types 1 and 2, but for GAM.
            3 -> {
                if (interstitialAd != null) showAdmobInterstitial()
            }
            4 -> {
                if (interstitialAd != null) {
                    showAdmobInterstitial()
                } else {
                    callInitAdmob(true)
                    startTimer()
                }
            }
            // Alternates networks without reloading. The turn passes even when the chosen network
            // had nothing loaded.
            5 -> {
                if (ad_rotate == 1) {
                    if (interstitialAd != null) {
                        showAdmobInterstitial()
                    }
                    ad_rotate = 2
                    return
                }
                if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                    fbInterstitialAd!!.show()
                }
                ad_rotate = 1
            }
            // Types 6 and 7 prefer one network and fall back to the other. When the fallback shows
            // an ad, the preferred network is reloaded. When neither is ready, the preferred
            // network is reloaded and the timer is started.
            6 -> {
                if (interstitialAd != null) {
                    showAdmobInterstitial()
                } else {
                    if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                        fbInterstitialAd!!.show()
                        callInitAdmob(true)
                    } else {
                        callInitAdmob(true)
                        startTimer()
                    }
                }
            }
            7 -> {
                if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                    fbInterstitialAd!!.show()
                } else {
                    if (interstitialAd != null) {
                        showAdmobInterstitial()
                        callInitMeta(true)
                    } else {
                        callInitMeta(true)
                        startTimer()
                    }
                }
            }
            // Like type 5, but a network found empty on its turn is reloaded and the timer is
            // started.
            8 -> {
                if (ad_rotate == 1) {
                    if (interstitialAd != null) {
                        showAdmobInterstitial()
                    } else {
                        callInitAdmob(true)
                        startTimer()
                    }
                    ad_rotate = 2
                    return
                }
                if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                    fbInterstitialAd!!.show()
                } else {
                    callInitMeta(true)
                    startTimer()
                }
                ad_rotate = 1
            }
            // Types 9 to 12 use IronSource. Types 10 and 11 fall back to it after starting a
            // reload, and start the timer only when IronSource had nothing ready. Type 12
            // alternates like type 8, with the same fallback.
            9 -> {
                showIronSourceInit()
            }
            10 -> {
                if (interstitialAd != null) {
                    showAdmobInterstitial()
                } else {
                    callInitAdmob(true)
                    if (!showIronSourceInit()) startTimer()
                }
            }
            11 -> {
                if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                    fbInterstitialAd!!.show()
                } else {
                    callInitMeta(true)
                    if (!showIronSourceInit()) startTimer()
                }
            }
            12 -> {
                if (ad_rotate == 0) {
                    if (interstitialAd != null) {
                        showAdmobInterstitial()
                    } else {
                        callInitAdmob(true)
                        if (!showIronSourceInit()) startTimer()
                    }
                    ad_rotate = 1
                    return
                }
                if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                    fbInterstitialAd!!.show()
                } else {
                    callInitMeta(true)
                    if (!showIronSourceInit()) startTimer()
                }
                ad_rotate = 0
            }
            // Types 13 and 14 try the three networks in a fixed order, with no reloads or timers.
            13 -> {
                if (interstitialAd != null) {
                    showAdmobInterstitial()
                } else if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                    fbInterstitialAd!!.show()
                } else {
                    showIronSourceInit()
                }
            }
            14 -> {
                if (fbInterstitialAd != null && fbInterstitialAd!!.isAdLoaded) {
                    fbInterstitialAd!!.show()
                } else if (interstitialAd != null) {
                    showAdmobInterstitial()
                } else {
                    showIronSourceInit()
                }
            }

        }
    }

    /**
     * Returns true only when IronSource had an ad ready and was told to show it; callers start the
     * timer on false.
     */
    fun showIronSourceInit(): Boolean {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(this)
            return true
        } else {
            return false
        }
    }

    /**
     * Checks free space, then conflicts, then (on Android 13+) the notification permission, and
     * only then starts FileOperationAsync. Free space is blockSize × availableBlocks at the
     * destination; if StatFs throws, the value stays -1 and the space check is skipped. A total
     * equal to or above the free space stops with a toast. For example, 3 GB selected with 2 GB
     * free shows both sizes and copies nothing.
     */
    fun startCopyMove(
        files: ArrayList<FileDirItem>,
        destinationPath: String,
        copyMediaOnly: Int,
        isCopyOperation: Boolean,
        deleteSource: Boolean,
        writer: (Int) -> Unit,
    ) {
        var availableSpace = -1L
        try {
            val stat = StatFs(destinationPath)
            availableSpace = stat.blockSizeLong * stat.availableBlocksLong
        } catch (e: Exception) {
        }

        // Each item's size comes from getProperSize, which is also given deleteSource.
        val sources = files.map { it.getProperSize(applicationContext, deleteSource) }
        val totalSize = sources.sum()
        if (availableSpace != -1L && totalSize >= availableSpace) {
            val text = String.format(getString(R.string.no_space), totalSize.formatSize(), availableSpace.formatSize())
            toast(this, 1, text)
            return
        }

        // Everything below runs once all clashes are answered. copyMediaOnly 1 picks the copying
        // message, and any other value picks the moving one.
        checkConflicts(files, destinationPath, 0, LinkedHashMap()) { conflictResolutions ->
            toast(this, 0, getString(if (copyMediaOnly == 1) R.string.copying else R.string.moving))
            // The files and the destination travel together as the task's single argument.
            val pair = Pair(files, destinationPath)

            // Receives 0 when notifications may be posted
            val doCopyMove = { permissionResult: Int ->
                if (permissionResult == 0) {
                    // Each run creates a new task and replaces copyMoveTask with it;
                    // conflictResolutions carries the dialog answers into the task.
                    copyMoveTask = FileOperationAsync(this, copyMediaOnly, isCopyOperation, conflictResolutions, copyMoveListener, deleteSource, writer)
                    copyMoveTask!!.execute(pair)
                } else {
                    // Reached for a refusal such as PERMISSION_DENIED (-1); nothing is copied.
                    toast(this, 0, getString(R.string.no_post_notifications_permissions))
                }
            }

            // Below Android 13 there is no notification permission to ask for, so the copy starts
            // at once.
            if (!isTiramisuPlus()) {
                doCopyMove(0)
            } else if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                doCopyMove(0)
            } else {
                // On Android 13 and later with no notification permission, the copy waits for the
                // answer to this request (onRequestPermissionsResult).
                funAfterNotificationPermission = doCopyMove
                ActivityCompat.requestPermissions(this,
                    arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS),
                    100
                )
            }
        }
    }

    /**
     * Only request 100 is handled, and an empty grant array counts as denied. The callback is
     * cleared after it runs, so a later result for 100 finds nothing to run.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            funAfterNotificationPermission?.invoke(grantResults.firstOrNull() ?: PackageManager.PERMISSION_DENIED)
            funAfterNotificationPermission = null
        }
    }

    /**
     * On Android 11+ the user is asked to allow writes to the given media, and the answer reaches
     * callback through writeResultLauncher. If building the request throws, an error toast appears
     * and callback gets false at once. Before Android 11 the answer is always false.
     */
    fun updateSDK30Uris(
        uris: ArrayList<Uri>,
        callback: (success: Boolean) -> Unit
    ) {
        hideKeyboard()
        if (isRPlus()) {
            funAfterUpdate30File = callback
            try {
                val intentSender = MediaStore.createWriteRequest(contentResolver, uris).intentSender
                writeResultLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            } catch (e: Exception) {
                showErrorToast(e)
                callback(false)
            }
        } else {
            callback(false)
        }
    }


}
