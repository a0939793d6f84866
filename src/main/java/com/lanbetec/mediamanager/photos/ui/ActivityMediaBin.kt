/*
 * Shows the media in the bin as a grid where items can be opened or selected, shows the selection
 * count in the title bar, and fills a bottom ad slot. onCreate wires the views and observes
 * BinViewModel. Each onResume calls fetchData, and the trashMediaData observer copies the result
 * into trashMediaArray and the adapter. The callAdsFromOnCreate and callAdsFromDataFetch flags
 * make the ad slot load only after the first data delivery that follows onCreate. Banner ads are
 * tried in turn through iterators over the placement id lists, moving to the next id each time a
 * load fails.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.AdapterMediaBin
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.AdsManagerNative
import com.lanbetec.mediamanager.photos.adsManage.admobBannerNativeSmall
import com.lanbetec.mediamanager.photos.adsManage.inflateMetaBannerNativeAds
import com.lanbetec.mediamanager.photos.adsManage.NativeBannerManager
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ActivityMediaBinBinding
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.beVisible
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.lanbetec.mediamanager.photos.viewModel.BinViewModel
import com.lanbetec.mediamanager.photos.viewModel.MyViewModelFactory
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class ActivityMediaBin : BaseMediaActivity() {
    lateinit var binding: ActivityMediaBinBinding
    private lateinit var viewModel: BinViewModel
    /**
     * Mirrors the list last delivered by the view model, so showSelectionCount and loadBottomAds
     * can read its size without going through the adapter.
     */
    var trashMediaArray = arrayListOf<MediaDataModel>()

    companion object {
        // Iterators over the banner placement ids, kept between calls so the next id can be tried
        private var varMetaBanner: ListIterator<*>? = null
        private var varGamBanner: ListIterator<*>? = null
    }

    /**
     * Set while a Meta banner request is in flight and cleared on error, so a second call cannot
     * start an overlapping request.
     */
    var isRequest_MetaBanner = false
    var isRequest_AdmobBanner = false

    var adView_meta: AdView? = null
    private var adView_admob: AdManagerAdView? = null

    /**
     * Raised in onCreate and lowered once the slot has been filled, so later data reloads do not
     * load ads again.
     */
    private var callAdsFromOnCreate = false
    var callAdsFromDataFetch = false

    /**
     * Tries the GAM banner ids in list order: true restarts from the first id, false continues
     * with the next. Example: with three ids where the first two fail, the third is loaded by the
     * second recursive call. After the last id, the bottom slot is hidden.
     */
    private fun callBannerAdmob(isFirstItem: Boolean) {
        if (isFirstItem) {
            varGamBanner = AdsKey.gamBannerList.listIterator()
        }
        varGamBanner?.let {
            if (it.hasNext()) {
                val adId = (it.next() as PlacementIdModel).adsId
                // An id is only used when no request is pending and the id is neither null nor
                // empty.
                if (!isRequest_AdmobBanner && !adId.isNullOrEmpty()) {
                    val bannerContainer = binding.bannerContainerIs
                    bannerContainer.visibility = View.VISIBLE
                    binding.txtSpaceforAds.visibility = View.VISIBLE
                    adView_admob = AdManagerAdView(this).apply {
                        setAdSize(this@ActivityMediaBin.getAdSize())
                        adUnitId = adId.toString()
                    }
                    val adRequest = AdManagerAdRequest.Builder().build()
                    adView_admob!!.loadAd(adRequest)
                    isRequest_AdmobBanner = true
                    adView_admob!!.adListener = object : com.google.android.gms.ads.AdListener() {
                        override fun onAdLoaded() {
                            // Any earlier view in the container is cleared, so it holds one banner
                            // at a time.
                            bannerContainer.removeAllViews()
                            bannerContainer.addView(adView_admob)
                        }

                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            // The failed view is destroyed and the flag is reset before the
                            // recursive call, so that call can start the next request.
                            adView_admob!!.destroy()
                            isRequest_AdmobBanner = false
                            callBannerAdmob(false)
                        }

                        override fun onAdClicked() {
                        }

                        override fun onAdImpression() {
                        }

                        override fun onAdClosed() {
                        }

                        override fun onAdOpened() {
                        }
                    }
                }
            } else {
                binding.lyBottomAds.visibility = View.GONE
            }
        }
    }

    /**
     * Meta counterpart of callBannerAdmob: it uses the same restart/continue rule on
     * AdsKey.metaBannerList and hides the slot once the ids run out.
     */
    fun callBannerMeta(isFirstItem: Boolean) {
        if (isFirstItem) {
            varMetaBanner = AdsKey.metaBannerList.listIterator()
        }
        varMetaBanner?.let {
            if (it.hasNext()) {
                val adId = (it.next() as PlacementIdModel).adsId
                if (!isRequest_MetaBanner && !adId.isNullOrEmpty()) {
                    binding.bannerContainerIs.beVisible()
                    binding.txtSpaceforAds.beVisible()
                    // The banner size is fixed at the 50dp height size of the Audience Network
                    // library, not taken from getAdSize.
                    adView_meta = AdView(this, adId.toString(), AdSize.BANNER_HEIGHT_50)
                    val adConf = adView_meta!!.buildLoadAdConfig()
                        .withAdListener(object : AdListener {
                            override fun onError(ad: Ad?, adError: AdError?) {
                                isRequest_MetaBanner = false
                                callBannerMeta(false)
                            }

                            override fun onAdLoaded(ad: Ad?) {
                                binding.bannerContainerIs.removeAllViews()
                                binding.bannerContainerIs.addView(adView_meta)
                            }

                            override fun onAdClicked(ad: Ad?) {
                            }

                            override fun onLoggingImpression(ad: Ad?) {
                            }
                        }).build()
                    // The flag is set before loadAd, so an error reported during the call already
                    // sees it raised and can reset it.
                    isRequest_MetaBanner = true
                    adView_meta!!.loadAd(adConf)
                }
            } else {
                binding.lyBottomAds.beGone()
            }
        }
    }

    /**
     * The system applies the restore or delete; on RESULT_OK the callback clears the selection and
     * asks the other screens to reload, and a cancel leaves the selection untouched.
     */
    val trashResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(), ActivityMediaBinCallback(this, 0)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityMediaBinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Firebase.analytics.logEvent("Act_MediaBin_Open", null)
        trackEvent(applicationContext, "Act_MediaBin_Open", null)
        // Returning CONSUMED stops the insets from being dispatched to lyMain's children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.lyMain) { _, insets -> WindowInsetsCompat.CONSUMED }
        binding.lyBtnBack.setOnClickListener {
            handleBackPress()
        }
        binding.btnSelectAll.setOnClickListener(ActivityMediaBinTopBarClickListener(this, 1))
        // The "more" popup offers delete and restore for the selection.
        binding.lyBtnMore.setOnClickListener(ActivityMediaBinTopBarClickListener(this, 2))
        // The factory is given the Application, so the view model is built with an application
        // context.
        viewModel = ViewModelProvider(
            this, MyViewModelFactory(application)
        ).get(BinViewModel::class.java)
        viewModel.isLoading.observe(this) {
            Log.d("MyTag", "ActivityMediaBin - observe - isLoading: ")
            if (it) {
                binding.progressBarLoading.beVisible()
            } else {
                binding.progressBarLoading.beGone()
            }
        }
        viewModel.trashMediaData.observe(this) {
            Log.d("MyTag", "ActivityMediaBin - observe - trashMediaData: ")
            // An empty or null list hides the grid, the selection controls and the ad slot, and
            // clears both the mirror array and the adapter.
            if (it.isNullOrEmpty()) {
                binding.recyclerViewMedia.beGone()
                binding.txtNoItem.beVisible()
                binding.txtBinAlert.beGone()
                binding.btnSelectAll.beGone()
                binding.lyBtnMore.beGone()
                binding.lyBottomAds.beGone()
                trashMediaArray.clear()
                getAdapter().submitList(ArrayList())
            } else {
                binding.recyclerViewMedia.beVisible()
                binding.txtNoItem.beGone()
                binding.txtBinAlert.beVisible()
                binding.lyBtnMore.beVisible()
                binding.btnSelectAll.beVisible()
                // The mirror is refilled in place, so code that holds this list reference sees the
                // new contents.
                trashMediaArray.run {
                    clear()
                    addAll(it)
                }
                // A fresh ArrayList is passed, so the adapter never holds the same instance as the
                // LiveData value.
                getAdapter().submitList(ArrayList(it))
            }
            // While the onCreate flag is still up, every delivery retries the ads. If the first
            // list has fewer than five items, the flag stays up and a later, larger list can still
            // trigger the load.
            if(callAdsFromOnCreate) {
                callAdsFromDataFetch = true
                loadBottomAds()
            }
        }
        // Flagged before the call, but callAdsFromDataFetch is still false here. This call
        // therefore only sets the slot's visibility, and the real load waits for the observer.
        callAdsFromOnCreate = true
        loadBottomAds()
        onBackPressedDispatcher.addCallback(
            this, callback
        )
    }

    /**
     * Enabled from the start, so system back always goes through handleBackPress.
     */
    private val callback = object : OnBackPressedCallback(
        true
    ) {
        override fun handleOnBackPressed() {
            Log.d("Backpressed", "handleBackPress: ")
            handleBackPress()
        }
    }

    /**
     * The first back press clears any selection and refreshes the header. With nothing selected,
     * the activity finishes, whether or not the list is empty.
     */
    private fun handleBackPress() {
        if (getAdapter().selectedTrashHash.isNotEmpty()) {
            getAdapter().selectAllMedia(false)
            showSelectionCount()
        } else if (getAdapter().currentList.isEmpty()) {
            finish()
        } else {
            finish()
        }
    }

    private val mediaClick = ListItemClick { item, isSelection ->
        // A tap outside selection mode opens the item; otherwise the adapter has already toggled
        // it and only the header follows the selection.
        if (isSelection) showSelectionCount() else viewModel.startDetailActivity(this, item.fileId)
    }

    /**
     * The title shows the selection count, e.g. "2/5 selected", or the bin title when nothing is
     * selected; the select-all icon is checked when every item is selected.
     */
    private fun showSelectionCount() {
        // The total comes from trashMediaArray, so the count only matches the grid while the
        // mirror and the adapter hold the same list.
        val selected = getAdapter().selectedTrashHash.size
        binding.txtTitle.text = if (selected == 0) getString(R.string.bin_title)
        else "$selected/${trashMediaArray.size} ${getStringRes(R.string.str_selected)}"
        // The check requires a non-zero count, so an empty bin (0 of 0) never shows the select-all
        // icon as checked.
        binding.imgSelectAll.setImageResource(
            if (selected != 0 && selected == trashMediaArray.size) R.drawable.ic_selected else R.drawable.ic_un_select
        )
    }

    /**
     * Creates the grid on first use and returns the same adapter afterwards. It uses 3 columns in
     * portrait and 6 otherwise, chosen once when the adapter is created.
     */
    fun getAdapter(): AdapterMediaBin {
        return (binding.recyclerViewMedia.adapter ?: run {
            val spanCount =
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 3 else 6
            val layoutManager = GridLayoutManager(applicationContext, spanCount)
            binding.recyclerViewMedia.layoutManager = layoutManager
            val itemAnimator = DefaultItemAnimator()
            binding.recyclerViewMedia.itemAnimator = itemAnimator
            binding.recyclerViewMedia.setHasFixedSize(true)
            AdapterMediaBin(this, mediaClick).apply {
                binding.recyclerViewMedia.adapter = this
            }
        }) as AdapterMediaBin
    }

    /**
     * Runs only when ads are active, ADS_VERSION is non-zero and the bin has at least five items;
     * otherwise the slot is hidden. Example: 7 items in portrait with native_bnr_bin 3 and
     * bnr_load_bin_act 1 show the slot and start the GAM banner waterfall from the first id.
     */
    fun loadBottomAds() {
        if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
            if (trashMediaArray.isNotEmpty() && trashMediaArray.size >= 5) {
                // In landscape only the container is hidden; the ad request below still runs.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.lyBottomAds.beGone()
                } else {
                    binding.lyBottomAds.beVisible()
                }
                if (callAdsFromOnCreate && callAdsFromDataFetch) {
                    // Lowered before loading, so the observer stops calling this method on later
                    // fetches.
                    callAdsFromOnCreate = false
                        // native_bnr_bin picks the ad format shown in the bottom slot
                        if (AdsKey.native_bnr_bin == 0) {
                            binding.layoutNativeAd.beGone()
                            binding.nativeContainerAdmob.beGone()
                            binding.nativeContainerFb.beGone()
                        } else if (AdsKey.native_bnr_bin == 1) {
                            binding.layoutNativeAd.beVisible()
                            // A ready native ad is shown at once. If none is ready, the layout
                            // stays hidden and a new load is requested for a later visit.
                            val adModel = AdsManagerNative.getAdmobNative(this)
                            adModel?.let {
                                binding.nativeContainerAdmob.beVisible()
                                binding.nativeContainerFb.beGone()
                                binding.shimmerViewContainer.beGone()
                                admobBannerNativeSmall(
                                    binding.nativeContainerAdmob, it
                                )

                            } ?: run {
                                binding.layoutNativeAd.beGone()
                                AdsManagerNative(this).callNativeAdmob(true)
                            }
                        } else if (AdsKey.native_bnr_bin == 2) {
                            binding.layoutNativeAd.beVisible()
                            val adModel = NativeBannerManager.getMetaBannerNative(this)
                            adModel?.let {
                                binding.nativeContainerFb.beVisible()
                                binding.nativeContainerAdmob.beGone()
                                binding.shimmerViewContainer.beGone()
                                inflateMetaBannerNativeAds(
                                    binding.nativeContainerFb, it
                                )
                            } ?: run {
                                binding.layoutNativeAd.beGone()
                                NativeBannerManager(this).loadFb()
                            }
                        } else if (AdsKey.native_bnr_bin == 3) {
                            binding.bannerContainerIs.beVisible()
                            binding.layoutNativeAd.beGone()
                            // Repeats the version check done at the top, so in this branch it is
                            // always true.
                            if (AdsKey.ADS_VERSION != 0) {
                                // Value 0 hides the slot, 1 uses the GAM banners and 2 uses the
                                // Meta banners; any other value leaves the container visible but
                                // empty.
                                when (AdsKey.bnr_load_bin_act) {
                                    0 -> {
                                        binding.lyBottomAds.beGone()
                                    }

                                    1 -> {
                                        callBannerAdmob(true)
                                    }

                                    2 -> {
                                        callBannerMeta(true)
                                    }
                                }
                            }
                        }
                    }
            } else {
                binding.lyBottomAds.beGone()
            }
        } else {
            binding.lyBottomAds.beGone()
        }
    }

    override fun onStart() {
        super.onStart()
        // isShowInit comes from the base activity; it is cleared after the first start, so the
        // interstitial is requested only once per instance.
        if (isShowInit) {
            showAdsInterstitial()
            isShowInit = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so changes made on other screens show up when the user
        // returns.
        viewModel.fetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both banner views are released with the activity; an exception from either is printed
        // and not rethrown.
        try {
            adView_meta?.destroy()
            adView_admob?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
