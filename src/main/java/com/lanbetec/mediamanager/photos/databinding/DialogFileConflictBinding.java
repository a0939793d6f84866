/*
 * Gives typed access to the seven views of the dialog_file_conflict layout. Both inflate overloads
 * end in bind, which looks ids up in field order, title first and check box last, and builds the
 * binding only once each is found. The first missing id stops the search and is named in a
 * NullPointerException, so a returned binding never holds null.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanbetec.mediamanager.photos.R;

/**
 * Views of the file-conflict dialog: the message, the four choices and apply-to-all.
 */
public final class DialogFileConflictBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView conflictDialogTitle;
    /**
     * The four AppCompatRadioButton fields below are held separately from this group; the code
     * never checks that they sit inside it.
     */
    @NonNull
    public final RadioGroup conflictDialogRadioGroup;
    @NonNull
    public final AppCompatRadioButton conflictDialogRadioSkip;
    @NonNull
    public final AppCompatRadioButton conflictDialogRadioOverwrite;
    @NonNull
    public final AppCompatRadioButton conflictDialogRadioMerge;
    @NonNull
    public final AppCompatRadioButton conflictDialogRadioKeepBoth;
    /**
     * A CheckBox apart from the radio choices, and the last view bind finds.
     */
    @NonNull
    public final CheckBox conflictDialogApplyToAll;

    /**
     * Private: only bind calls it, after every lookup has returned a view, so all seven fields are
     * non-null.
     */
    private DialogFileConflictBinding(@NonNull LinearLayout rootView, @NonNull TextView conflictDialogTitle, @NonNull RadioGroup conflictDialogRadioGroup, @NonNull AppCompatRadioButton conflictDialogRadioSkip, @NonNull AppCompatRadioButton conflictDialogRadioOverwrite, @NonNull AppCompatRadioButton conflictDialogRadioMerge, @NonNull AppCompatRadioButton conflictDialogRadioKeepBoth, @NonNull CheckBox conflictDialogApplyToAll) {
        this.rootView = rootView;
        this.conflictDialogTitle = conflictDialogTitle;
        this.conflictDialogRadioGroup = conflictDialogRadioGroup;
        this.conflictDialogRadioSkip = conflictDialogRadioSkip;
        this.conflictDialogRadioOverwrite = conflictDialogRadioOverwrite;
        this.conflictDialogRadioMerge = conflictDialogRadioMerge;
        this.conflictDialogRadioKeepBoth = conflictDialogRadioKeepBoth;
        this.conflictDialogApplyToAll = conflictDialogApplyToAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFileConflictBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root is returned without LayoutParams from the
        // inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFileConflictBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false even when requested, so inflate returns the layout root rather than
        // parent; the LayoutParams still come from parent when one is given.
        View root = inflater.inflate(R.layout.dialog_file_conflict, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFileConflictBinding bind(@NonNull View rootView) {
        int id;
        // A break from inside this block skips the return and leaves id set to the failed lookup,
        // which the code after the block turns into a name.
        missingId: {
            id = R.id.conflict_dialog_title;
            TextView conflictDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogTitle == null) {
                break missingId;
            }
            id = R.id.conflict_dialog_radio_group;
            RadioGroup conflictDialogRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioGroup == null) {
                break missingId;
            }
            id = R.id.conflict_dialog_radio_skip;
            // AppCompatRadioButton, so the layout must declare these four choices as that class or
            // a subclass; any other type fails the cast at assignment.
            AppCompatRadioButton conflictDialogRadioSkip = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioSkip == null) {
                break missingId;
            }
            id = R.id.conflict_dialog_radio_overwrite;
            AppCompatRadioButton conflictDialogRadioOverwrite = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioOverwrite == null) {
                break missingId;
            }
            id = R.id.conflict_dialog_radio_merge;
            AppCompatRadioButton conflictDialogRadioMerge = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioMerge == null) {
                break missingId;
            }
            id = R.id.conflict_dialog_radio_keep_both;
            AppCompatRadioButton conflictDialogRadioKeepBoth = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogRadioKeepBoth == null) {
                break missingId;
            }
            id = R.id.conflict_dialog_apply_to_all;
            CheckBox conflictDialogApplyToAll = ViewBindings.findChildViewById(rootView, id);
            if (conflictDialogApplyToAll == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root view.
            return new DialogFileConflictBinding((LinearLayout) rootView, conflictDialogTitle, conflictDialogRadioGroup, conflictDialogRadioSkip, conflictDialogRadioOverwrite, conflictDialogRadioMerge, conflictDialogRadioKeepBoth, conflictDialogApplyToAll);
        }
        // For example, if the title and group are found but skip is missing, id is
        // conflict_dialog_radio_skip, the message names it, and the other four lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
