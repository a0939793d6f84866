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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewbinding.ViewBindings

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.adapter.FilterAdapter
import com.lanbetec.mediamanager.photos.databinding.ActivityPosMoveBinding
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.pdf.helper.ItemTouchHelperClass
import com.lanbetec.mediamanager.photos.pdf.helper.RecyclerViewEmptySupport
import com.lanbetec.mediamanager.photos.pdf.helper.SpacingItemDecoration
import com.lanbetec.mediamanager.photos.ui.BaseMediaActivity

import kotlin.math.roundToInt

class ActivityPhotoArrange : BaseMediaActivity() {

    lateinit var binding: ActivityPosMoveBinding
    var itemTouchHelper: ItemTouchHelper? = null
    lateinit var adapter: FilterAdapter

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindActivityPosMove(layoutInflater.inflate(R.layout.activity_pos_move, null, false))
        setContentView(binding.root)
        binding.lyBackAct.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.lyHelpSwap.setOnClickListener {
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
        val recyclerView = binding.recyclerView
        recyclerView.setEmptyView(binding.toDoEmptyView)
        recyclerView.setLayoutManager(GridLayoutManager(this, 3))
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
        val mItemTouchHelper = ItemTouchHelper(
            ItemTouchHelperClass().apply {
                // The touch callback gets the same adapter instance that the recycler view shows,
                // so drag moves reorder the displayed list.
                this.adapter = this@ActivityPhotoArrange.adapter
            }).also { itemTouchHelper = it }
        mItemTouchHelper.attachToRecyclerView(recyclerView)
        // FilterAdapter starts a drag through this helper when a page's ly_swap handle is touched.
        adapter.gpuImage = mItemTouchHelper
        // The registered callback always consumes back presses and finishes; the back button
        // routes through the same dispatcher, so both paths end here.
        onBackPressedDispatcher.addCallback(this, callbackListener)
    }

    // Checks that every required view of the layout is present; the first missing one is reported by id
    private fun bindActivityPosMove(view: View): ActivityPosMoveBinding {
        var id = R.id.ly_back_act
        val lyBackAct = ViewBindings.findChildViewById<View>(view, id) as LinearLayoutCompat?
        if (lyBackAct != null) {
            id = R.id.ly_help_swap
            val lyHelpSwap = ViewBindings.findChildViewById<View>(view, id) as LinearLayoutCompat?
            if (lyHelpSwap != null) {
                id = R.id.ly_toolbar
                if (ViewBindings.findChildViewById<View>(view, id) as LinearLayout? != null) {
                    id = R.id.myCoordinatorLayout
                    if (ViewBindings.findChildViewById<View>(view, id) as CoordinatorLayout? != null) {
                        id = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerViewEmptySupport?
                        if (recyclerView != null) {
                            id = R.id.toDoEmptyView
                            val toDoEmptyView = ViewBindings.findChildViewById<View>(view, id) as LinearLayout?
                            if (toDoEmptyView != null) {
                                id = R.id.tv_fl_title
                                if (ViewBindings.findChildViewById<View>(view, id) as TextView? != null) {
                                    // The root is cast to LinearLayout, so the layout's top-level
                                    // view must be a LinearLayout or this throws
                                    // ClassCastException.
                                    return ActivityPosMoveBinding(view as LinearLayout, lyBackAct, lyHelpSwap, recyclerView, toDoEmptyView)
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
