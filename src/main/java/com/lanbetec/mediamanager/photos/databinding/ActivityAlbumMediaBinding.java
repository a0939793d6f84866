/*
 * Gives typed access to the album media screen's views. inflate turns the activity_album_media
 * layout into a view tree and hands it to bind, which looks up each required view by id in a fixed
 * order. bind then passes the views to the constructor, which stores them in public final fields;
 * getRoot returns the top ConstraintLayout. Code that already has the inflated tree can call bind
 * directly. A tree lacking any listed id yields no binding at all: bind throws at the first
 * missing id, so no field is ever left null.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbetec.mediamanager.photos.R;
import com.lanbetec.mediamanager.photos.customView.BlackRecyclerView;
import com.lanbetec.mediamanager.photos.scroller.RecyclerViewFastScroller;

public final class ActivityAlbumMediaBinding implements ViewBinding {
    /**
     * The top view of the layout, returned by getRoot; when built through bind it is the same
     * object as parentLayout.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout bannerContainerIs;
    public final LinearLayout btnActionMore;
    public final LinearLayout btnCancelSelection;
    public final LinearLayout btnSellectAll;
    public final AppCompatImageView imgSelectMore;
    public final AppCompatImageView imgSelectedAll;
    public final LinearLayout layoutNativeAd;
    public final LinearLayoutCompat layoutTop;
    public final LinearLayout lyBottomAds;
    public final LinearLayoutCompat lyBtnBack;
    public final LinearLayoutCompat lyBtnMore;
    public final LinearLayoutCompat lySelected;
    public final RecyclerViewFastScroller mediaFastscroller;
    public final FrameLayout nativeContainerAdmob;
    public final NativeAdLayout nativeContainerFb;
    /**
     * Not a separate child: bind fills it by casting the root, so it equals rootView and is not
     * looked up by id.
     */
    public final ConstraintLayout parentLayout;
    public final ProgressBar progressBarLoading;
    public final BlackRecyclerView recyclerViewMedia;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final TextView tvBucketName;
    public final TextView txtNoItem;
    public final TextView txtSelected;
    public final TextView txtSpaceforAds;
    public final View viewDiver;
    /**
     * Stores every view argument in the field of the same name.
     */
    public ActivityAlbumMediaBinding(ConstraintLayout rootView, LinearLayout bannerContainerIs, LinearLayout btnActionMore, LinearLayout btnCancelSelection, LinearLayout btnSellectAll, AppCompatImageView imgSelectMore, AppCompatImageView imgSelectedAll, LinearLayout layoutNativeAd, LinearLayoutCompat layoutTop, LinearLayout lyBottomAds, LinearLayoutCompat lyBtnBack, LinearLayoutCompat lyBtnMore, LinearLayoutCompat lySelected, RecyclerViewFastScroller mediaFastscroller, FrameLayout nativeContainerAdmob, NativeAdLayout nativeContainerFb, ConstraintLayout parentLayout, ProgressBar progressBarLoading, BlackRecyclerView recyclerViewMedia, ShimmerFrameLayout shimmerViewContainer, TextView tvBucketName, TextView txtNoItem, TextView txtSelected, TextView txtSpaceforAds, View viewDiver) {
        this.rootView = rootView;
        this.bannerContainerIs = bannerContainerIs;
        this.btnActionMore = btnActionMore;
        this.btnCancelSelection = btnCancelSelection;
        this.btnSellectAll = btnSellectAll;
        this.imgSelectMore = imgSelectMore;
        this.imgSelectedAll = imgSelectedAll;
        this.layoutNativeAd = layoutNativeAd;
        this.layoutTop = layoutTop;
        this.lyBottomAds = lyBottomAds;
        this.lyBtnBack = lyBtnBack;
        this.lyBtnMore = lyBtnMore;
        this.lySelected = lySelected;
        this.mediaFastscroller = mediaFastscroller;
        this.nativeContainerAdmob = nativeContainerAdmob;
        this.nativeContainerFb = nativeContainerFb;
        this.parentLayout = parentLayout;
        this.progressBarLoading = progressBarLoading;
        this.recyclerViewMedia = recyclerViewMedia;
        this.shimmerViewContainer = shimmerViewContainer;
        this.tvBucketName = tvBucketName;
        this.txtNoItem = txtNoItem;
        this.txtSelected = txtSelected;
        this.txtSpaceforAds = txtSpaceforAds;
        this.viewDiver = viewDiver;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers can pass it to
     * setContentView or call layout methods on it without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlbumMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build LayoutParams from, so the
        // root's layout_ attributes in the XML are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlbumMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, even when attachToParent is true. The parent is passed only
        // so the root gets LayoutParams of the parent's type. Attaching is done on the next lines,
        // which keeps root pointing at the inflated view rather than at the parent that
        // attach-true inflation would return.
        View root = inflater.inflate(R.layout.activity_album_media, parent, false);
        // Precondition: attachToParent true needs a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated tree goes through the same lookups as a view from any other caller,
        // so a layout missing an id fails here too.
        return bind(root);
    }

    /**
     * Looks up every view by id; the root itself is the parent layout.
     */
    @NonNull
    public static ActivityAlbumMediaBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when a break fires it still holds the id that was not
        // found.
        int id;
        // Labeled block: every break jumps past the return at the end of the block straight to the
        // throw below, so the constructor only runs once all views are found.
        missingId: {
            id = R.id.banner_container_is;
            // findChildViewById searches the subtrees under rootView and returns null when no view
            // carries the id; the generic result is cast on assignment, so a view of another class
            // with this id throws ClassCastException here.
            LinearLayout bannerContainerIs = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainerIs == null) {
                break missingId;
            }
            id = R.id.btn_action_more;
            LinearLayout btnActionMore = ViewBindings.findChildViewById(rootView, id);
            if (btnActionMore == null) {
                break missingId;
            }
            id = R.id.btn_cancel_selection;
            LinearLayout btnCancelSelection = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelSelection == null) {
                break missingId;
            }
            id = R.id.btn_sellect_all;
            LinearLayout btnSellectAll = ViewBindings.findChildViewById(rootView, id);
            if (btnSellectAll == null) {
                break missingId;
            }
            id = R.id.img_select_more;
            AppCompatImageView imgSelectMore = ViewBindings.findChildViewById(rootView, id);
            if (imgSelectMore == null) {
                break missingId;
            }
            id = R.id.img_selected_all;
            AppCompatImageView imgSelectedAll = ViewBindings.findChildViewById(rootView, id);
            if (imgSelectedAll == null) {
                break missingId;
            }
            id = R.id.layout_native_ad;
            LinearLayout layoutNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutNativeAd == null) {
                break missingId;
            }
            id = R.id.layout_top;
            LinearLayoutCompat layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }
            id = R.id.ly_bottom_ads;
            LinearLayout lyBottomAds = ViewBindings.findChildViewById(rootView, id);
            if (lyBottomAds == null) {
                break missingId;
            }
            id = R.id.ly_btn_back;
            LinearLayoutCompat lyBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (lyBtnBack == null) {
                break missingId;
            }
            id = R.id.ly_btn_more;
            LinearLayoutCompat lyBtnMore = ViewBindings.findChildViewById(rootView, id);
            if (lyBtnMore == null) {
                break missingId;
            }
            id = R.id.ly_selected;
            LinearLayoutCompat lySelected = ViewBindings.findChildViewById(rootView, id);
            if (lySelected == null) {
                break missingId;
            }
            // Example: if media_fastscroller is absent while the twelve ids before it exist, id is
            // R.id.media_fastscroller at the break. The later ids are never searched, and the
            // exception names that resource.
            id = R.id.media_fastscroller;
            RecyclerViewFastScroller mediaFastscroller = ViewBindings.findChildViewById(rootView, id);
            if (mediaFastscroller == null) {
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
            id = R.id.progress_bar_loading;
            ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoading == null) {
                break missingId;
            }
            id = R.id.recycler_view_media;
            BlackRecyclerView recyclerViewMedia = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewMedia == null) {
                break missingId;
            }
            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }
            id = R.id.tv_bucket_name;
            TextView tvBucketName = ViewBindings.findChildViewById(rootView, id);
            if (tvBucketName == null) {
                break missingId;
            }
            id = R.id.txt_no_item;
            TextView txtNoItem = ViewBindings.findChildViewById(rootView, id);
            if (txtNoItem == null) {
                break missingId;
            }
            id = R.id.txt_selected;
            TextView txtSelected = ViewBindings.findChildViewById(rootView, id);
            if (txtSelected == null) {
                break missingId;
            }
            id = R.id.txt_spacefor_ads;
            TextView txtSpaceforAds = ViewBindings.findChildViewById(rootView, id);
            if (txtSpaceforAds == null) {
                break missingId;
            }
            id = R.id.view_diver;
            View viewDiver = ViewBindings.findChildViewById(rootView, id);
            if (viewDiver == null) {
                break missingId;
            }
            // The root is taken by cast rather than by id; if the layout's top view is not a
            // ConstraintLayout this throws ClassCastException instead of the missing-view
            // exception.
            ConstraintLayout parentLayout = (ConstraintLayout) rootView;
            // Arguments must follow the constructor's parameter order. Many neighbouring
            // parameters share a type (LinearLayout, LinearLayoutCompat, TextView), so swapping
            // two of them still compiles but binds fields to the wrong views. The root is passed
            // twice, once as rootView and once as parentLayout.
            return new ActivityAlbumMediaBinding((ConstraintLayout) rootView, bannerContainerIs, btnActionMore, btnCancelSelection, btnSellectAll, imgSelectMore, imgSelectedAll, layoutNativeAd, layoutTop, lyBottomAds, lyBtnBack, lyBtnMore, lySelected, mediaFastscroller, nativeContainerAdmob, nativeContainerFb, parentLayout, progressBarLoading, recyclerViewMedia, shimmerViewContainer, tvBucketName, txtNoItem, txtSelected, txtSpaceforAds, viewDiver);
        }
        // Reached only through a break; getResourceName turns the stored int id into its full
        // resource name for the message, and would itself throw Resources.NotFoundException for an
        // id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so inflate and bind declare nothing and callers need no try
        // block; only the first missing id is reported even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
