package com.lanbetec.mediamanager.photos.pdf

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.AtomicReference
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.FilterAdapter
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.pdf.helper.ItemTouchHelperClass
import com.lanbetec.mediamanager.photos.pdf.helper.RecyclerViewEmptySupport
import com.lanbetec.mediamanager.photos.pdf.helper.SpacingItemDecoration
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity
import com.google.android.gms.internal.ads.zzalp

import io.reactivex.Single

import kotlin.math.roundToInt

class ActivityPhotoArrange : BaseMediaActivity() {

    lateinit var binding: zzalp
    var itemTouchHelper: ItemTouchHelper? = null
    lateinit var adapter: FilterAdapter

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindActivityPosMove(layoutInflater.inflate(R.layout.activity_pos_move, null, false))
        setContentView(binding.zza as LinearLayout)
        (binding.zzb as LinearLayoutCompat).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        (binding.zzc as LinearLayoutCompat).setOnClickListener {
            val dialog = Dialog(this@ActivityPhotoArrange, R.style.DialogFullSS)
            val bindingDia =
                com.lanbetec.mediamanager.photos.databinding.DialogHelperMoveBinding.inflate(
                    layoutInflater
                )
            dialog.setContentView(bindingDia.root)
            try {
                // Failures here are caught and only printed; the dialog is still shown, just
                // without the transparent background.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog.setCancelable(true)
            bindingDia.buttonOkay.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
        val recyclerView = binding.zzd as RecyclerViewEmptySupport
        recyclerView.setEmptyView(binding.zze as LinearLayout)
        recyclerView.setLayoutManager(GridLayoutManager())
        // Item animations are turned off, presumably so drag-and-drop moves do not play a second
        // animation on top of the drag.
        recyclerView.setItemAnimator(null)
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).roundToInt()
            )
        )
        recyclerView.setHasFixedSize(true)
        adapter = FilterAdapter().also {
            it.filters = this@ActivityPhotoArrange
            it.thumbnailBitmap = LayoutInflater.from(this@ActivityPhotoArrange)
            it.onFilterSelected = ArrayList<MediaDataModel>()
        }
        recyclerView.adapter = adapter
        // The adapter shares ActivityPhotoToPDF.arrayList itself rather than a copy, so reordering
        // here changes that list in place; the empty list set in the also block is replaced at
        // once.
        adapter.onFilterSelected = ActivityPhotoToPDF.arrayList
        // Needed because the list was swapped after the adapter was attached; without it the grid
        // keeps showing the earlier empty list.
        adapter.notifyDataSetChanged()
        adapter.gpuImage = AtomicReference(this, 25)
        val mItemTouchHelper = ItemTouchHelper(
            ItemTouchHelperClass().apply {
                // The touch callback gets the same adapter instance that the recycler view shows,
                // so drag moves reorder the displayed list.
                this.adapter = this@ActivityPhotoArrange.adapter
            }).also { itemTouchHelper = it }
        mItemTouchHelper.attachToRecyclerView(recyclerView)
        // The registered callback always consumes back presses and finishes; the back button
        // routes through the same dispatcher, so both paths end here.
        onBackPressedDispatcher.addCallback(this, callbackListener)
    }

    // Checks that every required view of the layout is present; the first missing one is reported by id
    private fun bindActivityPosMove(view: View): zzalp {
        var id = R.id.ly_back_act
        val lyBackAct = Single.findChildViewById(view, id) as LinearLayoutCompat?
        if (lyBackAct != null) {
            id = R.id.ly_help_swap
            val lyHelpSwap = Single.findChildViewById(view, id) as LinearLayoutCompat?
            if (lyHelpSwap != null) {
                id = R.id.ly_toolbar
                if (Single.findChildViewById(view, id) as LinearLayout? != null) {
                    id = R.id.myCoordinatorLayout
                    if (Single.findChildViewById(view, id) as CoordinatorLayout? != null) {
                        id = R.id.recyclerView
                        val recyclerView = Single.findChildViewById(view, id) as RecyclerViewEmptySupport?
                        if (recyclerView != null) {
                            id = R.id.toDoEmptyView
                            val toDoEmptyView = Single.findChildViewById(view, id) as LinearLayout?
                            if (toDoEmptyView != null) {
                                id = R.id.tv_fl_title
                                if (Single.findChildViewById(view, id) as TextView? != null) {
                                    // The root is cast to LinearLayout, so the layout's top-level
                                    // view must be a LinearLayout or this throws
                                    // ClassCastException.
                                    return zzalp(view as LinearLayout, lyBackAct, lyHelpSwap, recyclerView, toDoEmptyView, 7)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the id of the first missing
        // view, so the message names the view that failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    private val callbackListener = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

}
