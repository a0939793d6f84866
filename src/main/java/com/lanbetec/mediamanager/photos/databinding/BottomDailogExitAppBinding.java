/*
 * Finds the exit sheet's buttons, divider and ad views inside an inflated bottom_dailog_exit_app
 * layout and keeps them in final fields. inflate makes the layout with no parent and passes it to
 * bind. bind looks up the six ids in field order and builds the binding only when all six are
 * found. The first id that is not found stops the search and is named in a NullPointerException,
 * so a built binding never holds a null view.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;
import com.lanbetec.mediamanager.photos.R;

/** View binding of bottom_dailog_exit_app.xml: the exit sheet with its native ad card. */
public final class BottomDailogExitAppBinding implements ViewBinding {

    /**
     * Top view of the layout, returned by getRoot; bind's cast means it is always a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnCancel;

    @NonNull
    public final AppCompatButton btnExit;

    @NonNull
    public final CardView cardAds;

    @NonNull
    public final NativeAdLayout fbContainer;

    @NonNull
    public final LinearLayout nativeAdContainer;

    @NonNull
    public final View viewDivdier;

    /**
     * Private, so bind is the only way in, and every field set here has already passed bind's null
     * check.
     */
    private BottomDailogExitAppBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnCancel,
            @NonNull AppCompatButton btnExit,
            @NonNull CardView cardAds,
            @NonNull NativeAdLayout fbContainer,
            @NonNull LinearLayout nativeAdContainer,
            @NonNull View viewDivdier) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnExit = btnExit;
        this.cardAds = cardAds;
        this.fbContainer = fbContainer;
        this.nativeAdContainer = nativeAdContainer;
        this.viewDivdier = viewDivdier;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDailogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the inflater makes no LayoutParams for the root, so
        // its size depends on the container it is later added to.
        return bind(inflater.inflate(R.layout.bottom_dailog_exit_app, null, false));
    }

    @NonNull
    public static BottomDailogExitAppBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_exit;
            AppCompatButton btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.card_ads;
            CardView cardAds = ViewBindings.findChildViewById(rootView, id);
            if (cardAds == null) {
                break missingId;
            }

            id = R.id.fb_container;
            NativeAdLayout fbContainer = ViewBindings.findChildViewById(rootView, id);
            if (fbContainer == null) {
                break missingId;
            }

            id = R.id.native_ad_container;
            LinearLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeAdContainer == null) {
                break missingId;
            }

            id = R.id.view_divdier;
            View viewDivdier = ViewBindings.findChildViewById(rootView, id);
            if (viewDivdier == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout; any other root view
            // fails here with a ClassCastException.
            return new BottomDailogExitAppBinding((LinearLayout) rootView, btnCancel, btnExit, cardAds, fbContainer, nativeAdContainer, viewDivdier);
        }
        // Reached only by a break, so id holds the first id not found. For example, if btn_exit is
        // absent, the message names btn_exit in the package:id/entry form that getResourceName
        // returns, and card_ads and the later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
