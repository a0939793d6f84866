package com.lanbetec.mediamanager.photos.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one preview page row (layout view_preview_item): the page card, its image and the
 * ConstraintLayout that gives the card its ratio.
 */
public final class ViewPreviewItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout cardViewThumb;
    public final AppCompatImageView imgVideoThumb;
    public final ConstraintLayout parentContsraint;

    /**
     * Stores the views as given, with no lookup or null check. All three views must come from one
     * view_preview_item row.
     */
    public ViewPreviewItemBinding(LinearLayout rootView, LinearLayout cardViewThumb,
            AppCompatImageView imgVideoThumb, ConstraintLayout parentContsraint) {
        this.rootView = rootView;
        this.cardViewThumb = cardViewThumb;
        this.imgVideoThumb = imgVideoThumb;
        this.parentContsraint = parentContsraint;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
