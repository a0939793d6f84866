/*
 * Binds the ConstraintLayout root of view_media_video_item with its checkbox, thumbnail, favourite
 * icon, days and video layouts and two texts. Only bind exists, so callers inflate the layout
 * themselves and pass in the root. bind looks the children up in a fixed order, uses the root
 * itself as lyPhotosItem, and throws at the first id not found, so a returned binding has all
 * eight fields non-null.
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
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;

/** View binding of view_media_video_item.xml: a video cell with its duration badge (and the bin's days-left badge). */
public final class ViewMediaVideoItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbItemSelect;

    @NonNull
    public final AppCompatImageView imgAlbumThumb;

    @NonNull
    public final AppCompatImageView imgIsFav;

    @NonNull
    public final LinearLayout layoutDays;

    @NonNull
    public final LinearLayout layoutVideo;

    /**
     * Same object as rootView; see bind.
     */
    @NonNull
    public final ConstraintLayout lyPhotosItem;

    @NonNull
    public final TextView tvExpDays;

    @NonNull
    public final TextView tvVidDuration;

    private ViewMediaVideoItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbItemSelect,
            @NonNull AppCompatImageView imgAlbumThumb,
            @NonNull AppCompatImageView imgIsFav,
            @NonNull LinearLayout layoutDays,
            @NonNull LinearLayout layoutVideo,
            @NonNull ConstraintLayout lyPhotosItem,
            @NonNull TextView tvExpDays,
            @NonNull TextView tvVidDuration) {
        this.rootView = rootView;
        this.cbItemSelect = cbItemSelect;
        this.imgAlbumThumb = imgAlbumThumb;
        this.imgIsFav = imgIsFav;
        this.layoutDays = layoutDays;
        this.layoutVideo = layoutVideo;
        this.lyPhotosItem = lyPhotosItem;
        this.tvExpDays = tvExpDays;
        this.tvVidDuration = tvVidDuration;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMediaVideoItemBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // Left by break at the first lookup that returns null; only a complete set of views
        // reaches the return.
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

            // img_isFav keeps its mixed-case name in R.id, so a missing favourite icon is reported
            // as id/img_isFav.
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

            id = R.id.layout_video;
            LinearLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideo == null) {
                break missingId;
            }

            // The root cannot be found with findChildViewById, which searches only its
            // descendants, so it is cast directly. A root that is not a ConstraintLayout throws
            // ClassCastException here, after the five earlier lookups succeed and before
            // tv_exp_days is checked.
            ConstraintLayout lyPhotosItem = (ConstraintLayout) rootView;
            id = R.id.tv_exp_days;
            TextView tvExpDays = ViewBindings.findChildViewById(rootView, id);
            if (tvExpDays == null) {
                break missingId;
            }

            id = R.id.tv_vid_duration;
            TextView tvVidDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVidDuration == null) {
                break missingId;
            }

            // rootView and lyPhotosItem are the same object, so getRoot() and lyPhotosItem always
            // return one view.
            return new ViewMediaVideoItemBinding((ConstraintLayout) rootView, cbItemSelect, imgAlbumThumb, imgIsFav, layoutDays, layoutVideo, lyPhotosItem, tvExpDays, tvVidDuration);
        }
        // If both tv_exp_days and tv_vid_duration are absent, only tv_exp_days is named, because
        // its lookup comes first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
