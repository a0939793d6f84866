/*
 * Gives typed access to the image crop screen. inflate builds the activity_image_crop layout and
 * passes it to bind, which fetches the crop view and eleven option or button containers by id in a
 * fixed order. bind then calls the constructor with the root as both rootView and lyMain. Any id
 * that cannot be found makes bind throw, naming that id, so a binding object only exists when
 * every view is present.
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
 * Holds the crop screen views.
 */
public final class ActivityImageCropBinding implements ViewBinding {
    /**
     * Same object as lyMain when created through bind; getRoot hands it out.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * The project's own crop widget, and the first view bind looks up.
     */
    public final CropImageView cropImageView;
    public final LinearLayoutCompat lyBtnBack;
    public final LinearLayoutCompat layoutCircleSquare;
    public final LinearLayoutCompat layoutCrop11;
    public final LinearLayoutCompat layoutCrop169;
    public final LinearLayoutCompat layoutCrop34;
    public final LinearLayoutCompat layoutCrop43;
    public final LinearLayoutCompat layoutCrop916;
    public final LinearLayoutCompat lyCropDone;
    public final LinearLayoutCompat layoutCropCircle;
    public final LinearLayoutCompat layoutCropFree;
    public final LinearLayoutCompat layoutFitImg;
    public final LinearLayoutCompat lyMain;


    /**
     * Each field is assigned exactly once in this constructor, as Java requires for final fields;
     * rootView is kept for getRoot.
     */
    public ActivityImageCropBinding(LinearLayoutCompat rootView, CropImageView cropImageView, LinearLayoutCompat layoutCircleSquare, LinearLayoutCompat layoutCrop11, LinearLayoutCompat layoutCrop169, LinearLayoutCompat layoutCrop34, LinearLayoutCompat layoutCrop43, LinearLayoutCompat layoutCrop916, LinearLayoutCompat layoutCropCircle, LinearLayoutCompat layoutCropFree, LinearLayoutCompat layoutFitImg, LinearLayoutCompat lyBtnBack, LinearLayoutCompat lyCropDone, LinearLayoutCompat lyMain) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.layoutCircleSquare = layoutCircleSquare;
        this.layoutCrop11 = layoutCrop11;
        this.layoutCrop169 = layoutCrop169;
        this.layoutCrop34 = layoutCrop34;
        this.layoutCrop43 = layoutCrop43;
        this.layoutCrop916 = layoutCrop916;
        this.layoutCropCircle = layoutCropCircle;
        this.layoutCropFree = layoutCropFree;
        this.layoutFitImg = layoutFitImg;
        this.lyBtnBack = lyBtnBack;
        this.lyCropDone = lyCropDone;
        this.lyMain = lyMain;
    }

    /**
     * Returns LinearLayoutCompat instead of View, so layout methods on the root need no cast.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not turned into LayoutParams until it is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams. Attachment happens on the next
        // lines, so the method keeps a reference to the inflated root rather than to the parent
        // that the inflater would return with attach true.
        View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
        // Requires a non-null parent; with attachToParent true and parent null, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the crop layout (the first constructor's view types); lyMain is the root itself.
     */
    @NonNull
    public static ActivityImageCropBinding bind(@NonNull View rootView) {
        // Holds the id being searched; after a break it names the first view that was not found.
        int id;
        // A break from any check below skips the return and lands on the throw after the block.
        missingId: {
            id = R.id.crop_image_view;
            // findChildViewById returns null when no view under the root has the id; if one exists
            // but is not a CropImageView, the assignment's cast throws ClassCastException instead.
            CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) {
                break missingId;
            }
            id = R.id.layout_circle_square;
            LinearLayoutCompat layoutCircleSquare = ViewBindings.findChildViewById(rootView, id);
            if (layoutCircleSquare == null) {
                break missingId;
            }
            id = R.id.layout_crop_1_1;
            LinearLayoutCompat layoutCrop11 = ViewBindings.findChildViewById(rootView, id);
            if (layoutCrop11 == null) {
                break missingId;
            }
            id = R.id.layout_crop_16_9;
            LinearLayoutCompat layoutCrop169 = ViewBindings.findChildViewById(rootView, id);
            if (layoutCrop169 == null) {
                break missingId;
            }
            id = R.id.layout_crop_3_4;
            LinearLayoutCompat layoutCrop34 = ViewBindings.findChildViewById(rootView, id);
            if (layoutCrop34 == null) {
                break missingId;
            }
            id = R.id.layout_crop_4_3;
            LinearLayoutCompat layoutCrop43 = ViewBindings.findChildViewById(rootView, id);
            if (layoutCrop43 == null) {
                break missingId;
            }
            // Example: if layout_crop_9_16 is missing but the six ids before it exist, the break
            // leaves id at R.id.layout_crop_9_16 and the remaining five ids are never looked up.
            id = R.id.layout_crop_9_16;
            LinearLayoutCompat layoutCrop916 = ViewBindings.findChildViewById(rootView, id);
            if (layoutCrop916 == null) {
                break missingId;
            }
            id = R.id.layout_crop_circle;
            LinearLayoutCompat layoutCropCircle = ViewBindings.findChildViewById(rootView, id);
            if (layoutCropCircle == null) {
                break missingId;
            }
            id = R.id.layout_crop_free;
            LinearLayoutCompat layoutCropFree = ViewBindings.findChildViewById(rootView, id);
            if (layoutCropFree == null) {
                break missingId;
            }
            id = R.id.layout_fit_img;
            LinearLayoutCompat layoutFitImg = ViewBindings.findChildViewById(rootView, id);
            if (layoutFitImg == null) {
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
            // A root that is not a LinearLayoutCompat throws ClassCastException here, after all
            // twelve lookups have passed.
            LinearLayoutCompat lyMain = (LinearLayoutCompat) rootView;
            // Thirteen of the fourteen parameters are LinearLayoutCompat, so an argument out of
            // constructor order still compiles but binds a field to the wrong view. In the
            // constructor, lyBtnBack follows layoutFitImg rather than keeping its
            // field-declaration position.
            return new ActivityImageCropBinding(lyMain, cropImageView, layoutCircleSquare, layoutCrop11,
                    layoutCrop169, layoutCrop34, layoutCrop43, layoutCrop916, layoutCropCircle,
                    layoutCropFree, layoutFitImg, lyBtnBack, lyCropDone, lyMain);
        }
        // getResourceName expands the saved id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
