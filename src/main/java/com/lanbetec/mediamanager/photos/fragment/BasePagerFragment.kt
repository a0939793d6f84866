package com.lanbetec.mediamanager.photos.fragment

import androidx.fragment.app.Fragment

/**
 * Base of the pager pages: the page reports taps on its image and on its play button to the
 * listener that the pager adapter sets.
 */
abstract class BasePagerFragment : Fragment() {

    var listener: FragmentListener? = null

    interface FragmentListener {
        fun fragmentClickedImage()
        fun fragmentVideoPlayClick()
    }
}
