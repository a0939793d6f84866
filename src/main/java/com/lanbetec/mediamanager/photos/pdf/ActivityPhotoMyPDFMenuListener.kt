/*
 * Handles the popup menu for one file of ActivityPhotoMyPDF: opening it in a PDF viewer, sending
 * it through Gmail or WhatsApp, or deleting it after confirmation. Each open or share action
 * builds its URI with ActivityPhotoMyPDF.getMediaUri and wraps the intent in a chooser. Delete
 * stores its bottom sheet in the activity's dialogDelete, so the activity can close it on Back or
 * on destroy.
 */
package com.lanbetec.mediamanager.photos.pdf

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.databinding.BottomSheetDeleteBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File

class ActivityPhotoMyPDFMenuListener(private val pdf: ActivityPhotoMyPDF, private val file: File) : PopupMenu.OnMenuItemClickListener {

    /**
     * Every branch returns true, so any item, known or not, counts as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_open_pdf -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // getMediaUri declares a nullable result, but each of its return paths yields a
                // MediaStore or FileProvider URI.
                val mediaUri = ActivityPhotoMyPDF.getMediaUri(pdf.applicationContext, file.path)!!
                intent.setDataAndType(mediaUri, "application/pdf")
                // Sets the same no-history bit as on item click, and it must come before addFlags so
                // the read grant is kept.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val chooser = Intent.createChooser(intent, "Open File")

                try {
                    // Unlike a row tap, this is started without a request code, so
                    // onActivityResult is not involved.
                    pdf.startActivity(chooser)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            R.id.action_email_pdf -> {
                val mediaUri = ActivityPhotoMyPDF.getMediaUri(pdf.applicationContext, file.path)!!
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "application/pdf"
                emailIntent.putExtra(Intent.EXTRA_STREAM, mediaUri)
                // setPackage limits the share to the Gmail app. If starting it fails, the error is
                // logged and reported with a toast.
                emailIntent.setPackage("com.google.android.gm")
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, pdf.getStringRes(R.string.str_images_to_pdf))
                // Assigning flags replaces all earlier ones, leaving only the read grant the
                // receiving app needs for the URI.
                emailIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                try {
                    pdf.startActivity(
                        Intent.createChooser(
                            emailIntent,
                            pdf.getStringRes(R.string.str_send_email)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(pdf.applicationContext, pdf.getStringRes(R.string.str_alert_install_app), Toast.LENGTH_LONG).show()
                }
                return true
            }
            R.id.action_whatsapp_pdf -> {
                val mediaUri = ActivityPhotoMyPDF.getMediaUri(pdf.applicationContext, file.path)!!
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "application/pdf"
                emailIntent.putExtra(Intent.EXTRA_STREAM, mediaUri)
                // Same share as the email branch, but limited to the WhatsApp package and using
                // the same chooser title.
                emailIntent.setPackage("com.whatsapp")
                emailIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, pdf.getStringRes(R.string.str_images_to_pdf))
                try {
                    pdf.startActivity(
                        Intent.createChooser(
                            emailIntent,
                            pdf.getStringRes(R.string.str_send_email)
                        )
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Toast.makeText(pdf.applicationContext, pdf.getStringRes(R.string.str_alert_install_app), Toast.LENGTH_LONG).show()
                }
                return true
            }
            R.id.action_delete_pdf -> {
                // A new sheet is created on every delete tap, replacing the previous reference.
                pdf.dialogDelete = BottomSheetDialog(pdf)
                val view = pdf.layoutInflater.inflate(R.layout.bottom_sheet_delete, null, false)
                val binding: BottomSheetDeleteBinding = BottomSheetDeleteBinding.bind(view)
                pdf.dialogDelete!!.setContentView(binding.root)
                pdf.dialogDelete!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Back on the sheet closes it through the activity instead of the default
                // handling.
                pdf.dialogDelete!!.setOnKeyListener(ActivityPhotoMyPDFKeyListener(pdf))


                binding.dialogTvDlt.setOnClickListener {
                    if (file != null) {
                        PdfUtils.deletePdfFile(file)
                    }
                    pdf.dialogDelete!!.dismiss()
                    // Recreating the activity runs onCreate again, which refetches the folder so
                    // the deleted file drops out of the list.
                    pdf.recreate()
                }

                binding.dialogTvCancle.setOnClickListener {
                    // Cancel only closes the sheet; nothing is deleted.
                    pdf.dismissDeleteDialog()
                }
                pdf.dialogDelete!!.show()

                return true
            }
            else -> return true
        }
    }
}
