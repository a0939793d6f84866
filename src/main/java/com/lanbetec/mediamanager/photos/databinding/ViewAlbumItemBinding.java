/*
 * Gives typed access to an album list item and offers four bind methods for differently built item
 * layouts, all producing the same five-field binding. Each method looks up its required children
 * in order and throws NullPointerException naming the first missing id; card_view is required by
 * all of them. bind and bindPlain use the root LinearLayout as lyMain, while bindWithArrow and
 * bindWithMainLayout find a separate ly_main child, so whether lyMain equals rootView depends on
 * which method built the binding. The class only binds a view that has already been inflated.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanbetec.mediamanager.photos.R;

import androidx.viewbinding.ViewBindings;

public final class ViewAlbumItemBinding implements ViewBinding {

    /**
     * Public in this class, unlike the private roots of the screen bindings. For bindings from
     * bind and bindPlain it is the same object as lyMain.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imgAlbumThumb;

    /**
     * Either the root itself or a descendant with id ly_main, depending on the bind method. A
     * listener or background set on it therefore lands on a different view depending on how the
     * binding was built.
     */
    @NonNull
    public final LinearLayout lyMain;

    @NonNull
    public final TextView tvAlbumName;

    @NonNull
    public final TextView tvAlbumSize;

    public ViewAlbumItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imgAlbumThumb, @NonNull LinearLayout lyMain,
            @NonNull TextView tvAlbumName, @NonNull TextView tvAlbumSize) {
        this.rootView = rootView;
        this.imgAlbumThumb = imgAlbumThumb;
        this.lyMain = lyMain;
        this.tvAlbumName = tvAlbumName;
        this.tvAlbumSize = tvAlbumSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Requires card_view, img_album_thumb, tv_album_name and tv_album_size below the root, and a
     * LinearLayout root, which becomes both rootView and lyMain.
     */
    @NonNull
    public static ViewAlbumItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_view;
            // findChildViewById searches the root's children and their descendants but never the
            // root itself. It returns null when rootView is not a ViewGroup, so a non-ViewGroup
            // root fails at this first check and is reported as a missing card_view.
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.img_album_thumb;
            AppCompatImageView imgAlbumThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgAlbumThumb == null) {
                break missingId;
            }

            // If the root is not a LinearLayout, this throws ClassCastException, and only after
            // card_view and img_album_thumb have been found.
            LinearLayout lyMain = (LinearLayout) rootView;

            id = R.id.tv_album_name;
            TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumName == null) {
                break missingId;
            }

            id = R.id.tv_album_size;
            TextView tvAlbumSize = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumSize == null) {
                break missingId;
            }

            // lyMain fills both the rootView and the lyMain parameters.
            return new ViewAlbumItemBinding(lyMain, imgAlbumThumb, lyMain,
                    tvAlbumName, tvAlbumSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Layout variant with a next arrow, a content block and its own ly_main child.
    @NonNull
    public static ViewAlbumItemBinding bindWithArrow(@NonNull View rootView) {
        // Seven ids are required here. A layout without img_next or ly_content fails with the
        // missing-view error, even if bind or bindWithMainLayout would accept it.
        int id;
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.img_album_thumb;
            AppCompatImageView imgAlbumThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgAlbumThumb == null) {
                break missingId;
            }

            id = R.id.img_next;
            AppCompatImageView imgNext = ViewBindings.findChildViewById(rootView, id);
            if (imgNext == null) {
                break missingId;
            }

            id = R.id.ly_content;
            LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
            if (lyContent == null) {
                break missingId;
            }

            id = R.id.ly_main;
            // lyMain is the first descendant with id ly_main, so it is a different object from
            // rootView; the root is still cast to LinearLayout at the return.
            LinearLayout lyMain = ViewBindings.findChildViewById(rootView, id);
            if (lyMain == null) {
                break missingId;
            }

            id = R.id.tv_album_name;
            TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumName == null) {
                break missingId;
            }

            id = R.id.tv_album_size;
            TextView tvAlbumSize = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumSize == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups pass, so a root of the wrong type
            // raises ClassCastException rather than the missing-view error.
            return new ViewAlbumItemBinding((LinearLayout) rootView, imgAlbumThumb, lyMain,
                    tvAlbumName, tvAlbumSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Layout variant whose ly_main is a child view rather than the root.
    @NonNull
    public static ViewAlbumItemBinding bindWithMainLayout(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.img_album_thumb;
            AppCompatImageView imgAlbumThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgAlbumThumb == null) {
                break missingId;
            }

            // ly_main must be a LinearLayout descendant. The root is never matched by this lookup,
            // even if it also carries the ly_main id.
            id = R.id.ly_main;
            LinearLayout lyMain = ViewBindings.findChildViewById(rootView, id);
            if (lyMain == null) {
                break missingId;
            }

            id = R.id.tv_album_name;
            TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumName == null) {
                break missingId;
            }

            id = R.id.tv_album_size;
            TextView tvAlbumSize = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumSize == null) {
                break missingId;
            }

            return new ViewAlbumItemBinding((LinearLayout) rootView, imgAlbumThumb, lyMain,
                    tvAlbumName, tvAlbumSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Another layout whose root doubles as ly_main.
    @NonNull
    public static ViewAlbumItemBinding bindPlain(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.img_album_thumb;
            AppCompatImageView imgAlbumThumb = ViewBindings.findChildViewById(rootView, id);
            if (imgAlbumThumb == null) {
                break missingId;
            }

            // Uses the same lookups and root handling as bind, so both methods give identical
            // bindings for the same view.
            LinearLayout lyMain = (LinearLayout) rootView;

            id = R.id.tv_album_name;
            TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumName == null) {
                break missingId;
            }

            id = R.id.tv_album_size;
            TextView tvAlbumSize = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbumSize == null) {
                break missingId;
            }

            return new ViewAlbumItemBinding(lyMain, imgAlbumThumb, lyMain,
                    tvAlbumName, tvAlbumSize);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
