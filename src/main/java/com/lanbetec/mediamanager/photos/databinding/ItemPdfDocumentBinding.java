/*
 * Groups a CardView root with three LinearLayouts and three TextViews from one row, so they can be
 * reached through a single object. The class has no inflate or bind methods; whoever builds it
 * must find each view and pass it to the public constructor.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one saved-PDF row (layout item_pdf_document): the clickable row, the share and more
 * buttons, and the name, date and size texts.
 */
public final class ItemPdfDocumentBinding implements ViewBinding {
    private final CardView rootView;
    public final LinearLayout listItemLinearLayout;
    public final LinearLayout lyMorePdf;
    public final LinearLayout lySharePdf;
    public final TextView tvFileItemName;
    public final TextView tvItemDateTime;
    public final TextView tvItemSize;

    /**
     * Stores each argument as given with no null check, so a null view fails only when that field
     * is later used.
     */
    public ItemPdfDocumentBinding(CardView rootView, LinearLayout listItemLinearLayout,
            LinearLayout lyMorePdf, LinearLayout lySharePdf, TextView tvFileItemName,
            TextView tvItemDateTime, TextView tvItemSize) {
        this.rootView = rootView;
        this.listItemLinearLayout = listItemLinearLayout;
        this.lyMorePdf = lyMorePdf;
        this.lySharePdf = lySharePdf;
        this.tvFileItemName = tvFileItemName;
        this.tvItemDateTime = tvItemDateTime;
        this.tvItemSize = tvItemSize;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
