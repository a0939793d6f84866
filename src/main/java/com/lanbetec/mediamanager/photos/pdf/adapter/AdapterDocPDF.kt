/*
 * Backs one RecyclerView adapter that works in two modes, chosen by classId: a nonzero id shows
 * MediaDataModel thumbnails with a delete button, and zero lists PDF Files with their name, date
 * and size. Callers set the public items, layoutInflater and docsListener fields before rows are
 * built. Each mode casts these fields to its own types: MediaDataModel and ActivityPhotoToPDF, or
 * File and ActivityPhotoMyPDF. onCreateViewHolder inflates that mode's layout and builds its
 * binding by hand, throwing if a required child id is missing. onBindViewHolder then fills the
 * holder and wires its clicks. In document mode, taps open the file through a chooser, show a
 * popup menu, or send the file with a share intent whose ClipData comes from
 * migrateExtraStreamToClipData.
 */
package com.lanbetec.mediamanager.photos.pdf.adapter

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ItemPdfDocumentBinding
import com.lanbetec.mediamanager.photos.databinding.ViewPdfItemBinding
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoMyPDF
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoToPDF

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * classId 0 selects the PDF document list built from Files, and any other value selects the
 * MediaDataModel image list. All three overrides branch on this same test.
 */
class AdapterDocPDF(private val classId:Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Untyped list shared with the host: Files when classId is 0 and MediaDataModel otherwise. The
     * delete button in image mode removes entries from it directly.
     */
    @JvmField var items : ArrayList<*>? = null
    /**
     * Must be set before the first onCreateViewHolder call, which dereferences it with !!.
     */
    @JvmField var layoutInflater : LayoutInflater? = null
    /**
     * Host activity, cast on each use: ActivityPhotoToPDF in image mode and ActivityPhotoMyPDF in
     * document mode. When it is null, document-row taps do nothing.
     */
    @JvmField var docsListener : Any? = null

    override fun getItemCount(): Int {
        when {
            classId != 0 ->  {
                // Image mode accepts a null or empty list and reports 0 rows.
                return if (items.isNullOrEmpty())0 else items!!.size
            }
            else -> {
                // Document mode requires items to be set, because a null list throws here.
                return items!!.size
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when {
            classId != 0 ->  {
                val view = layoutInflater!!.inflate(R.layout.view_pdf_item, parent, false)
                // Bind the item views, remembering the first missing id for the error
                var missingId = R.id.imageDelete
                val imageDelete: AppCompatImageButton? = ViewBindings.findChildViewById(view, R.id.imageDelete)
                if (imageDelete != null) {
                    missingId = R.id.image_thumb
                    val imageThumb: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.image_thumb)
                    if (imageThumb != null) {
                        missingId = R.id.layout_video
                        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_video) != null) {
                            // The layout root must be a ConstraintLayout. layout_video is only
                            // checked for presence and is not kept in the binding.
                            val rootLayout = view as ConstraintLayout
                            val itemBinding = ViewPdfItemBinding(rootLayout, imageDelete, imageThumb)
                            return AdapterFotoToPDF.MediaViewHolder(itemBinding)
                        }
                    }
                }
                // Reached when any lookup fails, and names the first missing id; for example,
                // image_thumb when imageDelete exists but the thumbnail view does not.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = layoutInflater!!.inflate(R.layout.item_pdf_document, parent, false)
                // The layout root must be a CardView, which becomes the binding root.
                // fileImageView is checked for presence but not stored.
                val cardView = view as CardView
                // Bind the item views, remembering the first missing id for the error
                var missingId = R.id.fileImageView
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.fileImageView) != null) {
                    missingId = R.id.listItemLinearLayout
                    val listItemLinearLayout: LinearLayout? = ViewBindings.findChildViewById(view, R.id.listItemLinearLayout)
                    if (listItemLinearLayout != null) {
                        missingId = R.id.ly_more_pdf
                        val lyMorePdf: LinearLayout? = ViewBindings.findChildViewById(view, R.id.ly_more_pdf)
                        if (lyMorePdf != null) {
                            missingId = R.id.ly_share_pdf
                            val lySharePdf: LinearLayout? = ViewBindings.findChildViewById(view, R.id.ly_share_pdf)
                            if (lySharePdf != null) {
                                missingId = R.id.tv_fileItemName
                                val tvFileItemName: TextView? = ViewBindings.findChildViewById(view, R.id.tv_fileItemName)
                                if (tvFileItemName != null) {
                                    missingId = R.id.tv_item_dateTime
                                    val tvItemDateTime: TextView? = ViewBindings.findChildViewById(view, R.id.tv_item_dateTime)
                                    if (tvItemDateTime != null) {
                                        missingId = R.id.tv_item_size
                                        val tvItemSize: TextView? = ViewBindings.findChildViewById(view, R.id.tv_item_size)
                                        if (tvItemSize != null) {
                                            val itemBinding = ItemPdfDocumentBinding(
                                                cardView,
                                                listItemLinearLayout,
                                                lyMorePdf,
                                                lySharePdf,
                                                tvFileItemName,
                                                tvItemDateTime,
                                                tvItemSize
                                            )
                                            return PdfDocumentViewHolder(itemBinding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            classId != 0 ->  {
                holder.setIsRecyclable(true)
                // This cast relies on onCreateViewHolder having built a MediaViewHolder for the
                // same nonzero classId.
                val mViewHolder = holder as AdapterFotoToPDF.MediaViewHolder
                val mListener: ActivityPhotoToPDF?
                mListener = docsListener as ActivityPhotoToPDF?
                val mImage: AppCompatImageView = mViewHolder.binding.imageThumb

                val mediaDataModel: MediaDataModel = items!![position] as MediaDataModel

                try {
                    // A null listener makes mListener!! throw inside the try, so the failure is
                    // only printed and the thumbnail stays empty. DiskCacheStrategy.ALL tells
                    // Glide to keep both the source and the resized image on disk.
                    Glide.with(mListener!!).load(mediaDataModel.filePath).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail().into(mImage)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                mViewHolder.binding.imageDelete.setOnClickListener {
                    // Removes the entry at the position captured when this holder was bound, then
                    // redraws every row rather than animating a single removal.
                    items!!.removeAt(position)
                    notifyDataSetChanged()
                }
            }
            else -> {

                holder.setIsRecyclable(true)
                // Safe cast: a holder of another type skips all binding below. The item is still
                // cast to File before that check, so items must hold Files.
                val pdfDocumentViewHolder = holder as? PdfDocumentViewHolder
                val docs = items!![position] as File
                if (pdfDocumentViewHolder != null) {
                    //part for displaying information
                    pdfDocumentViewHolder.binding.tvFileItemName.text = docs.name

                    val lastModDate = Date(docs.lastModified())

                    // The pattern gives day-month-year with a 12-hour clock and an AM/PM marker,
                    // formatted in the device's default locale and time zone.
                    val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a")
                    val convertedDateTime = simpleDateFormat.format(lastModDate)

                    pdfDocumentViewHolder.binding.tvItemDateTime.text = convertedDateTime

                    val filesize = docs.length()
                    val suffixes = arrayOf("bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB")
                    var fileSize: Double = filesize.toDouble()

                    val df = DecimalFormat("0.00")

                    // Divides by 1024 until the value drops below 1024, moving one suffix per
                    // division. For example, 1572864 bytes gives 1536, then 1.5, shown as "1.50
                    // MB"; 500 bytes stays as "500.00 bytes".
                    var suffixIndex = 0
                    while (suffixIndex < suffixes.size) {
                        if (fileSize < 1024) {
                            break
                        }
                        fileSize /= 1024
                        suffixIndex++
                    }
                    val d = df.format(fileSize)
                    pdfDocumentViewHolder.binding.tvItemSize.text = "$d ${suffixes[suffixIndex]}"

                    pdfDocumentViewHolder.binding.listItemLinearLayout.setOnClickListener {
                        // Clicks do nothing unless docsListener is the ActivityPhotoMyPDF that
                        // opens, shares or pops up menus.
                        val listener = docsListener as ActivityPhotoMyPDF?
                        if (listener != null) {

                            // Hands the file to another app as application/pdf, using the Uri
                            // returned by ActivityPhotoMyPDF.getMediaUri for its path.
                            val filePath = docs.path
                            val intent = Intent(Intent.ACTION_VIEW)
                            val applicationContext = listener.applicationContext
                            val getmediaUri= ActivityPhotoMyPDF.getMediaUri(applicationContext,filePath)
                            intent.setDataAndType(
                               getmediaUri , "application/pdf")
                            // setFlags replaces all existing flags, so it must run before addFlags
                            // or the read grant would be lost. NO_HISTORY keeps the viewer out of
                            // the back stack once the user leaves it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // The chooser is shown on every tap, and any exception from launching
                            // it is only printed.
                            val chooser = Intent.createChooser(intent, "Open File")
                            try {
                                listener.startActivity(chooser)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }

                    }


                    pdfDocumentViewHolder.binding.lyMorePdf.setOnClickListener { view: View ->
                        val listener = docsListener as ActivityPhotoMyPDF?
                        if (listener != null) {
                            // Wrapping the activity with R.style.PopupMenu gives the popup that
                            // theme without changing the activity's own theme.
                            val wrapper: ContextThemeWrapper =
                                ContextThemeWrapper(listener, R.style.PopupMenu)
                            val popup =
                                PopupMenu(wrapper, view)
                            popup.menuInflater.inflate(R.menu.menu_pdf_docs, popup.menu)
                            // Menu item handling comes from ActivityPhotoMyPDF's companion, which
                            // receives this row's file and its bound position.
                            popup.setOnMenuItemClickListener(ActivityPhotoMyPDF.Companion.getAllItemsDocsPop(listener,docs, position))
                            popup.show()
                        }

                    }
                    pdfDocumentViewHolder.binding.lySharePdf.setOnClickListener {
                        val listener = docsListener as ActivityPhotoMyPDF?
                        if (listener != null) {
                            val str =docs.path
                            val applicationContext: Context = listener.applicationContext
                            // The !! makes a null Uri throw here, before any intent is built.
                            val getmediaUri= ActivityPhotoMyPDF.getMediaUri(applicationContext,str)!!
                            // Builds the same shape of intent as ShareCompat.IntentBuilder, with
                            // the calling-package and calling-activity extras under both the
                            // androidx and the legacy support keys.
                            val intent = Intent().setAction("android.intent.action.SEND")
                            intent.putExtra(
                                "androidx.core.app.EXTRA_CALLING_PACKAGE",
                                listener.packageName
                            )
                            intent.putExtra(
                                "android.support.v4.app.EXTRA_CALLING_PACKAGE",
                                listener.packageName
                            )
                            // NEW_DOCUMENT opens the receiving activity as its own document task
                            // rather than inside this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                            // Follows baseContext links until an Activity is found. A context that
                            // is not a ContextWrapper ends the walk with null, and the
                            // calling-activity extras are then skipped. The listener is itself an
                            // Activity, so here the loop stops on its first pass.
                            var context: Context? = listener
                            while (true) {
                                if (context !is ContextWrapper) {
                                    context = null
                                    break
                                }
                                if (context is Activity) break
                                context = context.baseContext
                            }
                            if (context != null) {
                                val componentName = (context as Activity).componentName
                                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                                intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                            }
                            // With only this one Uri added, size is 1, and the else branch below
                            // puts it in EXTRA_STREAM and copies it into ClipData.
                            val list = ArrayList<Uri?>()
                            list.add(getmediaUri)
                            val size = list.size
                            intent.setData(getmediaUri)
                            if (size > 1) {
                                intent.action = "android.intent.action.SEND_MULTIPLE"
                                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list)
                                migrateExtraStreamToClipData(intent, list)
                            } else {
                                intent.action = "android.intent.action.SEND"
                                if (list.isEmpty()) {
                                    intent.removeExtra("android.intent.extra.STREAM")
                                    intent.clipData = null
                                    intent.setFlags(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv())
                                } else {
                                    val replace = list[0]
                                    intent.putExtra("android.intent.extra.STREAM", replace as Parcelable?)
                                    migrateExtraStreamToClipData(intent, list)
                                }
                            }
                            intent.type = "application/pdf"
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Launches only when some activity resolves the intent; otherwise the
                            // tap does nothing. Unlike the open action, no chooser is used here.
                            if (intent.resolveActivity(listener.packageManager) != null) {
                                listener.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder for the document layout; its binding exposes the views that onBindViewHolder fills.
     */
    class PdfDocumentViewHolder(@JvmField val binding: ItemPdfDocumentBinding) : RecyclerView.ViewHolder(binding.root)

}

/**
 * The same copy of the share streams into ClipData, with the read grant, that ShareCompat makes
 * (its own helper is not public).
 */
private fun migrateExtraStreamToClipData(intent: Intent, streams: ArrayList<Uri?>) {
    // The first ClipData item also carries any EXTRA_TEXT and EXTRA_HTML_TEXT, and the
    // description's MIME list is built from intent.type. streams must be non-empty, or streams[0]
    // throws.
    val clipData = ClipData(
        null, arrayOf(intent.type), ClipData.Item(
            intent.getCharSequenceExtra(Intent.EXTRA_TEXT), intent.getStringExtra(Intent.EXTRA_HTML_TEXT), null, streams[0]
        )
    )
    // Any further Uris become extra items that carry no text.
    for (i in 1 until streams.size) clipData.addItem(ClipData.Item(streams[i]))
    intent.clipData = clipData
    // The read grant covers every Uri in the ClipData, so the receiver can open each stream.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
