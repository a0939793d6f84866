/*
 * Binds the ConstraintLayout root of view_media_title and its select checkbox, select image, title
 * layout and title text. There is no inflate method, so the layout must be inflated elsewhere and
 * its root passed to bind. bind looks up the children in order, takes the root itself as
 * lyTitleItem, and throws at the first id not found.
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

/** View binding of view_media_title.xml: a section title row of the media grid. */
public final class ViewMediaTitleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbItemSelect;

    @NonNull
    public final AppCompatImageView imgTitleSelect;

    @NonNull
    public final LinearLayout lyTitle;

    /**
     * Same object as rootView, set in bind.
     */
    @NonNull
    public final ConstraintLayout lyTitleItem;

    @NonNull
    public final TextView tvTitle;

    private ViewMediaTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbItemSelect,
            @NonNull AppCompatImageView imgTitleSelect,
            @NonNull LinearLayout lyTitle,
            @NonNull ConstraintLayout lyTitleItem,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cbItemSelect = cbItemSelect;
        this.imgTitleSelect = imgTitleSelect;
        this.lyTitle = lyTitle;
        this.lyTitleItem = lyTitleItem;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMediaTitleBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // break leaves this block at the first failed lookup; the return inside it runs only when
        // every view was found.
        missingId: {
            id = R.id.cb_item_select;
            CheckBox cbItemSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbItemSelect == null) {
                break missingId;
            }

            id = R.id.img_title_select;
            AppCompatImageView imgTitleSelect = ViewBindings.findChildViewById(rootView, id);
            if (imgTitleSelect == null) {
                break missingId;
            }

            id = R.id.ly_title;
            LinearLayout lyTitle = ViewBindings.findChildViewById(rootView, id);
            if (lyTitle == null) {
                break missingId;
            }

            // findChildViewById searches below the root, not the root itself, so lyTitleItem is
            // taken from rootView by a cast. If the root is not a ConstraintLayout, this throws
            // ClassCastException after the first three lookups.
            ConstraintLayout lyTitleItem = (ConstraintLayout) rootView;
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewMediaTitleBinding((ConstraintLayout) rootView, cbItemSelect, imgTitleSelect, lyTitle, lyTitleItem, tvTitle);
        }
        // A title row without tv_title fails with a message ending in id/tv_title, in
        // getResourceName's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
