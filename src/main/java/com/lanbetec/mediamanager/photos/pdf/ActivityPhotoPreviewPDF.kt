/*
 * Shows a scrolling, one-column preview of the PDF pages that will be made from a list of photos.
 * The photo list, page size name, orientation and margin flag all come from the launching intent.
 * The page size name and orientation are mapped to iText page dimensions before the list is given
 * to AdapterViewPDF. The margin flag sets the gap between pages. Back simply closes the screen
 * without setting a result.
 */
package com.lanbetec.mediamanager.photos.pdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ActivityPdfPreviewBinding
import com.lanbetec.mediamanager.photos.pdf.adapter.AdapterViewPDF
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.lanbetec.mediamanager.photos.utility.isTiramisuPlus
import com.itextpdf.text.PageSize

class ActivityPhotoPreviewPDF : BaseMediaActivity() {
    lateinit var previewBinding: ActivityPdfPreviewBinding
    private lateinit var adapterPreview: AdapterViewPDF
    var arrayList: ArrayList<MediaDataModel> = arrayListOf()

    var pageOrientation: String? = null
    var pageSize: String? = null
    var pageMargin = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same root view is checked by bindPreview and then set as the content view, so the
        // binding's views are the ones on screen.
        val root = layoutInflater.inflate(R.layout.activity_pdf_preview, null, false)
        previewBinding = bindPreview(root)
        setContentView(root)
        previewBinding.recyclerViewPreview.itemAnimator = DefaultItemAnimator()
        previewBinding.recyclerViewPreview.layoutManager = LinearLayoutManager(
            applicationContext, LinearLayoutManager.VERTICAL, false
        )
        // The adapter starts with an empty list, so it shows nothing until the intent data is read
        // and set below.
        adapterPreview = AdapterViewPDF().also {
            it.activity = this
            it.layoutInflater = LayoutInflater.from(this)
            it.set = ConstraintSet()
            it.arrayList = arrayListOf()
        }
        previewBinding.recyclerViewPreview.adapter = adapterPreview

        // On Android 13 and later the typed overload of getSerializableExtra is used, and the
        // older untyped one below that. The "finalList" extra must be present, because casting a
        // null result to the non-null list type throws.
        arrayList = (if (isTiramisuPlus()) intent.getSerializableExtra(
            "finalList", ArrayList<MediaDataModel>()::class.java
        ) as ArrayList<MediaDataModel> else intent.getSerializableExtra("finalList") as ArrayList<MediaDataModel>)
        pageOrientation = intent.getStringExtra("Page_Orientation")
        pageSize = intent.getStringExtra("Page_size")
        pageMargin = intent.getBooleanExtra("White_Margin", false)
        // An unknown or missing page size matches no branch, so setPageSize is not called and the
        // adapter keeps its own default.
        when (pageSize) {
            "A4 (297x210 mm)" -> {
                // rotate() swaps width and height, so a landscape A4 page is 842 × 595 points
                // instead of 595 × 842. Any orientation other than "Landscape", including null,
                // gives portrait.
                if (pageOrientation == "Landscape") {
                    adapterPreview.setPageSize(
                        PageSize.A4.rotate().width,
                        PageSize.A4.rotate().height
                    )
                } else {
                    adapterPreview.setPageSize(PageSize.A4.width, PageSize.A4.height)
                }
            }

            "US Letter (215x279.4 mm)" -> {
                if (pageOrientation == "Landscape") {
                    adapterPreview.setPageSize(
                        PageSize.LETTER.rotate().width,
                        PageSize.LETTER.rotate().height
                    )
                } else {
                    // A portrait US Letter page is 612 × 792 points in iText's PageSize.LETTER.
                    adapterPreview.setPageSize(PageSize.LETTER.width, PageSize.LETTER.height)
                }
            }

            "Fit (Same page size as image)" -> {
                // -1 for both sides is passed in place of real dimensions when the page should
                // match each image.
                adapterPreview.setPageSize(-1f, -1f)
            }
        }

        // The gap is 20 when White_Margin is set; the extra defaults to false, so a missing flag
        // gives 0.
        adapterPreview.pageSpace = if (pageMargin) 20 else 0
        // The list is handed over only after the page size and gap are set, so the refresh below
        // binds every page with them.
        adapterPreview.arrayList = arrayList
        adapterPreview.notifyDataSetChanged()
        previewBinding.lyBackAct.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this, callbackListener)
    }

    // Checks that every required view of the layout is present; the first missing one is reported by id
    private fun bindPreview(view: View): ActivityPdfPreviewBinding {
        // As in the arrange screen, id tracks the current lookup so the exception names the first
        // missing view; the toolbar container and the title are only checked, not kept.
        var id = R.id.layout_toolbar
        if (ViewBindings.findChildViewById<View>(view, id) as LinearLayout? != null) {
            id = R.id.ly_back_act
            val lyBackAct = ViewBindings.findChildViewById<View>(view, id) as LinearLayoutCompat?
            if (lyBackAct != null) {
                id = R.id.recyclerView_preview
                val recyclerViewPreview = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                if (recyclerViewPreview != null) {
                    id = R.id.tv_fl_title
                    if (ViewBindings.findChildViewById<View>(view, id) as TextView? != null) {
                        return ActivityPdfPreviewBinding(view as LinearLayout, lyBackAct, recyclerViewPreview)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    private val callbackListener = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Unlike the arrange screen, no result is set, so the caller receives RESULT_CANCELED.
            finish()
        }
    }

}
