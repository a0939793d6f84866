/*
 * Holds typed references to the photo editor views: a public constructor takes the root and twelve
 * views already found by the caller and stores them, and getRoot hands back the root.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Typed view references for the photo editor screen (activity_photo_editor), looked up by
 * ActivityPhotoEditor.onCreate.
 */
public final class ActivityPhotoEditorBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    public final LinearLayout bannerContainerIs;
    /**
     * The image being edited, and the only image view among the fields.
     */
    public final AppCompatImageView imgEdit;
    public final LinearLayoutCompat layoutCrop;
    public final LinearLayoutCompat layoutFilter;
    public final LinearLayoutCompat layoutFlipHorizontal;
    public final LinearLayoutCompat layoutFlipVertical;
    public final LinearLayoutCompat layoutRotateLeft;
    public final LinearLayoutCompat layoutRotateRight;
    public final LinearLayout lyBottomAds;
    public final LinearLayoutCompat lyBtnBack;
    public final LinearLayoutCompat lyEditSave;
    public final TextView txtSpaceforAds;

    /**
     * Performs no lookups or checks: each argument is stored as given. The caller must pass the
     * views in this exact parameter order, because several share the type LinearLayoutCompat and a
     * swap would still compile.
     */
    public ActivityPhotoEditorBinding(LinearLayoutCompat rootView, LinearLayout bannerContainerIs, AppCompatImageView imgEdit, LinearLayoutCompat layoutCrop, LinearLayoutCompat layoutFilter, LinearLayoutCompat layoutFlipHorizontal, LinearLayoutCompat layoutFlipVertical, LinearLayoutCompat layoutRotateLeft, LinearLayoutCompat layoutRotateRight, LinearLayout lyBottomAds, LinearLayoutCompat lyBtnBack, LinearLayoutCompat lyEditSave, TextView txtSpaceforAds) {
        this.rootView = rootView;
        this.bannerContainerIs = bannerContainerIs;
        this.imgEdit = imgEdit;
        this.layoutCrop = layoutCrop;
        this.layoutFilter = layoutFilter;
        this.layoutFlipHorizontal = layoutFlipHorizontal;
        this.layoutFlipVertical = layoutFlipVertical;
        this.layoutRotateLeft = layoutRotateLeft;
        this.layoutRotateRight = layoutRotateRight;
        this.lyBottomAds = lyBottomAds;
        this.lyBtnBack = lyBtnBack;
        this.lyEditSave = lyEditSave;
        this.txtSpaceforAds = txtSpaceforAds;
    }

    /**
     * Returns the LinearLayoutCompat passed to the constructor.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
