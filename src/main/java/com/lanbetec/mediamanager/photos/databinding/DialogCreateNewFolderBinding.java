/*
 * Binds the create-folder layout's path text view and name field. Both inflate overloads finish in
 * bind, which finds folder_path and then folder_name, and throws a NullPointerException naming the
 * first id that is missing.
 */
package com.lanbetec.mediamanager.photos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanbetec.mediamanager.photos.R;

/**
 * Views of the create-folder dialog: the parent path shown and the name field.
 */
public final class DialogCreateNewFolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView folderPath;
    /**
     * Found under folder_name; the type check at assignment means that id must be an EditText in
     * the layout, or bind throws a ClassCastException.
     */
    @NonNull
    public final EditText folderName;

    private DialogCreateNewFolderBinding(@NonNull LinearLayout rootView, @NonNull TextView folderPath, @NonNull EditText folderName) {
        this.rootView = rootView;
        this.folderPath = folderPath;
        this.folderName = folderName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCreateNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root gets no LayoutParams from the
        // inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCreateNewFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, even when attachToParent is true, so inflate returns the
        // layout's own root rather than parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.dialog_create_new_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCreateNewFolderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.folder_path;
            TextView folderPath = ViewBindings.findChildViewById(rootView, id);
            if (folderPath == null) {
                break missingId;
            }
            id = R.id.folder_name;
            EditText folderName = ViewBindings.findChildViewById(rootView, id);
            if (folderName == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root.
            return new DialogCreateNewFolderBinding((LinearLayout) rootView, folderPath, folderName);
        }
        // For example, if folder_path is found but folder_name is missing, id is folder_name's,
        // and that name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
