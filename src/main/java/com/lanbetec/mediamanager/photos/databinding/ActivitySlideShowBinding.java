/*
 * Binds the R.layout.activity_slide_show screen to typed fields for its ViewPager, its top, bottom
 * and title layouts, two media texts and an ad area. inflate creates the tree and delegates to
 * bind. bind checks ten child ids in order and throws on the first one missing. The root
 * RelativeLayout fills both rootView and lyMain, and the finished binding is immutable and refers
 * to a single inflated tree.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanbetec.mediamanager.photos.R;

public final class ActivitySlideShowBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;


    @NonNull
    public final LinearLayout bannerContainerIs;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final LinearLayoutCompat layoutTop;

    @NonNull
    public final LinearLayoutCompat lyBtnBack;

    @NonNull
    public final RelativeLayout lyMain;

    @NonNull
    public final LinearLayoutCompat lyTitle;

    @NonNull
    public final TextView tvMediaDate;

    @NonNull
    public final TextView tvMediaName;

    @NonNull
    public final TextView txtSpaceforAds;

    /**
     * Typed as a plain View, so any view class declared under view_items passes the lookup.
     */
    @NonNull
    public final View viewItems;

    /**
     * This is the androidx.viewpager ViewPager class, so the layout must declare that class or a
     * subclass under this id for the cast in bind to succeed.
     */
    @NonNull
    public final ViewPager viewPagerPreview;

    public ActivitySlideShowBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bannerContainerIs, @NonNull LinearLayout layoutBottom,
            @NonNull LinearLayoutCompat layoutTop, @NonNull LinearLayoutCompat lyBtnBack,
            @NonNull RelativeLayout lyMain, @NonNull LinearLayoutCompat lyTitle,
            @NonNull TextView tvMediaDate, @NonNull TextView tvMediaName,
            @NonNull TextView txtSpaceforAds, @NonNull View viewItems,
            @NonNull ViewPager viewPagerPreview) {
        this.rootView = rootView;
        this.bannerContainerIs = bannerContainerIs;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.lyBtnBack = lyBtnBack;
        this.lyMain = lyMain;
        this.lyTitle = lyTitle;
        this.tvMediaDate = tvMediaDate;
        this.tvMediaName = tvMediaName;
        this.txtSpaceforAds = txtSpaceforAds;
        this.viewItems = viewItems;
        this.viewPagerPreview = viewPagerPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySlideShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is passed as false so the inflater returns the layout's own root for bind. When
     * attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ActivitySlideShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_slide_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySlideShowBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so a break leaves id naming the view that was
        // not found. When several views are absent, the order of the lookups decides which one is
        // reported.
        missingId: {
            id = R.id.bannerContainer_is;
            LinearLayout bannerContainerIs = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainerIs == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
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

            // Cast rather than looked up, because findChildViewById searches only below rootView.
            // A root of another type throws ClassCastException here, after the first four lookups
            // have passed.
            RelativeLayout lyMain = (RelativeLayout) rootView;

            id = R.id.ly_title;
            LinearLayoutCompat lyTitle = ViewBindings.findChildViewById(rootView, id);
            if (lyTitle == null) {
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

            id = R.id.view_items;
            View viewItems = ViewBindings.findChildViewById(rootView, id);
            if (viewItems == null) {
                break missingId;
            }

            id = R.id.view_pager_preview;
            ViewPager viewPagerPreview = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerPreview == null) {
                break missingId;
            }

            // The cast root and lyMain are the same object, so getRoot() and the lyMain field
            // always return one view.
            return new ActivitySlideShowBinding((RelativeLayout) rootView, bannerContainerIs, layoutBottom, layoutTop, lyBtnBack, lyMain, lyTitle, tvMediaDate, tvMediaName, txtSpaceforAds, viewItems, viewPagerPreview);
        }
        // getResourceName gives the missing id in package:id/entry form; for example, when only
        // the last lookup fails, the message ends in id/view_pager_preview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
