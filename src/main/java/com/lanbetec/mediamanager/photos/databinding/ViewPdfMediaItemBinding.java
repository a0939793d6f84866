package com.lanbetec.mediamanager.photos.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one page cell of the arrange grid (layout view_pdf_media_item): the thumbnail and the
 * ly_swap drag handle. FilterAdapter checks the views and builds this holder from them.
 */
public final class ViewPdfMediaItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView imgAlbumThumb;
    public final LinearLayout lySwap;

    /**
     * Stores the views as given, with no check of its own. rootView must be the row's root, and
     * the other two must be views inside it.
     */
    public ViewPdfMediaItemBinding(ConstraintLayout rootView, AppCompatImageView imgAlbumThumb,
            LinearLayout lySwap) {
        this.rootView = rootView;
        this.imgAlbumThumb = imgAlbumThumb;
        this.lySwap = lySwap;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
