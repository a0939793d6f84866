/*
 * Lets the user review a set of selected photos and turn them into a PDF, with banner or native
 * ads placed around the screen. onCreate checks the layout and reads the photo list from the
 * launching intent into the companion's shared arrayList. It then wires the grid, the settings
 * dialog and the arrange button to that list. The dialog hands name, password, orientation, page
 * size, margin and compression to ImageToPDFCoroutine, whose progress callbacks drive a progress
 * dialog the user cannot cancel. Ad placement is picked from AdsKey values, and the banner methods
 * walk shared iterators of placement ids.
 */
package com.lanbetec.mediamanager.photos.pdf

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBindings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.NativeAdLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adsManage.AdsKey
import com.lanbetec.mediamanager.photos.adsManage.AdsManagerNative
import com.lanbetec.mediamanager.photos.adsManage.NativeBannerManager
import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.lanbetec.mediamanager.photos.adsManage.admobBannerNativeSmall
import com.lanbetec.mediamanager.photos.adsManage.inflateMetaBannerNativeAds
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ActivityImageToPdfBinding
import com.lanbetec.mediamanager.photos.pdf.adapter.AdapterDocPDF
import com.lanbetec.mediamanager.photos.pdf.helper.ImageToPDFCoroutine
import com.lanbetec.mediamanager.photos.pdf.helper.RecyclerViewEmptySupport
import com.lanbetec.mediamanager.photos.pdf.helper.SpacingItemDecoration
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.ui.FbBannerAdListener
import com.lanbetec.mediamanager.photos.utility.beGone
import com.lanbetec.mediamanager.photos.utility.beVisible
import com.lanbetec.mediamanager.photos.utility.isTiramisuPlus
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.roundToInt

class ActivityPhotoToPDF : BaseMediaActivity() {
    lateinit var binding: ActivityImageToPdfBinding
    /**
     * Banner views are kept in fields so onDestroy can destroy whichever one was created; each
     * stays null until its banner method makes a request.
     */
    var adView_meta: AdView? = null
    var adView_admob: AdManagerAdView? = null

    lateinit var adapter: AdapterDocPDF
    private lateinit var dialogProgress: Dialog

    private var progressBar: ProgressBar? = null
    private var progressBarPercentage: TextView? = null
    /**
     * Set once a banner of that network has been requested; while true, further calls to the
     * matching banner method still use up an iterator entry but load nothing.
     */
    var isRequest_MetaBanner = false
    var isRequestAdmobBanner = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflated without a parent so each required child can be checked before it becomes the
        // content view.
        val rootView = layoutInflater.inflate(R.layout.activity_image_to_pdf, null, false)

        // Every listed child view is required by the layout
        fun requireView(id: Int): View = ViewBindings.findChildViewById<View>(rootView, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )

        val bannerContainer = requireView(R.id.bannerContainer_is) as LinearLayout
        val fabSavePdf = requireView(R.id.fab_save_pdf) as FloatingActionButton
        val layoutNativeAd = requireView(R.id.layout_native_ad) as LinearLayout
        // Lookups whose result is discarded only make a missing id fail here, with the resource
        // name in the exception message.
        requireView(R.id.ly_ads_loader)
        val lyBackAct = requireView(R.id.ly_back_act) as LinearLayoutCompat
        val lyBottomAds = requireView(R.id.ly_bottom_ads) as LinearLayout
        val lySwapMedia = requireView(R.id.ly_swap_media) as LinearLayoutCompat
        requireView(R.id.ly_toolbar)
        requireView(R.id.myCoordinatorLayout)
        val nativeContainerAdmob = requireView(R.id.native_container_admob) as FrameLayout
        val nativeContainerFb = requireView(R.id.native_container_fb) as NativeAdLayout
        val recyclerView = requireView(R.id.recyclerView) as RecyclerViewEmptySupport
        val shimmerViewContainer = requireView(R.id.shimmer_view_container) as ShimmerFrameLayout
        val toDoEmptyView = requireView(R.id.toDoEmptyView) as LinearLayout
        requireView(R.id.tv_bucket_name)
        val txtSpaceForAds = requireView(R.id.txt_spacefor_ads) as TextView

        // The binding is built by hand from the checked views, in the constructor's parameter
        // order; the root must be a LinearLayout or the cast throws.
        binding = ActivityImageToPdfBinding(
            rootView as LinearLayout, bannerContainer, fabSavePdf, layoutNativeAd, lyBackAct, lyBottomAds,
            lySwapMedia, nativeContainerAdmob, nativeContainerFb, recyclerView, shimmerViewContainer,
            toDoEmptyView, txtSpaceForAds
        )
        setContentView(binding.root)
        Firebase.analytics.logEvent("Act_ImgToPdf_Open", null)
        // The launching screen must supply selectedList: from Android 13 the typed overload of
        // getSerializableExtra is used, otherwise the older one, and a missing extra fails the
        // non-null cast. The list is stored in the companion, so preview, arrange and PDF creation
        // all share it.
        arrayList = if (isTiramisuPlus()) intent.getSerializableExtra(
            "selectedList", ArrayList::class.java
        ) as ArrayList<MediaDataModel> else intent.getSerializableExtra("selectedList") as ArrayList<MediaDataModel>
        binding.lyBackAct.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Each tap builds a fresh settings dialog, so choices made in an earlier dialog are not
        // kept.
        binding.fabSavePdf.setOnClickListener {
            val dialog = Dialog(this, R.style.alertDialog)
            val dialogView = layoutInflater.inflate(R.layout.dialog_pdf_setting, null, false)

            fun requireDialogView(id: Int): View = ViewBindings.findChildViewById<View>(dialogView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + dialogView.resources.getResourceName(id)
                )

            // As with the main layout, every dialog view is required; savePDFLayout and
            // tv_bucket_name are only checked for presence.
            val checkboxWhiteMargin = requireDialogView(R.id.checkbox_white_margin) as AppCompatCheckBox
            val compression = requireDialogView(R.id.compression) as AppCompatSpinner
            val editTextFileName = requireDialogView(R.id.editText_file_name) as EditText
            val editTextFilePassword = requireDialogView(R.id.editText_file_password) as EditText
            val pageorientation = requireDialogView(R.id.pageorientation) as AppCompatSpinner
            val pagesize = requireDialogView(R.id.pagesize) as AppCompatSpinner
            requireDialogView(R.id.savePDFLayout)
            val securePDF = requireDialogView(R.id.securePDF) as AppCompatCheckBox
            requireDialogView(R.id.tv_bucket_name)
            val tvFolderPath = requireDialogView(R.id.tv_folder_path) as TextView
            val txtCancel = requireDialogView(R.id.txt_cancel) as TextView
            val txtDone = requireDialogView(R.id.txt_done) as TextView
            val txtPreview = requireDialogView(R.id.txt_preview) as TextView

            dialog.setContentView(dialogView as LinearLayout)

            // The window's default background is replaced by a transparent one, so only the
            // inflated layout is drawn.
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // The password field is shown only while the secure box is ticked, and Done reads the
            // password only in that case.
            securePDF.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    editTextFilePassword.beVisible()
                } else {
                    editTextFilePassword.beGone()
                }
            }
            // The default name is PDF, an underscore and ten digits: two each for day, month,
            // hour, minute and second.
            editTextFileName.setText("PDF" + SimpleDateFormat("_ddMMHHmmss").format(
                Date()
            ))

            // A Gallery folder under the public Downloads directory is created if absent, and its
            // absolute path is shown in the dialog; the path itself is not passed to
            // ImageToPDFCoroutine here.
            val file =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Gallery")

            if (!file.exists())
                file.mkdirs()

            tvFolderPath.text = file.absolutePath

            // Spinner labels double as values: Preview and Done pass the selected label text for
            // orientation and page size, so these strings must match what the receivers compare
            // against.
            val orientationLabels = arrayOf("Portrait", "Landscape")
            val orientationAdapter = ArrayAdapter(this, R.layout.simple_spinner_item, orientationLabels)
            orientationAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
            pageorientation.adapter = orientationAdapter
            pageorientation.setSelection(0)

            val pageSizeLabels = arrayOf(
                "Fit (Same page size as image)", "A4 (297x210 mm)", "US Letter (215x279.4 mm)"
            )
            val pageSizeAdapter = ArrayAdapter(this, R.layout.simple_spinner_item, pageSizeLabels)
            pageSizeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
            pagesize.adapter = pageSizeAdapter
            // Index 1 makes A4 the default page size.
            pagesize.setSelection(1)

            // Compression is passed as a position, not a label: 0 Low, 1 Medium, 2 High, 3
            // Original, with Original selected by default.
            val qualityLabels = arrayOf(
                "Low (20%)", "Medium (60%)", "High (75%)", "Original (100%)"
            )
            val qualityAdapter = ArrayAdapter(this, R.layout.simple_spinner_item, qualityLabels)
            qualityAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
            compression.adapter = qualityAdapter
            compression.setSelection(3)


            // isShowInit is raised before the preview opens, so onStart on return shows an
            // interstitial once and clears the flag.
            txtPreview.setOnClickListener {
                isShowInit = true
                // The preview receives the shared list and the current orientation, margin and
                // page size, but not the compression or password.
                startActivity(
                    Intent(this, ActivityPhotoPreviewPDF::class.java).putExtra(
                        "finalList", arrayList
                    ).putExtra(
                        "Page_Orientation", pageorientation.selectedItem.toString()
                    ).putExtra(
                        "White_Margin", checkboxWhiteMargin.isChecked
                    ).putExtra(
                        "Page_size", pagesize.selectedItem.toString()
                    )
                )
            }


            txtCancel.setOnClickListener { dialog.dismiss() }
            txtDone.setOnClickListener {
                // Only an empty name is rejected, with a Snackbar on the tapped view; any other
                // text is passed exactly as typed.
                val createPdfFileName = editTextFileName.text.toString()

                if (createPdfFileName != "") {

                    // The helper gets the shared list, the name and createListener; the options
                    // are assigned afterwards and must all be set before createPdf is called.
                    val imgToPDFCoroutine = ImageToPDFCoroutine(
                        this, arrayList, createPdfFileName, createListener
                    )


                    // With the secure box unticked, no password is assigned to the helper.
                    if (securePDF.isChecked) {
                        val password = editTextFilePassword.text.toString()
                        imgToPDFCoroutine.apply { this.password = password }
                    }

                    val pageOrientation = pageorientation.selectedItem.toString()
                    imgToPDFCoroutine.apply { this.pageOrientation = pageOrientation }

                    val pageMargin = checkboxWhiteMargin.isChecked
                    imgToPDFCoroutine.apply { this.pageMargin = pageMargin }

                    val pageSize = pagesize.selectedItem.toString()
                    imgToPDFCoroutine.apply { this.pageSize = pageSize }

                    val compressionPosition = compression.selectedItemPosition
                    imgToPDFCoroutine.apply { this.compression = compressionPosition }
                    imgToPDFCoroutine.createPdf()


                    // The dialog closes right after createPdf returns; from then on progress is
                    // shown by dialogProgress through createListener.
                    dialog.dismiss()
                } else {
                    Snackbar.make(it, getStringRes(R.string.str_alert_not_empty_name), Snackbar.LENGTH_LONG).show()
                }

            }
            dialog.show()
        }
        binding.lySwapMedia.setOnClickListener {
            // Arranging needs at least one photo; with an empty list only a Toast is shown.
            if (arrayList.size < 1) {
                Toast.makeText(
                    this, getStringRes(R.string.str_alert_add_atleast_one), Toast.LENGTH_LONG
                ).show()
            } else {
                // No extras are sent; on return, arrangeResultLauncher rebinds the adapter to the
                // shared companion list.
                arrangeResultLauncher.launch(
                    Intent(
                        this, ActivityPhotoArrange::class.java
                    )
                )
            }

        }
        val photoContainer = binding.toDoEmptyView
        binding.recyclerView.setEmptyView(photoContainer)
        // Three-column grid with item animations switched off, so full notifyDataSetChanged
        // refreshes redraw without animating.
        val mLayoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.itemAnimator = null

        // 2 dp converted to pixels for the grid spacing: at density 3.0 this is 6.0, rounded to 6
        // px; at density 1.5 it is 3 px.
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2f, this.resources.displayMetrics
        )
        val spacingPx = px.roundToInt()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(spacingPx))
        binding.recyclerView.setHasFixedSize(true)

        // The activity is set as docsListener, so it must implement the adapter's listener type.
        // The adapter starts empty and gets the shared list only after it is attached.
        adapter = AdapterDocPDF(1).apply {
            this.docsListener = this@ActivityPhotoToPDF
            this.layoutInflater = LayoutInflater.from(this@ActivityPhotoToPDF)
            this.items = ArrayList<MediaDataModel>()
        }
        binding.recyclerView.adapter = adapter
        adapter.items = arrayList
        adapter.notifyDataSetChanged()


        // The progress dialog is built once, before any PDF can be started, because createListener
        // reads its views; setCancelable(false) stops the user from dismissing it.
        dialogProgress = Dialog(this, R.style.alertDialog)
        dialogProgress.apply {
            setContentView(R.layout.dialog_progress_pdf)
            setCancelable(false)
        }
        progressBar = dialogProgress.findViewById(R.id.progressBarPDF)
        progressBarPercentage = dialogProgress.findViewById(R.id.progressPercentage)


        // Ads run only when AdsKey enables them and ADS_VERSION is non-zero; otherwise the bottom
        // ad area is hidden.
        if (AdsKey.adsActive && AdsKey.ADS_VERSION != 0) {
            // In landscape the bottom ad area is hidden, though the placement below is still
            // chosen and loaded.
            if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.lyBottomAds.beGone()
            } else {
                binding.lyBottomAds.beVisible()
            }

            // native_bnr_imageToPdf picks the placement: 0 none, 1 AdMob native, 2 Meta native
            // banner, 3 a banner chosen by bnr_load_imageToPdf_act; any other value changes
            // nothing.
            when (AdsKey.native_bnr_imageToPdf) {
                0 -> {
                    binding.layoutNativeAd.beGone()
                    binding.nativeContainerAdmob.beGone()
                    binding.nativeContainerFb.beGone()
                }

                1 -> {
                    binding.layoutNativeAd.beVisible()
                    // A native ad that is ready is shown at once in place of the shimmer. If none
                    // is ready, the native area is hidden and a new AdMob native load is started,
                    // which this screen does not wait for.
                    val nativeAd: NativeAd? = AdsManagerNative.getAdmobNative(this)
                    if (nativeAd != null) {
                        binding.nativeContainerAdmob.beVisible()
                        binding.nativeContainerFb.beGone()
                        binding.shimmerViewContainer.beGone()
                        val frameLayout = binding.nativeContainerAdmob
                        admobBannerNativeSmall(frameLayout, nativeAd)
                    } else {
                        binding.layoutNativeAd.beGone()
                        AdsManagerNative(this).callNativeAdmob(true)
                    }
                }

                2 -> {
                    binding.layoutNativeAd.beVisible()
                    // Same pattern for the Meta native banner: show it if one is ready, otherwise
                    // hide the area and start loadFb.
                    val metaBannerNative = NativeBannerManager.getMetaBannerNative(this)
                    if (metaBannerNative != null) {
                        binding.nativeContainerFb.beVisible()
                        binding.nativeContainerAdmob.beGone()
                        binding.shimmerViewContainer.beGone()
                        val layoutNativeAdFb = binding.nativeContainerFb
                        inflateMetaBannerNativeAds(layoutNativeAdFb, metaBannerNative)
                    } else {
                        binding.layoutNativeAd.beGone()
                        NativeBannerManager(this).loadFb()
                    }
                }

                3 -> {
                    binding.bannerContainerIs.beVisible()
                    binding.layoutNativeAd.beGone()
                    if (AdsKey.ADS_VERSION != 0) {
                        // 0 hides the bottom area; 1 starts the AdMob banner walk and 2 the Meta
                        // one, each from its first placement.
                        when (AdsKey.bnr_load_imageToPdf_act) {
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

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callbackListener)

    }

    /**
     * Tries one Ad Manager banner placement per call. firstCheck true restarts from the head of
     * AdsKey.gamBannerList; false continues with the next entry. Example: with ids [empty, X], a
     * call with true uses up the empty entry and loads nothing, a call with false then loads X,
     * and one more call finds no entry left and hides the bottom area.
     */
    fun callBannerAdmob(firstCheck: Boolean) {
        // The iterator lives in the companion, so every instance of this activity shares it.
        if (firstCheck) varGamBanner = AdsKey.gamBannerList.listIterator()
        varGamBanner?.let {
            if (!it.hasNext()) {
                binding.lyBottomAds.beGone()
                return
            }
            val placementId =
                it.next() as PlacementIdModel
            val adsId = placementId.adsId
            if (!isRequestAdmobBanner && !adsId.isNullOrEmpty()) {
                val frameLayout = binding.bannerContainerIs
                frameLayout.beVisible()
                binding.txtSpaceforAds.beVisible()

                // Kept in adView_admob so onDestroy can destroy it.
                adView_admob = AdManagerAdView(this)
                with(this.adView_admob) {
                    this?.setAdSize(getAdSize())
                    this?.adUnitId = adsId
                    val adRequest = AdManagerAdRequest.Builder().build()
                    this?.loadAd(adRequest)
                }
                isRequestAdmobBanner = true
                adView_admob!!.setAdListener(AdmobBannerAdListener(this, frameLayout))
            }
        }


    }

    /**
     * Same walk as callBannerAdmob, but over AdsKey.metaBannerList with its own companion iterator
     * and the isRequest_MetaBanner flag. It loads a Meta banner 50 dp high, whose events go to
     * FbBannerAdListener.
     */
    fun callBannerMeta(firstCheck: Boolean) {
        if (firstCheck) varMetaBanner = AdsKey.metaBannerList.listIterator()
        varMetaBanner?.let {
            if (!it.hasNext()) {
                binding.lyBottomAds.beGone()
                return
            }
            val placementId = it.next() as PlacementIdModel
            val adsId = placementId.adsId
            if (!isRequest_MetaBanner && !adsId.isNullOrEmpty()) {
                binding.bannerContainerIs.beVisible()
                binding.txtSpaceforAds.beVisible()

                adView_meta = AdView(this, adsId, AdSize.BANNER_HEIGHT_50)
                val facebookAdListener = FbBannerAdListener(this, 2)
                val loadAdConfig = adView_meta!!.buildLoadAdConfig().withAdListener(
                    facebookAdListener
                ).build()
                isRequest_MetaBanner = true
                adView_meta!!.loadAd(loadAdConfig)
            }
        }


    }

    /**
     * Back always finishes with RESULT_OK, whether it comes from the system or from the toolbar
     * back row. It then empties the shared companion list, and any exception from that is only
     * printed.
     */
    private val callbackListener: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResult(Activity.RESULT_OK)
            finish()
            try {
                if (!arrayList.isEmpty()) {
                    arrayList.clear()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // Named apart from BaseMediaActivity.deleteRequestLauncher, the delete-request launcher.
    private val arrangeResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Both RESULT_OK and RESULT_FIRST_USER rebind the adapter to the shared list; any
            // other result leaves the grid as it was. An interstitial is offered after every
            // return, whatever the result.
            if (it.resultCode == RESULT_OK) {
                adapter.items = arrayList
                adapter.notifyDataSetChanged()

            } else if (it.resultCode == RESULT_FIRST_USER) {
                adapter.items = arrayList
                adapter.notifyDataSetChanged()
            }
            showAdsInterstitial()
        }

    /**
     * Shows the interstitial only while isShowInit is set, which the Preview action does, and
     * clears the flag so it happens once per preview.
     */
    override fun onStart() {
        super.onStart()
        if (isShowInit) {
            showAdsInterstitial()
            isShowInit = false
        }
    }

    /**
     * Called by ImageToPDFCoroutine. Each call is posted to the UI thread, so it may arrive from
     * any thread. progress becomes the bar maximum and the divisor of the percentage.
     */
    private val createListener = object : ImageToPDFCoroutine.ProgressListener {
        override fun progressVisibility(progress: Int, isShow: Boolean) {
            runOnUiThread {
                if (isShow) {
                    dialogProgress.show()
                    progressBar?.max = progress
                    progressBar?.progress = ImageToPDFUtils.getCurrentImage()
                    // Integer percentage: 3 images done out of 8 gives 300 / 8 = 37, shown as 37%.
                    progressBarPercentage?.text =
                        (ImageToPDFUtils.getCurrentImage() * 100 / progress).toString() + "%"
                } else {
                    // The hidden state always reports 100% before dismissing, whatever count was
                    // shown last.
                    progressBarPercentage?.text = "100%"
                    progressBar?.setProgress(100, true)
                    dialogProgress.dismiss()
                }
            }
        }
    }

    /**
     * Companion members outlive any one instance. The banner iterators persist until a banner call
     * with firstCheck true resets them, and the photo list persists until a back press clears it.
     */
    companion object {
        var varGamBanner: ListIterator<Any>? = null
        var varMetaBanner: ListIterator<Any>? = null
        var arrayList: ArrayList<MediaDataModel> = ArrayList()
    }

    /**
     * Both banner views are destroyed if they were created; any exception is only printed.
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
}
