/*
 * Inflates the com.facebook.ads native ad layout R.layout.view_fb_native_ad and collects its ad
 * views into a binding in a single step, with no separate bind method. The layout is inflated
 * without a parent, and each required id is looked up in order. Only after all nine are found is a
 * new binding created and its public fields assigned one by one. The first absent id ends the
 * process with a NullPointerException that names it.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.lanbetec.mediamanager.photos.R;

import androidx.viewbinding.ViewBindings;

/**
 * The Meta native ad layout; each field has the view type that inflate looks it up as.
 */
public final class ViewFbNativeAdBinding implements ViewBinding {

    public LinearLayout adChoicesContainer;

    public TextView nativeAdBody;

    public AppCompatButton nativeAdCallToAction;

    public MediaView nativeAdIcon;

    public MediaView nativeAdMedia;

    public TextView nativeAdSocialContext;

    public TextView nativeAdSponsoredLabel;

    public TextView nativeAdTitle;

    /**
     * An instance made with the implicit no-argument constructor instead of inflate keeps this
     * field null, so getRoot returns null for it.
     */
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFbNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater does not turn the root's layout_* attributes into
        // layout params; whoever adds the root to a container must supply them.
        View rootView = inflater.inflate(R.layout.view_fb_native_ad, null, false);
        int id;
        // id is set before each lookup, so a break leaves it naming the first id that
        // findChildViewById could not find below the root.
        missingId: {
            id = R.id.ad_choices_container;
            LinearLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
            if (adChoicesContainer == null) {
                break missingId;
            }

            id = R.id.ad_unit;
            LinearLayout adUnit = ViewBindings.findChildViewById(rootView, id);
            if (adUnit == null) {
                break missingId;
            }

            id = R.id.native_ad_body;
            TextView nativeAdBody = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdBody == null) {
                break missingId;
            }

            id = R.id.native_ad_call_to_action;
            AppCompatButton nativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdCallToAction == null) {
                break missingId;
            }

            id = R.id.native_ad_icon;
            MediaView nativeAdIcon = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdIcon == null) {
                break missingId;
            }

            id = R.id.native_ad_media;
            MediaView nativeAdMedia = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdMedia == null) {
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

            // The binding is created only after every lookup succeeded, so inflate never returns a
            // partly filled instance.
            ViewFbNativeAdBinding binding = new ViewFbNativeAdBinding();
            // Throws ClassCastException if the layout root is not a LinearLayout; this happens
            // after all nine lookups have passed.
            binding.rootView = (LinearLayout) rootView;
            binding.adChoicesContainer = adChoicesContainer;
            binding.nativeAdBody = nativeAdBody;
            binding.nativeAdCallToAction = nativeAdCallToAction;
            binding.nativeAdIcon = nativeAdIcon;
            binding.nativeAdMedia = nativeAdMedia;
            binding.nativeAdSocialContext = nativeAdSocialContext;
            binding.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
            binding.nativeAdTitle = nativeAdTitle;
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
