/*
 * Lists the files in the public Downloads/Gallery folder, newest first, and lets the user open,
 * share or delete them. onCreate sets up an empty adapter and starts GetSavePDF. GetSavePDF reads
 * the folder on an IO coroutine and hands the list back on the main thread to docFetchListener.
 * That callback fills the adapter and then chooses which ad, if any, appears under the list. Row
 * menus go through ActivityPhotoMyPDFMenuListener, which shares dialogDelete with this activity so
 * the sheet can be closed on Back or on destroy.
 */
package com.lanbetec.mediamanager.photos.pdf

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupMenu
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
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
import com.lanbetec.mediamanager.photos.databinding.ActivityPdfCreationBinding
import com.lanbetec.mediamanager.photos.pdf.adapter.AdapterDocPDF
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.beVisible
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityPhotoMyPDF : BaseMediaActivity() {

    /**
     * Set once a Meta banner request has been sent. While it is true, callBannerMeta sends no
     * further request, even after moving to the next placement.
     */
    var isRequest_MetaBanner = false
    /**
     * Same guard for the AdMob banner in callBannerAdmob.
     */
    var isRequest_AdmobBanner = false
    /**
     * Kept so onDestroy can destroy the Meta banner view; null until a Meta banner is requested.
     */
    var adView_meta: AdView? = null
    /**
     * Kept so onDestroy can destroy the AdMob banner view; null until an AdMob banner is
     * requested.
     */
    var adView_admob: AdManagerAdView? = null
    /**
     * The list the adapter shows. onComplete and getMediaData replace it as a whole rather than
     * editing it in place.
     */
    var items = arrayListOf<File>()
    /**
     * Delete confirmation sheet. ActivityPhotoMyPDFMenuListener creates it, and
     * dismissDeleteDialog closes it.
     */
    var dialogDelete : BottomSheetDialog ?= null
    lateinit var binding: ActivityPdfCreationBinding
    var mAdapter: AdapterDocPDF? = null
    /**
     * Paths to drop from items when a 2024 result comes back OK. The set is cleared after every
     * 2024 result, whether OK or not.
     */
    val deleteStringHashSet = HashSet<String>()
    /**
     * Enabled from the start and registered in onCreate, so the system Back and the lyBackAct
     * button both end up finishing the activity.
     */
    val callbackListener = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }
    /**
     * Cursor over AdsKey.gamBannerList; each failed AdMob load moves it one placement further.
     */
    var varGamBanner : ListIterator<PlacementIdModel>? = null
    /**
     * Cursor over AdsKey.metaBannerList, advanced the same way on Meta load errors.
     */
    var varMetaBanner : ListIterator<PlacementIdModel>? = null

    companion object {
        // Looks up the MediaStore content URI of a file by its path
        @JvmStatic
        fun getMediaUri(context: Context, path: String): Uri? {
            // Queries the "external" files collection by exact "_data" path; when the file is not
            // indexed yet, the cursor is null or the query throws, the app's FileProvider URI is
            // returned instead.
            val contentUri = MediaStore.Files.getContentUri("external")
            val projection = arrayOf("_id")
            val selectionArgs = arrayOf(path)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(contentUri, projection, "_data= ?", selectionArgs, null)
                if (cursor != null) {
                    val columnIndex = cursor.getColumnIndex("_id")
                    if (cursor.moveToFirst()) {
                        // The row's _id is appended to the collection URI; for example, an _id of
                        // 42 gives the external files URI followed by /42.
                        return Uri.withAppendedPath(contentUri, cursor.getInt(columnIndex).toString())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closed in finally so the cursor is released on the early return as well as on
                // errors.
                cursor?.close()
            }
            // Reached when no row matched or the query failed. getUriForFile throws
            // IllegalArgumentException if this authority is not a declared FileProvider or the
            // path lies outside its configured paths.
            return FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".provider", File(path))
        }

        // Handler of a row's "more" menu (menu_pdf_docs): the same actions as the screen menu.
        @JvmStatic
        fun getAllItemsDocsPop(activity: ActivityPhotoMyPDF, file: File, position: Int): PopupMenu.OnMenuItemClickListener {
            return ActivityPhotoMyPDFMenuListener(activity, file)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Firebase.analytics.logEvent("Act_PhotoMyPDF_Open", null)

        // Routed through the dispatcher rather than calling finish() directly, so the registered
        // callbackListener decides what Back does.
        binding.lyBackAct.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.recyclerViewPdf.setEmptyView(binding.toDoEmptyView)

        val layoutManager = LinearLayoutManager(this)
        binding.recyclerViewPdf.layoutManager = layoutManager

        // Row mode: the adapter opens, shares and pops up menus through this activity.
        mAdapter = AdapterDocPDF(0).apply {
            this.docsListener = this@ActivityPhotoMyPDF
            this.layoutInflater = LayoutInflater.from(this@ActivityPhotoMyPDF)
            this.items = ArrayList<File>()
        }
        // The adapter starts with an empty list; the real list arrives later in
        // docFetchListener.onComplete.
        binding.recyclerViewPdf.adapter = mAdapter
        // GetSavePDF works on a background coroutine, so onCreate returns before the list is
        // loaded.
        val getSavePDF = GetSavePDF(docFetchListener)
        getSavePDF.fetchPDFs()
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callbackListener)
    }

    /**
     * Walks AdsKey.gamBannerList one placement per call. Passing true restarts from the first
     * entry; passing false continues where the last failed load stopped. Once the list is used up,
     * lyBottomAds is hidden; with an empty list, that happens on the first call.
     */
    fun callBannerAdmob(isFirstTime: Boolean) {
        if (isFirstTime) {
            varGamBanner = AdsKey.gamBannerList.listIterator()
        }
        if (varGamBanner != null) {
            if (varGamBanner!!.hasNext()) {
                val placeIdModel: PlacementIdModel = varGamBanner!!.next()
                // A placement with a null id ends the call without hiding the ad area or trying
                // the next placement.
                val AdmobId: String = placeIdModel.adsId ?: return
                if (!isRequest_AdmobBanner && AdmobId.isNotEmpty()) {
                    val bannerContainer = binding.bannerContainerIs
                    bannerContainer.beVisible()
                    binding.txtSpaceforAds.beVisible()
                    adView_admob = AdManagerAdView(this)
                    adView_admob!!.adSize = getAdSize()
                    adView_admob!!.adUnitId = AdmobId
                    val adRequest = AdManagerAdRequest.Builder().build()
                    adView_admob!!.loadAd(adRequest)
                    // Set right after the first request, so later calls only move the cursor, and
                    // they hide the area once it is exhausted.
                    isRequest_AdmobBanner = true
                    // Attach an ad listener to the ad view
                    adView_admob!!.adListener = object : com.google.android.gms.ads.AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            bannerContainer.visibility = View.VISIBLE
                        }

                        override fun onAdFailedToLoad(p0: LoadAdError) {
                            super.onAdFailedToLoad(p0)
                            // A failed load calls again with false to take the next placement from
                            // the same cursor.
                            callBannerAdmob(false)
                        }
                    }
                }
            } else {
                binding.lyBottomAds.beGone()
            }
        }
    }

    /**
     * Meta counterpart of callBannerAdmob: the same cursor walk over AdsKey.metaBannerList,
     * loading a 50dp-high Meta banner.
     */
    fun callBannerMeta(isFirstTime: Boolean) {
        if (isFirstTime) {
            varMetaBanner = AdsKey.metaBannerList.listIterator()
        }
        if (varMetaBanner != null) {
            if (varMetaBanner!!.hasNext()) {
                val placeIdModel: PlacementIdModel = varMetaBanner!!.next()
                val placement_meta_banner_id: String = placeIdModel.adsId ?: return
                if (!isRequest_MetaBanner && placement_meta_banner_id.isNotEmpty()) {
                    binding.bannerContainerIs.beVisible()
                    binding.txtSpaceforAds.beVisible()
                    adView_meta = AdView(this,placement_meta_banner_id, AdSize.BANNER_HEIGHT_50)
                    val loadAdConfig = adView_meta!!.buildLoadAdConfig()
                        .withAdListener(object : com.facebook.ads.AdListener {
                            override fun onError(ad: Ad?, adError: AdError?) {
                                // Any Meta error moves on to the next placement.
                                callBannerMeta(false)
                            }

                            override fun onAdLoaded(ad: Ad?) {
                                binding.bannerContainerIs.visibility = View.VISIBLE
                            }

                            override fun onAdClicked(ad: Ad?) {
                            }

                            override fun onLoggingImpression(ad: Ad?) {
                            }
                        })
                        .build()
                    isRequest_MetaBanner = true
                    adView_meta!!.loadAd(loadAdConfig)
                }
            } else {
                // No placements are left, so the whole bottom ad area is hidden.
                binding.lyBottomAds.beGone()
            }
        }
    }

    /**
     * Receives the folder listing on the main thread from GetSavePDF, then decides the ad layout.
     */
    val docFetchListener = object : DocFetchListener {
        override fun onBegin() {
        }

        override fun onComplete(fileList: MutableList<File>) {
            // GetSavePDF passes an ArrayList, so this cast succeeds for the list it delivers.
            items = fileList as ArrayList<File>
            mAdapter!!.items = items
            mAdapter!!.notifyDataSetChanged()

            // Ads appear only when AdsKey.adsActive is on and ADS_VERSION is non-zero; otherwise
            // the bottom area is hidden.
            if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
                // Landscape hides the bottom ad area and portrait shows it. This runs before the
                // per-placement choice below.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.lyBottomAds.visibility = View.GONE
                } else {
                    binding.lyBottomAds.visibility = View.VISIBLE
                }
                // Needs at least 5 files, which already implies the isNotEmpty check. For example,
                // 4 files hide the bottom ad area, while 5 or more pick the ad by
                // AdsKey.native_bnr_pdf_creation.
                if (items.isNotEmpty() && items.size >= 5) {
                    // 1 is an AdMob native, 2 a Meta native banner, 0 no ad, and 3 a plain banner.
                    // Any other value leaves the visibility set above unchanged.
                    when (AdsKey.native_bnr_pdf_creation) {
                        1 -> {
                            binding.layoutNativeAd.visibility = View.VISIBLE
                            // Uses an AdMob native already held by AdsManagerNative. If none is
                            // held, the slot is hidden and a new load is started instead of
                            // waiting for one.
                            AdsManagerNative.getAdmobNative(this@ActivityPhotoMyPDF)?.let { nativeAd ->
                                binding.nativeContainerAdmob.visibility = View.VISIBLE
                                binding.nativeContainerFb.visibility = View.GONE
                                binding.shimmerViewContainer.visibility = View.GONE
                                this@ActivityPhotoMyPDF.admobBannerNativeSmall(binding.nativeContainerAdmob, nativeAd)
                            } ?: run {
                                binding.layoutNativeAd.visibility = View.GONE
                                AdsManagerNative(this@ActivityPhotoMyPDF).callNativeAdmob(true)
                            }
                        }
                        2 -> {
                            binding.layoutNativeAd.visibility = View.VISIBLE
                            // Same pattern for a cached Meta native banner from
                            // NativeBannerManager, loading a fresh one when none is held.
                            NativeBannerManager.getMetaBannerNative(this@ActivityPhotoMyPDF)?.let { nativeAd ->
                                binding.nativeContainerAdmob.visibility = View.GONE
                                binding.nativeContainerFb.visibility = View.VISIBLE
                                binding.shimmerViewContainer.visibility = View.GONE
                                this@ActivityPhotoMyPDF.inflateMetaBannerNativeAds(binding.nativeContainerFb, nativeAd)
                            } ?: run {
                                binding.layoutNativeAd.visibility = View.GONE
                                NativeBannerManager(this@ActivityPhotoMyPDF).loadFb()
                            }
                        }
                        0 -> {
                            binding.layoutNativeAd.visibility = View.GONE
                            binding.nativeContainerAdmob.visibility = View.GONE
                            binding.nativeContainerFb.visibility = View.GONE
                        }
                        3 -> {
                            binding.bannerContainerIs.visibility = View.VISIBLE
                            binding.layoutNativeAd.visibility = View.GONE
                            // Always true here, because the outer check already required
                            // ADS_VERSION != 0.
                            if (AdsKey.ADS_VERSION != 0) {
                                // 2 loads a Meta banner, 1 an AdMob banner, and 0 hides the area.
                                // Both loaders start from the first placement.
                                when (AdsKey.bnr_load_pdf_creation_act) {
                                    2 -> callBannerMeta(true)
                                    1 -> callBannerAdmob(true)
                                    0 -> binding.lyBottomAds.visibility = View.GONE
                                }
                            }
                        }
                    }
                } else {
                    binding.lyBottomAds.visibility = View.GONE
                }
            } else {
                binding.lyBottomAds.visibility = View.GONE
            }
        }
    }

    /**
     * Drops every file whose path is in deleteStringHashSet, then clears the set and refreshes the
     * whole adapter. For example, items [a.pdf, b.pdf] with a set holding b.pdf's path leave
     * [a.pdf].
     */
    fun getMediaData(data: ArrayList<File>) {
        val files = data.stream().filter { file: File ->
            !deleteStringHashSet.contains(file.path)
        }.collect(Collectors.toList())
        items = files as ArrayList<File>

        deleteStringHashSet.clear()
        mAdapter!!.items = items
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Reads the folder once per fetchPDFs call and reports through the listener given at
     * construction.
     */
    class GetSavePDF(val docFetchListener: DocFetchListener) {
        /**
         * Dispatchers.IO keeps the directory listing and sorting off the main thread.
         */
        val scope = CoroutineScope(Dispatchers.IO)

        fun fetchPDFs() {
            scope.launch {
                val tempArray = ArrayList<File>()
                // Public Downloads/Gallery. The folder is created when missing, so a first run
                // simply lists nothing.
                val folder = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Gallery"
                )

                if (!folder.exists()) {
                    folder.mkdirs()
                }

                val f = File(folder.absolutePath)
                // listFiles returns null when the path is not a readable directory, and then an
                // empty list is delivered. Every entry is kept, not only .pdf files.
                val files = f.listFiles()
                if (files != null) {
                    // Newest files first
                    if (files.size > 1)
                        // Arguments are compared o2 to o1, which reverses the natural order; for
                        // example, modification times 100 and 200 put the 200 file first. The size
                        // check only skips sorting a lone file.
                        files.sortWith(Comparator { o1, o2 -> o2.lastModified().compareTo(o1.lastModified()) })
                    tempArray.addAll(files.asList())
                }

                // The callback touches views, so it is switched to the main thread.
                withContext(Dispatchers.Main) {
                    docFetchListener.onComplete(tempArray)
                }
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // With RESULT_OK, the pending deletions are filtered out of items. Any other result
        // discards them, so they never carry over to a later result.
        when (requestCode) {
            2024 -> {
                if (resultCode == RESULT_OK) {
                    getMediaData(items)
                } else {
                    deleteStringHashSet.clear()
                }
            }
        }

    }
    /**
     * Handlers for row taps and row menus; onEmpty does nothing.
     */
    val listener = object : DocsListener {
        override fun onEmpty() {}

        override fun onItemClick(file: File) {
            if (file != null) {
                // A file removed since the list was loaded is ignored without any message.
                if (!file.exists()) return
                val i = Intent(Intent.ACTION_VIEW)
                // Uses the MediaStore URI when the file is indexed, otherwise the FileProvider
                // URI. Either way, the viewer app needs the read grant added below.
                val mediaUri = getMediaUri(applicationContext, file.getPath())
                i.setDataAndType(mediaUri, "application/pdf")
                // setFlags replaces all earlier flags, so the grant has to be added after it.
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val intent = Intent.createChooser(i, "Open File")
                try {
                    // Started for a result with PdfUtils.OPEN_PDF_REQUEST_CODE; only code 2024
                    // is handled in onActivityResult.
                    startActivityForResult(intent, PdfUtils.OPEN_PDF_REQUEST_CODE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onMenuClick(file: File?, anchorView: View?) {
            // The !! throws if a null file is passed in.
            applyMenu(anchorView, file!!)
        }
    }

    /**
     * Builds a fresh popup for each tap, and all item handling goes to
     * ActivityPhotoMyPDFMenuListener for this one file.
     */
    private fun applyMenu(anchorView: View?, file: File) {
        val popup = PopupMenu(applicationContext, anchorView)

        popup.inflate(R.menu.menu_pdf_save_manage)

        popup.setOnMenuItemClickListener(ActivityPhotoMyPDFMenuListener(this, file))

        popup.show()
    }

    override fun onStart() {
        super.onStart()
        // Shows the interstitial only on the first start, while the inherited isShowInit flag is
        // set. Clearing the flag means returning to the screen does not show it again.
        if (isShowInit) {
            showAdsInterstitial()
            isShowInit = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the sheet here keeps a showing dialog from outliving the activity's window.
        dismissDeleteDialog()
        // Exceptions from tearing down the ad views are logged instead of crashing onDestroy.
        try {
            adView_meta?.destroy()
            adView_admob?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when no sheet was created or it is already closed, so Back, Cancel and
     * onDestroy can all call it.
     */
    fun dismissDeleteDialog() {
        if (dialogDelete != null && dialogDelete!!.isShowing) {
            dialogDelete!!.dismiss()
        }
    }
}
