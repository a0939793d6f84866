/*
 * Holds the RelativeLayout root of the fragment_media_preview layout and four of its descendants
 * in final fields, so the gesture view, image view, drag container and tiled view are reached
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind,
 * which resolves the children in a fixed order. bind either returns a binding with every field set
 * or throws. The private constructor is called only from bind, so a partly filled instance cannot
 * exist.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanbetec.mediamanager.photos.R;

/**
 * Views of one preview page (layout fragment_media_preview): the gesture image view, the plain
 * image view for GIF, SVG and video frames, the play-button container and the tiled view.
 */
public final class FragmentMediaPreviewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GestureImageView aniPreview;

    @NonNull
    public final LinearLayoutCompat dragContainer;

    @NonNull
    public final AppCompatImageView previewImg;

    @NonNull
    public final SubsamplingScaleImageView svPane;

    private FragmentMediaPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull GestureImageView aniPreview, @NonNull LinearLayoutCompat dragContainer,
            @NonNull AppCompatImageView previewImg, @NonNull SubsamplingScaleImageView svPane) {
        this.rootView = rootView;
        this.aniPreview = aniPreview;
        this.dragContainer = dragContainer;
        this.previewImg = previewImg;
        this.svPane = svPane;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to turn them into
        // LayoutParams, and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root, which bind needs,
        // rather than parent; a given parent still supplies LayoutParams. If attachToParent is
        // true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_media_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaPreviewBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it is the first id that was not
        // found.
        int id;
        missingId: {
            id = R.id.ani_preview;
            GestureImageView aniPreview = ViewBindings.findChildViewById(rootView, id);
            if (aniPreview == null) {
                break missingId;
            }

            id = R.id.drag_container;
            LinearLayoutCompat dragContainer = ViewBindings.findChildViewById(rootView, id);
            if (dragContainer == null) {
                break missingId;
            }

            id = R.id.preview_img;
            AppCompatImageView previewImg = ViewBindings.findChildViewById(rootView, id);
            if (previewImg == null) {
                break missingId;
            }

            id = R.id.sv_pane;
            SubsamplingScaleImageView svPane = ViewBindings.findChildViewById(rootView, id);
            if (svPane == null) {
                break missingId;
            }

            // Throws ClassCastException if the view passed to bind is not a RelativeLayout, even
            // though all four children were found.
            return new FragmentMediaPreviewBinding((RelativeLayout) rootView, aniPreview,
                    dragContainer, previewImg, svPane);
        }
        // getResourceName returns the package:type/entry form, so a layout lacking sv_pane fails
        // with a message ending in id/sv_pane.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
