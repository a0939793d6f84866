/*
 * Holds the LinearLayout root of view_animation_dialog with the interval field, animation spinner,
 * loop switch and two text-view buttons. The inflate overloads build the tree and pass its root to
 * bind, which finds btn_cancel, btn_ok, edit_text_interval, spinner_animation and
 * switch_loop_slideshow in that order. bind either returns a binding with all five views or throws
 * at the first one missing, and only bind calls the private constructor.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;

/**
 * Views of the slideshow options dialog (layout view_animation_dialog): interval, loop switch,
 * animation spinner and the two buttons.
 */
public final class ViewAnimationDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final EditText editTextInterval;

    @NonNull
    public final Spinner spinnerAnimation;

    @NonNull
    public final SwitchCompat switchLoopSlideshow;

    private ViewAnimationDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnOk, @NonNull EditText editTextInterval,
            @NonNull Spinner spinnerAnimation, @NonNull SwitchCompat switchLoopSlideshow) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.editTextInterval = editTextInterval;
        this.spinnerAnimation = spinnerAnimation;
        this.switchLoopSlideshow = switchLoopSlideshow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAnimationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root comes back detached and its layout_ attributes yield no
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAnimationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the dialog's root rather than parent; parent
        // must be non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.view_animation_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAnimationDialogBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so when a break leaves the block it names the first view
        // not found.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            // If both edit_text_interval and switch_loop_slideshow are absent, bind stops here and
            // reports only the interval field.
            id = R.id.edit_text_interval;
            EditText editTextInterval = ViewBindings.findChildViewById(rootView, id);
            if (editTextInterval == null) {
                break missingId;
            }

            id = R.id.spinner_animation;
            Spinner spinnerAnimation = ViewBindings.findChildViewById(rootView, id);
            if (spinnerAnimation == null) {
                break missingId;
            }

            id = R.id.switch_loop_slideshow;
            SwitchCompat switchLoopSlideshow = ViewBindings.findChildViewById(rootView, id);
            if (switchLoopSlideshow == null) {
                break missingId;
            }

            // Reached only when all five views are found; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ViewAnimationDialogBinding((LinearLayout) rootView, btnCancel, btnOk,
                    editTextInterval, spinnerAnimation, switchLoopSlideshow);
        }
        // The message uses the package:type/entry name, for example ending in id/spinner_animation
        // when the spinner is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
