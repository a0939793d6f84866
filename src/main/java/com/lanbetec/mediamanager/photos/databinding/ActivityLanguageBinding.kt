package com.lanbetec.mediamanager.photos.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The views of activity_language, built by hand in MediaLanguageActivity.onCreate; rootLayout is the
 * root. classId is 5 for this screen.
 */
class ActivityLanguageBinding(
    private val rootView: View,
    @JvmField val bannerContainer: LinearLayout,
    @JvmField val btnApply: LinearLayoutCompat,
    @JvmField val bottomAds: LinearLayout,
    @JvmField val btnBack: LinearLayoutCompat,
    @JvmField val rootLayout: LinearLayoutCompat,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val spaceForAds: TextView,
    val classId: Int
) : ViewBinding {
    /**
     * Returns rootView as passed. It is a separate argument from rootLayout, and nothing here
     * checks that the two are the same View.
     */
    override fun getRoot(): View = rootView
}
