/*
 * View holder for the copy/move screen layout. inflate turns the layout into views, and bind looks
 * up each required child by id and stops with an exception if one is absent. Callers then use the
 * public final fields for typed access to the album list, new-folder button, back button and title
 * without further lookups.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanbetec.mediamanager.photos.R;

/**
 * Views of the copy/move target screen: the album list, the new-folder button, back and the title.
 */
public final class ActivityCopyMoveBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FloatingActionButton fabAddAlbum;
    @NonNull
    public final LinearLayoutCompat lyBtnBack;
    @NonNull
    public final RecyclerView recyclerViewAlbum;
    @NonNull
    public final TextView tvBucketName;

    /**
     * Private, so instances come only from bind, which has already checked that every view is
     * present.
     */
    private ActivityCopyMoveBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fabAddAlbum, @NonNull LinearLayoutCompat lyBtnBack, @NonNull RecyclerView recyclerViewAlbum, @NonNull TextView tvBucketName) {
        this.rootView = rootView;
        this.fabAddAlbum = fabAddAlbum;
        this.lyBtnBack = lyBtnBack;
        this.recyclerViewAlbum = recyclerViewAlbum;
        this.tvBucketName = tvBucketName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCopyMoveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCopyMoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so LayoutParams come from parent while the view is added by hand
        // only when asked. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_copy_move, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCopyMoveBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each lookup stores its id first, so a null result breaks out with id
        // naming the missing view.
        missingId: {
            id = R.id.fab_add_album;
            FloatingActionButton fabAddAlbum = ViewBindings.findChildViewById(rootView, id);
            if (fabAddAlbum == null) {
                break missingId;
            }
            id = R.id.ly_btn_back;
            LinearLayoutCompat lyBtnBack = ViewBindings.findChildViewById(rootView, id);
            if (lyBtnBack == null) {
                break missingId;
            }
            id = R.id.recycler_view_album;
            RecyclerView recyclerViewAlbum = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewAlbum == null) {
                break missingId;
            }
            id = R.id.tv_bucket_name;
            TextView tvBucketName = ViewBindings.findChildViewById(rootView, id);
            if (tvBucketName == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout. Any other root type
            // would throw ClassCastException here.
            return new ActivityCopyMoveBinding((ConstraintLayout) rootView, fabAddAlbum, lyBtnBack, recyclerViewAlbum, tvBucketName);
        }
        // Reached only when a lookup failed. getResourceName turns the int id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
