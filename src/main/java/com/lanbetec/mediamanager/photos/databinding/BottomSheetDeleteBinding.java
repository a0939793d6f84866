/*
 * Binds the two text views of an already inflated bottom_sheet_delete layout. It looks up
 * dialog_tv_cancle, then dialog_tv_dlt, and throws a NullPointerException naming the first one not
 * found.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;

/**
 * Holds the delete confirmation sheet views (layout bottom_sheet_delete).
 */
public final class BottomSheetDeleteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView dialogTvCancle;
    public final TextView dialogTvDlt;

    /**
     * Only bind calls this, so both text views are non-null once the binding is built.
     */
    private BottomSheetDeleteBinding(LinearLayout rootView, TextView dialogTvCancle,
            TextView dialogTvDlt) {
        this.rootView = rootView;
        this.dialogTvCancle = dialogTvCancle;
        this.dialogTvDlt = dialogTvDlt;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    /**
     * There is no inflate method here: callers inflate the layout themselves, and the view passed
     * in must be a LinearLayout or the final cast throws.
     */
    public static BottomSheetDeleteBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dialog_tv_cancle;
            TextView dialogTvCancle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTvCancle == null) {
                break missingId;
            }
            id = R.id.dialog_tv_dlt;
            TextView dialogTvDlt = ViewBindings.findChildViewById(rootView, id);
            if (dialogTvDlt == null) {
                break missingId;
            }
            return new BottomSheetDeleteBinding((LinearLayout) rootView, dialogTvCancle, dialogTvDlt);
        }
        // id still holds the id whose lookup failed, so the error names dialog_tv_dlt when only
        // the cancel view was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
