/*
 * Shows a list of media files as PDF preview pages in a RecyclerView, one image per row. The host
 * must set activity, arrayList, layoutInflater and set before the list is shown, because creating
 * and binding rows uses them without checks. setPageSize and pageSpace control how each page is
 * framed. onCreateViewHolder builds the row binding by hand. onBindViewHolder works out an aspect
 * ratio string, applies it to the card through the shared ConstraintSet, and passes the file path
 * to Glide to load into the image.
 */
package com.lanbetec.mediamanager.photos.pdf.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ViewPreviewItemBinding
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoPreviewPDF

import java.io.File

class AdapterViewPDF : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var activity: ActivityPhotoPreviewPDF? = null
    var arrayList: ArrayList<MediaDataModel>? = null
    lateinit var layoutInflater: LayoutInflater
    /**
     * One set is reused for every bind, and each bind clones the row's own constraints into it
     * first.
     */
    lateinit var set: ConstraintSet

    /**
     * If either dimension is -1, each page takes its ratio from its own file instead of this fixed
     * size.
     */
    var pageHeight = 0f
    var pageWidth = 0f

    /**
     * Margin in pixels, applied to all four sides of each image.
     */
    var pageSpace = 0

    fun setPageSize(width: Float, height: Float) {
        pageWidth = width
        pageHeight = height
    }


    /**
     * A null list counts as zero items.
     */
    override fun getItemCount(): Int {
        return arrayList?.let {
            if (it.isEmpty()) {
                0
            } else {
                it.size
            }
        }?:0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder.setIsRecyclable(true)
        var holder = viewHolder as PreviewHolder
        var param = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        param.setMargins(pageSpace, pageSpace, pageSpace, pageSpace)
        val path = arrayList!![position].filePath

            // For example, a 4000x3000 file with EXIF rotate-90 gives "3000:4000", while
            // setPageSize(210f, 297f) gives "210.0:297.0" for every row.
            var dimensionRatio = if (pageHeight == -1f || pageWidth == -1f) {
                var options = BitmapFactory.Options()
                // Reads only the header dimensions into options, without decoding any pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(
                    File(path).absolutePath,
                    options
                )
                var bitmapHeight = options.outHeight
                var bitmapWidth = options.outWidth

                var isQuarterTurned = false
                try {
                    var exif = ExifInterface(File(path).absolutePath)
                    var orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )
                    // Quarter-turned images use height:width
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        isQuarterTurned = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (isQuarterTurned) {
                    String.format("%s:%s", bitmapHeight,bitmapWidth)
                } else {
                    String.format("%s:%s", bitmapWidth, bitmapHeight)
                }

            } else {
                String.format("%s:%s", pageWidth, pageHeight)
            }


        var cardView = holder.binding.cardViewThumb
        var image = holder.binding.imgVideoThumb

        var constraintLayout =
            holder.binding.parentContsraint

        // Cloning first loads this row's constraints into the set, so applying it changes only the
        // card's ratio.
        set.clone(constraintLayout)
        set.setDimensionRatio(cardView.id, dimensionRatio)
        set.applyTo(constraintLayout)


        image.layoutParams = param

        // activity must be non-null here, and only its application context is used for loading.
        Glide.with(activity!!.applicationContext).asBitmap().load(path).into(image)

    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflate = layoutInflater.inflate(R.layout.view_preview_item, viewGroup, false)
        // missingId holds the view being looked up at each step, so the exception below names the
        // first child that was not found.
        var missingId = R.id.card_view_thumb
        val cardView = ViewBindings.findChildViewById<View>(inflate, R.id.card_view_thumb) as LinearLayout?
        if (cardView != null) {
            missingId = R.id.img_video_thumb
            val image = ViewBindings.findChildViewById<View>(inflate, R.id.img_video_thumb) as AppCompatImageView?
            if (image != null) {
                missingId = R.id.parentContsraint
                val constraintLayout =
                    ViewBindings.findChildViewById<View>(inflate, R.id.parentContsraint) as ConstraintLayout?
                if (constraintLayout != null) {
                    val root = inflate as LinearLayout
                    val binder = ViewPreviewItemBinding(root, cardView, image, constraintLayout)
                    val previewHolder = PreviewHolder(root)
                    previewHolder.binding = binder
                    return previewHolder
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(inflate.resources.getResourceName(missingId))
        )
    }


    class PreviewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ViewPreviewItemBinding
    }
}
