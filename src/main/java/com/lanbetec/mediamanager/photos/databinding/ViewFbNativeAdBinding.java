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

import io.reactivex.Single;

/**
 * Unlike the other bindings, the fields are untyped and mutable. Callers must cast each one to the
 * view type used in inflate: LinearLayout, TextView, AppCompatButton or MediaView.
 */
public final class ViewFbNativeAdBinding implements ViewBinding {

    public Object adChoicesContainer;

    public Object nativeAdBody;

    public Object nativeAdCallToAction;

    public Object nativeAdIcon;

    public Object nativeAdMedia;

    public Object nativeAdSocialContext;

    public Object nativeAdSponsoredLabel;

    public Object nativeAdTitle;

    public Object rootView;

    @NonNull
    public static ViewFbNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false. The root is returned detached, and its
        // own layout params are not resolved against any parent.
        View rootView = inflater.inflate(R.layout.view_fb_native_ad, null, false);
        int id;
        missingId: {
            id = R.id.ad_choices_container;
            LinearLayout adChoicesContainer = (LinearLayout) Single.findChildViewById(rootView, id);
            if (adChoicesContainer == null) {
                break missingId;
            }

            // ad_unit only has to exist; it is not stored in the binding.
            id = R.id.ad_unit;
            LinearLayout adUnit = (LinearLayout) Single.findChildViewById(rootView, id);
            if (adUnit == null) {
                break missingId;
            }

            id = R.id.native_ad_body;
            TextView nativeAdBody = (TextView) Single.findChildViewById(rootView, id);
            if (nativeAdBody == null) {
                break missingId;
            }

            id = R.id.native_ad_call_to_action;
            AppCompatButton nativeAdCallToAction = (AppCompatButton) Single.findChildViewById(rootView, id);
            if (nativeAdCallToAction == null) {
                break missingId;
            }

            // Both the icon and the media slot are looked up as MediaView. A layout that uses
            // another view type for either id throws ClassCastException here.
            id = R.id.native_ad_icon;
            MediaView nativeAdIcon = (MediaView) Single.findChildViewById(rootView, id);
            if (nativeAdIcon == null) {
                break missingId;
            }

            id = R.id.native_ad_media;
            MediaView nativeAdMedia = (MediaView) Single.findChildViewById(rootView, id);
            if (nativeAdMedia == null) {
                break missingId;
            }

            id = R.id.native_ad_social_context;
            TextView nativeAdSocialContext = (TextView) Single.findChildViewById(rootView, id);
            if (nativeAdSocialContext == null) {
                break missingId;
            }

            id = R.id.native_ad_sponsored_label;
            TextView nativeAdSponsoredLabel = (TextView) Single.findChildViewById(rootView, id);
            if (nativeAdSponsoredLabel == null) {
                break missingId;
            }

            id = R.id.native_ad_title;
            TextView nativeAdTitle = (TextView) Single.findChildViewById(rootView, id);
            if (nativeAdTitle == null) {
                break missingId;
            }

            // Fields are set only after every lookup has succeeded. A returned binding therefore
            // never has a null field.
            ViewFbNativeAdBinding binding = new ViewFbNativeAdBinding();
            // The root must be a LinearLayout, or this cast throws after all the checks have
            // passed.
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
