/*
 * Binds the single button_okay text view of the dialog_helper_move layout, and inflates that
 * layout with no parent when asked.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;

/**
 * Holds the arrange help dialog views (layout dialog_helper_move).
 */
public final class DialogHelperMoveBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView buttonOkay;

    /**
     * Private, so bind is the only path, and buttonOkay has always been found first.
     */
    private DialogHelperMoveBinding(LinearLayout rootView, TextView buttonOkay) {
        this.rootView = rootView;
        this.buttonOkay = buttonOkay;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
    public static DialogHelperMoveBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_helper_move, null, false));
    }
    /**
     * With one view there is no labeled block: a missing button_okay throws a NullPointerException
     * naming it in package:id/entry form, and a root that is not a LinearLayout fails the cast.
     */
    public static DialogHelperMoveBinding bind(View rootView) {
        int id = R.id.button_okay;
        TextView buttonOkay = ViewBindings.findChildViewById(rootView, id);
        if (buttonOkay == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DialogHelperMoveBinding((LinearLayout) rootView, buttonOkay);
    }
}
