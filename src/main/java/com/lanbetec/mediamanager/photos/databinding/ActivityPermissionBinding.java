/*
 * Binds the permission layout's root and its single button. inflate builds
 * R.layout.activity_permission, and bind fetches btn_grant before building the binding. A layout
 * without that button makes bind throw a NullPointerException naming the id.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanbetec.mediamanager.photos.R;

/**
 * The media permission screen: an explanation and the Grant button.
 */
public final class ActivityPermissionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnGrant;

    /**
     * Private, so a binding exists only once bind has found the button.
     */
    private ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnGrant) {
        this.rootView = rootView;
        this.btnGrant = btnGrant;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, because inflate would otherwise return parent rather than
        // the new root; parent still shapes the root's LayoutParams, and the root is then added to
        // it by hand.
        View root = inflater.inflate(R.layout.activity_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_grant;
            AppCompatButton btnGrant = ViewBindings.findChildViewById(rootView, id);
            if (btnGrant == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast fails.
            return new ActivityPermissionBinding((LinearLayout) rootView, btnGrant);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
