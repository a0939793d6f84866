package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lanbetec.mediamanager.photos.simplecropview.CropImageView;

/**
 * Holds the crop screen views; fields use wide types such as View and ViewGroup so that the two
 * constructors below can fill them from different view classes.
 */
public final class ActivityImageCropBinding implements ViewBinding {
    /**
     * Typed as View so it can hold a CropImageView or a LinearLayout; callers must cast before
     * using crop-specific methods.
     */
    public final View cropImageView;
    public final View lyBtnBack;
    public final LinearLayoutCompat layoutCircleSquare;
    public final LinearLayoutCompat layoutCrop11;
    public final LinearLayoutCompat layoutCrop169;
    public final LinearLayoutCompat layoutCrop34;
    public final LinearLayoutCompat layoutCrop43;
    public final LinearLayoutCompat layoutCrop916;
    public final ViewGroup lyCropDone;
    public final LinearLayoutCompat layoutCropCircle;
    public final LinearLayoutCompat layoutCropFree;
    public final LinearLayoutCompat layoutFitImg;
    public final View lyMain;


    /**
     * Each field is assigned exactly once in this constructor, as Java requires for final fields;
     * rootView is never stored.
     */
    public ActivityImageCropBinding(LinearLayoutCompat rootView, CropImageView cropImageView, LinearLayoutCompat layoutCircleSquare, LinearLayoutCompat layoutCrop11, LinearLayoutCompat layoutCrop169, LinearLayoutCompat layoutCrop34, LinearLayoutCompat layoutCrop43, LinearLayoutCompat layoutCrop916, LinearLayoutCompat layoutCropCircle, LinearLayoutCompat layoutCropFree, LinearLayoutCompat layoutFitImg, LinearLayoutCompat lyBtnBack, LinearLayoutCompat lyCropDone, LinearLayoutCompat lyMain) {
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
     * Same fields as the constructor above but different view types: the back button is an image
     * view and lyMain is a TextView. Arguments here come in a different order, so matching them by
     * position is error-prone.
     */
    public ActivityImageCropBinding(LinearLayoutCompat rootView, LinearLayout cropImageView, AppCompatImageView lyBtnBack, LinearLayoutCompat layoutCircleSquare, LinearLayoutCompat layoutCrop11, LinearLayoutCompat layoutCrop169, LinearLayoutCompat layoutCrop34, LinearLayoutCompat layoutCrop43, LinearLayoutCompat layoutCrop916, LinearLayout lyCropDone, LinearLayoutCompat layoutCropCircle, LinearLayoutCompat layoutCropFree, LinearLayoutCompat layoutFitImg, TextView lyMain) {
        this.cropImageView = cropImageView;
        this.lyBtnBack = lyBtnBack;
        this.layoutCircleSquare = layoutCircleSquare;
        this.layoutCrop11 = layoutCrop11;
        this.layoutCrop169 = layoutCrop169;
        this.layoutCrop34 = layoutCrop34;
        this.layoutCrop43 = layoutCrop43;
        this.layoutCrop916 = layoutCrop916;
        this.lyCropDone = lyCropDone;
        this.layoutCropCircle = layoutCropCircle;
        this.layoutCropFree = layoutCropFree;
        this.layoutFitImg = layoutFitImg;
        this.lyMain = lyMain;
    }

}
