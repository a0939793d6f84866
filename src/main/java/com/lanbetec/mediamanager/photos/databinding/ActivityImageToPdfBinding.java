/*
 * Exposes the screen's views as plain final fields, each set once in the constructor. There is no
 * inflate or bind step here, so nothing checks that a view exists, and a null passed in stays null
 * in its field.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanbetec.mediamanager.photos.pdf.helper.RecyclerViewEmptySupport;

/**
 * Holds the image-to-PDF screen views (layout activity_image_to_pdf), one final field per view.
 * ActivityPhotoToPDF looks the views up itself and builds this holder from them.
 */
public final class ActivityImageToPdfBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout bannerContainerIs;
    public final FloatingActionButton fabSavePdf;
    public final LinearLayout layoutNativeAd;
    public final LinearLayoutCompat lyBackAct;
    public final LinearLayout lyBottomAds;
    public final LinearLayoutCompat lySwapMedia;
    public final FrameLayout nativeContainerAdmob;
    public final NativeAdLayout nativeContainerFb;
    public final RecyclerViewEmptySupport recyclerView;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final LinearLayout toDoEmptyView;
    public final TextView txtSpaceforAds;

    /**
     * Arguments follow field order. rootView and four other arguments are LinearLayout and two are
     * LinearLayoutCompat, so swapping same-typed arguments still compiles but wires the wrong view
     * to a field.
     */
    public ActivityImageToPdfBinding(LinearLayout rootView, LinearLayout bannerContainerIs,
            FloatingActionButton fabSavePdf, LinearLayout layoutNativeAd, LinearLayoutCompat lyBackAct,
            LinearLayout lyBottomAds, LinearLayoutCompat lySwapMedia, FrameLayout nativeContainerAdmob,
            NativeAdLayout nativeContainerFb, RecyclerViewEmptySupport recyclerView,
            ShimmerFrameLayout shimmerViewContainer, LinearLayout toDoEmptyView, TextView txtSpaceforAds) {
        this.rootView = rootView;
        this.bannerContainerIs = bannerContainerIs;
        this.fabSavePdf = fabSavePdf;
        this.layoutNativeAd = layoutNativeAd;
        this.lyBackAct = lyBackAct;
        this.lyBottomAds = lyBottomAds;
        this.lySwapMedia = lySwapMedia;
        this.nativeContainerAdmob = nativeContainerAdmob;
        this.nativeContainerFb = nativeContainerFb;
        this.recyclerView = recyclerView;
        this.shimmerViewContainer = shimmerViewContainer;
        this.toDoEmptyView = toDoEmptyView;
        this.txtSpaceforAds = txtSpaceforAds;
    }

    /**
     * Returns exactly the rootView given to the constructor; no view is created or looked up here.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
