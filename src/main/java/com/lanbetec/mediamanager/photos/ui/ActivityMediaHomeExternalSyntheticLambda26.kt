package com.lanbetec.mediamanager.photos.ui

import android.content.DialogInterface
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.viewbinding.ViewBinding

import com.lanbetec.mediamanager.photos.utility.IS_GROUP_CHANGE
import com.google.android.gms.internal.ads.zzcis

import kotlin.jvm.internal.Ref

class ActivityMediaHomeExternalSyntheticLambda26(
    private val binding: ViewBinding,
    private val ref: Ref.IntRef,
    private val activity: BaseMediaActivity,
    private val classId: Int
) : DialogInterface.OnClickListener {
    /**
     * Turns the dialog's radio choices into a bit-flag int, saves it as a preference and applies
     * it. classId 0 sorts albums, 1 sorts media, other values set media grouping.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        val activity = activity
        val ref = ref
        val binding = binding

        when (classId) {
            0 -> {
                // binding must be a zzcis whose fields have the view types cast below, or the cast
                // throws.
                val sortBinding = (binding as zzcis)
                sortBinding.let {
                    // The first group picks one base value (1, 2, 4 or 16). If nothing matches,
                    // ref keeps its earlier value.
                    val checkedRadioButtonId = (it.zzd as RadioGroup).checkedRadioButtonId
                    if (checkedRadioButtonId == (it.zzh as RadioButton).id) {
                        ref.element = 1
                    } else if (checkedRadioButtonId == (it.zzf as RadioButton).id) {
                        ref.element = 2
                    } else if (checkedRadioButtonId == (it.zzg as RadioButton).id) {
                        ref.element = 4
                    } else if (checkedRadioButtonId == (it.zzi as RadioButton).id) {
                        ref.element = 16;
                    }
                    // The second group can add bit 8, e.g. base 2 with zzc checked saves 2 or 8 =
                    // 10.
                    if ((it.zze as RadioGroup).checkedRadioButtonId == (it.zzc as RadioButton).id) {
                        ref.element = ref.element or 8
                    }
                    (activity as ActivityMediaHome).galleryApp.setIntPreference(
                        ref.element,
                        "album_sort_type"
                    )
                    // Saved first, so the re-sort reads the new album_sort_type.
                    activity.sortingAlbumData()
                    di.dismiss()
                }
            }

            1 -> {
                val sortBinding = (binding as zzcis)

                sortBinding.let {
                    // Same mapping as the album sort, saved as media_sort_type instead.
                    val checkedRadioButtonId = (it.zzd as RadioGroup).checkedRadioButtonId
                    if (checkedRadioButtonId == (it.zzh as RadioButton).id) {
                        ref.element = 1
                    } else if (checkedRadioButtonId == (it.zzf as RadioButton).id) {
                        ref.element = 2
                    } else if (checkedRadioButtonId == (it.zzg as RadioButton).id) {
                        ref.element = 4
                    } else if (checkedRadioButtonId == (it.zzi as RadioButton).id) {
                        ref.element = 16;
                    }

                    if ((it.zze as RadioGroup).checkedRadioButtonId == (it.zzc as RadioButton).id) {
                        ref.element = ref.element or 8
                    }

                    (activity as ActivityMediaBuckets).photoGalleryApp.setIntPreference(
                        ref.element,
                        "media_sort_type"
                    )
                    // Media is regrouped right away from the shared albumPhotosArrayList, and
                    // IS_GROUP_CHANGE is set for code that checks it later.
                    activity.viewModel.groupAlbumMedia(
                        BaseMediaActivity.albumPhotosArrayList
                    )
                    IS_GROUP_CHANGE = true
                    di.dismiss()
                }
            }

            else -> {
                val groupBinding = (binding as zzcis)
                groupBinding.let {
                    // Grouping uses other fields: zzi is the radio group, and the base values are
                    // 1, 2, 64, 4, 128, 8 or 16.
                    val checkedRadioButtonId = (it.zzi as RadioGroup).checkedRadioButtonId
                    if (checkedRadioButtonId == (it.zze as RadioButton).id) {
                        ref.element = 1
                    } else if (checkedRadioButtonId == (it.zzc as RadioButton).id) {
                        ref.element = 2
                    } else if (checkedRadioButtonId == (it.zzd as RadioButton).id) {
                        ref.element = 64
                    } else if (checkedRadioButtonId == (it.zzf as RadioButton).id) {
                        ref.element = 4
                    } else if (checkedRadioButtonId == (it.zzg as RadioButton).id) {
                        ref.element = 128;
                    } else if (checkedRadioButtonId == (it.zzb as RadioButton).id) {
                        ref.element = 8;
                    } else if (checkedRadioButtonId == (it.zza as RadioButton).id) {
                        ref.element = 16;
                    }

                    // The second group can add bit 1024, e.g. base 64 with zzh checked saves 64 or
                    // 1024 = 1088.
                    if ((it.zzj as RadioGroup).checkedRadioButtonId == (it.zzh as RadioButton).id) {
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
                    di.dismiss()
                }
            }
        }
    }

}
