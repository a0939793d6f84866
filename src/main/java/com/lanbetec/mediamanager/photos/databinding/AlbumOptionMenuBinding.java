/*
 * Gives a popup menu typed access to its seven option rows. inflate builds
 * R.layout.album_option_menu and passes the root to bind. bind fetches each row by id in
 * declaration order and only then calls the private constructor, so a returned binding has every
 * row field set to a found view. If a row is missing, bind stops at the first absent id and throws
 * a NullPointerException naming it; the lookups after it are not tried.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;

/** View binding of album_option_menu.xml: the home screen's "more" popup. */
public final class AlbumOptionMenuBinding implements ViewBinding {

    /**
     * Root passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lyAllPhotos;

    @NonNull
    public final LinearLayout lyAllVideos;

    @NonNull
    public final LinearLayout lyGridView;

    @NonNull
    public final LinearLayout lyListView;

    @NonNull
    public final LinearLayout lyMyPdf;

    @NonNull
    public final LinearLayout lySetting;

    @NonNull
    public final LinearLayout lySortAlbum;

    /**
     * Private. The seven row arguments follow bind's lookup order and all share the type
     * LinearLayout, so their positions must match the fields they feed.
     */
    private AlbumOptionMenuBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout lyAllPhotos,
            @NonNull LinearLayout lyAllVideos,
            @NonNull LinearLayout lyGridView,
            @NonNull LinearLayout lyListView,
            @NonNull LinearLayout lyMyPdf,
            @NonNull LinearLayout lySetting,
            @NonNull LinearLayout lySortAlbum) {
        this.rootView = rootView;
        this.lyAllPhotos = lyAllPhotos;
        this.lyAllVideos = lyAllVideos;
        this.lyGridView = lyGridView;
        this.lyListView = lyListView;
        this.lyMyPdf = lyMyPdf;
        this.lySetting = lySetting;
        this.lySortAlbum = lySortAlbum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumOptionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and then added by hand, so bind receives the new root instead of
        // parent, which inflate would return when attaching.
        View root = inflater.inflate(R.layout.album_option_menu, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumOptionMenuBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // A null result breaks out of this labelled block, skipping the return below and landing
        // on the error path.
        missingId: {
            id = R.id.ly_all_photos;
            LinearLayout lyAllPhotos = ViewBindings.findChildViewById(rootView, id);
            if (lyAllPhotos == null) {
                break missingId;
            }

            id = R.id.ly_all_videos;
            LinearLayout lyAllVideos = ViewBindings.findChildViewById(rootView, id);
            if (lyAllVideos == null) {
                break missingId;
            }

            id = R.id.ly_grid_view;
            LinearLayout lyGridView = ViewBindings.findChildViewById(rootView, id);
            if (lyGridView == null) {
                break missingId;
            }

            id = R.id.ly_list_view;
            LinearLayout lyListView = ViewBindings.findChildViewById(rootView, id);
            if (lyListView == null) {
                break missingId;
            }

            id = R.id.ly_my_pdf;
            LinearLayout lyMyPdf = ViewBindings.findChildViewById(rootView, id);
            if (lyMyPdf == null) {
                break missingId;
            }

            id = R.id.ly_setting;
            LinearLayout lySetting = ViewBindings.findChildViewById(rootView, id);
            if (lySetting == null) {
                break missingId;
            }

            id = R.id.ly_sort_album;
            LinearLayout lySortAlbum = ViewBindings.findChildViewById(rootView, id);
            if (lySortAlbum == null) {
                break missingId;
            }

            // All seven rows exist at this point; the cast to LinearLayout is the last thing that
            // can fail.
            return new AlbumOptionMenuBinding((LinearLayout) rootView, lyAllPhotos, lyAllVideos, lyGridView, lyListView, lyMyPdf, lySetting, lySortAlbum);
        }
        // For example, if ly_setting were absent, id still holds R.id.ly_setting and the message
        // ends in <package>:id/ly_setting.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
