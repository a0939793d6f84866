/*
 * Gives typed access to the views of the R.layout.activity_settings screen, so the screen's code
 * can reach each switch, text and container without its own id lookups. inflate builds the view
 * tree and hands it to bind. bind looks up every required child id in a fixed order and either
 * returns a fully filled binding or throws, naming the first id it could not find. Every field is
 * final and set once in the constructor, so a binding always describes one inflated tree, and
 * getRoot returns that tree's top view.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbetec.mediamanager.photos.R;

/**
 * The public constructor stores whatever views it is given and checks nothing. Only bind verifies
 * that each view was found, so the promise that no field is null holds for instances that come
 * from bind or inflate.
 */
public final class ActivitySettingsBinding implements ViewBinding {

    /**
     * Private and reachable only through getRoot; for bound instances it is the same object as the
     * public lyMain field.
     */
    @NonNull
    private final LinearLayoutCompat rootView;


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

    /**
     * Gives public access to the root under its layout name; code that changes it changes the view
     * returned by getRoot.
     */
    @NonNull
    public final LinearLayoutCompat lyMain;

    @NonNull
    public final FrameLayout nativeContainerAdmob;

    @NonNull
    public final FrameLayout nativeContainerAdmobBanner;

    /**
     * NativeAdLayout comes from the com.facebook.ads library. The layout must declare this id with
     * that class or a subclass, or the cast at the assignment in bind fails.
     */
    @NonNull
    public final NativeAdLayout nativeContainerFb;

    @NonNull
    public final NativeAdLayout nativeContainerFbBanner;

    /**
     * ShimmerFrameLayout comes from the com.facebook.shimmer library; bind only checks that it is
     * present and of this type, and does not start or stop its animation.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;

    @NonNull
    public final ShimmerFrameLayout shimmerViewContainerBanner;

    /**
     * bind reads no checked state, so each SwitchCompat keeps whatever state the layout XML gives
     * it until other code sets it.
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

    @NonNull
    public final TextView tvThumbanialType;

    @NonNull
    public final View viewDividerLanguage;

    @NonNull
    public final View viewInstantChange;

    @NonNull
    public final View viewPdfPathLine;

    /**
     * Parameters follow the field order, which is alphabetical by field name, and bind's final
     * call must match them position by position. Many parameters share a type, so two swapped
     * LinearLayout or TextView arguments would still compile and wire the wrong view to a field.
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
        this.rootView = rootView;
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

    /**
     * Overrides ViewBinding.getRoot with the covariant LinearLayoutCompat return type, so callers
     * get the concrete root type without a cast.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater does not turn the root's layout_* attributes into layout
     * params; whoever later adds the root to a container supplies them.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater only so it can build matching layout params. attachToRoot is
     * false so that inflate returns the layout's own root rather than parent, and bind needs that
     * root. Attaching is then done by hand, so when attachToParent is true, parent must be
     * non-null because addView is called on it.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view is reported only after the tree has
        // already been attached to parent.
        return bind(root);
    }

    /**
     * The root LinearLayoutCompat is also lyMain; every other view is looked up by its id.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress. When a lookup fails, the break leaves
        // the block with id still set, and the code after the block turns it into the error
        // message. Lookups run in the order written, so only the first absent id is reported. With
        // layout_bin present and layout_clear_cache absent, id ends as R.id.layout_clear_cache and
        // no later id is checked.
        int id;
        // The labelled block stands in for a flag: a successful path ends at the return inside it,
        // and only a break reaches the statements after it.
        missingId: {
            id = R.id.layout_bin;
            // ViewBindings.findChildViewById returns null when rootView is not a ViewGroup.
            // Otherwise it calls findViewById on each direct child in turn and returns the first
            // match, so the root itself is never matched, and when two descendants share an id,
            // the one under the earlier child wins. The generic result is cast to the declared
            // type at this assignment, so a view of another class under this id throws
            // ClassCastException rather than reaching the null check.
            LinearLayout layoutBin = ViewBindings.findChildViewById(rootView, id);
            if (layoutBin == null) {
                break missingId;
            }

            id = R.id.layout_clear_cache;
            LinearLayout layoutClearCache = ViewBindings.findChildViewById(rootView, id);
            if (layoutClearCache == null) {
                break missingId;
            }

            id = R.id.layout_dark_mode;
            LinearLayout layoutDarkMode = ViewBindings.findChildViewById(rootView, id);
            if (layoutDarkMode == null) {
                break missingId;
            }

            id = R.id.layout_folder_style;
            LinearLayout layoutFolderStyle = ViewBindings.findChildViewById(rootView, id);
            if (layoutFolderStyle == null) {
                break missingId;
            }

            id = R.id.layout_instant_change;
            LinearLayout layoutInstantChange = ViewBindings.findChildViewById(rootView, id);
            if (layoutInstantChange == null) {
                break missingId;
            }

            id = R.id.layout_language;
            LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
            if (layoutLanguage == null) {
                break missingId;
            }

            id = R.id.layout_native_ad;
            LinearLayout layoutNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutNativeAd == null) {
                break missingId;
            }

            id = R.id.layout_native_banner;
            RelativeLayout layoutNativeBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutNativeBanner == null) {
                break missingId;
            }

            id = R.id.layout_privacy_policy;
            LinearLayout layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.layout_rate_app;
            LinearLayout layoutRateApp = ViewBindings.findChildViewById(rootView, id);
            if (layoutRateApp == null) {
                break missingId;
            }

            id = R.id.layout_share_app;
            LinearLayout layoutShareApp = ViewBindings.findChildViewById(rootView, id);
            if (layoutShareApp == null) {
                break missingId;
            }

            id = R.id.layout_trash;
            LinearLayout layoutTrash = ViewBindings.findChildViewById(rootView, id);
            if (layoutTrash == null) {
                break missingId;
            }

            id = R.id.ly_btn_back;
            LinearLayoutCompat lyBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (lyBtnBack == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById never matches
            // rootView. A root that is not a LinearLayoutCompat throws ClassCastException here,
            // but only after the thirteen earlier lookups have passed.
            LinearLayoutCompat lyMain = (LinearLayoutCompat) rootView;

            id = R.id.native_container_admob;
            FrameLayout nativeContainerAdmob = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainerAdmob == null) {
                break missingId;
            }

            id = R.id.native_container_admob_banner;
            FrameLayout nativeContainerAdmobBanner = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainerAdmobBanner == null) {
                break missingId;
            }

            id = R.id.native_container_fb;
            NativeAdLayout nativeContainerFb = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainerFb == null) {
                break missingId;
            }

            id = R.id.native_container_fb_banner;
            NativeAdLayout nativeContainerFbBanner = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainerFbBanner == null) {
                break missingId;
            }

            id = R.id.shimmer_view_container;
            ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainer == null) {
                break missingId;
            }

            id = R.id.shimmer_view_container_banner;
            ShimmerFrameLayout shimmerViewContainerBanner = ViewBindings.findChildViewById(rootView, id);
            if (shimmerViewContainerBanner == null) {
                break missingId;
            }

            id = R.id.switch_instant_mode;
            SwitchCompat switchInstantMode = ViewBindings.findChildViewById(rootView, id);
            if (switchInstantMode == null) {
                break missingId;
            }

            id = R.id.switch_style_dark;
            SwitchCompat switchStyleDark = ViewBindings.findChildViewById(rootView, id);
            if (switchStyleDark == null) {
                break missingId;
            }

            id = R.id.switch_style_system;
            SwitchCompat switchStyleSystem = ViewBindings.findChildViewById(rootView, id);
            if (switchStyleSystem == null) {
                break missingId;
            }

            id = R.id.switch_thumb_crop;
            SwitchCompat switchThumbCrop = ViewBindings.findChildViewById(rootView, id);
            if (switchThumbCrop == null) {
                break missingId;
            }

            id = R.id.switch_trash_mode;
            SwitchCompat switchTrashMode = ViewBindings.findChildViewById(rootView, id);
            if (switchTrashMode == null) {
                break missingId;
            }

            id = R.id.tv_app_version;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tv_cache_size;
            TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
            if (tvCacheSize == null) {
                break missingId;
            }

            id = R.id.tv_editor_path;
            TextView tvEditorPath = ViewBindings.findChildViewById(rootView, id);
            if (tvEditorPath == null) {
                break missingId;
            }

            id = R.id.tv_language_desc;
            TextView tvLanguageDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageDesc == null) {
                break missingId;
            }

            id = R.id.tv_pdf_location;
            TextView tvPdfLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvPdfLocation == null) {
                break missingId;
            }

            id = R.id.tv_thumbanial_type;
            TextView tvThumbanialType = ViewBindings.findChildViewById(rootView, id);
            if (tvThumbanialType == null) {
                break missingId;
            }

            id = R.id.view_divider_language;
            View viewDividerLanguage = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerLanguage == null) {
                break missingId;
            }

            id = R.id.view_instant_change;
            View viewInstantChange = ViewBindings.findChildViewById(rootView, id);
            if (viewInstantChange == null) {
                break missingId;
            }

            id = R.id.view_pdf_path_line;
            View viewPdfPathLine = ViewBindings.findChildViewById(rootView, id);
            if (viewPdfPathLine == null) {
                break missingId;
            }

            // lyMain is passed twice, first for the private rootView and again for the public
            // lyMain field; every other argument follows the constructor's alphabetical order.
            return new ActivitySettingsBinding(lyMain, layoutBin, layoutClearCache, layoutDarkMode, layoutFolderStyle, layoutInstantChange, layoutLanguage, layoutNativeAd, layoutNativeBanner, layoutPrivacyPolicy, layoutRateApp, layoutShareApp, layoutTrash, lyBtnBack, lyMain, nativeContainerAdmob, nativeContainerAdmobBanner, nativeContainerFb, nativeContainerFbBanner, shimmerViewContainer, shimmerViewContainerBanner, switchInstantMode, switchStyleDark, switchStyleSystem, switchThumbCrop, switchTrashMode, tvAppVersion, tvCacheSize, tvEditorPath, tvLanguageDesc, tvPdfLocation, tvThumbanialType, viewDividerLanguage, viewInstantChange, viewPdfPathLine);
        }
        // Reached only through a break, with id naming the first missing view.
        // Resources.getResourceName returns the full name in package:type/entry form, so the
        // message ends like id/layout_trash. If the id has no resource, it throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers of bind and inflate never
        // receive a binding with an absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
