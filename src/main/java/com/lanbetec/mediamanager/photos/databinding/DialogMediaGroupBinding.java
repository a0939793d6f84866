/*
 * Gives typed access to the twelve views of a dialog_media_group layout rooted in a
 * NestedScrollView: nine radio buttons, two RadioGroups and a holder LinearLayout. bind looks up
 * the ids in alphabetical field order and builds the binding once all are found; the first missing
 * id is named in a NullPointerException. There is no inflate method. The constructor is public, so
 * an instance can also be built directly from views the caller supplies.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbetec.mediamanager.photos.R;

/** View binding of dialog_media_group.xml: how media inside an album is grouped, and the group order. */
public final class DialogMediaGroupBinding implements ViewBinding {

    /**
     * Root view; bind's cast requires the layout's top element to be a NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RadioButton groupExtension;

    @NonNull
    public final RadioButton groupFiles;

    @NonNull
    public final RadioButton groupLastModifiedDaily;

    @NonNull
    public final RadioButton groupLastModifiedMonthly;

    @NonNull
    public final RadioButton groupNone;

    @NonNull
    public final RadioButton groupTakenDaily;

    @NonNull
    public final RadioButton groupTakenMonthly;

    @NonNull
    public final RadioButton orderAscending;

    @NonNull
    public final RadioButton orderDesending;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioGroup radioOrder;

    /**
     * Uses the same id name, sorting_dialog_holder, as the holder in the sorting dialog; each
     * binding looks it up only within its own root.
     */
    @NonNull
    public final LinearLayout sortingDialogHolder;

    public DialogMediaGroupBinding(@NonNull NestedScrollView rootView,
            @NonNull RadioButton groupExtension,
            @NonNull RadioButton groupFiles,
            @NonNull RadioButton groupLastModifiedDaily,
            @NonNull RadioButton groupLastModifiedMonthly,
            @NonNull RadioButton groupNone,
            @NonNull RadioButton groupTakenDaily,
            @NonNull RadioButton groupTakenMonthly,
            @NonNull RadioButton orderAscending,
            @NonNull RadioButton orderDesending,
            @NonNull RadioGroup radioGroup,
            @NonNull RadioGroup radioOrder,
            @NonNull LinearLayout sortingDialogHolder) {
        this.rootView = rootView;
        this.groupExtension = groupExtension;
        this.groupFiles = groupFiles;
        this.groupLastModifiedDaily = groupLastModifiedDaily;
        this.groupLastModifiedMonthly = groupLastModifiedMonthly;
        this.groupNone = groupNone;
        this.groupTakenDaily = groupTakenDaily;
        this.groupTakenMonthly = groupTakenMonthly;
        this.orderAscending = orderAscending;
        this.orderDesending = orderDesending;
        this.radioGroup = radioGroup;
        this.radioOrder = radioOrder;
        this.sortingDialogHolder = sortingDialogHolder;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * No inflate is offered: the caller inflates dialog_media_group and passes its root here.
     */
    @NonNull
    public static DialogMediaGroupBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so that a missing view can be named.
        int id;
        // Every failed lookup breaks out of this block to the error code after it, with id naming
        // that lookup.
        missingId: {
            id = R.id.group_extension;
            RadioButton groupExtension = ViewBindings.findChildViewById(rootView, id);
            if (groupExtension == null) {
                break missingId;
            }

            id = R.id.group_files;
            RadioButton groupFiles = ViewBindings.findChildViewById(rootView, id);
            if (groupFiles == null) {
                break missingId;
            }

            id = R.id.group_last_modified_daily;
            RadioButton groupLastModifiedDaily = ViewBindings.findChildViewById(rootView, id);
            if (groupLastModifiedDaily == null) {
                break missingId;
            }

            id = R.id.group_last_modified_monthly;
            RadioButton groupLastModifiedMonthly = ViewBindings.findChildViewById(rootView, id);
            if (groupLastModifiedMonthly == null) {
                break missingId;
            }

            id = R.id.group_none;
            RadioButton groupNone = ViewBindings.findChildViewById(rootView, id);
            if (groupNone == null) {
                break missingId;
            }

            id = R.id.group_taken_daily;
            RadioButton groupTakenDaily = ViewBindings.findChildViewById(rootView, id);
            if (groupTakenDaily == null) {
                break missingId;
            }

            id = R.id.group_taken_monthly;
            RadioButton groupTakenMonthly = ViewBindings.findChildViewById(rootView, id);
            if (groupTakenMonthly == null) {
                break missingId;
            }

            id = R.id.order_ascending;
            RadioButton orderAscending = ViewBindings.findChildViewById(rootView, id);
            if (orderAscending == null) {
                break missingId;
            }

            id = R.id.order_desending;
            RadioButton orderDesending = ViewBindings.findChildViewById(rootView, id);
            if (orderDesending == null) {
                break missingId;
            }

            // The groups come after all nine buttons in the lookup order, which is alphabetical by
            // field rather than by layout nesting; each search covers the tree under rootView.
            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.radio_order;
            RadioGroup radioOrder = ViewBindings.findChildViewById(rootView, id);
            if (radioOrder == null) {
                break missingId;
            }

            id = R.id.sorting_dialog_holder;
            LinearLayout sortingDialogHolder = ViewBindings.findChildViewById(rootView, id);
            if (sortingDialogHolder == null) {
                break missingId;
            }

            // Reached only when all twelve lookups have returned a view; the cast throws a
            // ClassCastException if the root is not a NestedScrollView.
            return new DialogMediaGroupBinding((NestedScrollView) rootView, groupExtension, groupFiles, groupLastModifiedDaily, groupLastModifiedMonthly, groupNone, groupTakenDaily, groupTakenMonthly, orderAscending, orderDesending, radioGroup, radioOrder, sortingDialogHolder);
        }
        // For example, if all seven group_ ids are found but order_ascending is absent, id is
        // order_ascending, the message names it, and the last four lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
