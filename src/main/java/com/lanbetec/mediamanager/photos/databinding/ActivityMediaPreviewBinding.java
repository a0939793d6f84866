/*
 * Gives typed access to the media preview screen. inflate builds the activity_media_preview layout
 * and passes it to bind, which looks up twenty-three child views by id and takes the root
 * RelativeLayout as lyMain. bind then calls the constructor, which stores all of them in public
 * final fields. rootView is public here as well as being returned by getRoot. bind returns a
 * binding only when every id is found; otherwise it throws an exception naming the first id it
 * could not find, and later ids are not searched.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Photos_Videos_Gallery.customView.InstantItemSwipe;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbetec.mediamanager.photos.R;
import com.lanbetec.mediamanager.photos.customView.SafeViewPager;

public final class ActivityMediaPreviewBinding implements ViewBinding {
    /**
     * Top view of the layout; bind passes the same object as lyMain, so rootView, lyMain and
     * getRoot all refer to one view.
     */
    public final RelativeLayout rootView;

    public final LinearLayout bannerContainerIs;
    public final AppCompatImageView imgFav;
    /**
     * instantNextItem and instantPrevItem share the InstantItemSwipe type, so their order in the
     * constructor call matters even though a swap would compile.
     */
    public final InstantItemSwipe instantNextItem;
    public final InstantItemSwipe instantPrevItem;
    public final LinearLayout layoutAds;
    public final LinearLayout layoutBottom;
    /**
     * In this layout the native ad holder is a RelativeLayout, whereas the bin and album bindings
     * type layoutNativeAd as LinearLayout.
     */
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
    public final SafeViewPager viewPagerPreview;

    /**
     * Twenty-five parameters are stored one to one in fields; since many share a type, callers
     * must keep this order or fields will point at the wrong views.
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

    /**
     * Narrows ViewBinding's View result to RelativeLayout, letting callers use RelativeLayout
     * methods without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not turned into LayoutParams until the
        // view is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the returned view is the layout root and not the parent;
        // the parent, if any, only shapes the LayoutParams, and attaching happens next.
        View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Newly inflated trees face the same required-id checks as any view passed to bind.
        return bind(root);
    }

    @NonNull
    public static ActivityMediaPreviewBinding bind(@NonNull View rootView) {
        // Set before each search, so after a break it still holds the id that was not found.
        int id;
        // Labeled block: a break leaves it without reaching the return and runs the throw below.
        missingId: {
            // This layout's id is bannerContainer_is rather than the banner_container_is used by
            // the album and bin layouts; the field name bannerContainerIs is the same in all
            // three.
            id = R.id.bannerContainer_is;
            // findChildViewById returns null when no view under the root has the id; a view with
            // the id but of another class makes the implicit cast on assignment throw
            // ClassCastException.
            LinearLayout bannerContainerIs = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainerIs == null) {
                break missingId;
            }

            id = R.id.img_fav;
            AppCompatImageView imgFav = ViewBindings.findChildViewById(rootView, id);
            if (imgFav == null) {
                break missingId;
            }

            id = R.id.instant_next_item;
            InstantItemSwipe instantNextItem = ViewBindings.findChildViewById(rootView, id);
            if (instantNextItem == null) {
                break missingId;
            }

            id = R.id.instant_prev_item;
            InstantItemSwipe instantPrevItem = ViewBindings.findChildViewById(rootView, id);
            if (instantPrevItem == null) {
                break missingId;
            }

            id = R.id.layout_ads;
            LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutAds == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_native_ad;
            RelativeLayout layoutNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutNativeAd == null) {
                break missingId;
            }

            id = R.id.layout_top;
            LinearLayoutCompat layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.ly_btn_back;
            LinearLayoutCompat lyBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (lyBtnBack == null) {
                break missingId;
            }

            id = R.id.ly_delete_media;
            LinearLayoutCompat lyDeleteMedia = ViewBindings.findChildViewById(rootView, id);
            if (lyDeleteMedia == null) {
                break missingId;
            }

            id = R.id.ly_edit;
            LinearLayoutCompat lyEdit = ViewBindings.findChildViewById(rootView, id);
            if (lyEdit == null) {
                break missingId;
            }

            id = R.id.ly_favorite_media;
            LinearLayoutCompat lyFavoriteMedia = ViewBindings.findChildViewById(rootView, id);
            if (lyFavoriteMedia == null) {
                break missingId;
            }

            // The root is cast mid-sequence: if it is not a RelativeLayout, ClassCastException is
            // thrown after the first twelve lookups succeed, and any later missing id is never
            // reported.
            RelativeLayout lyMain = (RelativeLayout) rootView;

            id = R.id.ly_media_info;
            LinearLayoutCompat lyMediaInfo = ViewBindings.findChildViewById(rootView, id);
            if (lyMediaInfo == null) {
                break missingId;
            }

            id = R.id.ly_more_menu;
            LinearLayoutCompat lyMoreMenu = ViewBindings.findChildViewById(rootView, id);
            if (lyMoreMenu == null) {
                break missingId;
            }

            id = R.id.ly_share_media;
            LinearLayoutCompat lyShareMedia = ViewBindings.findChildViewById(rootView, id);
            if (lyShareMedia == null) {
                break missingId;
            }

            id = R.id.ly_title;
            LinearLayoutCompat lyTitle = ViewBindings.findChildViewById(rootView, id);
            if (lyTitle == null) {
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

            // Example: if shimmer_view_container is missing and the eighteen ids before it exist,
            // id is R.id.shimmer_view_container at the break and the message names it; the four
            // later ids are not searched.
            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }

            id = R.id.tv_media_date;
            TextView tvMediaDate = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaDate == null) {
                break missingId;
            }

            id = R.id.tv_media_name;
            TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaName == null) {
                break missingId;
            }

            id = R.id.txt_spacefor_ads;
            TextView txtSpaceforAds = ViewBindings.findChildViewById(rootView, id);
            if (txtSpaceforAds == null) {
                break missingId;
            }

            // Looked up last, so a missing pager is only reported when all twenty-two earlier
            // views exist.
            id = R.id.view_pager_preview;
            SafeViewPager viewPagerPreview = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerPreview == null) {
                break missingId;
            }

            // The root goes in twice, cast again as rootView and already held as lyMain, so both
            // refer to one object; argument order must match the constructor exactly.
            return new ActivityMediaPreviewBinding((RelativeLayout) rootView, bannerContainerIs, imgFav, instantNextItem, instantPrevItem, layoutAds, layoutBottom, layoutNativeAd, layoutTop, lyBtnBack, lyDeleteMedia, lyEdit, lyFavoriteMedia, lyMain, lyMediaInfo, lyMoreMenu, lyShareMedia, lyTitle, nativeContainerAdmob, nativeContainerFb, shimmerViewContainer, tvMediaDate, tvMediaName, txtSpaceforAds, viewPagerPreview);
        }
        // getResourceName expands the saved int id into its full resource name, and would itself
        // throw Resources.NotFoundException for an id the resources do not define.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so inflate and bind declare nothing; the message names only the first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
