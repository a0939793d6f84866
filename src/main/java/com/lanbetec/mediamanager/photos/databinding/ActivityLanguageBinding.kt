package com.lanbetec.mediamanager.photos.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of activity_language, built by hand in MediaLanguageActivity.onCreate: bannerContainer
 * and bottomAds are LinearLayouts, btnApply, btnBack and rootLayout (the root) LinearLayoutCompats,
 * recyclerView a RecyclerView and spaceForAds a TextView. classId is 5 for this screen.
 */
class ActivityLanguageBinding(
    private val rootView: View,
    @JvmField val bannerContainer: Any,
    @JvmField val btnApply: Any,
    @JvmField val bottomAds: Any,
    @JvmField val btnBack: Any,
    @JvmField val rootLayout: Any,
    @JvmField val recyclerView: Any,
    @JvmField val spaceForAds: Any,
    val classId: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
