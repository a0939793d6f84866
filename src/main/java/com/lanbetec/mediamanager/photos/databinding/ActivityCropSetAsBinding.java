/*
 * Typed holder for the crop screen layout. inflate creates the views, and bind finds the crop view
 * and both buttons by id, throwing if any is missing. Callers then reach the views through the
 * public fields.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;
import com.lanbetec.mediamanager.photos.simplecropview.CropImageView;

/**
 * The wallpaper crop screen: the crop view framed to the screen's ratio, back and apply buttons.
 */
public final class ActivityCropSetAsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final LinearLayoutCompat lyBtnBack;

    @NonNull
    public final LinearLayoutCompat lyCropDone;

    /**
     * Only bind calls this, after every lookup has succeeded, so none of the fields are null.
     */
    private ActivityCropSetAsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull CropImageView cropImageView, @NonNull LinearLayoutCompat lyBtnBack,
            @NonNull LinearLayoutCompat lyCropDone) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.lyBtnBack = lyBtnBack;
        this.lyCropDone = lyCropDone;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropSetAsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropSetAsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent supply LayoutParams, while the
        // view is added below and only when requested.
        View root = inflater.inflate(R.layout.activity_crop_set_as, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropSetAsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. The first missing view ends the block and leaves its id in
        // id for the error message.
        missingId: {
            id = R.id.crop_image_view;
            CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) {
                break missingId;
            }
            id = R.id.ly_btn_back;
            LinearLayoutCompat lyBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (lyBtnBack == null) {
                break missingId;
            }
            id = R.id.ly_crop_done;
            LinearLayoutCompat lyCropDone = ViewBindings.findChildViewById(rootView, id);
            if (lyCropDone == null) {
                break missingId;
            }
            // The root is cast to LinearLayoutCompat, so the layout's top element must be of that
            // type.
            return new ActivityCropSetAsBinding((LinearLayoutCompat) rootView, cropImageView,
                    lyBtnBack, lyCropDone);
        }
        // Turns the numeric id into its resource name, so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
