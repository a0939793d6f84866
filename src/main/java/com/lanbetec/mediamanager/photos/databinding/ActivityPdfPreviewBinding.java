package com.lanbetec.mediamanager.photos.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the PDF preview screen views (layout activity_pdf_preview). ActivityPhotoPreviewPDF checks
 * the layout's views itself and builds this holder from them.
 */
public final class ActivityPdfPreviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayoutCompat lyBackAct;
    public final RecyclerView recyclerViewPreview;

    /**
     * Public, with no bind or inflate: the caller supplies the views. They are stored as given
     * with no null check, so a null argument stays a null field.
     */
    public ActivityPdfPreviewBinding(LinearLayout rootView, LinearLayoutCompat lyBackAct,
            RecyclerView recyclerViewPreview) {
        this.rootView = rootView;
        this.lyBackAct = lyBackAct;
        this.recyclerViewPreview = recyclerViewPreview;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
