/*
 * Builds the settings screen. onCreate inflates the binding, reads stored values from
 * PhotoGalleryApplication and shared preferences to preset the switches and labels, and then
 * attaches click and switch listeners that each receive this activity and an action number. It
 * also starts a background runnable that measures the cache and fills two ad slots, a native ad
 * and a native banner, from ads that are already loaded; the AdsKey settings choose which kind of
 * ad is used. When no ad is ready, the slot is hidden and a manager is asked to load one. The
 * nested BackgroundTask measures or deletes the folders under cacheDir/packageName/app_name off
 * the main thread and posts its results back with runOnUiThread. bucketStyleVal and the background
 * work read binding, so they depend on onCreate having set it first.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.facebook.ads.AdOptionsView
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.AdsManagerNative
import com.lanbetec.mediamanager.photos.adsManage.NativeBannerManager
import com.lanbetec.mediamanager.photos.adsManage.admobBannerNativeSmall
import com.lanbetec.mediamanager.photos.adsManage.inflateMetaBannerNativeAds
import com.lanbetec.mediamanager.photos.databinding.DialogBucketStyleBinding
import com.lanbetec.mediamanager.photos.databinding.ActivitySettingsBinding
import com.lanbetec.mediamanager.photos.databinding.ViewAdmobNativeBinding
import com.lanbetec.mediamanager.photos.databinding.ViewFbNativeAdBinding
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.beVisible
import com.lanbetec.mediamanager.photos.utility.ensureBackgroundThread
import com.lanbetec.mediamanager.photos.utility.getLanguageList
import com.lanbetec.mediamanager.photos.utility.getSharePreferences
import com.lanbetec.mediamanager.photos.utility.getFixedDensityContext
import com.lanbetec.mediamanager.photos.utility.isRPlus
import com.lanbetec.mediamanager.photos.utility.showToast
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.io.File

class ActivityMediaSettings : BaseMediaActivity() {

    /**
     * Assigned in onCreate before any other use. The background cache task and bucketStyleVal both
     * read it, so neither may run before inflation.
     */
    lateinit var binding: ActivitySettingsBinding

    /**
     * Enabled from construction, so back always closes the screen. It is registered at the end of
     * onCreate with this activity as lifecycle owner, which removes it when the activity is
     * destroyed.
     */
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars. The insets listener below pads lyMain back out
        // of them.
        enableEdgeToEdge()
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The same open event goes both to Firebase Analytics and to the app's own trackEvent
        // helper.
        Firebase.analytics.logEvent("Act_Setting_Open", null)
        applicationContext.trackEvent("Act_Setting_Open", null)

        //Apply system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.lyMain) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding equals the bar sizes. For example, a 63 px status bar and a 126 px
            // navigation bar give lyMain a top padding of 63 and a bottom padding of 126.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
        //Set App Version Name
        binding.tvAppVersion.text = getString(R.string.str_version) + "1.0.24"
        //Is Thumbnail Center Crop
        binding.switchThumbCrop.isChecked = PhotoGalleryApplication.getConfigIsCenterCrop()

        // Creates the Downloads/Gallery folder if it is absent. mkdirs also creates missing
        // parents.
        var bufferFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "Gallery"
        )
        if (!bufferFile.exists()) {
            bufferFile.mkdirs()
        }

        // Shows the path whether or not the folder could be created, because the mkdirs result is
        // not checked.
        binding.tvPdfLocation.text = bufferFile.absolutePath
        binding.tvEditorPath.text =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "" + File.separator + "Gallery Photo"

        // Finds the first language entry whose lanCode equals the stored code. If none matches,
        // tvLanguageDesc keeps the text from the layout.
        val allLanguageList = getLanguageList()
        val appLang = PhotoGalleryApplication.getConfigAppLanguage()
        for (i in allLanguageList.indices) {
            if (allLanguageList[i].lanCode == appLang) {
                binding.tvLanguageDesc.text = allLanguageList[i].lanName
                break
            }
        }

        // With no stored value the default is 1, so the system switch is checked. Value 2 unchecks
        // dark, value 3 checks dark, and any other value leaves both switches as inflated. These
        // presets happen before the switch listeners are attached, so they do not trigger them.
        when (getSharePreferences().getInt("AppTheme", 1)) {
            1 -> {
                binding.switchStyleSystem.isChecked = true
            }

            2 -> {
                binding.switchStyleDark.isChecked = false
            }

            3 -> {
                binding.switchStyleDark.isChecked = true
            }
        }
        // While the system style is on, the dark switch is disabled and covered with
        // color_foreground to look inactive. Otherwise it is enabled and the overlay is removed.
        if (binding.switchStyleSystem.isChecked) {
            binding.switchStyleDark.isEnabled = false
            binding.layoutDarkMode.foreground = ColorDrawable(
                ResourcesCompat.getColor(
                    resources, R.color.color_foreground, theme
                )
            )
        } else {
            binding.switchStyleDark.isEnabled = true
            binding.layoutDarkMode.foreground = null
        }

        // The second argument selects which action the shared listener class performs for that
        // row. Codes 0 to 8 are used, with 1 to 4 attached further down.
        binding.lyBtnBack.setOnClickListener(ActivityMediaSettingsClickListener(this, 0))
        binding.layoutRateApp.setOnClickListener(ActivityMediaSettingsClickListener(this, 5))
        binding.layoutShareApp.setOnClickListener(ActivityMediaSettingsClickListener(this, 6))
        binding.layoutPrivacyPolicy.setOnClickListener(ActivityMediaSettingsClickListener(this, 7))
        binding.layoutLanguage.setOnClickListener(ActivityMediaSettingsClickListener(this, 8))
        // Switch listeners come after all isChecked presets above, so the initial state does not
        // fire them.
        binding.switchStyleSystem.setOnCheckedChangeListener(ActivityMediaSettingsSwitchListener(this, 0))
        binding.switchStyleDark.setOnCheckedChangeListener(ActivityMediaSettingsSwitchListener(this, 1))
        binding.switchThumbCrop.setOnCheckedChangeListener(ActivityMediaSettingsSwitchListener(this, 2))
        binding.layoutFolderStyle.setOnClickListener(ActivityMediaSettingsClickListener(this, 1))
        // The bin row is shown only on Android R and later.
        binding.layoutBin.visibility = if (isRPlus()) View.VISIBLE else View.GONE
        // The trash switch is preset before its row listener is attached.
        binding.switchTrashMode.isChecked = PhotoGalleryApplication.getConfigIsTrashMode()
        binding.layoutTrash.setOnClickListener(ActivityMediaSettingsClickListener(this, 2))
        // When the preference was never written, the instant preview switch starts off.
        binding.switchInstantMode.isChecked =
            getSharePreferences().getBoolean("InstantChangePreview", false)
        binding.layoutInstantChange.setOnClickListener(ActivityMediaSettingsClickListener(this, 4))

        // Sets the thumbnail-type label from the stored bucket style.
        bucketStyleVal()

        // Cache size is measured off the main thread with action 0. The label is filled later,
        // whenever the walk finishes.
        ensureBackgroundThread(ActivityMediaSettingsCacheTask(this, 0))

        binding.layoutClearCache.setOnClickListener(ActivityMediaSettingsClickListener(this, 3))

        //Ads Show
        if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
            // Orientation sets the first visibility of the slot, but branches 2 and 1 below set it
            // back to VISIBLE even in landscape.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.layoutNativeAd.visibility = View.GONE
            } else {
                binding.layoutNativeAd.visibility = View.VISIBLE
            }
            // Setting 2 uses a preloaded Meta native ad, setting 1 uses an AdMob native ad, and
            // setting 0 hides the slot. Any other value keeps only the orientation-based
            // visibility.
            when (AdsKey.native_load_setting) {
                2 -> {
                    binding.layoutNativeAd.visibility = View.VISIBLE
                    // Takes the most recently added Meta ad. An empty list gives null and goes to
                    // the load branch.
                    val nativeAd = AdsManagerNative.metaNativeList.lastOrNull()
                    if (nativeAd != null) {
                        binding.nativeContainerFb.visibility = View.VISIBLE
                        binding.nativeContainerAdmob.visibility = View.GONE
                        binding.shimmerViewContainer.visibility = View.GONE
                        // Detaches the ad from any view it was registered on before, so it can be
                        // registered again on this screen.
                        nativeAd.unregisterView()
                        val adView = binding.nativeContainerFb
                        val adViewBinding =
                            ViewFbNativeAdBinding.inflate(LayoutInflater.from(getFixedDensityContext()))
                        val title = nativeAd.advertiserName
                        adViewBinding.nativeAdTitle.text = title
                        adViewBinding.nativeAdBody.text = nativeAd.adBodyText
                        adViewBinding.nativeAdSocialContext.text = nativeAd.adSocialContext
                        // INVISIBLE keeps the button's space, so the layout does not shift when
                        // there is no call to action.
                        adViewBinding.nativeAdCallToAction.visibility =
                            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                        adViewBinding.nativeAdCallToAction.text = nativeAd.adCallToAction
                        adViewBinding.nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation
                        val adOptionsView = AdOptionsView(
                            this@ActivityMediaSettings, nativeAd, adView
                        )
                        // Clearing first keeps a single AdOptionsView at index 0.
                        adViewBinding.adChoicesContainer.removeAllViews()
                        adViewBinding.adChoicesContainer.addView(adOptionsView, 0)
                        // Only the title, the call-to-action button and the icon respond to
                        // clicks; the body and the media do not.
                        val clickableViews = ArrayList<View>()
                        clickableViews.add(adViewBinding.nativeAdTitle)
                        clickableViews.add(adViewBinding.nativeAdCallToAction)
                        clickableViews.add(adViewBinding.nativeAdIcon)
                        nativeAd.registerViewForInteraction(
                            adView,
                            adViewBinding.nativeAdMedia,
                            adViewBinding.nativeAdIcon,
                            clickableViews
                        )
                        // The container is emptied before the new view is added, so repeated fills
                        // never stack two ads.
                        adView.removeAllViews()
                        adView.addView(adViewBinding.root)
                    } else {
                        // The slot stays hidden here, and a load is requested with true.
                        binding.layoutNativeAd.visibility = View.GONE
                        AdsManagerNative(this@ActivityMediaSettings).callNativeMeta(true)
                    }
                }

                1 -> {
                    binding.layoutNativeAd.visibility = View.VISIBLE
                    // Returns null when no AdMob native ad is available, which leads to the load
                    // branch.
                    val nativeAd =
                        AdsManagerNative.getAdmobNative(this@ActivityMediaSettings)
                    if (nativeAd != null) {
                        binding.nativeContainerAdmob.visibility = View.VISIBLE
                        binding.nativeContainerFb.visibility = View.GONE
                        binding.shimmerViewContainer.visibility = View.GONE
                        val adView = binding.nativeContainerAdmob
                        val adViewBinding = ViewAdmobNativeBinding.inflate(LayoutInflater.from(getFixedDensityContext()))
                        val nativeAdView = adViewBinding.root
                        // Every asset view is assigned to its NativeAdView role before
                        // setNativeAd, so the SDK knows which views show which assets.
                        nativeAdView.mediaView = adViewBinding.adMedia
                        nativeAdView.headlineView = adViewBinding.adHeadline
                        nativeAdView.bodyView = adViewBinding.adBody
                        nativeAdView.callToActionView = adViewBinding.adCallToAction
                        nativeAdView.iconView = adViewBinding.adAppIcon
                        nativeAdView.starRatingView = adViewBinding.adStars
                        nativeAdView.advertiserView = adViewBinding.adAdvertiser
                        nativeAdView.storeView = adViewBinding.adStore
                        nativeAdView.priceView = adViewBinding.adPrice

                        if (nativeAdView.headlineView != null) {
                            (nativeAdView.headlineView as TextView).text = nativeAd.headline
                        }
                        // Body, call to action, stars and advertiser use INVISIBLE when missing
                        // and keep their space. Icon, price and store use GONE and collapse.
                        if (nativeAd.body == null) {
                            nativeAdView!!.bodyView!!.visibility = View.INVISIBLE
                        } else {
                            nativeAdView!!.bodyView!!.visibility = View.VISIBLE
                            (nativeAdView.bodyView as TextView).text = nativeAd.body
                        }

                        if (nativeAd.callToAction == null) {
                            nativeAdView!!.callToActionView!!.visibility = View.INVISIBLE
                        } else {
                            nativeAdView!!.callToActionView!!.visibility = View.VISIBLE
                            (nativeAdView.callToActionView as AppCompatButton).text = nativeAd.callToAction
                        }

                        if (nativeAd.icon == null) {
                            nativeAdView!!.iconView!!.visibility = View.GONE
                        } else {
                            (nativeAdView.iconView as AppCompatImageView).setImageDrawable(nativeAd.icon!!.drawable)
                            nativeAdView!!.iconView!!.visibility = View.VISIBLE
                        }

                        if (nativeAd.starRating == null) {
                            nativeAdView!!.starRatingView!!.visibility = View.INVISIBLE
                        } else {
                            (nativeAdView.starRatingView as RatingBar).rating =
                                nativeAd.starRating!!.toFloat()
                            nativeAdView!!.starRatingView!!.visibility = View.VISIBLE
                        }

                        if (nativeAd.advertiser == null) {
                            nativeAdView!!.advertiserView!!.visibility = View.INVISIBLE
                        } else {
                            (nativeAdView.advertiserView as TextView).text = nativeAd.advertiser
                            nativeAdView!!.advertiserView!!.visibility = View.VISIBLE
                        }
                        if (nativeAd.price == null) {
                            nativeAdView!!.priceView!!.visibility = View.GONE
                        } else {
                            nativeAdView!!.priceView!!.visibility = View.VISIBLE
                            (nativeAdView.priceView as TextView).text = nativeAd.price
                        }

                        if (nativeAd.store == null) {
                            nativeAdView!!.storeView!!.visibility = View.GONE
                        } else {
                            nativeAdView!!.storeView!!.visibility = View.VISIBLE
                            (nativeAdView.storeView as TextView).text = nativeAd.store
                        }
                        // Called after all assets are filled and all views are assigned.
                        nativeAdView.setNativeAd(nativeAd)
                        adView.removeAllViews()
                        adView.addView(nativeAdView)
                    } else {
                        binding.layoutNativeAd.visibility = View.GONE
                        AdsManagerNative(this@ActivityMediaSettings).callNativeAdmob(true)
                    }
                }

                // All containers are hidden, so nothing is shown and nothing is requested.
                0 -> {
                    binding.layoutNativeAd.visibility = View.GONE
                    binding.nativeContainerAdmob.visibility = View.GONE
                    binding.nativeContainerFb.visibility = View.GONE
                }
            }
        } else {
            binding.layoutNativeAd.visibility = View.GONE
        }

        //Ads Show
        if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.layoutNativeBanner.beGone()
            } else {
                binding.layoutNativeBanner.beVisible()
            }
            // Setting 2 uses a Meta banner native ad from NativeBannerManager, setting 1 uses an
            // AdMob native in the small layout, and settings 3 and 0 hide the slot. Any other
            // value keeps the orientation-based visibility.
            when (AdsKey.native_bnr_setting) {
                2 -> {
                    val nativeAd =
                        NativeBannerManager.getMetaBannerNative(this@ActivityMediaSettings)
                    if (nativeAd != null) {
                        binding.nativeContainerFbBanner.beVisible()
                        binding.nativeContainerAdmobBanner.beGone()
                        binding.shimmerViewContainerBanner.beGone()
                        inflateMetaBannerNativeAds(
                            binding.nativeContainerFbBanner, nativeAd
                        )
                    } else {
                        binding.layoutNativeBanner.beGone()
                        // Hides the slot and asks NativeBannerManager to load a Meta ad.
                        NativeBannerManager(this).loadFb()
                    }
                }

                1 -> {
                    // Reads from the same AdMob source as the native slot above.
                    val nativeAd =
                        AdsManagerNative.getAdmobNative(this@ActivityMediaSettings)
                    if (nativeAd != null) {
                        binding.nativeContainerAdmobBanner.beVisible()
                        binding.nativeContainerFbBanner.beGone()
                        binding.shimmerViewContainerBanner.beGone()
                        admobBannerNativeSmall(
                            binding.nativeContainerAdmobBanner,
                            nativeAd
                        )
                    } else {
                        binding.layoutNativeBanner.beGone()
                        AdsManagerNative(this@ActivityMediaSettings).callNativeAdmob(true)
                    }
                }

                3 -> {
                    binding.layoutNativeBanner.beGone()
                }

                0 -> {
                    binding.nativeContainerAdmobBanner.beGone()
                    binding.nativeContainerFbBanner.beGone()
                    binding.layoutNativeBanner.beGone()
                }
            }
        } else {
            binding.layoutNativeBanner.beGone()
        }
        // Registered last, after the screen is fully set up.
        onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onStart() {
        super.onStart()
        // isShowInit makes the interstitial appear only on the first start. Clearing it stops the
        // ad from showing again when this instance returns from another screen.
        if (isShowInit) {
            showAdsInterstitial()
            isShowInit = false
        }
    }

    /**
     * Rebuilds the album-style preview inside the FrameLayout held by viewHolder.sampleHolder.
     */
    fun updateStyleView(viewHolder: DialogBucketStyleBinding) {
        val lyCustom = viewHolder.sampleHolder
        // Removing the old preview first means each call replaces it instead of stacking a new
        // one.
        lyCustom.removeAllViews()
        // Bucket view type 2 selects the grid layouts and any other value falls back to the list
        // layouts. The styleRounded radio button then chooses the rounded or the square variant.
        val mItemView = when (PhotoGalleryApplication.getConfigBucketViewType()) {
            2 -> {
                if (viewHolder.styleRounded.isChecked) {
                    View.inflate(this, R.layout.view_style_grid_album_round, null)
                } else {
                    View.inflate(this, R.layout.view_style_grid_album_square, null)
                }
            }

            else -> {
                if (viewHolder.styleRounded.isChecked) {
                    View.inflate(this, R.layout.view_style_list_album_round, null)
                } else {
                    View.inflate(this, R.layout.view_style_list_album_square, null)
                }
            }
        }
        // The view is attached before the lookups. Every one of the four layouts must contain
        // tv_album_name and tv_album_size, because casting a null lookup to TextView throws.
        lyCustom.addView(mItemView)
        val tvAlbumName = mItemView.findViewById(R.id.tv_album_name) as TextView
        val tvAlbumDetail = mItemView.findViewById(R.id.tv_album_size) as TextView
        // Separate-line style shows "Camera" over "21 Items". Brackets style shows "Camera (21)"
        // and hides the detail. Any other style shows only the name. The view is newly inflated on
        // every call, so it never needs to be reset to VISIBLE.
        if (viewHolder.styleSeparateLine.isChecked) {
            tvAlbumName.text = "Camera"
            tvAlbumDetail.text = "21  Items"
        } else if (viewHolder.styleBracketsLine.isChecked) {
            tvAlbumName.text = "Camera (21)"
            tvAlbumDetail.visibility = View.GONE
        } else {
            tvAlbumName.text = "Camera"
            tvAlbumDetail.visibility = View.GONE
        }
    }

    /**
     * Action 0 measures the cache and action 3 clears it; any other value does nothing. Each
     * branch swallows every exception, so a failure simply leaves the label or the toast out. The
     * task holds the activity until run returns.
     */
    private class BackgroundTask(var activity: ActivityMediaSettings, val action: Int) : Runnable {
        override fun run() {
            when (action) {
                0 -> {
                    // Show the current cache size
                    try {
                        // The cache root is cacheDir/packageName/app_name. Both actions build this
                        // same path.
                        val diskCacheFile = File(
                            File(
                                activity.getCacheDir(), activity.packageName
                            ), activity.getString(R.string.app_name)
                        )
                        val cacheSize = folderSize(diskCacheFile)
                        // Views may only be changed on the main thread, so the formatted size is
                        // posted there.
                        activity.runOnUiThread {
                            activity.binding.tvCacheSize.text =
                                Formatter.formatFileSize(activity, cacheSize)
                        }
                    } catch (d: Exception) {
                    }
                }

                3 -> {
                    try {
                        val diskCacheFile = File(
                            File(
                                activity.getCacheDir(), activity.packageName
                            ), activity.getString(R.string.app_name)
                        )
                        // A leading slash in the child name still resolves under diskCacheFile,
                        // for example .../app_name/video.
                        val videoCacheDir = File(diskCacheFile, "/video/")
                        val imageCacheDir = File(diskCacheFile, "/image/")
                        val ximageCacheDir = File(diskCacheFile, "/ximage/")
                        val xvideoCacheDir = File(diskCacheFile, "/xvideo/")
                        // Only these four subfolders are removed. Any other content of the cache
                        // root stays, and the label size is not recalculated here.
                        delete(videoCacheDir)
                        delete(imageCacheDir)
                        delete(ximageCacheDir)
                        delete(xvideoCacheDir)
                        // The toast appears only if every delete call finished without throwing.
                        activity.runOnUiThread {
                            activity.showToast(activity.getString(R.string.str_clear_success))
                        }
                    } catch (d: Exception) {
                    }
                }
            }
        }

        /**
         * Recursive byte count. A folder holding files of 100 and 50 bytes plus a subfolder with a
         * 20-byte file gives 170. An unlistable folder counts as 0, and a missing path also gives
         * 0 because length() returns 0 for it.
         */
        fun folderSize(file: File): Long {
            if (file.isDirectory) {
                var size = 0L
                val fileOrDirectory = file.listFiles()
                if (fileOrDirectory != null) {
                    for (file1 in fileOrDirectory)
                        size += folderSize(file1)
                }
                return size
            }
            return file.length()
        }

        /**
         * Deletes depth first, because File.delete does not remove a directory that is not empty.
         * A missing path is neither a directory nor a deletable file, so the call just returns.
         * The boolean results are ignored.
         */
        @Throws(Exception::class)
        fun delete(file: File) {
            if (file.isDirectory) {
                val fileOrDirectory = file.listFiles()

                if (fileOrDirectory != null) {
                    for (file1 in fileOrDirectory)
                        delete(file1)
                }
                file.delete()
            } else
                file.delete()
        }
    }

    /**
     * Stored bucket style 2 shows the rounded-corner label, and every other value shows the square
     * label.
     */
    fun bucketStyleVal() {
        binding.tvThumbanialType.text = if (PhotoGalleryApplication.getConfigBucketStyle() == 2) {
            (getStringRes(R.string.str_setting_rounded_corner))
        } else {
            (getStringRes(R.string.str_setting_square))
        }
    }
}
