/*
 * Gives typed access to the permission dialog layout's allow and deny buttons and its description
 * text. inflate expands the layout with no parent and passes the root to bind. bind finds the
 * three children by id in order and builds the binding only if all exist, else it throws naming
 * the first id not found.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;

/** View binding of view_permission.xml: the storage permission dialog. */
public final class ViewPermissionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnAllow;

    @NonNull
    public final AppCompatButton btnDeny;

    @NonNull
    public final TextView txtDialogDesc;

    private ViewPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnAllow,
            @NonNull AppCompatButton btnDeny,
            @NonNull TextView txtDialogDesc) {
        this.rootView = rootView;
        this.btnAllow = btnAllow;
        this.btnDeny = btnDeny;
        this.txtDialogDesc = txtDialogDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root gets no layout params from a container, so its layout_width and
     * layout_height take effect only once whoever shows it attaches it.
     */
    @NonNull
    public static ViewPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.view_permission, null, false));
    }

    @NonNull
    public static ViewPermissionBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        missingId: {
            id = R.id.btn_allow;
            AppCompatButton btnAllow = ViewBindings.findChildViewById(rootView, id);
            if (btnAllow == null) {
                break missingId;
            }

            id = R.id.btn_deny;
            AppCompatButton btnDeny = ViewBindings.findChildViewById(rootView, id);
            if (btnDeny == null) {
                break missingId;
            }

            id = R.id.txt_dialog_desc;
            TextView txtDialogDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtDialogDesc == null) {
                break missingId;
            }

            // The cast requires the view passed in to be a LinearLayout; any other root fails here
            // with ClassCastException even when all three children are found.
            return new ViewPermissionBinding((LinearLayout) rootView, btnAllow, btnDeny, txtDialogDesc);
        }
        // getResourceName turns the numeric id into its package:type/name form, e.g. ending in
        // id/btn_deny when only the deny button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
