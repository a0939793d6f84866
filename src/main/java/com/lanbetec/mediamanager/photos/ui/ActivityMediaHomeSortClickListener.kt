/*
 * Dialog button handler that turns the checked radio buttons into a bit-flag int and saves it as a
 * preference. With classId 0, it saves album_sort_type on ActivityMediaHome and re-sorts the
 * albums. With 1 it saves media_sort_type, and with any other value media_group_type, on
 * ActivityMediaBuckets; both then regroup albumPhotosArrayList and set IS_GROUP_CHANGE. ref is
 * shared with the caller, so the caller can also see the value written.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.DialogInterface

import androidx.viewbinding.ViewBinding

import com.lanbetec.mediamanager.photos.utility.IS_GROUP_CHANGE
import com.lanbetec.mediamanager.photos.databinding.DialogChangeSortingBinding
import com.lanbetec.mediamanager.photos.databinding.DialogMediaGroupBinding

import kotlin.jvm.internal.Ref

/**
 * binding must match classId: DialogChangeSortingBinding for 0 and 1, DialogMediaGroupBinding
 * otherwise. activity must be an ActivityMediaHome for 0 and an ActivityMediaBuckets otherwise, or
 * a cast throws.
 */
class ActivityMediaHomeSortClickListener(
    private val binding: ViewBinding,
    private val ref: Ref.IntRef,
    private val activity: BaseMediaActivity,
    private val classId: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {
            0 -> {
                // binding must be the sort dialog's DialogChangeSortingBinding, or the cast throws.
                val sortBinding = (binding as DialogChangeSortingBinding)
                sortBinding.let {
                    // If no sort button is checked, RadioGroup reports -1, no branch matches, and
                    // ref.element keeps whatever it held before the click.
                    val checkedRadioButtonId = it.sortingDialogRadioSorting.checkedRadioButtonId
                    if (checkedRadioButtonId == it.sortingDialogRadioName.id) {
                        // The base values 1, 2, 4 and 16 each use their own bit, separate from the
                        // order bit 8. For example, size with ascending saves 4 or 8 = 12, and
                        // name with descending saves just 1.
                        ref.element = 1
                    } else if (checkedRadioButtonId == it.sortingDialogRadioPath.id) {
                        ref.element = 2
                    } else if (checkedRadioButtonId == it.sortingDialogRadioSize.id) {
                        ref.element = 4
                    } else if (checkedRadioButtonId == it.sortingDialogRadioValuesModified.id) {
                        ref.element = 16
                    }
                    // The second group can add bit 8, e.g. base 2 with ascending checked saves 2 or
                    // 8 = 10.
                    if (it.sortingDialogRadioOrder.checkedRadioButtonId == it.sortingDialogRadioOrderAsc.id) {
                        ref.element = ref.element or 8
                    }
                    (activity as ActivityMediaHome).galleryApp.setIntPreference(
                        ref.element,
                        "album_sort_type"
                    )
                    // The preference is written before sortingAlbumData is called, and the dialog
                    // closes only after that call returns.
                    activity.sortingAlbumData()
                    di.dismiss()
                }
            }

            // The same mapping as case 0, but the result is stored as media_sort_type through
            // ActivityMediaBuckets.photoGalleryApp.
            1 -> {
                val sortBinding = (binding as DialogChangeSortingBinding)

                sortBinding.let {
                    val checkedRadioButtonId = it.sortingDialogRadioSorting.checkedRadioButtonId
                    if (checkedRadioButtonId == it.sortingDialogRadioName.id) {
                        ref.element = 1
                    } else if (checkedRadioButtonId == it.sortingDialogRadioPath.id) {
                        ref.element = 2
                    } else if (checkedRadioButtonId == it.sortingDialogRadioSize.id) {
                        ref.element = 4
                    } else if (checkedRadioButtonId == it.sortingDialogRadioValuesModified.id) {
                        ref.element = 16
                    }

                    if (it.sortingDialogRadioOrder.checkedRadioButtonId == it.sortingDialogRadioOrderAsc.id) {
                        ref.element = ref.element or 8
                    }

                    (activity as ActivityMediaBuckets).photoGalleryApp.setIntPreference(
                        ref.element,
                        "media_sort_type"
                    )
                    // After the new preference is saved, the view model regroups the list held on
                    // BaseMediaActivity, which is reached through the class name rather than an
                    // instance.
                    activity.viewModel.groupAlbumMedia(
                        BaseMediaActivity.albumPhotosArrayList
                    )
                    // This global flag is only set to true here and is never cleared in this
                    // handler.
                    IS_GROUP_CHANGE = true
                    di.dismiss()
                }
            }

            else -> {
                // For any classId other than 0 or 1, a binding that is not a
                // DialogMediaGroupBinding throws here.
                val groupBinding = (binding as DialogMediaGroupBinding)
                groupBinding.let {
                    // Grouping uses the group dialog's radio group, and the base values are 1, 2,
                    // 64, 4, 128, 8 or 16.
                    val checkedRadioButtonId = it.radioGroup.checkedRadioButtonId
                    // Each grouping option uses a single bit. For example, groupTakenMonthly with
                    // ascending saves 128, and groupFiles with descending saves 8 or 1024 = 1032.
                    if (checkedRadioButtonId == it.groupNone.id) {
                        ref.element = 1
                    } else if (checkedRadioButtonId == it.groupLastModifiedDaily.id) {
                        ref.element = 2
                    } else if (checkedRadioButtonId == it.groupLastModifiedMonthly.id) {
                        ref.element = 64
                    } else if (checkedRadioButtonId == it.groupTakenDaily.id) {
                        ref.element = 4
                    } else if (checkedRadioButtonId == it.groupTakenMonthly.id) {
                        ref.element = 128
                    } else if (checkedRadioButtonId == it.groupFiles.id) {
                        ref.element = 8
                    } else if (checkedRadioButtonId == it.groupExtension.id) {
                        ref.element = 16
                    }

                    // The second group can add bit 1024, e.g. base 64 with descending checked saves
                    // 64 or 1024 = 1088.
                    if (it.radioOrder.checkedRadioButtonId == it.orderDesending.id) {
                        ref.element = ref.element or 1024
                    }

                    (activity as ActivityMediaBuckets).photoGalleryApp.setIntPreference(
                        ref.element,
                        "media_group_type"
                    )
                    activity.viewModel.groupAlbumMedia(
                        BaseMediaActivity.albumPhotosArrayList
                    )
                    IS_GROUP_CHANGE = true
                    // The dismiss comes last, after the preference write, the regroup call and the
                    // flag update.
                    di.dismiss()
                }
            }
        }
    }

}
