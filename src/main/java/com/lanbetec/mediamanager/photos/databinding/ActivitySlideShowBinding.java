package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Typed view references for the slideshow screen. All fields are final and non-null, so each must
 * be supplied at construction.
 */
public final class ActivitySlideShowBinding implements ViewBinding {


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

    /**
     * The view behind this field is reached by its id spelling, which must stay as written.
     */
    @NonNull
    public final TextView txtSpaceforAds;

    @NonNull
    public final View viewItems;

    /**
     * The pager that shows the slideshow pages. Its adapter and page changes are handled outside
     * this class.
     */
    @NonNull
    public final ViewPager viewPagerPreview;

    /**
     * Parameter order matters. Several neighbours share a type, such as the four
     * LinearLayoutCompat arguments, so a swap still compiles but wires the wrong view.
     */
    public ActivitySlideShowBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bannerContainerIs, @NonNull LinearLayout layoutBottom,
            @NonNull LinearLayoutCompat layoutTop, @NonNull LinearLayoutCompat lyBtnBack,
            @NonNull RelativeLayout lyMain, @NonNull LinearLayoutCompat lyTitle,
            @NonNull TextView tvMediaDate, @NonNull TextView tvMediaName,
            @NonNull TextView txtSpaceforAds, @NonNull View viewItems,
            @NonNull ViewPager viewPagerPreview) {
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

}
