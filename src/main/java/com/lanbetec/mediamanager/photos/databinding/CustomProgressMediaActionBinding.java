/*
 * Binds the progress bar and text view of the custom_progress_media_action layout. Both inflate
 * overloads end in bind, which finds progress_bar and then txt_v, and throws a
 * NullPointerException naming the first id that is missing.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanbetec.mediamanager.photos.R;

/**
 * Views of the copy/move progress dialog: the bar and its percent label.
 */
public final class CustomProgressMediaActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView txtV;

    private CustomProgressMediaActionBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView txtV) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.txtV = txtV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomProgressMediaActionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from the inflater; attachToParent is
        // false, so parent is never touched.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomProgressMediaActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent but never attaches here. The parent supplies LayoutParams for
        // the root, and because inflate with attach set would return the parent instead, this
        // keeps the layout's own root for bind.
        View root = inflater.inflate(R.layout.custom_progress_media_action, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomProgressMediaActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.txt_v;
            TextView txtV = ViewBindings.findChildViewById(rootView, id);
            if (txtV == null) {
                break missingId;
            }
            // The cast assumes the layout root is a LinearLayout.
            return new CustomProgressMediaActionBinding((LinearLayout) rootView, progressBar, txtV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
