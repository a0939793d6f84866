package com.lanbetec.mediamanager.photos.ui

import androidx.core.os.bundleOf

import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lanbetec.mediamanager.photos.extensions.getFilterAdsArray

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun ActivityMediaHome.fetchDataFromServerRequest() {
    val bundle = bundleOf("DataFetch" to "Request")
    Firebase.analytics.logEvent("Firebase_Req", bundle)
    applicationContext.trackEvent("Firebase_Req", mapOf("DataFetch" to "Request"))

    firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    val remoteConfigSettings = remoteConfigSettings {
        // Cached values younger than one hour are reused instead of fetched again: 60 * 60 = 3600
        // seconds.
        minimumFetchIntervalInSeconds = 60 * 60
    }
    firebaseRemoteConfig!!.setConfigSettingsAsync(remoteConfigSettings)

    // Listeners are bound to this activity, so they are dropped once it stops and neither success
    // nor failure handling runs after that.
    firebaseRemoteConfig!!.fetchAndActivate()
        .addOnSuccessListener(this) {
            onFetchSuccess()
        }
        .addOnFailureListener(this) { exception ->
            onFetchFailed(exception)
        }
}

internal fun ActivityMediaHome.onFetchSuccess() {
    val gson = Gson()
    // The ad configuration is stored as one JSON object under this remote config key
    val jsonString: String = firebaseRemoteConfig!!.getString("AdsData13")
    // If the key is absent the string is empty and Gson returns null here, so every lookup below
    // would throw.
    val jsonObject: JsonObject = gson.fromJson(jsonString, JsonObject::class.java)


    val gam_interstitialArray = jsonObject["gam_interstitial"]
    val gam_app_openArray = jsonObject["gam_app_open"]
    val gam_bannerArray = jsonObject["gam_banner"]
    val gam_native_bnrArray = jsonObject["gam_native_bnr"]
    val gam_nativeArray = jsonObject["gam_native"]

    val meta_interstitialArray = jsonObject["meta_interstitial"]
    val meta_bannerArray = jsonObject["meta_banner"]
    val meta_nativeArray = jsonObject["meta_native"]
    val meta_native_bnrArray = jsonObject["meta_native_bnr"]
    val meta_banner_nativeArray = jsonObject["meta_banner_native"]

    AdsKey.gamInterstitialList = getFilterAdsArray(gam_interstitialArray)
    AdsKey.gamAppOpenList = getFilterAdsArray(gam_app_openArray)
    AdsKey.gamBannerList = getFilterAdsArray(gam_bannerArray)
    AdsKey.gamNativeBnrList = getFilterAdsArray(gam_native_bnrArray)
    AdsKey.gamNativeList = getFilterAdsArray(gam_nativeArray)

    AdsKey.metaInterstitialList = getFilterAdsArray(meta_interstitialArray)
    AdsKey.metaBannerList = getFilterAdsArray(meta_bannerArray)
    AdsKey.metaNativeBnrList = getFilterAdsArray(meta_native_bnrArray)
    AdsKey.metaNativeList = getFilterAdsArray(meta_nativeArray)
    AdsKey.metaBannerNativeList = getFilterAdsArray(meta_banner_nativeArray)

    // Any key outside the try block must be present and of the right type; a missing key makes the
    // lookup null and the cast throws, aborting the rest of this method.
    AdsKey.ADS_VERSION = jsonObject["ADS_VERSION"].asInt
    AdsKey.durationFirstAds = jsonObject["durationFirstAds"].asLong
    AdsKey.durationIntervalAds = jsonObject["durationIntervalAds"].asLong
    AdsKey.interstitial_show_type = jsonObject["interstitial_show_type"].asInt
    AdsKey.bnr_load_main_act = jsonObject["bnr_load_main_act"].asInt
    AdsKey.bnr_load_album_act = jsonObject["bnr_load_album_act"].asInt
    AdsKey.bnr_load_imageToPdf_act = jsonObject["bnr_load_imageToPdf_act"].asInt
    AdsKey.bnr_load_language_act = jsonObject["bnr_load_language_act"].asInt
    AdsKey.bnr_load_pdf_creation_act = jsonObject["bnr_load_pdf_creation_act"].asInt
    AdsKey.bnr_load_preview_act = jsonObject["bnr_load_preview_act"].asInt
    AdsKey.bnr_load_bin_act = jsonObject["bnr_load_bin_act"].asInt

    // These five keys are optional: a missing one throws, the remaining assignments in this block
    // are skipped and those fields keep their previous values.
    try {
        AdsKey.bnr_load_editor_act = jsonObject["bnr_load_editor_act"].asInt
        AdsKey.bnr_load_slide_act = jsonObject["bnr_load_slide_act"].asInt
        AdsKey.native_bnr_setting = jsonObject["native_bnr_setting"].asInt
        AdsKey.native_bnr_preview = jsonObject["native_bnr_preview"].asInt
        AdsKey.bnr_load_preview_act_new = jsonObject["bnr_load_preview_act_new"].asInt
    } catch (e: Exception) {
        e.printStackTrace()
    }

    AdsKey.native_load_exit = jsonObject["native_load_exit"].asInt
    AdsKey.native_load_setting = jsonObject["native_load_setting"].asInt
    AdsKey.native_bnr_album = jsonObject["native_bnr_album"].asInt
    AdsKey.native_bnr_imageToPdf = jsonObject["native_bnr_imageToPdf"].asInt
    AdsKey.native_bnr_pdf_creation = jsonObject["native_bnr_pdf_creation"].asInt
    AdsKey.native_bnr_bin = jsonObject["native_bnr_bin"].asInt


    AdsKey.is_load_gam_interstitial = jsonObject["is_load_gam_interstitial"].asBoolean
    AdsKey.is_load_gam_app_open = jsonObject["is_load_gam_app_open"].asBoolean
    AdsKey.is_load_gam_native_bnr = jsonObject["is_load_gam_native_bnr"].asBoolean


    AdsKey.is_load_ironsource_interstitial =
        jsonObject["is_load_ironsource_interstitial"].asBoolean
    AdsKey.is_load_meta_interstitial = jsonObject["is_load_meta_interstitial"].asBoolean
    AdsKey.is_load_meta_native_bnr = jsonObject["is_load_meta_native_bnr"].asBoolean
    AdsKey.is_load_meta_banner_native = jsonObject["is_load_meta_banner_native"].asBoolean

    AdsKey.interstitial_show_edit_act = jsonObject["interstitial_show_edit_act"].asBoolean

    AdsKey.native_show_pager = jsonObject["native_show_pager"].asInt
    AdsKey.pagerCountInterstitial = jsonObject["pagerCountInterstitial"].asInt
    AdsKey.isPagerInterstitialShow = jsonObject["isPagerInterstitialShow"].asInt
    AdsKey.pagerNativeAdsInterval = jsonObject["pagerNativeAdsInterval"].asInt

    // The home ads are loaded only after every required field above was read without throwing.
    scope.launch(Dispatchers.Main) {
        fetchDataAds()
    }

    // Success is logged after the launch is queued, so a parse failure above logs no success
    // event.
    val bundle = bundleOf("DataFetch" to "Success")
    Firebase.analytics.logEvent("Firebase_Success", bundle)
    applicationContext.trackEvent("Firebase_Success", mapOf("DataFetch" to "Success"))
}

internal fun ActivityMediaHome.onFetchFailed(e: Exception) {
    val bundle = bundleOf("DataFetch" to "Failed")
    Firebase.analytics.logEvent("Firebase_Fail", bundle)
    applicationContext.trackEvent("Firebase_Fail", mapOf("DataFetch" to "Failed"))

    // With no remote config, ads are switched off before the fallback (banner only) load.
    AdsKey.adsActive = false
    scope.launch(Dispatchers.Main) {
        fetchDataBanner()
    }
}
