/*
 * Handles taps on the entries of the home screen's popup menu, with classId choosing the entry.
 * Every branch first dismisses the popup window. Entries that open another screen set
 * BaseMediaActivity.isShowInit before starting it. The two view-type entries store Bucket_ViewType
 * and call changeViewMode. The sort entry opens a dialog that reads and writes album_sort_type as
 * a set of bits.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.databinding.DialogChangeSortingBinding
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoMyPDF
import com.lanbetec.mediamanager.photos.utility.editor
import com.lanbetec.mediamanager.photos.utility.sharePreferences
import kotlin.jvm.internal.Ref

internal class ActivityMediaHomeClickListener(private val window: PopupWindow, private val home: ActivityMediaHome, private val classId:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            // All images clicked
            0 -> {
                window.dismiss()
                BaseMediaActivity.isShowInit = true
                // Opens the bucket screen with the fixed id Only_Images_ALL_0 and a localized
                // name. The fallback branch does the same with Only_Videos_ALL_1.
                home.startActivity(Intent(
                    home,
                    ActivityMediaBuckets::class.java
                ).putExtra(
                    "bucketId",
                    "Only_Images_ALL_0"
                ).putExtra(
                    "bucketName",
                    home.getStringRes(R.string.imageAll)
                ))
            }
            // Sort Dialog Click
            1 -> {
                window.dismiss()
                val bindingSort = DialogChangeSortingBinding.inflate(home.layoutInflater)

                // The stored value packs one field bit (1 name, 2 path, 4 size, 0x10 modified)
                // with bit 8 for ascending order. The default 12 is 4 or 8, which means size
                // ascending.
                val checkedSortType = home.galleryApp.sharePreferences().getInt("album_sort_type", 12)

                // The IntRef lets the OK lambda overwrite this same value. The field bits below
                // are tested in order, so if several are set the lowest wins. A value with none of
                // them leaves every field button unchecked.
                val result = Ref.IntRef().apply {
                    element = checkedSortType
                }
                when {
                    (result.element and 1) != 0 -> { bindingSort.sortingDialogRadioName.isChecked = true }
                    (result.element and 2) != 0 -> { bindingSort.sortingDialogRadioPath.isChecked = true }
                    (result.element and 4) != 0 -> { bindingSort.sortingDialogRadioSize.isChecked = true }
                    (result.element and 0x10) != 0 -> { bindingSort.sortingDialogRadioValuesModified.isChecked = true }
                }

                // Bit 8 holds the sort order
                if (result.element and 8 != 0) {
                    bindingSort.sortingDialogRadioOrderAsc.isChecked = true
                } else {
                    bindingSort.sortingDialogRadioOrderDesc.isChecked = true
                }


                val builder = AlertDialog.Builder(home,R.style.style_AlertDialog)
                builder.setPositiveButton(
                    home.getStringRes(R.string.ok)
                ) { _, _ ->
                    result.element = when {
                        // If none of the first three buttons is checked, the field falls back to
                        // 0x10, so the saved value holds exactly one field bit. For example, path
                        // descending saves 2 and path ascending saves 2 or 8, which is 10.
                        bindingSort.sortingDialogRadioName.isChecked -> 1
                        bindingSort.sortingDialogRadioPath.isChecked -> 2
                        bindingSort.sortingDialogRadioSize.isChecked -> 4
                        else -> 0x10
                    }

                    if (bindingSort.sortingDialogRadioOrderAsc.isChecked) {
                        result.element = result.element or 8
                    }
                    home.galleryApp.sharePreferences().edit().putInt("album_sort_type", result.element).apply()
                    home.sortingAlbumData()
                }

                builder.setNegativeButton(
                    home.getStringRes(R.string.str_cancel)
                ) { dialog, _ ->
                    dialog?.dismiss()
                }

                // Because the dialog is not cancelable, touches outside it do nothing. The key
                // listener below still lets Back close it without saving.
                val dialog = builder.setCancelable(false).setTitle(home.getStringRes(R.string.title_sort_dialog)).setView(bindingSort.root).create()
                dialog.setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss()
                        // Returning true consumes the Back event, and every other key falls
                        // through.
                        return@setOnKeyListener true
                    }
                    false
                }
                dialog.show()

            }
            // Bucket view type 2
            2 -> {
                window.dismiss()
                // The two view-type branches differ only in the stored value, and changeViewMode
                // is called after each write.
                home.galleryApp.editor().putInt(
                    "Bucket_ViewType",
                    2
                ).apply()
                home.changeViewMode()
            }
            // Bucket view type 1
            3 -> {
                window.dismiss()
                home.galleryApp.editor().putInt(
                    "Bucket_ViewType",
                    1
                ).apply()
                home.changeViewMode()
            }
            // PDF Clicked
            4 -> {
                window.dismiss()
                BaseMediaActivity.isShowInit = true
                home.startActivity(Intent(home, ActivityPhotoMyPDF::class.java))
            }
            // Setting Clicked
            5 -> {
                window.dismiss()
                BaseMediaActivity.isShowInit = true
                home.startActivity(Intent(home, ActivityMediaSettings::class.java))
            }
            // Video Clicked
            else -> {
                // Any classId outside 0 to 5 is treated as the video entry.
                window.dismiss()
                BaseMediaActivity.isShowInit = true
                home.startActivity(Intent(
                    home,
                    ActivityMediaBuckets::class.java
                ).putExtra(
                    "bucketId",
                    "Only_Videos_ALL_1"
                ).putExtra(
                    "bucketName",
                    home.getStringRes(R.string.videoAll)
                ))
            }
        }
    }
}
