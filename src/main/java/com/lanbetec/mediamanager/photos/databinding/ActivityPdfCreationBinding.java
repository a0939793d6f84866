/*
 * Gives the My PDF screen typed access to its views. inflate builds R.layout.activity_pdf_creation
 * with no parent and hands the root to bind. bind fetches ten child views by id, in the order the
 * fields are declared, and only then calls the private constructor. Because bind is the only way
 * to get an instance, every view field of a returned binding holds a found view. The first view
 * that cannot be found stops bind with a NullPointerException that names its id.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbetec.mediamanager.photos.R;
import com.lanbetec.mediamanager.photos.pdf.helper.RecyclerViewEmptySupport;

/**
 * Holds the "My PDF" screen views (layout activity_pdf_creation).
 */
public final class ActivityPdfCreationBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to LinearLayout there.
     */
    private final LinearLayout rootView;
    public final LinearLayout bannerContainerIs;
    public final LinearLayout layoutNativeAd;
    public final LinearLayoutCompat lyBackAct;
    public final LinearLayout lyBottomAds;
    /**
     * Two native ad hosts held side by side, a FrameLayout and a NativeAdLayout; bind requires
     * both to exist in the layout.
     */
    public final FrameLayout nativeContainerAdmob;
    public final NativeAdLayout nativeContainerFb;
    /**
     * Typed as the app's RecyclerViewEmptySupport, so the view with this id must be of that class,
     * or the assignment in bind fails with a ClassCastException.
     */
    public final RecyclerViewEmptySupport recyclerViewPdf;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final LinearLayout toDoEmptyView;
    public final TextView txtSpaceforAds;

    /**
     * Private: only bind creates a binding, after all ten lookups succeed.
     */
    private ActivityPdfCreationBinding(LinearLayout rootView, LinearLayout bannerContainerIs,
            LinearLayout layoutNativeAd, LinearLayoutCompat lyBackAct, LinearLayout lyBottomAds,
            FrameLayout nativeContainerAdmob, NativeAdLayout nativeContainerFb,
            RecyclerViewEmptySupport recyclerViewPdf, ShimmerFrameLayout shimmerViewContainer,
            LinearLayout toDoEmptyView, TextView txtSpaceforAds) {
        this.rootView = rootView;
        this.bannerContainerIs = bannerContainerIs;
        this.layoutNativeAd = layoutNativeAd;
        this.lyBackAct = lyBackAct;
        this.lyBottomAds = lyBottomAds;
        this.nativeContainerAdmob = nativeContainerAdmob;
        this.nativeContainerFb = nativeContainerFb;
        this.recyclerViewPdf = recyclerViewPdf;
        this.shimmerViewContainer = shimmerViewContainer;
        this.toDoEmptyView = toDoEmptyView;
        this.txtSpaceforAds = txtSpaceforAds;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    /**
     * Inflates with a null parent, so no parent LayoutParams are generated for the root and
     * nothing is attached; there is no overload that takes a parent.
     */
    public static ActivityPdfCreationBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_pdf_creation, null, false));
    }
    public static ActivityPdfCreationBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the missing view.
        int id;
        // Breaking out of this labelled block skips the return and falls into the error path
        // below.
        missingId: {
            id = R.id.bannerContainer_is;
            LinearLayout bannerContainerIs = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainerIs == null) {
                break missingId;
            }
            id = R.id.layout_native_ad;
            LinearLayout layoutNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutNativeAd == null) {
                break missingId;
            }
            id = R.id.ly_back_act;
            LinearLayoutCompat lyBackAct = ViewBindings.findChildViewById(rootView, id);
            if (lyBackAct == null) {
                break missingId;
            }
            id = R.id.ly_bottom_ads;
            LinearLayout lyBottomAds = ViewBindings.findChildViewById(rootView, id);
            if (lyBottomAds == null) {
                break missingId;
            }
            id = R.id.native_container_admob;
            FrameLayout nativeContainerAdmob = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainerAdmob == null) {
                break missingId;
            }
            id = R.id.native_container_fb;
            NativeAdLayout nativeContainerFb = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainerFb == null) {
                break missingId;
            }
            id = R.id.recyclerView_pdf;
            RecyclerViewEmptySupport recyclerViewPdf = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPdf == null) {
                break missingId;
            }
            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }
            id = R.id.toDoEmptyView;
            LinearLayout toDoEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (toDoEmptyView == null) {
                break missingId;
            }
            id = R.id.txt_spacefor_ads;
            TextView txtSpaceforAds = ViewBindings.findChildViewById(rootView, id);
            if (txtSpaceforAds == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // lookups have passed.
            return new ActivityPdfCreationBinding((LinearLayout) rootView, bannerContainerIs,
                    layoutNativeAd, lyBackAct, lyBottomAds, nativeContainerAdmob, nativeContainerFb,
                    recyclerViewPdf, shimmerViewContainer, toDoEmptyView, txtSpaceforAds);
        }
        // getResourceName yields the full name, for example <package>:id/ly_back_act when that
        // lookup failed, and the message carries it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
