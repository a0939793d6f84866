/*
 * Keeps one grid cell's views with no inflate or bind of its own: the public constructor takes the
 * root, delete button and thumbnail exactly as its caller found them, nothing here checks them for
 * null, and getRoot hands back that same root.
 */
package com.lanbetec.mediamanager.photos.databinding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one photo cell of the image-to-PDF grid (layout view_pdf_item): the thumbnail and its
 * delete button.
 */
public final class ViewPdfItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageButton imageDelete;
    public final AppCompatImageView imageThumb;

    public ViewPdfItemBinding(ConstraintLayout rootView, AppCompatImageButton imageDelete,
            AppCompatImageView imageThumb) {
        this.rootView = rootView;
        this.imageDelete = imageDelete;
        this.imageThumb = imageThumb;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
