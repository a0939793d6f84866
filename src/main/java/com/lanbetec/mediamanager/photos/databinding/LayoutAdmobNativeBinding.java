/*
 * Holds the NativeAdView root of layout_admob_native and the nine asset views inside it in final
 * fields. inflate builds the tree and passes its root to bind, which resolves the nine ids in a
 * fixed order and throws at the first one not found, so a returned binding has no null asset view.
 * The private constructor is called only from bind, which also checks the root's type by casting
 * it to NativeAdView.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanbetec.mediamanager.photos.R;

/**
 * The large AdMob native ad of the exit sheet; the root NativeAdView is also the admobNative field.
 */
public final class LayoutAdmobNativeBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    /**
     * Always the same object as rootView; the constructor takes no separate argument for it.
     */
    @NonNull
    public final NativeAdView admobNative;

    @NonNull
    public final MediaView adMedia;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final AppCompatButton adCallToAction;

    @NonNull
    public final AppCompatImageView adIcon;

    @NonNull
    public final RatingBar adStars;

    @NonNull
    public final TextView adAdvertiser;

    @NonNull
    public final TextView adStore;

    @NonNull
    public final TextView adPrice;

    private LayoutAdmobNativeBinding(@NonNull NativeAdView rootView, @NonNull MediaView adMedia,
            @NonNull TextView adHeadline, @NonNull TextView adBody,
            @NonNull AppCompatButton adCallToAction, @NonNull AppCompatImageView adIcon,
            @NonNull RatingBar adStars, @NonNull TextView adAdvertiser, @NonNull TextView adStore,
            @NonNull TextView adPrice) {
        this.rootView = rootView;
        // Because rootView is assigned here rather than a looked-up child, admobNative and
        // getRoot() return one view, and any change made through either one affects the other.
        this.admobNative = rootView;
        this.adMedia = adMedia;
        this.adHeadline = adHeadline;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adIcon = adIcon;
        this.adStars = adStars;
        this.adAdvertiser = adAdvertiser;
        this.adStore = adStore;
        this.adPrice = adPrice;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdmobNativeBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root; without a parent, its layout_ attributes produce no
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAdmobNativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that the layout's root, not parent, comes back for
        // bind; a non-null parent is required when attachToParent is true, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.layout_admob_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAdmobNativeBinding bind(@NonNull View rootView) {
        int id;
        // id always carries the id being looked up, so a break leaves it naming the view that
        // failed.
        missingId: {
            // Lookup order decides which id is reported: if ad_icon and ad_price were both absent,
            // the block stops at ad_icon and ad_price is never checked.
            id = R.id.ad_media;
            MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
            if (adMedia == null) {
                break missingId;
            }
            id = R.id.ad_headline;
            TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }
            id = R.id.ad_body;
            TextView adBody = ViewBindings.findChildViewById(rootView, id);
            if (adBody == null) {
                break missingId;
            }
            id = R.id.ad_call_to_action;
            AppCompatButton adCallToAction = ViewBindings.findChildViewById(rootView, id);
            if (adCallToAction == null) {
                break missingId;
            }
            id = R.id.ad_icon;
            AppCompatImageView adIcon = ViewBindings.findChildViewById(rootView, id);
            if (adIcon == null) {
                break missingId;
            }
            id = R.id.ad_stars;
            RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
            if (adStars == null) {
                break missingId;
            }
            id = R.id.ad_advertiser;
            TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
            if (adAdvertiser == null) {
                break missingId;
            }
            id = R.id.ad_store;
            TextView adStore = ViewBindings.findChildViewById(rootView, id);
            if (adStore == null) {
                break missingId;
            }
            id = R.id.ad_price;
            TextView adPrice = ViewBindings.findChildViewById(rootView, id);
            if (adPrice == null) {
                break missingId;
            }
            // Reached only after all nine lookups succeed; the cast throws ClassCastException if
            // the root is not a NativeAdView.
            return new LayoutAdmobNativeBinding((NativeAdView) rootView, adMedia, adHeadline, adBody,
                    adCallToAction, adIcon, adStars, adAdvertiser, adStore, adPrice);
        }
        // The name comes back in package:type/entry form, for example ending in id/ad_stars when
        // the rating bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
