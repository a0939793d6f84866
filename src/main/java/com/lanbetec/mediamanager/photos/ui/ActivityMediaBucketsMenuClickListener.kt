/*
 * Handles taps on the bucket screen's popup menu, with one listener instance per item chosen by
 * classId. Each branch dismisses the popup and then works on ActivityMediaBuckets: it opens the
 * sort or group-by dialog from bit flags saved in shared preferences, confirms deletion of the
 * adapter's selected media, shares them, passes a copy request back to the activity, or starts PDF
 * work for selected items with fileType 1. The selection comes from the adapter's
 * selectedHashMedia map, whose values are copied into a new list before use. Dialog buttons and
 * key presses go to separate listener classes that receive the binding, the shared IntRef or that
 * list.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.databinding.DialogChangeSortingBinding
import com.lanbetec.mediamanager.photos.databinding.DialogMediaGroupBinding
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoToPDF
import com.lanbetec.mediamanager.photos.utility.ConstantMethod
import com.lanbetec.mediamanager.photos.utility.getSharePreferences
import com.lanbetec.mediamanager.photos.utility.isRPlus
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * classId selects the action: 0 sort, 1 delete, 2 share, 3 and 4 checkMediaManagementAndCopy with
 * different flags, 5 and 6 PDF work, and any other value the group-by dialog.
 */
class ActivityMediaBucketsMenuClickListener(
    val popupWindow: PopupWindow,
    val buckets: ActivityMediaBuckets,
    val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                popupWindow.dismiss()
                val binding = DialogChangeSortingBinding.inflate(buckets.layoutInflater)
                // The IntRef holds the flags in one mutable box that the positive-button listener
                // receives, so that listener starts from the value read below.
                val sortType = Ref.IntRef()
                binding.sortingDialogLabel.visibility = View.VISIBLE
                val sortTakenDate = binding.sortingDialogRadioPath
                // This button is hidden, yet the chain below still checks it when bit 2 is set.
                sortTakenDate.visibility = View.GONE
                // The stored value is a bit set: one bit for the sort field and bit 8 for
                // direction. The default 12 (4 | 8) checks the size field and the ascending direction
                // button.
                sortType.element = getSharePreferences().getInt("media_sort_type", 12)
                // Fields are tested in a fixed order, so only the first set bit among 1, 2, 4 and
                // 0x10 picks the checked button. For example, 5 (1 | 4) checks the name button,
                // not the size button.
                if ((sortType.element and 1) != 0) {
                    binding.sortingDialogRadioName.isChecked = true
                } else if ((sortType.element and 2) != 0) {
                    sortTakenDate.isChecked = true
                } else if ((sortType.element and 4) != 0) {
                    binding.sortingDialogRadioSize.isChecked = true
                } else if ((sortType.element and 0x10) != 0) {
                    binding.sortingDialogRadioValuesModified.isChecked = true
                }
                // Direction is read separately from the field. When bit 8 is clear, descending is
                // checked.
                if ((sortType.element and 8) != 0) {
                    binding.sortingDialogRadioOrderAsc.isChecked = true
                } else {
                    binding.sortingDialogRadioOrderDesc.isChecked = true
                }
                val builder = AlertDialog.Builder(buckets, R.style.style_AlertDialog)
                // The last argument 1 marks this as the sort dialog. The group-by dialog passes 2
                // to the same listener class.
                builder.setPositiveButton(
                    buckets.getString(R.string.ok),
                    ActivityMediaHomeSortClickListener(binding, sortType, buckets, 1)
                )
                builder.setNegativeButton(
                    buckets.getStringRes(R.string.str_cancel),
                    ActivityMediaBinDismissClickListener(2)
                )
                // Because the dialog is not cancelable, outside taps don't close it, and back-key
                // presses reach the key listener set below.
                builder.setCancelable(false)
                val dialog = builder.setTitle(buckets.getStringRes(R.string.title_sort_dialog))
                    .setView(binding.root).create()
                dialog.setOnKeyListener(ActivityMediaBinDismissKeyListener(dialog, 1))
                dialog.show()
            }
            1 -> {
                popupWindow.dismiss()
                // With nothing selected, only a toast shows and no dialog is built.
                if (buckets.getAdapter().selectedHashMedia.isEmpty()) {
                    Toast.makeText(
                        buckets.applicationContext,
                        buckets.getString(R.string.str_select_at_least_one_media_file),
                        0
                    ).show()
                } else {
                    val list = buckets.getAdapter().selectedHashMedia.values.toCollection(ArrayList())
                    var message = buckets.resources.getQuantityString(R.plurals.note_delete_msg, list.size)
                    var title = buckets.getStringRes(R.string.txt_title_delete)
                    var negativeText = buckets.getStringRes(R.string.str_cancel)
                    var positiveText = buckets.getStringRes(R.string.delete)
                    // When isRPlus() and trash mode are both true, every text switches to the bin
                    // wording. Otherwise the permanent-delete texts stay.
                    if (isRPlus() && PhotoGalleryApplication.getConfigIsTrashMode()) {
                        message = buckets.resources.getQuantityString(R.plurals.message_bin, list.size)
                        title = buckets.resources.getString(R.string.confirm_bin)
                        negativeText = buckets.resources.getString(R.string.str_cancel)
                        positiveText = buckets.resources.getString(R.string.str_bin)
                    }
                    val builder = AlertDialog.Builder(buckets, R.style.AlertDialogDelete)
                    // The confirm listener gets the copied list, so later changes to the selection
                    // map don't change which items this dialog acts on.
                    builder.setPositiveButton(positiveText, ActivityMediaBinConfirmClickListener(1, buckets, list))
                    builder.setNegativeButton(negativeText, ActivityMediaBinDismissClickListener(4))
                    val dialog = builder.setTitle(title).setMessage(message).create()
                    dialog.setOnKeyListener(ActivityMediaBinDismissKeyListener(dialog, 3))
                    // On S and later the dialog is not shown here. It is handed to
                    // ActivityMediaBucketsDeleteAction in the callback given to
                    // ConstantMethod.handleMediaManagementPrompt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ConstantMethod.handleMediaManagementPrompt(buckets) {
                            ActivityMediaBucketsDeleteAction(buckets, dialog, list).invoke()
                        }
                    } else {
                        dialog.show()
                    }
                }
            }
            2 -> {
                popupWindow.dismiss()
                val list = buckets.getAdapter().selectedHashMedia.values.toCollection(ArrayList())
                if (!list.isEmpty()) {
                    // At most 20 items can be shared. With 21 or more, only the limit toast shows.
                    if (list.size > 20) {
                        Toast.makeText(buckets, buckets.resources.getString(R.string.str_alert_maximum_reach), 0).show()
                    } else {
                        // The launch uses lifecycleScope, so the suspend call is cancelled if the
                        // activity is destroyed.
                        buckets.lifecycleScope.launch { buckets.shareSelectedMedia(list) }
                    }
                } else {
                    Toast.makeText(buckets, buckets.getString(R.string.str_warning_select), 0).show()
                }
            }
            3 -> {
                popupWindow.dismiss()
                // The false flag here and true in case 4 are the only difference between the two
                // items.
                buckets.checkMediaManagementAndCopy(false)
            }
            4 -> {
                popupWindow.dismiss()
                buckets.checkMediaManagementAndCopy(true)
            }
            5 -> {
                popupWindow.dismiss()
                // Only items with fileType 1 are kept, and other selected media are ignored.
                val imageList = buckets.getAdapter().selectedHashMedia.values.filter { it.fileType == 1 }.toCollection(ArrayList())
                val resultList = ArrayList<String>()
                // The progress dialog is stored in the activity's field rather than a local. It is
                // shown before the list is checked, so the empty branch must dismiss it.
                buckets.progressDialog = ProgressDialog(buckets).apply { setProgressStyle(0) }
                buckets.progressDialog!!.setCancelable(false)
                buckets.progressDialog!!.setTitle(buckets.getString(R.string.str_pdf_create))
                buckets.progressDialog!!.setMessage(buckets.getString(R.string.str_progress))
                buckets.progressDialog!!.show()
                if (!imageList.isEmpty()) {
                    val filePaths = imageList.map { it.filePath }
                    // resultList starts empty and is handed to the task together with the file
                    // paths.
                    val state = MediaPrintTask(filePaths, buckets, resultList)
                    // Run the work off the main thread
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Thread { state.run() }.start()
                    } else {
                        // When not on the main thread, the task runs inline on the caller's
                        // thread.
                        state.run()
                    }
                } else {
                    buckets.progressDialog!!.dismiss()
                    Toast.makeText(buckets, buckets.getStringRes(R.string.str_alert_select_atleast_one), 0).show()
                }
            }
            6 -> {
                popupWindow.dismiss()
                val list = buckets.getAdapter().selectedHashMedia.values.toMutableList()
                val selectedList = list.filter { it.fileType == 1 }.toCollection(ArrayList())
                // The same 20-item limit applies as for sharing. An empty list after filtering
                // shows the select-at-least-one toast instead.
                if (!selectedList.isEmpty()) {
                    if (selectedList.size > 20) {
                        Toast.makeText(buckets, buckets.getString(R.string.str_alert_maximum_reach), 0).show()
                    } else {
                        BaseMediaActivity.isShowInit = true
                        // The whole filtered list is passed in the intent under the key
                        // "selectedList".
                        buckets.startActivity(
                            Intent(buckets, ActivityPhotoToPDF::class.java)
                                .putExtra("selectedList", selectedList)
                        )
                    }
                } else {
                    Toast.makeText(buckets, buckets.getStringRes(R.string.str_alert_select_atleast_one), 0).show()
                }
            }
            else -> {
                popupWindow.dismiss()
                // The layout is inflated without a parent and bound by hand. Each view is looked
                // up in turn, and missingId always holds the ID being tried, so the exception
                // below names the first view that is absent.
                val groupView = buckets.layoutInflater.inflate(R.layout.dialog_media_group, null, false)
                var missingId = R.id.group_extension
                val groupExtension = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioButton?
                if (groupExtension != null) {
                    missingId = R.id.group_files
                    val groupFiles = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioButton?
                    if (groupFiles != null) {
                        missingId = R.id.group_last_modified_daily
                        val groupLastModifiedDaily = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioButton?
                        if (groupLastModifiedDaily != null) {
                            missingId = R.id.group_last_modified_monthly
                            val groupLastModifiedMonthly = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioButton?
                            if (groupLastModifiedMonthly != null) {
                                missingId = R.id.group_none
                                val groupNone = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioButton?
                                if (groupNone != null) {
                                    missingId = R.id.group_taken_daily
                                    val groupTakenDaily = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioButton?
                                    if (groupTakenDaily != null) {
                                        missingId = R.id.group_taken_monthly
                                        val groupTakenMonthly = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioButton?
                                        if (groupTakenMonthly != null) {
                                            missingId = R.id.order_ascending
                                            val orderAscending = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioButton?
                                            if (orderAscending != null) {
                                                missingId = R.id.order_desending
                                                val orderDescending = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioButton?
                                                if (orderDescending != null) {
                                                    missingId = R.id.radio_group
                                                    val radioGroup = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioGroup?
                                                    if (radioGroup != null) {
                                                        missingId = R.id.radio_order
                                                        val radioOrder = ViewBindings.findChildViewById<View>(groupView, missingId) as RadioGroup?
                                                        if (radioOrder != null) {
                                                            missingId = R.id.sorting_dialog_holder
                                                            val sortingDialogHolder = ViewBindings.findChildViewById<View>(groupView, missingId) as LinearLayout?
                                                            if (sortingDialogHolder != null) {
                                                                // The root is cast directly, so a layout whose root
                                                                // isn't a NestedScrollView throws ClassCastException
                                                                // here.
                                                                val scrollView = groupView as NestedScrollView
                                                                val binding = DialogMediaGroupBinding(
                                                                    scrollView, groupExtension, groupFiles, groupLastModifiedDaily,
                                                                    groupLastModifiedMonthly, groupNone, groupTakenDaily, groupTakenMonthly,
                                                                    orderAscending, orderDescending, radioGroup, radioOrder, sortingDialogHolder
                                                                )
                                                                val groupType = Ref.IntRef()
                                                                // The default 1026 is 1024 | 2. It checks
                                                                // last-modified daily and, from bit 1024, descending
                                                                // order.
                                                                groupType.element = getSharePreferences().getInt("media_group_type", 1026)
                                                                // As in the sort dialog, the lowest matching bit
                                                                // wins. Bits 64 and 128 are read only when bit 32 is
                                                                // clear, so a value whose only field bit is 32
                                                                // leaves every field button unchecked.
                                                                if ((groupType.element and 1) != 0) {
                                                                    groupNone.isChecked = true
                                                                } else if ((groupType.element and 2) != 0) {
                                                                    groupLastModifiedDaily.isChecked = true
                                                                } else if ((groupType.element and 4) != 0) {
                                                                    groupTakenDaily.isChecked = true
                                                                } else if ((groupType.element and 8) != 0) {
                                                                    groupFiles.isChecked = true
                                                                } else if ((groupType.element and 16) != 0) {
                                                                    groupExtension.isChecked = true
                                                                } else if ((groupType.element and 32) == 0) {
                                                                    if ((groupType.element and 64) != 0) {
                                                                        groupLastModifiedMonthly.isChecked = true
                                                                    } else if ((groupType.element and 128) != 0) {
                                                                        groupTakenMonthly.isChecked = true
                                                                    }
                                                                }

                                                                // Unlike the sort flags, a set direction bit here
                                                                // means descending.
                                                                if ((groupType.element and 1024) != 0) {
                                                                    orderDescending.isChecked = true
                                                                } else {
                                                                    orderAscending.isChecked = true
                                                                }

                                                                val builder = AlertDialog.Builder(buckets, R.style.style_AlertDialog)
                                                                // The same IntRef goes to the listener, with 2
                                                                // marking the group-by dialog.
                                                                builder.setPositiveButton(
                                                                    buckets.getString(R.string.ok),
                                                                    ActivityMediaHomeSortClickListener(binding, groupType, buckets, 2)
                                                                )
                                                                builder.setNegativeButton(
                                                                    buckets.getStringRes(R.string.str_cancel),
                                                                    ActivityMediaBinDismissClickListener(3)
                                                                )
                                                                builder.setCancelable(false)
                                                                val dialog = builder.setTitle(buckets.getStringRes(R.string.groupby))
                                                                    .setView(scrollView).create()
                                                                dialog.setOnKeyListener(ActivityMediaBinDismissKeyListener(dialog, 2))
                                                                dialog.show()
                                                                // Because of this return, the throw below is reached
                                                                // only when a lookup failed.
                                                                return
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // For example, if radio_order were missing, the message would end with that ID's
                // full resource name from getResourceName.
                throw NullPointerException(
                    "Missing required view with ID: " + groupView.resources.getResourceName(missingId)
                )
            }
        }
    }
}
