package com.lanbetec.mediamanager.photos.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.Photos_Videos_Gallery.customView.InstantItemSwipe;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbetec.mediamanager.photos.customView.SafeViewPager;

/**
 * Holds the media preview views; unlike the other bindings here, it stores rootView in a field.
 */
public final class ActivityMediaPreviewBinding implements ViewBinding {
    /**
     * The layout root, kept so the binding can return it as the content view.
     */
    public final RelativeLayout rootView;

    public final LinearLayout bannerContainerIs;
    public final AppCompatImageView imgFav;
    /**
     * Next and previous swipe targets are separate fields and can be shown or hidden on their own.
     */
    public final InstantItemSwipe instantNextItem;
    public final InstantItemSwipe instantPrevItem;
    public final LinearLayout layoutAds;
    public final LinearLayout layoutBottom;
    public final RelativeLayout layoutNativeAd;
    public final LinearLayoutCompat layoutTop;
    public final LinearLayoutCompat lyBtnBack;
    public final LinearLayoutCompat lyDeleteMedia;
    public final LinearLayoutCompat lyEdit;
    public final LinearLayoutCompat lyFavoriteMedia;
    public final RelativeLayout lyMain;
    public final LinearLayoutCompat lyMediaInfo;
    public final LinearLayoutCompat lyMoreMenu;
    public final LinearLayoutCompat lyShareMedia;
    public final LinearLayoutCompat lyTitle;
    public final FrameLayout nativeContainerAdmob;
    public final NativeAdLayout nativeContainerFb;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final TextView tvMediaDate;
    public final TextView tvMediaName;
    public final TextView txtSpaceforAds;
    /**
     * The pager that pages through the previewed media.
     */
    public final SafeViewPager viewPagerPreview;

    /**
     * Every argument, rootView included, is stored in the field of the same name.
     */
    public ActivityMediaPreviewBinding(RelativeLayout rootView, LinearLayout bannerContainerIs, AppCompatImageView imgFav, InstantItemSwipe instantNextItem, InstantItemSwipe instantPrevItem, LinearLayout layoutAds, LinearLayout layoutBottom, RelativeLayout layoutNativeAd, LinearLayoutCompat layoutTop, LinearLayoutCompat lyBtnBack, LinearLayoutCompat lyDeleteMedia, LinearLayoutCompat lyEdit, LinearLayoutCompat lyFavoriteMedia, RelativeLayout lyMain, LinearLayoutCompat lyMediaInfo, LinearLayoutCompat lyMoreMenu, LinearLayoutCompat lyShareMedia, LinearLayoutCompat lyTitle, FrameLayout nativeContainerAdmob, NativeAdLayout nativeContainerFb, ShimmerFrameLayout shimmerViewContainer, TextView tvMediaDate, TextView tvMediaName, TextView txtSpaceforAds, SafeViewPager viewPagerPreview) {
        this.rootView = rootView;
        this.bannerContainerIs = bannerContainerIs;
        this.imgFav = imgFav;
        this.instantNextItem = instantNextItem;
        this.instantPrevItem = instantPrevItem;
        this.layoutAds = layoutAds;
        this.layoutBottom = layoutBottom;
        this.layoutNativeAd = layoutNativeAd;
        this.layoutTop = layoutTop;
        this.lyBtnBack = lyBtnBack;
        this.lyDeleteMedia = lyDeleteMedia;
        this.lyEdit = lyEdit;
        this.lyFavoriteMedia = lyFavoriteMedia;
        this.lyMain = lyMain;
        this.lyMediaInfo = lyMediaInfo;
        this.lyMoreMenu = lyMoreMenu;
        this.lyShareMedia = lyShareMedia;
        this.lyTitle = lyTitle;
        this.nativeContainerAdmob = nativeContainerAdmob;
        this.nativeContainerFb = nativeContainerFb;
        this.shimmerViewContainer = shimmerViewContainer;
        this.tvMediaDate = tvMediaDate;
        this.tvMediaName = tvMediaName;
        this.txtSpaceforAds = txtSpaceforAds;
        this.viewPagerPreview = viewPagerPreview;
    }

}
