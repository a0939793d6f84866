/*
 * Runs a full-screen photo slideshow over a media list picked by an intent extra and positioned at
 * the chosen file. onCreate filters the list, builds the pager, posts the first advance on
 * mSlideshowHandler, and then each page change in onPageSelected cancels the pending advance and
 * posts the next one. Each advance is either an instant page jump or an animator-driven fake drag,
 * and slideshowEnded loops back to page zero or calls stopSlideshow. Tapping the pager toggles the
 * top and bottom bars through the shared isFullScreen flag. A banner is loaded from an ordered
 * placement list, and the container is shown only outside landscape.
 */
package com.lanbetec.mediamanager.photos.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager

import com.Photos_Videos_Gallery.Adapters.PreviewAdapter
import com.facebook.ads.AdSize
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ActivitySlideShowBinding
import com.lanbetec.mediamanager.photos.utility.AnalyticsHelper
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.beVisible
import com.lanbetec.mediamanager.photos.utility.getSharePreferences
import com.lanbetec.mediamanager.photos.utility.isRPlus
import com.lanbetec.mediamanager.photos.utility.trackEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import java.util.Date
import java.util.stream.Collectors

import kotlin.math.min

/**
 * The suppression covers the systemUiVisibility flags and other deprecated window and pager calls
 * used below.
 */
@Suppress("DEPRECATION")
class ActivitySlideShow : BaseMediaActivity() {
    /**
     * Pager index of the shown item; stays -1 when the requested path is not in the filtered list.
     */
    var currentPos = -1
    lateinit var binding: ActivitySlideShowBinding
    /**
     * Guards against a second in-flight banner request; it is set when a load starts and cleared
     * only when that load fails.
     */
    var isRequestAdmobBanner = false
    var isRequestMetaBanner = false
    /**
     * Replaced in onCreate by the filtered copy, so later changes to the source lists do not reach
     * the pager.
     */
    var mediaArrayList = arrayListOf<MediaDataModel>()
    lateinit var mediaPath: String
    /**
     * Selects the source list in onCreate: 1 means photosArrayList, 2 means albumPhotosArrayList,
     * and any other value leaves the list empty.
     */
    var mediaArrayType = 0
    /**
     * When true, slideshowEnded jumps back to page zero instead of stopping.
     */
    var loopSlideshow = false
    lateinit var adView_admob: AdManagerAdView
    /**
     * Base context kept for the orientation checks in fullScreenUIManage and onCreate.
     */
    lateinit var contextPhoto: Context
    /**
     * Position in the placement list, kept between calls so that each failure retry moves on to
     * the next entry instead of starting over.
     */
    var varMetaBanner: ListIterator<*>? = null
    var varGamBanner: ListIterator<*>? = null
    lateinit var adView_meta: com.facebook.ads.AdView

    override
    /**
     * Saves the base context before super so the orientation reads have it once the activity is
     * created.
     */
    fun attachBaseContext(newBase: Context) {
        contextPhoto = newBase
        super.attachBaseContext(newBase)
    }

    /**
     * Loads a banner from AdsKey.gamBannerList as a waterfall: true restarts at the first entry,
     * and false, passed from onAdFailedToLoad, continues with the next one. With three entries, a
     * failing first entry leads to a request for the second, and once all three fail the iterator
     * is empty and the container is hidden.
     */
    fun callBannerAdmob(isLoadFirst: Boolean) {
        if (isLoadFirst) {
            varGamBanner = AdsKey.gamBannerList.listIterator()
        }
        // Passing false before any call with true leaves the iterator null, so nothing happens.
        val iterator = varGamBanner ?: return
        if (!iterator.hasNext()) {
            binding.bannerContainerIs.visibility = View.GONE
            return
        }
        val model: PlacementIdModel =
            iterator.next() as PlacementIdModel
        val id: String? = model.adsId
        // The entry is consumed before this check, so an in-flight request or a blank id still
        // moves the iterator forward, and this call returns without loading.
        if (isRequestAdmobBanner || id.isNullOrEmpty()) return
        val adLayout = binding.bannerContainerIs
        adLayout.visibility = View.VISIBLE
        binding.txtSpaceforAds.visibility = View.VISIBLE
        // A new view is created for each attempt, so onDestroy only reaches the most recent one.
        adView_admob = AdManagerAdView(this)

        adView_admob.setAdSize(getAdSize())
        adView_admob.setAdUnitId(id)

        val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
        adView_admob.loadAd(adRequest)
        isRequestAdmobBanner = true

        adView_admob.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Check if the ad is collapsible
                adLayout.visibility = View.VISIBLE
                adLayout.addView(adView_admob)
                // The container is shown for the add and then hidden again if the loaded ad
                // reports itself collapsible.
                if (adView_admob.isCollapsible) adLayout.visibility = View.GONE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                adLayout.visibility = View.GONE
                // On failure the in-flight flag is cleared and the next placement in the list is
                // tried.
                isRequestAdmobBanner = false
                callBannerAdmob(false)
            }
        }
    }

    /**
     * Works like callBannerAdmob but walks AdsKey.metaBannerList. Here the result goes to
     * FbBannerAdListener, so any retry depends on that listener and not on this method.
     */
    fun callBannerMeta(isLoadFirst: Boolean) {
        if (isLoadFirst) {
            varMetaBanner = AdsKey.metaBannerList.listIterator()
        }
        val iterator = varMetaBanner ?: return
        if (!iterator.hasNext()) {
            binding.bannerContainerIs.visibility = View.GONE
            return
        }
        val model: PlacementIdModel =
            iterator.next() as PlacementIdModel
        val id: String? = model.adsId
        if (isRequestMetaBanner || id.isNullOrEmpty()) {
            return
        }
        binding.bannerContainerIs.visibility = View.VISIBLE
        binding.txtSpaceforAds.visibility = View.VISIBLE
        // Fixed 50dp banner height, so no adaptive size is computed as it is for the other
        // network.
        adView_meta = com.facebook.ads.AdView(this, id, AdSize.BANNER_HEIGHT_50)
        val loadAdConfig = adView_meta.buildLoadAdConfig()
            .withAdListener(FbBannerAdListener(this, 7))
            .build()
        isRequestMetaBanner = true
        adView_meta.loadAd(loadAdConfig)
    }

    /**
     * Toggles the chrome around the pager based on the shared isFullScreen flag. When the flag is
     * true the call hides the bars and clears it; when it is false the call shows them and sets
     * it. Because the flag lives in the companion object, its value carries over between
     * instances, which is why onCreate and stopSlideshow set it to false before calling this to
     * force the shown state.
     */
    fun fullScreenUIManage() {
        if (isFullScreen) {
            isFullScreen = false
            // Slides the top bar up by its own height and fades it out; a bar of height 0 only
            // fades.
            binding.layoutTop.animate().translationY(-binding.layoutTop.height.toFloat()).alpha(0f).setListener(null)
            // The bottom bar is set to GONE only after its slide-out ends, so it stays visible
            // during the animation.
            binding.layoutBottom.animate().translationY(binding.layoutBottom.height.toFloat()).alpha(0f).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    binding.layoutBottom.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            val actionBar = supportActionBar
            actionBar?.hide()
            // On Android 11 and later the insets controller hides both bars, and a swipe brings
            // them back for a short time only.
            if (isRPlus()) {
                val controller = window.insetsController
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Older releases use immersive-sticky flags so that the bars hidden here come back
                // only briefly after a swipe.
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
            return
        }
        // This is the show path: both bars slide back to offset 0 and fade in.
        isFullScreen = true
        binding.layoutTop.animate().translationY(0f).alpha(1f).setListener(null)

        // The banner reappears only when ads are active and the device is not in landscape; this
        // is the same rule that onConfigurationChanged applies on rotation.
        if (AdsKey.adsActive
            && contextPhoto.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        ) binding.bannerContainerIs.beVisible() else binding.bannerContainerIs.beGone()

        binding.layoutBottom.animate().translationY(0f).alpha(1f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Visibility is restored at the start so the bar can be seen during the slide-in
                // after the hide path set it to GONE.
                binding.layoutBottom.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Brings the system bars back to match the shown controls.
        showSystemUI()
    }

    /**
     * Re-applies the banner rule on rotation: in landscape the banner is hidden, otherwise it is
     * shown while ads are active.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AdsKey.adsActive && newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) binding.bannerContainerIs.visibility =
            View.VISIBLE else binding.bannerContainerIs.visibility = View.GONE
    }

    /**
     * Builds the slideshow and starts it at once: it reads settings from the intent, builds a
     * filtered copy of the list, sets up the pager and listeners, shows the controls, and posts
     * the first timed advance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySlideShowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root by the larger of the system-bar and cutout inset on each side. For
        // example, a 24px status bar under a 32px cutout gives a top padding of 32px.
        ViewCompat.setOnApplyWindowInsetsListener(binding.lyMain) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

            val top  = maxOf(systemBars.top, cutout.top)
            val bottom = maxOf(systemBars.bottom, cutout.bottom)
            val left = maxOf(systemBars.left, cutout.left)
            val right = maxOf(systemBars.right, cutout.right)

            // Keep content clear of the system bars and the display cutout
            view.setPadding(left, top, right, bottom)

            insets
        }
        Firebase.analytics.logEvent("Act_SlideShow_Open", null)
        applicationContext.trackEvent("Act_SlideShow_Open", null)
        // From Android 9 on, content may extend into the short-edge cutout area, and the window
        // draws behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams: WindowManager.LayoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        showSystemUI()
        // This stored value is replaced a few lines below by the AnimationType extra, which
        // defaults to 0.
        slideshowAnimation = getSharePreferences().getInt("slide_show_type", 0)
        mediaPath = intent.getStringExtra("media_path").toString()
        mediaArrayType = intent.getIntExtra("media_type", 0)

        // Seconds between advances; it is multiplied by 1000 when posted, so the default of 5
        // gives a 5000 ms delay.
        mSlideshowInterval = intent.getIntExtra("IntervalTime", 5)
        slideshowAnimation = intent.getIntExtra("AnimationType", 0)
        loopSlideshow = intent.getBooleanExtra("LoopSlideshow", false)

        mediaArrayList.clear()
        var mediaArrayListNew = arrayListOf<MediaDataModel>()

        // The source list is cloned so that the filter step below does not change the shared list.
        if (mediaArrayType == 1)
        {
            mediaArrayListNew = photosArrayList.clone() as ArrayList<MediaDataModel>

        } else if (mediaArrayType == 2) {
            mediaArrayListNew = albumPhotosArrayList.clone() as ArrayList<MediaDataModel>

        }
        // Only entries that pass ExistingMediaFilter reach the pager.
        val filteredLists = mediaArrayListNew
            .stream().filter(ExistingMediaFilter())
            .collect(Collectors.toList())
        mediaArrayList = filteredLists as ArrayList<MediaDataModel>
        // finish() only queues the close, so the rest of onCreate still runs with an empty list.
        if (mediaArrayList.isEmpty()) {
            finish()
        }
        // Matches by exact file path; if there is no match the result is -1.
        currentPos = mediaArrayList.indexOfFirst {
            it.filePath == mediaPath
        }

        val previewAdapter = PreviewAdapter(this, supportFragmentManager, fragmentClickListener, mediaArrayList)
        binding.viewPagerPreview.adapter = previewAdapter
        // Keeps two pages on each side alive, so the page about to slide in is already built when
        // the fake drag starts.
        binding.viewPagerPreview.offscreenPageLimit = 2
        binding.viewPagerPreview.setCurrentItem(currentPos, false)

        setMediaPreviewTitle()
        binding.lyBtnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The listener below reschedules the slideshow after every page change, whether it came
        // from the timer, a loop back, or the user swiping.
        binding.viewPagerPreview.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {}

            override fun onPageSelected(currentPosition: Int) {
                // Repeated selection of the current index is ignored, so only a real change resets
                // the title, the bars and the timer.
                if (currentPos != currentPosition) {
                    currentPos = currentPosition
                    setMediaPreviewTitle()
                    binding.lyTitle.visibility = View.VISIBLE
                    binding.layoutBottom.visibility = View.VISIBLE
                    // Cancels any pending advance so that there is only one timer, counted from
                    // this page.
                    mSlideshowHandler.removeCallbacksAndMessages(null)
                    if (mIsSlideshowActive) {
                        mSlideshowHandler.postDelayed({
                            if (mIsSlideshowActive && !isDestroyed) {
                                if (slideshowAnimation == 0) {
                                    // Mode 0 jumps without animation. With 10 items, index 9 gives
                                    // position 10, which is more than 9, so slideshowEnded is
                                    // called.
                                    var position = binding.viewPagerPreview.currentItem + 1
                                    if (position == -1 || position > (binding.viewPagerPreview.adapter?.count ?: 0) - 1) {
                                        slideshowEnded()
                                    } else {
                                        binding.viewPagerPreview.setCurrentItem(position, false)
                                    }
                                    return@postDelayed
                                }

                                // The starting index is remembered so that the end listener can
                                // tell whether the drag actually moved the page.
                                val startPos = binding.viewPagerPreview.currentItem
                                // Animates from 0 to the pager width in pixels, which is one full
                                // page of fake drag.
                                val swipeAnimator = ValueAnimator.ofInt(0, binding.viewPagerPreview.width)
                                swipeAnimator.removeAllListeners()
                                swipeAnimator.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationRepeat(animation: Animator) {}
                                    override fun onAnimationStart(animation: Animator) {}
                                    override fun onAnimationEnd(animation: Animator) {
                                        if (binding.viewPagerPreview.isFakeDragging) {
                                            try {
                                                binding.viewPagerPreview.endFakeDrag()
                                            } catch (ex: Exception) {
                                                stopSlideshow()
                                            }

                                            // When the drag stays on the same page, as it does on
                                            // the last item, that counts as the end of the
                                            // slideshow.
                                            if (binding.viewPagerPreview.currentItem == startPos) {
                                                slideshowEnded()
                                            }
                                        }
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                        binding.viewPagerPreview.endFakeDrag()
                                    }
                                })

                                // Mode 1 is a 500 ms decelerating swipe; every other non-zero mode
                                // takes 1500 ms with the animator's default interpolator.
                                if (slideshowAnimation == 1) {
                                    swipeAnimator.interpolator = DecelerateInterpolator()
                                    swipeAnimator.duration = 500L
                                } else {
                                    swipeAnimator.duration = 1500L
                                }

                                swipeAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                    var oldDragPosition = 0

                                    override fun onAnimationUpdate(animator: ValueAnimator) {
                                        if (binding.viewPagerPreview.isFakeDragging) {
                                            val dragPosition = animator.animatedValue as Int
                                            // Converts running totals into steps. For a width of
                                            // 1080, the values 0, 300, 700 and 1080 give steps of
                                            // 300, 400 and 380, and the negated steps drag one
                                            // page forward.
                                            val dragOffset = dragPosition - oldDragPosition
                                            oldDragPosition = dragPosition
                                            try {
                                                binding.viewPagerPreview.fakeDragBy(dragOffset * -1f)
                                            } catch (ex: Exception) {
                                                stopSlideshow()
                                            }
                                        }
                                    }
                                })

                                // The animator drives a fake drag across one page width
                                binding.viewPagerPreview.beginFakeDrag()
                                swipeAnimator.start()
                            }
                        }, 1000L * mSlideshowInterval)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Set to false so that the toggle below takes its show path and the slideshow starts with
        // the controls visible.
        isFullScreen = false
        fullScreenUIManage()
        // The AnalyticsHelper(2) transformer is used only for mode 2; stopSlideshow swaps in
        // AnalyticsHelper(1).
        if (slideshowAnimation == 2) binding.viewPagerPreview.setPageTransformer(true, AnalyticsHelper(2))
        // Keeps the screen on while the slideshow runs; stopSlideshow clears this flag.
        mIsSlideshowActive = true
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mSlideshowHandler.removeCallbacksAndMessages(null)
        if (mIsSlideshowActive) {
            // This first advance is needed because setCurrentItem in onCreate runs before the
            // listener is added, so onPageSelected does not schedule it. Later advances come from
            // the listener.
            mSlideshowHandler.postDelayed({
                if (mIsSlideshowActive && !isDestroyed) {
                    if (slideshowAnimation == 0) {
                        var position = binding.viewPagerPreview.currentItem + 1
                        if (position == -1 || position > (binding.viewPagerPreview.adapter?.count ?: 0) - 1) {
                            slideshowEnded()
                        } else {
                            binding.viewPagerPreview.setCurrentItem(position, false)
                        }
                        return@postDelayed
                    }

                    val startPos = binding.viewPagerPreview.currentItem
                    val swipeAnimator = ValueAnimator.ofInt(0, binding.viewPagerPreview.width)
                    swipeAnimator.removeAllListeners()
                    swipeAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            if (binding.viewPagerPreview.isFakeDragging) {
                                try {
                                    binding.viewPagerPreview.endFakeDrag()
                                } catch (ex: Exception) {
                                    stopSlideshow()
                                }

                                if (binding.viewPagerPreview.currentItem == startPos) {
                                    slideshowEnded()
                                }
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            binding.viewPagerPreview.endFakeDrag()
                        }
                    })

                    if (slideshowAnimation == 1) {
                        swipeAnimator.interpolator = DecelerateInterpolator()
                        swipeAnimator.duration = 500L
                    } else {
                        swipeAnimator.duration = 1500L
                    }

                    swipeAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        var oldDragPosition = 0

                        override fun onAnimationUpdate(animator: ValueAnimator) {
                            if (binding.viewPagerPreview.isFakeDragging) {
                                val dragPosition = animator.animatedValue as Int
                                val dragOffset = dragPosition - oldDragPosition
                                oldDragPosition = dragPosition
                                try {
                                    binding.viewPagerPreview.fakeDragBy(dragOffset * -1f)
                                } catch (ex: Exception) {
                                    stopSlideshow()
                                }
                            }
                        }
                    })

                    // The animator drives a fake drag across one page width
                    binding.viewPagerPreview.beginFakeDrag()
                    swipeAnimator.start()
                }
            }, 1000L * mSlideshowInterval)
        }

        // Banners are used only when ads are active and AdsKey.ADS_VERSION is not 0.
        // AdsKey.bnr_load_slide_act then picks none, the list from callBannerAdmob, or the list
        // from callBannerMeta.
        if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
            if (contextPhoto.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) binding.bannerContainerIs.visibility =
                View.GONE else binding.bannerContainerIs.visibility = View.VISIBLE
            when (AdsKey.bnr_load_slide_act) {
                0 -> binding.bannerContainerIs.visibility = View.GONE
                1 -> callBannerAdmob(true)
                2 -> callBannerMeta(true)
            }
        } else binding.bannerContainerIs.visibility = View.GONE

        // A tap on the content area toggles the chrome.
        binding.viewItems.setOnClickListener {
            fullScreenUIManage()
        }

        // The back button, and lyBtnBack through the dispatcher, both finish the activity.
        onBackPressedDispatcher.addCallback(this, callback)

    }

    /**
     * Checks each lateinit banner before destroying it, since only the selected network's view, if
     * any, was created.
     */
    override fun onDestroy() {
        try {
            if (::adView_meta.isInitialized) adView_meta.destroy()
            if (::adView_admob.isInitialized) adView_admob.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Main-looper handler, so the posted advances run on the UI thread where the pager can be
     * changed.
     */
    val mSlideshowHandler = Handler(Looper.getMainLooper())
    /**
     * This default is always replaced in onCreate by the IntervalTime extra.
     */
    var mSlideshowInterval = 3
    /**
     * 0 means an instant jump, 1 means a short decelerating swipe, and 2 means a slower swipe with
     * a page transformer; it is read again on every advance.
     */
    var slideshowAnimation = 2
    var mIsSlideshowActive = false
    /**
     * Re-reads the pager index into currentPos and shows the item's name and modified time; it
     * clears both texts when the list is empty or the index is -1.
     */
    fun setMediaPreviewTitle() {
        currentPos = binding.viewPagerPreview.currentItem
        // The index is clamped to the last item for the null check only; the lines below index the
        // list with currentPos directly.
        val mediaDataModel =
            if (mediaArrayList.size == 0 || currentPos == -1) null else mediaArrayList[min(
                currentPos,
                mediaArrayList.size - 1
            )]
        if (mediaDataModel == null) {
            binding.tvMediaName.text = ""
            binding.tvMediaDate.text = ""
            return
        }
        val filename = mediaArrayList[currentPos].fileName
        binding.tvMediaName.text = filename
        // Formats lastModified, read as epoch milliseconds, as day, full month name, year and a
        // 12-hour time with AM/PM.
        val dd = DateFormat.format(
            "dd MMMM yyyy hh:mm a",
            Date(mediaArrayList[currentPos].lastModified)
        ).toString()
        binding.tvMediaDate.text = dd

    }

    /**
     * Given to the adapter; its onClick does nothing.
     */
    private val fragmentClickListener: PreviewAdapter.FragmentsClickListener =
        object : PreviewAdapter.FragmentsClickListener() {
            override fun onClick() { }
        }
    /**
     * Called when an advance finds no next page. Going back to 0 triggers onPageSelected, which
     * schedules the next advance, so the loop keeps going.
     */
    fun slideshowEnded() {
        if (loopSlideshow) binding.viewPagerPreview.setCurrentItem(0, false)
        else stopSlideshow()
    }
    /**
     * Runs only while active, so repeated calls from failing drag steps have no further effect. It
     * swaps the transformer, forces the controls to show, cancels pending advances and lets the
     * screen sleep.
     */
    fun stopSlideshow() {
        if (mIsSlideshowActive) {
            binding.viewPagerPreview.setPageTransformer(true, AnalyticsHelper(1))
            mIsSlideshowActive = false
            isFullScreen = false
            fullScreenUIManage()
            mSlideshowHandler.removeCallbacksAndMessages(null)
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }


    /**
     * Enabled from the start, so every back press closes the screen.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Despite its name, this also hides the action bar; the system bars are shown again.
     */
    fun showSystemUI() {
        val actionBar = supportActionBar
        actionBar?.hide()

        // On Android 11 and later only visibility changes; bar icon colours are left as they are.
        if (isRPlus()) {
            val controller = window.insetsController
            if (controller != null) {
                controller.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            // Below Android 11, night mode keeps the default light bar icons, while day mode asks
            // for dark status and navigation icons.
            val nightModeFlags: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            } else {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        }
    }
    companion object {
        /**
         * Shared by all instances; true means the next fullScreenUIManage call will hide the
         * controls.
         */
        var isFullScreen = true
    }
}
