/*
 * Handles the clicks on the media bucket screen's toolbar controls, with one listener instance per
 * control and actionId fixed at construction. A tap can open one of two popup menus, return the
 * picked media to the caller, close selection mode, or toggle select-all. Each popup row gets an
 * ActivityMediaBucketsMenuClickListener that holds the popup, the screen and a numeric code, so
 * that listener can act on the row and dismiss the popup. The state it reads and changes lives in
 * the ActivityMediaBuckets instance, its adapter's selection map and static lists on
 * BaseMediaActivity and ActivityMediaBuckets. The class keeps nothing of its own beyond its two
 * constructor values.
 */
package com.lanbetec.mediamanager.photos.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel

// actionId picks the handler: 0 back, 1 select menu / confirm pick, 2 option menu, 3 close selection, else select all
class ActivityMediaBucketsClickListener(private val buckets: ActivityMediaBuckets, private val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                // Sending back through the dispatcher lets registered back callbacks handle the
                // press before the default back behaviour runs.
                buckets.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                // In single-pick mode this control opens the action menu. Only in multi-pick mode
                // does it return the selection and finish.
                if (!buckets.allowPickingMultiple) {
                    // The view is inflated with no parent and attachToRoot false because it goes
                    // into a PopupWindow, not into the screen's layout. Each required row is then
                    // looked up. The first missing row ends the click with a NullPointerException
                    // that names its resource, checked in the order copy, delete, export, move,
                    // print, share.
                    val inflate = buckets.layoutInflater.inflate(R.layout.media_select_menu, null as ViewGroup?, false)
                    val lyCopyMedia = inflate.findViewById<View>(R.id.ly_copy_media) as LinearLayout?
                    if (lyCopyMedia != null) {
                        val lyDeleteMedia = inflate.findViewById<View>(R.id.ly_delete_media) as LinearLayout?
                        if (lyDeleteMedia != null) {
                            val lyExportMedia = inflate.findViewById<View>(R.id.ly_export_media) as LinearLayout?
                            if (lyExportMedia != null) {
                                val lyMoveMedia = inflate.findViewById<View>(R.id.ly_move_media) as LinearLayout?
                                if (lyMoveMedia != null) {
                                    val lyPrintMedia = inflate.findViewById<View>(R.id.ly_print_media) as LinearLayout?
                                    if (lyPrintMedia != null) {
                                        val lyShareMedia = inflate.findViewById<View>(R.id.ly_share_media) as LinearLayout?
                                        if (lyShareMedia != null) {
                                            // The layout's root must itself be a LinearLayout, or
                                            // this cast throws ClassCastException.
                                            val linearLayout = inflate as LinearLayout
                                            // WRAP_CONTENT for both sides; the trailing true
                                            // makes the popup focusable so it takes touches and
                                            // can be dismissed.
                                            val popupWindow = PopupWindow(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                                            // Taps outside the popup dismiss it, and the
                                            // transparent background adds no visible frame around
                                            // the inflated layout.
                                            popupWindow.isOutsideTouchable = true
                                            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                            popupWindow.update()
                                            // The popup is lifted 20dp to overlap
                                            // the anchor; on a density of 3.0 that is -60 pixels.
                                            popupWindow.showAsDropDown(v, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -20.0f, buckets.applicationContext.resources.displayMetrics).toInt(), 0)
                                            // The codes 1 to 6 go to
                                            // ActivityMediaBucketsMenuClickListener and must
                                            // match its handlers: delete 1, share 2, copy 3, move
                                            // 4, print 5, export 6.
                                            lyDeleteMedia.setOnClickListener(ActivityMediaBucketsMenuClickListener(popupWindow, buckets, 1))
                                            lyShareMedia.setOnClickListener(ActivityMediaBucketsMenuClickListener(popupWindow, buckets, 2))
                                            lyCopyMedia.setOnClickListener(ActivityMediaBucketsMenuClickListener(popupWindow, buckets, 3))
                                            lyMoveMedia.setOnClickListener(ActivityMediaBucketsMenuClickListener(popupWindow, buckets, 4))
                                            lyPrintMedia.setOnClickListener(ActivityMediaBucketsMenuClickListener(popupWindow, buckets, 5))
                                            lyExportMedia.setOnClickListener(ActivityMediaBucketsMenuClickListener(popupWindow, buckets, 6))
                                            // Returning here is needed, or single-pick mode would
                                            // fall through to the pick-result code below and
                                            // finish the activity.
                                            return
                                        }
                                        val resourceName: String = inflate.getResources().getResourceName(R.id.ly_share_media)
                                        throw NullPointerException("Missing required view with ID: $resourceName")
                                    }
                                    val resourceName2: String = inflate.getResources().getResourceName(R.id.ly_print_media)
                                    throw NullPointerException("Missing required view with ID: $resourceName2")
                                }
                                val resourceName3: String = inflate.getResources().getResourceName(R.id.ly_move_media)
                                throw NullPointerException("Missing required view with ID: $resourceName3")
                            }
                            val resourceName4: String = inflate.getResources().getResourceName(R.id.ly_export_media)
                            throw NullPointerException("Missing required view with ID: $resourceName4")
                        }
                        val resourceName5: String = inflate.getResources().getResourceName(R.id.ly_delete_media)
                        throw NullPointerException("Missing required view with ID: $resourceName5")
                    }
                    val resourceName6: String = inflate.getResources().getResourceName(R.id.ly_copy_media)
                    throw NullPointerException("Missing required view with ID: $resourceName6")
                }

                // For the multi-pick result, every media item in the adapter's selection map is
                // copied into an ArrayList, in the map's iteration order. putExtra then stores it
                // as a Serializable extra. An empty selection still returns RESULT_OK with an
                // empty list.
                val new_Media_List = buckets.getAdapter().selectedHashMedia.values.toMutableList()
                val arrayList = ArrayList<MediaDataModel>()

                arrayList.addAll(new_Media_List)

                val intent = Intent()
                intent.putExtra("picked_media_list", arrayList)
                // The caller reads the list under "picked_media_list".
                buckets.setResult(Activity.RESULT_OK, intent)

                // Finishing right after setResult delivers the list to the activity that launched
                // this screen.
                buckets.finish()
            }

            2 -> {
                // The option menu is built the same way as the select menu, with sort-by and
                // group-by rows. A missing row throws a NullPointerException that names it, and
                // group-by is checked first.
                val inflate = buckets.layoutInflater.inflate(R.layout.media_option_menu, null as ViewGroup?, false)
                val lyGroupBy = inflate.findViewById<View>(R.id.ly_group_by) as LinearLayout?
                if (lyGroupBy != null) {
                    val lySortBy = inflate.findViewById<View>(R.id.ly_sort_by) as LinearLayout?
                    if (lySortBy != null) {
                        val linearLayout = inflate as LinearLayout
                        val popupWindow = PopupWindow(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                        popupWindow.isOutsideTouchable = true
                        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        popupWindow.update()
                        popupWindow.showAsDropDown(v, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -20.0f, buckets.applicationContext.resources.displayMetrics).toInt(), 0)
                        // Sort-by sends code 0 and group-by sends code 7 to
                        // ActivityMediaBucketsMenuClickListener, apart from the codes 1 to 6 used
                        // by the select menu.
                        lySortBy.setOnClickListener(ActivityMediaBucketsMenuClickListener(popupWindow, buckets, 0))
                        lyGroupBy.setOnClickListener(ActivityMediaBucketsMenuClickListener(popupWindow, buckets, 7))
                        return
                    }
                    val resourceName7: String = inflate.getResources().getResourceName(R.id.ly_sort_by)
                    throw NullPointerException("Missing required view with ID: $resourceName7")
                }
                val resourceName8: String = inflate.getResources().getResourceName(R.id.ly_group_by)
                throw NullPointerException("Missing required view with ID: $resourceName8")
            }

            3 -> {
                // Closing the selection always hides the selection view. In multi-pick mode the
                // activity also finishes without calling setResult here, so the caller gets
                // whatever result was set earlier, RESULT_CANCELED by default.
                buckets.hideSelectionView()
                if (buckets.allowPickingMultiple) {
                    buckets.finish()
                }
            }

            else -> {
                // The select-all toggle acts only when the album list is loaded and non-empty.
                // Otherwise the tap does nothing.
                if (BaseMediaActivity.albumPhotosArrayList != null && !BaseMediaActivity.albumPhotosArrayList!!.isEmpty()) {
                    // Everything counts as selected when the selection map's size equals the size
                    // of mediaListWithoutTitle(), not of albumPhotosArrayList. With 12 of 12
                    // selected, the tap clears the selection and shows the unselected icon. With 7
                    // of 12 selected, it selects all and shows the selected icon.
                    if (buckets.getAdapter().selectedHashMedia.size == ActivityMediaBuckets.mediaListWithoutTitle().size) {
                        buckets.getAdapter().selectAllMedia(false)
                        buckets.binding.imgSelectedAll.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                buckets.resources,
                                R.drawable.ic_un_select,
                                null
                            )
                        )
                    } else {
                        buckets.getAdapter().selectAllMedia(true)
                        buckets.binding.imgSelectedAll.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                buckets.resources,
                                R.drawable.ic_selected,
                                null
                            )
                        )
                    }
                }
            }
        }
    }
}
