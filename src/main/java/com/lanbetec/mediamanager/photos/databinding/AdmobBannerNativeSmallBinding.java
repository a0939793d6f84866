/*
 * Binds the small native ad layout. inflate builds R.layout.admob_banner_native_small and hands
 * the root to bind. bind fetches five child views by id in order, then builds the binding around
 * the root as a NativeAdView. Only the three-argument inflate exists, so callers always choose a
 * parent and whether to attach. A missing child makes bind throw a NullPointerException naming its
 * id.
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

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanbetec.mediamanager.photos.R;

/**
 * The small AdMob native ad row (icon, headline, body or rating, call to action).
 */
public final class AdmobBannerNativeSmallBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the incoming view to NativeAdView, so the layout's root
     * element must be of that type.
     */
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final AppCompatImageView adAppIcon;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final AppCompatButton adCallToAction;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final RatingBar ratingBar;

    /**
     * Private; instances come only from bind, once all five lookups succeed.
     */
    private AdmobBannerNativeSmallBinding(@NonNull NativeAdView rootView,
            @NonNull AppCompatImageView adAppIcon, @NonNull TextView adBody,
            @NonNull AppCompatButton adCallToAction, @NonNull TextView adHeadline,
            @NonNull RatingBar ratingBar) {
        this.rootView = rootView;
        this.adAppIcon = adAppIcon;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.ratingBar = ratingBar;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdmobBannerNativeSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind gets the new root and not parent; parent may be null
        // when attachToParent is false.
        View root = inflater.inflate(R.layout.admob_banner_native_small, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdmobBannerNativeSmallBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id set to the missing view, skipping the
        // return.
        missingId: {
            id = R.id.ad_app_icon;
            AppCompatImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (adAppIcon == null) {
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
            id = R.id.ad_headline;
            TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
            if (adHeadline == null) {
                break missingId;
            }
            id = R.id.rating_bar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            // Reached only if all five views were found; the cast can still throw
            // ClassCastException.
            return new AdmobBannerNativeSmallBinding((NativeAdView) rootView, adAppIcon, adBody,
                    adCallToAction, adHeadline, ratingBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
