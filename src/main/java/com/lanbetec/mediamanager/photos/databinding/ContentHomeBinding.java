/*
 * Binds the home content layout: two LinearLayout shortcuts, a loading ProgressBar and the album
 * list, which is a BlackRecyclerView. bind looks up the four ids in order and builds the binding
 * only when every one is found; the first missing id is named in a NullPointerException. There is
 * no inflate method, so this binds a view made elsewhere, and that view's top element must be a
 * LinearLayout.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;
import com.lanbetec.mediamanager.photos.customView.BlackRecyclerView;

/** View binding of content_home.xml: favourites and bin shortcuts above the album list. */
public final class ContentHomeBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutBin;

    @NonNull
    public final LinearLayout layoutFav;

    @NonNull
    public final ProgressBar progressBarLoading;

    /**
     * Typed as BlackRecyclerView, so the view under recycler_view_media must be of that class; a
     * view of another class fails with a ClassCastException when bind assigns it.
     */
    @NonNull
    public final BlackRecyclerView recyclerViewMedia;

    /**
     * Private: only bind builds it, and only after all four lookups have succeeded.
     */
    private ContentHomeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutBin,
            @NonNull LinearLayout layoutFav,
            @NonNull ProgressBar progressBarLoading,
            @NonNull BlackRecyclerView recyclerViewMedia) {
        this.rootView = rootView;
        this.layoutBin = layoutBin;
        this.layoutFav = layoutFav;
        this.progressBarLoading = progressBarLoading;
        this.recyclerViewMedia = recyclerViewMedia;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentHomeBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        missingId: {
            id = R.id.layout_bin;
            LinearLayout layoutBin = ViewBindings.findChildViewById(rootView, id);
            if (layoutBin == null) {
                break missingId;
            }

            id = R.id.layout_fav;
            LinearLayout layoutFav = ViewBindings.findChildViewById(rootView, id);
            if (layoutFav == null) {
                break missingId;
            }

            id = R.id.progress_bar_loading;
            ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoading == null) {
                break missingId;
            }

            id = R.id.recycler_view_media;
            BlackRecyclerView recyclerViewMedia = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewMedia == null) {
                break missingId;
            }

            return new ContentHomeBinding((LinearLayout) rootView, layoutBin, layoutFav, progressBarLoading, recyclerViewMedia);
        }
        // Reached only through a break, with id left at the failed lookup. For example, if
        // layout_bin was found but layout_fav is absent, the message names layout_fav and the last
        // two ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
