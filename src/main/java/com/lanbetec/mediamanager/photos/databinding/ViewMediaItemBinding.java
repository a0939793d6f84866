/*
 * Binds a media grid item whose root is a ConstraintLayout, giving typed access to its CheckBox,
 * two image views, a LinearLayout container and a TextView. bind fills the container and text
 * fields from layout_days and tv_exp_days. bindVideo fills the same two fields from layout_video
 * and tv_vid_duration, so one binding type serves two item layouts. In both methods the root is
 * cast and stored as both rootView and lyPhotosItem, and the first missing id stops binding with a
 * NullPointerException that names it.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanbetec.mediamanager.photos.R;

import androidx.viewbinding.ViewBindings;

public final class ViewMediaItemBinding implements ViewBinding {

    /**
     * The same object as lyPhotosItem for instances from either bind method.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbItemSelect;

    @NonNull
    public final AppCompatImageView imgAlbumThumb;

    @NonNull
    public final AppCompatImageView imgIsFav;

    @NonNull
    public final LinearLayout layoutDays;

    @NonNull
    public final ConstraintLayout lyPhotosItem;

    @NonNull
    public final TextView tvExpDays;

    public ViewMediaItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbItemSelect, @NonNull AppCompatImageView imgAlbumThumb,
            @NonNull AppCompatImageView imgIsFav, @NonNull LinearLayout layoutDays,
            @NonNull ConstraintLayout lyPhotosItem, @NonNull TextView tvExpDays) {
        this.rootView = rootView;
        this.cbItemSelect = cbItemSelect;
        this.imgAlbumThumb = imgAlbumThumb;
        this.imgIsFav = imgIsFav;
        this.layoutDays = layoutDays;
        this.lyPhotosItem = lyPhotosItem;
        this.tvExpDays = tvExpDays;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMediaItemBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so that the error after the block names the first
        // absent view. For example, a layout with cb_item_select and img_album_thumb but no
        // img_isFav fails with id set to R.id.img_isFav.
        int id;
        missingId: {
            id = R.id.cb_item_select;
            // findChildViewById searches only the root's descendants and returns null for a root
            // that is not a ViewGroup, in which case cb_item_select is the id reported.
            CheckBox cbItemSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbItemSelect == null) {
                break missingId;
            }

            id = R.id.img_album_thumb;
            AppCompatImageView imgAlbumThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgAlbumThumb == null) {
                break missingId;
            }

            id = R.id.img_isFav;
            AppCompatImageView imgIsFav = ViewBindings.findChildViewById(rootView, id);
            if (imgIsFav == null) {
                break missingId;
            }

            id = R.id.layout_days;
            LinearLayout layoutDays = ViewBindings.findChildViewById(rootView, id);
            if (layoutDays == null) {
                break missingId;
            }

            // Cast rather than looked up, because findChildViewById only searches below the root.
            // A root that is not a ConstraintLayout throws ClassCastException here, after four
            // lookups have passed.
            ConstraintLayout lyPhotosItem = (ConstraintLayout) rootView;

            id = R.id.tv_exp_days;
            TextView tvExpDays = ViewBindings.findChildViewById(rootView, id);
            if (tvExpDays == null) {
                break missingId;
            }

            // lyPhotosItem is passed for both the rootView and the lyPhotosItem parameters.
            return new ViewMediaItemBinding(lyPhotosItem, cbItemSelect,
                    imgAlbumThumb, imgIsFav, layoutDays, lyPhotosItem, tvExpDays);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Video items reuse the same fields for the duration badge and its container.
    @NonNull
    public static ViewMediaItemBinding bindVideo(@NonNull View rootView) {
        // Looks up the same first three ids as bind, but requires layout_video and tv_vid_duration
        // in place of layout_days and tv_exp_days. The binding records nothing about which method
        // built it, so code that reads layoutDays or tvExpDays must already know which layout was
        // bound.
        int id;
        missingId: {
            id = R.id.cb_item_select;
            CheckBox cbItemSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbItemSelect == null) {
                break missingId;
            }

            id = R.id.img_album_thumb;
            AppCompatImageView imgAlbumThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgAlbumThumb == null) {
                break missingId;
            }

            id = R.id.img_isFav;
            AppCompatImageView imgIsFav = ViewBindings.findChildViewById(rootView, id);
            if (imgIsFav == null) {
                break missingId;
            }

            id = R.id.layout_video;
            // layout_video must be a LinearLayout for the cast into the layoutDays variable to
            // succeed.
            LinearLayout layoutDays = ViewBindings.findChildViewById(rootView, id);
            if (layoutDays == null) {
                break missingId;
            }

            ConstraintLayout lyPhotosItem = (ConstraintLayout) rootView;

            id = R.id.tv_vid_duration;
            TextView tvExpDays = ViewBindings.findChildViewById(rootView, id);
            if (tvExpDays == null) {
                break missingId;
            }

            return new ViewMediaItemBinding(lyPhotosItem, cbItemSelect,
                    imgAlbumThumb, imgIsFav, layoutDays, lyPhotosItem, tvExpDays);
        }
        // When only the last lookup fails, getResourceName yields a name ending in
        // id/tv_vid_duration.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
