/*
 * Gives typed access to the media bin screen. inflate builds the activity_media_bin layout and
 * passes the tree to bind, which looks up sixteen child views by id and takes the root itself as
 * lyMain. bind then hands everything to the constructor, and getRoot returns the same root. bind
 * either returns a binding with every field set or throws an exception naming the first id it
 * could not find.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbetec.mediamanager.photos.R;
import com.lanbetec.mediamanager.photos.customView.BlackRecyclerView;

public final class ActivityMediaBinBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; bind passes the same root here and as lyMain.
     */
    private final LinearLayoutCompat rootView;
    public final LinearLayout bannerContainerIs;
    public final LinearLayout btnSelectAll;
    public final AppCompatImageView imgSelectAll;
    public final LinearLayout layoutNativeAd;
    public final LinearLayout lyBottomAds;
    public final LinearLayoutCompat lyBtnBack;
    public final LinearLayoutCompat lyBtnMore;
    /**
     * Same object as rootView when built by bind, offered as a public field.
     */
    public final LinearLayoutCompat lyMain;
    public final FrameLayout nativeContainerAdmob;
    public final NativeAdLayout nativeContainerFb;
    public final ProgressBar progressBarLoading;
    public final BlackRecyclerView recyclerViewMedia;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final TextView txtBinAlert;
    public final TextView txtNoItem;
    public final TextView txtSpaceforAds;
    public final TextView txtTitle;
    /**
     * Copies each argument into the matching field.
     */
    public ActivityMediaBinBinding(LinearLayoutCompat rootView, LinearLayout bannerContainerIs, LinearLayout btnSelectAll, AppCompatImageView imgSelectAll, LinearLayout layoutNativeAd, LinearLayout lyBottomAds, LinearLayoutCompat lyBtnBack, LinearLayoutCompat lyBtnMore, LinearLayoutCompat lyMain, FrameLayout nativeContainerAdmob, NativeAdLayout nativeContainerFb, ProgressBar progressBarLoading, BlackRecyclerView recyclerViewMedia, ShimmerFrameLayout shimmerViewContainer, TextView txtBinAlert, TextView txtNoItem, TextView txtSpaceforAds, TextView txtTitle) {
        this.rootView = rootView;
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

    /**
     * Returns the LinearLayoutCompat type rather than View, so callers can use it without a cast.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static ActivityMediaBinBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams until it
        // is placed in a container.
        return inflate(inflater, null, false);
    }

    public static ActivityMediaBinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false at inflate time. The parent only supplies LayoutParams, and the
        // optional attach follows, so root stays the inflated view instead of the parent that
        // attach-true inflation would return.
        View root = inflater.inflate(R.layout.activity_media_bin, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated trees pass through the same lookups as trees handed in by other callers.
        return bind(root);
    }

    /**
     * The root LinearLayoutCompat is lyMain; `id` holds the id being looked up, so the exception
     * names the first missing view.
     */
    public static ActivityMediaBinBinding bind(View rootView) {
        int id;
        // Labeled block: a break skips the return and falls through to the throw below it.
        missingId: {
            id = R.id.banner_container_is;
            // findChildViewById returns null when no view under the root has this id; a view with
            // the id but of another class makes the implicit cast throw ClassCastException.
            LinearLayout bannerContainerIs = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainerIs == null) {
                break missingId;
            }
            id = R.id.btn_select_all;
            LinearLayout btnSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectAll == null) {
                break missingId;
            }
            id = R.id.img_select_all;
            AppCompatImageView imgSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (imgSelectAll == null) {
                break missingId;
            }
            id = R.id.layout_native_ad;
            LinearLayout layoutNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutNativeAd == null) {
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
            // The root cast sits between lookups. If the top view is not a LinearLayoutCompat,
            // this throws ClassCastException once the first seven views are found, and any missing
            // view later in the list is then never reported.
            LinearLayoutCompat lyMain = (LinearLayoutCompat) rootView;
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
            // Example: with txt_bin_alert absent and all twelve earlier ids present, id is
            // R.id.txt_bin_alert at the break and the message names it; txt_no_item,
            // txt_spacefor_ads and txt_title are not searched.
            id = R.id.txt_bin_alert;
            TextView txtBinAlert = ViewBindings.findChildViewById(rootView, id);
            if (txtBinAlert == null) {
                break missingId;
            }
            id = R.id.txt_no_item;
            TextView txtNoItem = ViewBindings.findChildViewById(rootView, id);
            if (txtNoItem == null) {
                break missingId;
            }
            id = R.id.txt_spacefor_ads;
            TextView txtSpaceforAds = ViewBindings.findChildViewById(rootView, id);
            if (txtSpaceforAds == null) {
                break missingId;
            }
            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            // Arguments must keep the constructor's order. Many share a type such as LinearLayout
            // or TextView, so a swap compiles but binds the wrong view. lyMain appears twice, as
            // the root and as the lyMain field.
            return new ActivityMediaBinBinding(lyMain, bannerContainerIs, btnSelectAll, imgSelectAll,
                    layoutNativeAd, lyBottomAds, lyBtnBack, lyBtnMore, lyMain, nativeContainerAdmob,
                    nativeContainerFb, progressBarLoading, recyclerViewMedia, shimmerViewContainer,
                    txtBinAlert, txtNoItem, txtSpaceforAds, txtTitle);
        }
        // Only reached after a break; getResourceName expands the saved int id into the full
        // resource name, and throws Resources.NotFoundException itself if the id is unknown to the
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no try block; only the first missing view is named even if
        // several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
