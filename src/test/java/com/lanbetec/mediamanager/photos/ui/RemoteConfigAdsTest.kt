/*
 * Runs home and an album screen with ad settings that come from a Remote Config JSON or are set
 * straight on AdsKey, and checks which ads appear. homeWithConfig() writes the given value under
 * AdsData13 to a temp file and points the firebase.remoteconfig.file property at it. It then
 * clears FirebaseRemoteConfig's static instance, turns ads on, prepares the media store and builds
 * home. The tests wait on AdsKey, BaseMediaActivity's static flags and the ad managers. They drive
 * the main looper and the process lifecycle by hand.
 */
package com.lanbetec.mediamanager.photos.ui

import android.os.Looper
import android.view.View
import androidx.core.view.children
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanbetec.mediamanager.photos.Device
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.AdsManagerNative
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.lanbetec.mediamanager.photos.adsManage.AppOpenManager
import com.lanbetec.mediamanager.photos.adsManage.NativeBannerManager
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.R
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration

/**
 * Issue 13: the Remote Config "AdsData13" JSON drives home's ads through the ad stand-ins. A fetched
 * config is reused for an hour (as in the SDK), so each home starts with a new stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigAdsTest {

    /**
     * Integer keys written as 0 and flag keys written as false, so the JSON names every one of
     * these fields.
     */
    private val ints = listOf("bnr_load_album_act", "bnr_load_imageToPdf_act", "bnr_load_language_act",
        "bnr_load_pdf_creation_act", "bnr_load_preview_act", "bnr_load_bin_act", "native_load_setting",
        "native_bnr_album", "native_bnr_imageToPdf", "native_bnr_pdf_creation", "native_bnr_bin",
        "native_show_pager", "pagerCountInterstitial", "isPagerInterstitialShow", "pagerNativeAdsInterval")
    private val flags = listOf("is_load_ironsource_interstitial", "is_load_meta_interstitial", "is_load_meta_native_bnr",
        "is_load_meta_banner_native", "interstitial_show_edit_act")
    /**
     * A one-entry placement list with the id unit-1, shared by every gam_ key below.
     */
    private val unit = """[{"adsId":"unit-1"}]"""
    /**
     * Assembled as one string: the literal part ends with a comma, each int adds "key":0, and the
     * flags are comma-joined and followed by the closing brace. With ints a and b and flag c, the
     * tail reads "a":0,"b":0,"c":false}.
     */
    private val config = """{"ADS_VERSION":1,"durationFirstAds":1,"durationIntervalAds":30,"interstitial_show_type":3,
        "bnr_load_main_act":1,"native_load_exit":1,"is_load_gam_interstitial":true,"is_load_gam_app_open":true,
        "is_load_gam_native_bnr":true,"gam_interstitial":$unit,"gam_banner":$unit,"gam_native_bnr":$unit,
        "gam_native":$unit,"gam_app_open":$unit,""" +
        ints.joinToString("") { "\"$it\":0," } + flags.joinToString(",") { "\"$it\":false" } + "}"

    private fun homeWithConfig(adsData13: String?): ActivityController<ActivityMediaHome> {
        // null removes the property, which is the offline case below; any other string, even an
        // empty JSON string, is written as the AdsData13 value.
        if (adsData13 == null) System.clearProperty("firebase.remoteconfig.file") else {
            val file = File.createTempFile("remote-config", ".json")
            // With adsData13 = "\"\"", the file reads {"AdsData13":""}.
            file.writeText("""{"AdsData13":$adsData13}""")
            System.setProperty("firebase.remoteconfig.file", file.path)
        }
        // Each home fetches afresh: like the SDK, the stand-in keeps a fetched config for an hour.
        FirebaseRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Set true before the build, so that when the offline test later sees false, the change
        // came from the fetch and not from a leftover value.
        AdsKey.adsActive = true
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        return Robolectric.buildActivity(ActivityMediaHome::class.java).setup()
    }

    @Test
    fun theConfigFillsAdsKeyAndHomeShowsTheBannerNativeAndInterstitial() {
        val home = homeWithConfig(config).get()
        // Waits until a banner view lands in home's container, and only then checks the parsed
        // values.
        assertTrue(Device.waitUntil { home.appBarHomeBinding.bannerContainerIs.children.any { it is AdManagerAdView } })
        assertEquals(1, AdsKey.ADS_VERSION)
        assertEquals("unit-1", AdsKey.gamBannerList.single().adsId)
        assertNotNull(AdsManagerNative.getAdmobNative(home))
        // The interval timer opens the interstitial slot after durationFirstAds; the shown ad's
        // dismissal restarts it with durationIntervalAds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds covers durationFirstAds of 1, after which the slot must be open and an
        // interstitial loaded.
        assertTrue(BaseMediaActivity.Show_Ads_Interval && BaseMediaActivity.interstitialAd != null)
        home.showAdsInterstitial()
        // Drains the display and dismissal tasks the show posts, so the reset values are visible.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(BaseMediaActivity.Show_Ads_Interval)
        // 30 is durationIntervalAds from the config.
        assertEquals(30L, BaseMediaActivity.IntervalTime)
        assertTrue(BaseMediaActivity.isDismissAds)
    }

    @Test
    fun anOfflineFetchOrAFetchWithoutAdsDataLeavesHomeAdFree() {
        // Two inputs: null for no config file, and an empty JSON string as AdsData13; each must
        // turn ads off and hide the bottom ad row.
        for (adsData13 in listOf(null, "\"\"")) {
            val home = homeWithConfig(adsData13).get()
            assertTrue(Device.waitUntil { !AdsKey.adsActive })
            assertEquals(View.GONE, home.appBarHomeBinding.lyBottomAds.visibility)
        }
    }

    @Test
    fun anAlbumShowsTheMetaNativeBannerThatItsFirstVisitLoadedOrItsAdMobBanner() {
        Device.registerMediaStore()
        Device.grantMediaPermissions()
        repeat(10) { Device.picture("Pictures/Trips", "p$it.jpg") }
        AdsKey.adsActive = true
        AdsKey.ADS_VERSION = 1
        AdsKey.native_bnr_album = 2
        AdsKey.is_load_meta_banner_native = true
        AdsKey.metaBannerNativeList = arrayListOf(PlacementIdModel().apply { adsId = "unit-1" })
        // Emptying the shared cache first means the first album visit has to load a banner instead
        // of reusing one from an earlier test.
        NativeBannerManager.metaBannerNativeList.clear()
        // All three screens use this one intent, so the later visits find what the first visit
        // cached.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityMediaBuckets::class.java)
            .putExtra("bucketId", "ALL_Media_2").putExtra("bucketName", "All media")
        Robolectric.buildActivity(ActivityMediaBuckets::class.java, intent).setup()
        // The first visit finds none cached and loads one; the listener clears the request flag (slip 23).
        assertTrue(Device.waitUntil { NativeBannerManager.metaBannerNativeList.isNotEmpty() })
        assertFalse(NativeBannerManager.isAdsRequest_MetaBanner)
        // The second album screen takes the cached banner and puts it in the native container.
        val album = Robolectric.buildActivity(ActivityMediaBuckets::class.java, intent).setup().get()
        assertTrue(Device.waitUntil { album.binding.nativeContainerFb.childCount > 0 })
        assertEquals(View.VISIBLE, album.binding.layoutNativeAd.visibility)
        assertEquals(View.VISIBLE, album.binding.nativeContainerFb.visibility)
        // With the banner slot set to an AdMob banner, the loaded banner goes into its container.
        AdsKey.native_bnr_album = 3
        AdsKey.bnr_load_album_act = 1
        AdsKey.gamBannerList = arrayListOf(PlacementIdModel().apply { adsId = "unit-1" })
        val banner = Robolectric.buildActivity(ActivityMediaBuckets::class.java, intent).setup().get()
        assertTrue(Device.waitUntil { banner.binding.bannerContainerIs.children.any { it is AdManagerAdView } })
        // Put back to 0 after the assertions, so later tests do not start with these album ad
        // settings.
        AdsKey.ADS_VERSION = 0
        AdsKey.native_bnr_album = 0
    }

    @Test
    fun theForegroundReturnShowsTheAppOpenAdTheConfigSetUp() {
        // Cleared so the wait below sees the manager that this home's config creates.
        AppOpenManager.appOpenManager = null
        val home = homeWithConfig(config)
        assertTrue(Device.waitUntil { AppOpenManager.appOpenManager != null })
        shadowOf(Looper.getMainLooper()).idle()
        // The user leaves and comes back: the activities and the process lifecycle the manager watches.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Stops the activity and then the process before restarting, as when the user leaves; the
        // process ON_START below is the event the manager watches.
        home.pause().stop()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        home.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // After the activity resumes but before the process starts, the flag still reads
        // dismissed, so no app-open ad is showing yet.
        assertTrue(BaseMediaActivity.isDismissAds)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Runs a single task, the show, so the flag can be seen false before the dismissal task
        // runs.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertFalse(BaseMediaActivity.isDismissAds) // shown
        // Draining the rest runs the dismissal, which sets the flag back.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(BaseMediaActivity.isDismissAds) // dismissed
    }
}
