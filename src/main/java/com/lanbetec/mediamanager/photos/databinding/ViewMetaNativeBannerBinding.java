/*
 * Turns the native banner ad row layout into typed view fields. inflate expands the layout without
 * letting the inflater attach it, adds the root to parent itself when asked, and passes the root
 * to bind. bind looks up the six child views by id in a fixed order and builds the binding only
 * when every one is found. At the first miss it stops and throws with that id's resource name.
 * Callers then fill the fields and reach the row through getRoot.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.MediaView;
import com.lanbetec.mediamanager.photos.R;

/**
 * The Meta native banner row (icon, title, social context, sponsored label, call to action).
 */
public final class ViewMetaNativeBannerBinding implements ViewBinding {
    /**
     * The layout root itself; bind casts the view it is given to LinearLayout, so only a root of
     * that type can be bound.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adChoicesContainer;

    @NonNull
    public final AppCompatButton nativeAdCallToAction;

    @NonNull
    public final TextView nativeAdSocialContext;

    @NonNull
    public final TextView nativeAdSponsoredLabel;

    @NonNull
    public final TextView nativeAdTitle;

    /**
     * The icon is the ad library's MediaView, not an ImageView, so bind expects that type at
     * native_icon_view.
     */
    @NonNull
    public final MediaView nativeIconView;

    private ViewMetaNativeBannerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adChoicesContainer, @NonNull AppCompatButton nativeAdCallToAction,
            @NonNull TextView nativeAdSocialContext, @NonNull TextView nativeAdSponsoredLabel,
            @NonNull TextView nativeAdTitle, @NonNull MediaView nativeIconView) {
        this.rootView = rootView;
        this.adChoicesContainer = adChoicesContainer;
        this.nativeAdCallToAction = nativeAdCallToAction;
        this.nativeAdSocialContext = nativeAdSocialContext;
        this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
        this.nativeAdTitle = nativeAdTitle;
        this.nativeIconView = nativeIconView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMetaNativeBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets parent supply the root's layout params while the returned
        // view stays the layout's own root, which bind needs; attaching here would return parent
        // instead.
        View root = inflater.inflate(R.layout.view_meta_native_banner, parent, false);
        // Attaching is done by hand after inflation, so with attachToParent true parent has to be
        // non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMetaNativeBannerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id on the view not found;
        // e.g. a layout without native_ad_title passes the first four checks and the error names
        // native_ad_title.
        missingId: {
            id = R.id.ad_choices_container;
            LinearLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
            if (adChoicesContainer == null) {
                break missingId;
            }
            id = R.id.native_ad_call_to_action;
            AppCompatButton nativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdCallToAction == null) {
                break missingId;
            }
            id = R.id.native_ad_social_context;
            TextView nativeAdSocialContext = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdSocialContext == null) {
                break missingId;
            }
            id = R.id.native_ad_sponsored_label;
            TextView nativeAdSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdSponsoredLabel == null) {
                break missingId;
            }
            id = R.id.native_ad_title;
            TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdTitle == null) {
                break missingId;
            }
            id = R.id.native_icon_view;
            MediaView nativeIconView = ViewBindings.findChildViewById(rootView, id);
            if (nativeIconView == null) {
                break missingId;
            }
            return new ViewMetaNativeBannerBinding((LinearLayout) rootView, adChoicesContainer,
                    nativeAdCallToAction, nativeAdSocialContext, nativeAdSponsoredLabel,
                    nativeAdTitle, nativeIconView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
