/*
 * Binds the sorting dialog laid out in a NestedScrollView: a holder, a label, sort-field radio
 * buttons, and an order RadioGroup with ascending and descending buttons. inflate makes the layout
 * with no parent and hands it to bind. bind looks up ten ids in alphabetical field order and only
 * then calls the private constructor. The first missing id stops the lookups and is named in a
 * NullPointerException, so each public field of a built binding is non-null.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;

/** View binding of dialog_change_sorting.xml: sort field (name, path or taken date, size, modified) and order. */
public final class DialogChangeSortingBinding implements ViewBinding {

    /**
     * Top view of the layout; unlike the other fields it is a NestedScrollView, which bind's cast
     * requires.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout sortingDialogHolder;

    @NonNull
    public final TextView sortingDialogLabel;

    @NonNull
    public final RadioButton sortingDialogRadioName;

    /**
     * Which buttons sit in this group is set by the layout, not by this class; the fields hold
     * groups and buttons side by side.
     */
    @NonNull
    public final RadioGroup sortingDialogRadioOrder;

    @NonNull
    public final RadioButton sortingDialogRadioOrderAsc;

    @NonNull
    public final RadioButton sortingDialogRadioOrderDesc;

    @NonNull
    public final RadioButton sortingDialogRadioPath;

    @NonNull
    public final RadioButton sortingDialogRadioSize;

    @NonNull
    public final RadioGroup sortingDialogRadioSorting;

    /**
     * The last id bind looks up, so its absence is reported only after all nine others were found.
     */
    @NonNull
    public final RadioButton sortingDialogRadioValuesModified;

    /**
     * Private, so the only instances are those bind makes after all ten lookups succeed; it stores
     * the views without checks of its own.
     */
    private DialogChangeSortingBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout sortingDialogHolder,
            @NonNull TextView sortingDialogLabel,
            @NonNull RadioButton sortingDialogRadioName,
            @NonNull RadioGroup sortingDialogRadioOrder,
            @NonNull RadioButton sortingDialogRadioOrderAsc,
            @NonNull RadioButton sortingDialogRadioOrderDesc,
            @NonNull RadioButton sortingDialogRadioPath,
            @NonNull RadioButton sortingDialogRadioSize,
            @NonNull RadioGroup sortingDialogRadioSorting,
            @NonNull RadioButton sortingDialogRadioValuesModified) {
        this.rootView = rootView;
        this.sortingDialogHolder = sortingDialogHolder;
        this.sortingDialogLabel = sortingDialogLabel;
        this.sortingDialogRadioName = sortingDialogRadioName;
        this.sortingDialogRadioOrder = sortingDialogRadioOrder;
        this.sortingDialogRadioOrderAsc = sortingDialogRadioOrderAsc;
        this.sortingDialogRadioOrderDesc = sortingDialogRadioOrderDesc;
        this.sortingDialogRadioPath = sortingDialogRadioPath;
        this.sortingDialogRadioSize = sortingDialogRadioSize;
        this.sortingDialogRadioSorting = sortingDialogRadioSorting;
        this.sortingDialogRadioValuesModified = sortingDialogRadioValuesModified;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangeSortingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no LayoutParams from the inflater and
        // comes back unattached, for the caller to add to a container.
        return bind(inflater.inflate(R.layout.dialog_change_sorting, null, false));
    }

    @NonNull
    public static DialogChangeSortingBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // Any break jumps past the return to the error code below, with id still set to the lookup
        // that failed.
        missingId: {
            id = R.id.sorting_dialog_holder;
            LinearLayout sortingDialogHolder = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogHolder == null) {
                break missingId;
            }

            id = R.id.sorting_dialog_label;
            TextView sortingDialogLabel = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogLabel == null) {
                break missingId;
            }

            id = R.id.sorting_dialog_radio_name;
            RadioButton sortingDialogRadioName = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogRadioName == null) {
                break missingId;
            }

            // Groups and buttons are found by the same search from rootView, so nesting in the
            // layout does not matter; each id only has to exist among rootView's descendants.
            id = R.id.sorting_dialog_radio_order;
            RadioGroup sortingDialogRadioOrder = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogRadioOrder == null) {
                break missingId;
            }

            id = R.id.sorting_dialog_radio_order_asc;
            RadioButton sortingDialogRadioOrderAsc = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogRadioOrderAsc == null) {
                break missingId;
            }

            id = R.id.sorting_dialog_radio_order_desc;
            RadioButton sortingDialogRadioOrderDesc = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogRadioOrderDesc == null) {
                break missingId;
            }

            id = R.id.sorting_dialog_radio_path;
            RadioButton sortingDialogRadioPath = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogRadioPath == null) {
                break missingId;
            }

            id = R.id.sorting_dialog_radio_size;
            RadioButton sortingDialogRadioSize = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogRadioSize == null) {
                break missingId;
            }

            id = R.id.sorting_dialog_radio_sorting;
            RadioGroup sortingDialogRadioSorting = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogRadioSorting == null) {
                break missingId;
            }

            id = R.id.sorting_dialog_radio_values_modified;
            RadioButton sortingDialogRadioValuesModified = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogRadioValuesModified == null) {
                break missingId;
            }

            // The cast requires the layout root to be a NestedScrollView; a different root type
            // throws a ClassCastException here, after all the lookups have passed.
            return new DialogChangeSortingBinding((NestedScrollView) rootView, sortingDialogHolder, sortingDialogLabel, sortingDialogRadioName, sortingDialogRadioOrder, sortingDialogRadioOrderAsc, sortingDialogRadioOrderDesc, sortingDialogRadioPath, sortingDialogRadioSize, sortingDialogRadioSorting, sortingDialogRadioValuesModified);
        }
        // For example, if sorting_dialog_label is absent, only the holder lookup has run, and the
        // message names sorting_dialog_label in the package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
