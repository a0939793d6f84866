package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Holds one typed reference per view of the settings screen. Every field is final and non-null, so
 * a view missing from the layout has to fail before this object exists, not at first use.
 */
public final class ActivitySettingsBinding implements ViewBinding {


    /**
     * Rows of the settings list. Each row is a LinearLayout that callers use as the tap target;
     * the matching switch or text lives in the fields further down.
     */
    @NonNull
    public final LinearLayout layoutBin;

    @NonNull
    public final LinearLayout layoutClearCache;

    @NonNull
    public final LinearLayout layoutDarkMode;

    @NonNull
    public final LinearLayout layoutFolderStyle;

    @NonNull
    public final LinearLayout layoutInstantChange;

    @NonNull
    public final LinearLayout layoutLanguage;

    /**
     * The ad area has two slots, a native slot and a banner slot. Each slot has an AdMob
     * FrameLayout, a NativeAdLayout for Facebook ads and a shimmer placeholder. Keep these three
     * fields together per slot.
     */
    @NonNull
    public final LinearLayout layoutNativeAd;

    @NonNull
    public final RelativeLayout layoutNativeBanner;

    @NonNull
    public final LinearLayout layoutPrivacyPolicy;

    @NonNull
    public final LinearLayout layoutRateApp;

    @NonNull
    public final LinearLayout layoutShareApp;

    @NonNull
    public final LinearLayout layoutTrash;

    @NonNull
    public final LinearLayoutCompat lyBtnBack;

    @NonNull
    public final LinearLayoutCompat lyMain;

    @NonNull
    public final FrameLayout nativeContainerAdmob;

    @NonNull
    public final FrameLayout nativeContainerAdmobBanner;

    @NonNull
    public final NativeAdLayout nativeContainerFb;

    @NonNull
    public final NativeAdLayout nativeContainerFbBanner;

    /**
     * Shimmer placeholders for the two ad slots. Their names must stay paired with the containers
     * above: shimmerViewContainer with the native slot, shimmerViewContainerBanner with the banner
     * slot.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;

    @NonNull
    public final ShimmerFrameLayout shimmerViewContainerBanner;

    /**
     * Toggles for the settings rows. Their checked state is read and set by the screen's code;
     * this class only holds the references.
     */
    @NonNull
    public final SwitchCompat switchInstantMode;

    @NonNull
    public final SwitchCompat switchStyleDark;

    @NonNull
    public final SwitchCompat switchStyleSystem;

    @NonNull
    public final SwitchCompat switchThumbCrop;

    @NonNull
    public final SwitchCompat switchTrashMode;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvCacheSize;

    @NonNull
    public final TextView tvEditorPath;

    @NonNull
    public final TextView tvLanguageDesc;

    @NonNull
    public final TextView tvPdfLocation;

    /**
     * The field name is spelled as it is in the layout id. Renaming it here without also renaming
     * it in the layout breaks the generated match.
     */
    @NonNull
    public final TextView tvThumbanialType;

    @NonNull
    public final View viewDividerLanguage;

    @NonNull
    public final View viewInstantChange;

    @NonNull
    public final View viewPdfPathLine;

    /**
     * The parameter order must match the order in which a caller supplies views. Two adjacent
     * parameters of the same type, such as two SwitchCompat or two FrameLayout arguments, can be
     * swapped without a compile error.
     */
    public ActivitySettingsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayout layoutBin, @NonNull LinearLayout layoutClearCache,
            @NonNull LinearLayout layoutDarkMode, @NonNull LinearLayout layoutFolderStyle,
            @NonNull LinearLayout layoutInstantChange, @NonNull LinearLayout layoutLanguage,
            @NonNull LinearLayout layoutNativeAd, @NonNull RelativeLayout layoutNativeBanner,
            @NonNull LinearLayout layoutPrivacyPolicy, @NonNull LinearLayout layoutRateApp,
            @NonNull LinearLayout layoutShareApp, @NonNull LinearLayout layoutTrash,
            @NonNull LinearLayoutCompat lyBtnBack, @NonNull LinearLayoutCompat lyMain,
            @NonNull FrameLayout nativeContainerAdmob,
            @NonNull FrameLayout nativeContainerAdmobBanner,
            @NonNull NativeAdLayout nativeContainerFb, @NonNull NativeAdLayout nativeContainerFbBanner,
            @NonNull ShimmerFrameLayout shimmerViewContainer,
            @NonNull ShimmerFrameLayout shimmerViewContainerBanner,
            @NonNull SwitchCompat switchInstantMode, @NonNull SwitchCompat switchStyleDark,
            @NonNull SwitchCompat switchStyleSystem, @NonNull SwitchCompat switchThumbCrop,
            @NonNull SwitchCompat switchTrashMode, @NonNull TextView tvAppVersion,
            @NonNull TextView tvCacheSize, @NonNull TextView tvEditorPath,
            @NonNull TextView tvLanguageDesc, @NonNull TextView tvPdfLocation,
            @NonNull TextView tvThumbanialType, @NonNull View viewDividerLanguage,
            @NonNull View viewInstantChange, @NonNull View viewPdfPathLine) {
        this.layoutBin = layoutBin;
        this.layoutClearCache = layoutClearCache;
        this.layoutDarkMode = layoutDarkMode;
        this.layoutFolderStyle = layoutFolderStyle;
        this.layoutInstantChange = layoutInstantChange;
        this.layoutLanguage = layoutLanguage;
        this.layoutNativeAd = layoutNativeAd;
        this.layoutNativeBanner = layoutNativeBanner;
        this.layoutPrivacyPolicy = layoutPrivacyPolicy;
        this.layoutRateApp = layoutRateApp;
        this.layoutShareApp = layoutShareApp;
        this.layoutTrash = layoutTrash;
        this.lyBtnBack = lyBtnBack;
        this.lyMain = lyMain;
        this.nativeContainerAdmob = nativeContainerAdmob;
        this.nativeContainerAdmobBanner = nativeContainerAdmobBanner;
        this.nativeContainerFb = nativeContainerFb;
        this.nativeContainerFbBanner = nativeContainerFbBanner;
        this.shimmerViewContainer = shimmerViewContainer;
        this.shimmerViewContainerBanner = shimmerViewContainerBanner;
        this.switchInstantMode = switchInstantMode;
        this.switchStyleDark = switchStyleDark;
        this.switchStyleSystem = switchStyleSystem;
        this.switchThumbCrop = switchThumbCrop;
        this.switchTrashMode = switchTrashMode;
        this.tvAppVersion = tvAppVersion;
        this.tvCacheSize = tvCacheSize;
        this.tvEditorPath = tvEditorPath;
        this.tvLanguageDesc = tvLanguageDesc;
        this.tvPdfLocation = tvPdfLocation;
        this.tvThumbanialType = tvThumbanialType;
        this.viewDividerLanguage = viewDividerLanguage;
        this.viewInstantChange = viewInstantChange;
        this.viewPdfPathLine = viewPdfPathLine;
    }

}
