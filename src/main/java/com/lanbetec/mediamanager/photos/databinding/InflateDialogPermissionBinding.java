/*
 * Binds the LinearLayout root of inflate_dialog_permission together with its two buttons and
 * message text. The inflate overloads create the tree and hand its root to bind, which looks up
 * btn_no, btn_yes and tv_msg in that order and throws at the first one absent, so a returned
 * binding always has all three set.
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
import com.lanbetec.mediamanager.photos.R;

/**
 * The permission rationale dialog: message, No and Yes.
 */
public final class InflateDialogPermissionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnNo;

    @NonNull
    public final AppCompatButton btnYes;

    @NonNull
    public final TextView tvMsg;

    private InflateDialogPermissionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnYes, @NonNull TextView tvMsg) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.tvMsg = tvMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InflateDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InflateDialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.inflate_dialog_permission, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly; the inflate call itself never attaches.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InflateDialogPermissionBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left by break at the first failed lookup; the return inside it runs
        // only when all three lookups succeed.
        missingId: {
            id = R.id.btn_no;
            AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btn_yes;
            AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, otherwise ClassCastException is
            // thrown instead of the missing-view error.
            return new InflateDialogPermissionBinding((LinearLayout) rootView, btnNo, btnYes, tvMsg);
        }
        // For example, if btn_yes is absent, id still holds R.id.btn_yes and the message ends in
        // id/btn_yes, because btn_no was already found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
