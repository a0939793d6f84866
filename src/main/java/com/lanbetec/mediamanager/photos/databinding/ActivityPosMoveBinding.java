/*
 * Holds the arrange-pages views as typed fields. It has no inflate or bind, so every value comes
 * through the public constructor, and getRoot returns the stored root.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.lanbetec.mediamanager.photos.pdf.helper.RecyclerViewEmptySupport;

/**
 * Holds the arrange-pages screen views (layout activity_pos_move). ActivityPhotoArrange checks the
 * layout's views itself and builds this holder from them.
 */
public final class ActivityPosMoveBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayoutCompat lyBackAct;
    public final LinearLayoutCompat lyHelpSwap;
    public final RecyclerViewEmptySupport recyclerView;
    public final LinearLayout toDoEmptyView;

    /**
     * Stores its arguments unchecked; lyBackAct and lyHelpSwap share a type, so their order
     * matters.
     */
    public ActivityPosMoveBinding(LinearLayout rootView, LinearLayoutCompat lyBackAct,
            LinearLayoutCompat lyHelpSwap, RecyclerViewEmptySupport recyclerView, LinearLayout toDoEmptyView) {
        this.rootView = rootView;
        this.lyBackAct = lyBackAct;
        this.lyHelpSwap = lyHelpSwap;
        this.recyclerView = recyclerView;
        this.toDoEmptyView = toDoEmptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
