package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbetec.mediamanager.photos.customView.BlackRecyclerView;
import com.lanbetec.mediamanager.photos.scroller.RecyclerViewFastScroller;

/**
 * Holds references to the views of the album media layout, one final field per view.
 */
public final class ActivityAlbumMediaBinding implements ViewBinding {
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
    public final ConstraintLayout parentLayout;
    public final ProgressBar progressBarLoading;
    /**
     * Both the Meta native layout and the plain FrameLayout slot sit in this binding, so callers
     * decide which ad container to fill.
     */
    public final BlackRecyclerView recyclerViewMedia;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final TextView tvBucketName;
    public final TextView txtNoItem;
    public final TextView txtSelected;
    public final TextView txtSpaceforAds;
    public final View viewDiver;
    /**
     * Stores every view argument in the field of the same name; rootView is accepted but never
     * stored.
     */
    public ActivityAlbumMediaBinding(ConstraintLayout rootView, LinearLayout bannerContainerIs, LinearLayout btnActionMore, LinearLayout btnCancelSelection, LinearLayout btnSellectAll, AppCompatImageView imgSelectMore, AppCompatImageView imgSelectedAll, LinearLayout layoutNativeAd, LinearLayoutCompat layoutTop, LinearLayout lyBottomAds, LinearLayoutCompat lyBtnBack, LinearLayoutCompat lyBtnMore, LinearLayoutCompat lySelected, RecyclerViewFastScroller mediaFastscroller, FrameLayout nativeContainerAdmob, NativeAdLayout nativeContainerFb, ConstraintLayout parentLayout, ProgressBar progressBarLoading, BlackRecyclerView recyclerViewMedia, ShimmerFrameLayout shimmerViewContainer, TextView tvBucketName, TextView txtNoItem, TextView txtSelected, TextView txtSpaceforAds, View viewDiver) {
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

}
