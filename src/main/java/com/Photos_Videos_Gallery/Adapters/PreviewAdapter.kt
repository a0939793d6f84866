package com.Photos_Videos_Gallery.Adapters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.fragment.BasePagerFragment
import com.lanbetec.mediamanager.photos.fragment.FragmentMediaPreview
import com.lanbetec.mediamanager.photos.fragment.FragmentSlideMediaPreview
import com.lanbetec.mediamanager.photos.ui.ActivityMediaPlayer

/**
 * Pager adapter of the viewer (FragmentMediaPreview pages, taps reported to a (position, 0)
 * callback) and of the slideshow (FragmentSlideMediaPreview pages, taps reported to a
 * FragmentsClickListener). Each page gets its item as the "mediaData" argument; the play button
 * of a video page opens the video player on the videos of the list.
 */
@Suppress("DEPRECATION")
class PreviewAdapter private constructor(
    private val activity: Activity,
    fragmentManager: FragmentManager,
    private val clickCallback: ((Int, Int) -> Unit)?,
    private val slideClickListener: FragmentsClickListener?,
    private var arrayList: ArrayList<MediaDataModel>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    constructor(activity: Activity, fragmentManager: FragmentManager, listener: (Int, Int) -> Unit, arrayList: ArrayList<MediaDataModel>) :
            this(activity, fragmentManager, listener, null, arrayList)

    constructor(activity: Activity, fragmentManager: FragmentManager, listener: FragmentsClickListener, arrayList: ArrayList<MediaDataModel>) :
            this(activity, fragmentManager, null, listener, arrayList)

    /** Page tap callback of the slideshow. */
    abstract class FragmentsClickListener {
        abstract fun onClick()
    }

    /** The pages the pager holds now, by position. */
    private val pages = SparseArray<BasePagerFragment>()

    /**
     * Replacing the list rebuilds every page: getItemPosition answers POSITION_NONE, so the pager
     * destroys and recreates them all.
     */
    fun setArrayList(list: ArrayList<MediaDataModel>) {
        arrayList = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = arrayList.size

    /** The page the pager already holds for the position, if any. */
    fun getPreviousItem(position: Int): FragmentMediaPreview? = pages.get(position) as? FragmentMediaPreview

    /** The page the pager holds for the position, or a new one for the item there. */
    override fun getItem(position: Int): Fragment {
        // A page already held for this position is handed back instead of building a second one.
        pages.get(position)?.let { return it }
        val page: BasePagerFragment = if (slideClickListener != null) FragmentSlideMediaPreview() else FragmentMediaPreview()
        // The position must be below getCount(); arrayList[position] throws otherwise.
        page.arguments = Bundle().apply { putSerializable("mediaData", arrayList[position]) }
        return page
    }

    /**
     * Pages restored from saved state come back from super without passing through getItem, so the
     * cache and the listener are filled here.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position)
        if (page is BasePagerFragment) {
            pages.put(position, page)
            // Set on every page, also on pages the pager restored from saved state.
            page.listener = pageListener(position)
        }
        return page
    }

    /** Reports a page's taps: the image tap to the screen, the play button to the video player. */
    private fun pageListener(position: Int) = object : BasePagerFragment.FragmentListener {
        override fun fragmentClickedImage() {
            // Each public constructor passes null for one of the two listeners, so a tap is
            // reported once.
            clickCallback?.invoke(position, 0)
            slideClickListener?.onClick()
        }

        override fun fragmentVideoPlayClick() {
            // The list may have been replaced since the page was built; a position past its end
            // ignores the tap.
            val media = arrayList.getOrNull(position) ?: return
            // Only videos go to the player, e.g. a list of photo, video, video hands it two items.
            val videos = ArrayList(arrayList.filter { it.isFileVideo })
            activity.startActivity(
                Intent(activity, ActivityMediaPlayer::class.java)
                    .putParcelableArrayListExtra("mediaList", videos)
                    .setData(Uri.withAppendedPath(media.fileUri, media.fileId.toString()))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Dropped from the cache before the fragment goes, so getPreviousItem never returns a
        // destroyed page.
        pages.remove(position)
        super.destroyItem(container, position, item)
    }

    /** Pages are rebuilt after the list changes, so a removed item never stays on screen. */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
