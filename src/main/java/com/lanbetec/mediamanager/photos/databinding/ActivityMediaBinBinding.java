package com.lanbetec.mediamanager.photos.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbetec.mediamanager.photos.customView.BlackRecyclerView;

/**
 * Holds the bin screen views, one final field per view.
 */
public final class ActivityMediaBinBinding implements ViewBinding {
    public final LinearLayout bannerContainerIs;
    public final LinearLayout btnSelectAll;
    public final AppCompatImageView imgSelectAll;
    public final LinearLayout layoutNativeAd;
    public final LinearLayout lyBottomAds;
    public final LinearLayoutCompat lyBtnBack;
    public final LinearLayoutCompat lyBtnMore;
    public final LinearLayoutCompat lyMain;
    public final FrameLayout nativeContainerAdmob;
    public final NativeAdLayout nativeContainerFb;
    public final ProgressBar progressBarLoading;
    public final BlackRecyclerView recyclerViewMedia;
    public final ShimmerFrameLayout shimmerViewContainer;
    /**
     * The bin alert text is separate from txtNoItem, so the screen can show each message
     * independently.
     */
    public final TextView txtBinAlert;
    public final TextView txtNoItem;
    public final TextView txtSpaceforAds;
    public final TextView txtTitle;
    /**
     * Copies each argument into the matching field; rootView is accepted but not stored.
     */
    public ActivityMediaBinBinding(LinearLayoutCompat rootView, LinearLayout bannerContainerIs, LinearLayout btnSelectAll, AppCompatImageView imgSelectAll, LinearLayout layoutNativeAd, LinearLayout lyBottomAds, LinearLayoutCompat lyBtnBack, LinearLayoutCompat lyBtnMore, LinearLayoutCompat lyMain, FrameLayout nativeContainerAdmob, NativeAdLayout nativeContainerFb, ProgressBar progressBarLoading, BlackRecyclerView recyclerViewMedia, ShimmerFrameLayout shimmerViewContainer, TextView txtBinAlert, TextView txtNoItem, TextView txtSpaceforAds, TextView txtTitle) {
        this.bannerContainerIs = bannerContainerIs;
        this.btnSelectAll = btnSelectAll;
        this.imgSelectAll = imgSelectAll;
        this.layoutNativeAd = layoutNativeAd;
        this.lyBottomAds = lyBottomAds;
        this.lyBtnBack = lyBtnBack;
        this.lyBtnMore = lyBtnMore;
        this.lyMain = lyMain;
        this.nativeContainerAdmob = nativeContainerAdmob;
        this.nativeContainerFb = nativeContainerFb;
        this.progressBarLoading = progressBarLoading;
        this.recyclerViewMedia = recyclerViewMedia;
        this.shimmerViewContainer = shimmerViewContainer;
        this.txtBinAlert = txtBinAlert;
        this.txtNoItem = txtNoItem;
        this.txtSpaceforAds = txtSpaceforAds;
        this.txtTitle = txtTitle;
    }

}
