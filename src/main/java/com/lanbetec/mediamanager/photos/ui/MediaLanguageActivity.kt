/*
 * Shows a list of app languages, marks the configured one, and on apply stores the chosen code and
 * restarts the home screen in a new task. onCreate builds the view binding by hand from the
 * inflated layout, fills the adapter, and wires the apply and back buttons. Depending on AdsKey
 * flags, it requests one banner from either AdMob or Meta, taking placement ids through an
 * iterator kept in a field. Loaded ad views are added to bannerContainer, and any created ad view
 * is destroyed in onDestroy. onStart calls showAdsInterstitial once while isShowInit is true.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.AdapterPhotoLanguage
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.dataModel.LanguageDataModel
import com.lanbetec.mediamanager.photos.databinding.ActivityLanguageBinding
import com.lanbetec.mediamanager.photos.utility.AnalyticsHelper
import com.lanbetec.mediamanager.photos.utility.getLanguageList
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class MediaLanguageActivity : BaseMediaActivity() {

    private var adView_admob: AdManagerAdView? = null
    /**
     * Kept as a field so a call with fromFirst false resumes at the next placement instead of
     * restarting the list; it stays null until a call with fromFirst true.
     */
    private var varGamBanner: ListIterator<*>? = null
    /**
     * Once true, later calls still consume an iterator entry but never start a second request.
     */
    private var isRequest_AdmobBanner = false
    private var varMetaBanner: ListIterator<*>? = null
    var isRequest_MetaBanner = false
    private var arrayList = java.util.ArrayList<LanguageDataModel>()

    lateinit var adapter: AdapterPhotoLanguage

    lateinit var binding: ActivityLanguageBinding

    /**
     * Resets the iterator when fromFirst is true, then takes one placement. If the list is
     * exhausted, bottomAds is hidden. For example, a list holding one entry with an empty id
     * consumes that entry, requests nothing, and leaves bottomAds visible.
     */
    private fun callBannerAdmob(fromFirst: Boolean) {
        if (fromFirst) {
            varGamBanner = AdsKey.gamBannerList.listIterator()
        }
        varGamBanner?.apply {
            if (hasNext()) {
                // Every list element must be a PlacementIdModel, or this cast throws.
                val variant = next() as PlacementIdModel
                val placementId = variant.adsId

                if (!isRequest_AdmobBanner && placementId != null && placementId.isNotEmpty()) {
                    // The container and the spaceForAds placeholder show while the request is
                    // pending.
                    binding.bannerContainer.visibility = View.VISIBLE
                    binding.spaceForAds.visibility = View.VISIBLE

                    adView_admob = AdManagerAdView(this@MediaLanguageActivity)
                    adView_admob!!.setAdSize(getAdSize())
                    adView_admob!!.adUnitId = placementId

                    val adRequest = AdManagerAdRequest.Builder().build()
                    adView_admob!!.loadAd(adRequest)
                    isRequest_AdmobBanner = true
                    // The view is added to bannerContainer only after a load succeeds, and the
                    // placeholder is then hidden.
                    adView_admob!!.adListener = object : com.google.android.gms.ads.AdListener() {
                        override fun onAdLoaded() {
                            binding.bannerContainer.addView(adView_admob)
                            binding.bannerContainer.visibility = View.VISIBLE
                            binding.spaceForAds.visibility = View.GONE
                        }
                    }
                }
            } else binding.bottomAds.visibility = View.GONE
        }
    }

    /**
     * Follows the same iterator and flag rules as callBannerAdmob, but builds a Meta banner with a
     * fixed 50dp height and attaches its listener through the load config.
     */
    fun callBannerMeta(fromFirst: Boolean) {
        if (fromFirst) {
            varMetaBanner = AdsKey.metaBannerList.listIterator()
        }
        varMetaBanner?.apply {
            if (hasNext()) {
                val variant = next() as PlacementIdModel
                val placementId = variant.adsId

                if (!isRequest_MetaBanner && placementId != null && placementId.isNotEmpty()) {

                    binding.bannerContainer.visibility = View.VISIBLE
                    binding.spaceForAds.visibility = View.VISIBLE

                    adView_meta = com.facebook.ads.AdView(
                        this@MediaLanguageActivity,
                        placementId,
                        com.facebook.ads.AdSize.BANNER_HEIGHT_50
                    )
                    // Create a listener for Meta ads
                    val adListener = object : com.facebook.ads.AdListener {
                        // Failure, click and impression callbacks change nothing, so on error the
                        // placeholder text stays shown.
                        override fun onError(ad: com.facebook.ads.Ad?, adError: com.facebook.ads.AdError?) {
                        }

                        override fun onAdLoaded(ad: com.facebook.ads.Ad?) {
                            binding.bannerContainer.addView(adView_meta)
                            binding.bannerContainer.visibility = View.VISIBLE
                            binding.spaceForAds.visibility = View.GONE
                        }

                        override fun onAdClicked(ad: com.facebook.ads.Ad?) {
                        }

                        override fun onLoggingImpression(ad: com.facebook.ads.Ad?) {
                        }
                    }
                    // Request an ad
                    adView_meta!!.loadAd(adView_meta!!.buildLoadAdConfig().withAdListener(adListener).build())
                    isRequest_MetaBanner = true
                    return
                }
            } else binding.bottomAds.visibility = View.GONE
        }
    }

    var adView_meta: com.facebook.ads.AdView? = null
    /**
     * Destroys whichever banner views were created. Either one may be null when no request was
     * made. An exception is printed rather than rethrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {

            adView_meta?.destroy()
            adView_admob?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Inflated without a parent, so this view becomes the content root set below.
        val view = layoutInflater.inflate(R.layout.activity_language, null, false)

        // Looks up a view the layout must contain, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bannerContainer = requireChild<LinearLayout>(R.id.bannerContainer_is)
        val btnApply = requireChild<LinearLayoutCompat>(R.id.btn_apply)
        // Looked up only to check that the layout contains it; the result is discarded, as with
        // tv_title.
        requireChild<LinearLayoutCompat>(R.id.layout_top)
        val bottomAds = requireChild<LinearLayout>(R.id.ly_bottom_ads)
        val btnBack = requireChild<LinearLayoutCompat>(R.id.ly_btn_back)
        // The same root view is passed in two positions of the binding constructor, and
        // binding.rootLayout refers to it below.
        val root = view as LinearLayoutCompat
        val recyclerView = requireChild<RecyclerView>(R.id.recycler_view_lang)
        requireChild<TextView>(R.id.tv_title)
        val spaceForAds = requireChild<TextView>(R.id.txt_spacefor_ads)
        binding = ActivityLanguageBinding(root, bannerContainer, btnApply, bottomAds, btnBack, root, recyclerView, spaceForAds, 5)
        setContentView(root)
        // The listener returns the insets unchanged, so no padding is applied here despite
        // edge-to-edge drawing.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.rootLayout
        ) { _, insets ->
            insets
        }

        Firebase.analytics.logEvent("Act_Lang_Open", null)
        trackEvent(applicationContext, "Act_Language_Open", null)

        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.layoutManager = LinearLayoutManager(this@MediaLanguageActivity, RecyclerView.VERTICAL, false)

        arrayList = getLanguageList()

        adapter = AdapterPhotoLanguage(this@MediaLanguageActivity)
        binding.recyclerView.adapter = adapter

        val lang = galleryApp.configAppLanguage

        // Only the first entry whose lanCode matches the configured language is marked. If none
        // matches, nothing starts selected.
        for (i in 0 until arrayList.size) if (arrayList[i].lanCode == lang) {
            arrayList[i].isSelected = true;break
        }

        adapter.arrayList = arrayList
        adapter.notifyDataSetChanged()

        binding.btnApply.setOnClickListener {
            // Starts from the configured language, so if no entry is selected the same language is
            // stored again. Otherwise the first selected entry wins; for example, selecting an
            // entry with lanCode "fr" logs "Act_Lang_Apply_fr".
            var lang = galleryApp.configAppLanguage
            for (model in arrayList) {
                if (model.isSelected) {
                    lang = model.lanCode
                    break
                }
            }
            AnalyticsHelper.logEvent("Act_Lang_Apply_$lang")
            trackEvent(applicationContext, "Act_Language_Apply", mapOf("langCode" to lang))

            galleryApp.configAppLanguage = lang

            val intent = Intent(this, ActivityMediaHome::class.java)
            // Clearing the task removes all existing activities, so the home screen is rebuilt
            // after the new language is stored.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Banners load only when ads are active and ADS_VERSION is nonzero. With ADS_VERSION at 0,
        // or a banner source other than 0, 1 or 2, bottomAds stays visible with no request.
        if (AdsKey.adsActive) {
            if (AdsKey.ADS_VERSION != 0) {
                // Banner source: 0 = none, 1 = AdMob, 2 = Meta
                when (AdsKey.bnr_load_language_act) {
                    0 -> binding.bottomAds.visibility = View.GONE
                    1 -> callBannerAdmob(true)
                    2 -> callBannerMeta(true)
                }
            }
        }else{
            binding.bottomAds.visibility =View.GONE
        }

        // Registered with this activity as owner, so the callback applies only while it is alive.
        onBackPressedDispatcher.addCallback(this, callback)

    }

    /**
     * System back simply finishes the activity. btnBack routes through the dispatcher, so it ends
     * up here too.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()

        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared after the call, so later onStart calls skip the interstitial while
        // it stays false.
        if (isShowInit) {
            showAdsInterstitial()
            isShowInit = false
        }
    }
}
