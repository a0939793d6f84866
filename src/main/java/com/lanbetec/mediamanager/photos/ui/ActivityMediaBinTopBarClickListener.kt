/*
 * Handles the three buttons on the bin screen's top bar, chosen by classId: 0 goes back through
 * the back-press dispatcher, 1 toggles selecting every trashed item, and any other value opens a
 * popup menu. The select toggle compares the adapter's selection size with trashMediaArray to
 * decide which way to go, then updates the icon and title to match. The menu branch inflates its
 * layout, checks that its two required rows exist, and wires them and the empty-bin row to
 * ActivityMediaBinClickListener instances holding the popup, with ids 0, 1 and 2.
 */
package com.lanbetec.mediamanager.photos.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.viewbinding.ViewBindings
import com.lanbetec.mediamanager.photos.R

class ActivityMediaBinTopBarClickListener(
    val activityMediaBin: ActivityMediaBin,
    val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                // Going through the dispatcher lets back callbacks registered on the activity run
                // instead of finishing it directly.
                activityMediaBin.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                // A null or empty list makes the tap do nothing.
                if (!activityMediaBin.trashMediaArray.isNullOrEmpty()) {
                    // If every item is already selected, the tap deselects. For example, 5 of 5
                    // selected clears the selection, while 3 of 5 selects all.
                    if ((activityMediaBin.getAdapter().selectedTrashHash.size == activityMediaBin.trashMediaArray.size)) {
                        activityMediaBin.getAdapter().selectAllMedia(false)
                        (activityMediaBin.binding.imgSelectAll).setImageDrawable(
                            activityMediaBin.getResources().getDrawable(R.drawable.ic_un_select, null)
                        )
                        (activityMediaBin.binding.txtTitle).setText(
                            activityMediaBin.getString(R.string.bin_title)
                        )
                    } else {
                        // The count in the title is read after this call, so it shows the size
                        // after selecting, such as 5/5 followed by the selected text.
                        activityMediaBin.getAdapter().selectAllMedia(true)
                        (activityMediaBin.binding.imgSelectAll).setImageDrawable(
                            activityMediaBin.getResources().getDrawable(R.drawable.ic_selected, null)
                        )
                        (activityMediaBin.binding.txtTitle).setText(
                            activityMediaBin.getAdapter().selectedTrashHash.size.toString() + "/" + activityMediaBin.trashMediaArray.size.toString() + " " + activityMediaBin.getStringRes(
                                R.string.str_selected
                            )
                        )
                    }
                }
            }

            else -> {
                // No parent is given, so the popup's own wrap-content sizes below decide the
                // root's size.
                val inflate: View = activityMediaBin.layoutInflater.inflate(
                    R.layout.option_menu_bin,
                    null,
                    false
                )
                // missingViewId tracks which lookup is under way, so the exception names the first
                // required row that was not found.
                var missingViewId: Int = R.id.ly_media_delete
                val linearLayout: LinearLayout? =
                    ViewBindings.findChildViewById<LinearLayout>(
                        inflate,
                        R.id.ly_media_delete
                    )
                if (linearLayout != null) {
                    missingViewId = R.id.ly_restore_media
                    val linearLayout2: LinearLayout? =
                        ViewBindings.findChildViewById<LinearLayout>(
                            inflate,
                            R.id.ly_restore_media
                        )
                    if (linearLayout2 != null) {
                        // Both sizes wrap the content; the last argument makes the popup
                        // focusable so it can be dismissed from outside.
                        val popupWindow: PopupWindow = PopupWindow(
                            inflate as LinearLayout,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            true
                        )
                        // Outside touches together with a transparent background drawable let a
                        // tap outside the popup close it.
                        popupWindow.setOutsideTouchable(true)
                        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        popupWindow.update()
                        // The popup drops below the tapped view, raised by 20 dp converted to
                        // pixels for the screen density; at density 3.0, for example, that is -60
                        // px.
                        popupWindow.showAsDropDown(
                            view,
                            0,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                -20.0f,
                                activityMediaBin.getApplicationContext().getResources().getDisplayMetrics()
                            ).toInt(),
                            0
                        )
                        // Each row listener gets the popup and the activity; id 0 goes to the
                        // delete row, 1 to the restore row and 2 to the empty-bin row.
                        linearLayout.setOnClickListener(
                            ActivityMediaBinClickListener(
                                popupWindow,
                                activityMediaBin,
                                0
                            )
                        )
                        linearLayout2.setOnClickListener(
                            ActivityMediaBinClickListener(
                                popupWindow,
                                activityMediaBin,
                                1
                            )
                        )
                        inflate.findViewById<View>(R.id.ly_empty_bin)
                            .setOnClickListener(ActivityMediaBinClickListener(popupWindow, activityMediaBin, 2))
                        // Returning here skips the throw below, which is reached only when one of
                        // the two required rows is absent.
                        return
                    }
                }
                // The message is the resource name of missingViewId, which is either the delete
                // row or the restore row.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        inflate.getResources().getResourceName(missingViewId)
                    )
                )
            }
        }
    }
}
