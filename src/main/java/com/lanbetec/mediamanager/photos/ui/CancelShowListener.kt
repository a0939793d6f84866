/*
 * Makes the Cancel button of the copy/move progress dialog ask for confirmation instead of closing
 * the dialog. MediaCopyActivity attaches this as the dialog's show listener. The confirmation's OK
 * button goes to DialogClickHandler, which flags the running task as cancelled.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.DialogInterface
import android.text.Html
import android.view.View
import com.lanbetec.mediamanager.photos.R

internal class CancelShowListener(private val activity: MediaCopyActivity) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val alertDialog = dialog as androidx.appcompat.app.AlertDialog
        // getButton returns the button only after the dialog is shown, which is why this runs in
        // onShow. Replacing the button's click listener also removes the built-in dismiss on tap,
        // so the progress dialog stays open.
        val button: View = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        button.setOnClickListener {
            val str = activity.getString(R.string.str_file_copy_operation)
            val dialog1 = androidx.appcompat.app.AlertDialog.Builder(activity, R.style.style_AlertDialog)
                .setTitle(activity.getString(R.string.str_operation_alert))
                .setMessage(
                    Html.fromHtml(
                        "<font color='" + activity.resources.getColor(
                            R.color.color_text,
                            null
                        ) + "'>" + str + "</font>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
                .setNegativeButton(activity.getString(R.string.str_cancel), null)
                .setPositiveButton(
                    activity.getString(R.string.ok),
                    DialogClickHandler(activity)
                )
                .create()
            // The alert is kept on the activity as dialogWarning before it is shown.
            activity.dialogWarning = dialog1
            (activity.dialogWarning as androidx.appcompat.app.AlertDialog).show()
        }
    }
}
