/*
 * Drives four unrelated RecyclerView lists from one adapter class: GPUImage filter previews,
 * albums to copy media into, reorderable PDF page thumbnails, and the rows of a media player's
 * settings menu. The mode is fixed by whichever constructor runs. Four untyped public fields are
 * reused to hold that mode's data, context and callbacks, so every method casts them according to
 * adapterType. getItemCount, onCreateViewHolder and onBindViewHolder each branch on the mode, and
 * the row view type is not used. In the no-argument mode the fields start null, and the caller
 * must assign them before rows are created or bound.
 */
package com.lanbetec.mediamanager.photos.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.BucketDataModel
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ViewCopyMoveAlbumBinding
import com.lanbetec.mediamanager.photos.databinding.ViewPdfMediaItemBinding
import com.lanbetec.mediamanager.photos.pdf.ActivityPhotoArrange
import com.lanbetec.mediamanager.photos.pdf.adapter.AdapterSwap
import com.lanbetec.mediamanager.photos.svg.SvgSoftwareLayerSetter
import com.lanbetec.mediamanager.photos.ui.ActivityPhotoFilter
import com.lanbetec.mediamanager.photos.ui.MediaCopyActivity
import com.lanbetec.mediamanager.photos.viewHolder.CopyBucketViewHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerControlView

import java.text.DecimalFormat
import java.util.ArrayList

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

import kotlin.math.log10
import kotlin.math.pow

class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Selects which of the adapter variants this instance behaves as
    @JvmField
    val adapterType: Int

    /**
     * Holds the row data: the name and filter pairs, the album ArrayList, the arranging activity
     * in PDF mode, or the main setting labels.
     */
    @JvmField
    var filters: Any? = null

    /**
     * Holds the source thumbnail Bitmap, the copy activity, the LayoutInflater in PDF mode, or the
     * per-row sub-text array.
     */
    @JvmField
    var thumbnailBitmap: Any? = null

    /**
     * Holds the filter callback, the album click listener, the ArrayList of MediaDataModel rows in
     * PDF mode, or the per-row icon array. In PDF mode getItemCount reads its size.
     */
    @JvmField
    var onFilterSelected: Any? = null

    /**
     * Holds the shared GPUImage renderer, the inflater for album rows, the ItemTouchHelper that
     * starts drags in PDF mode, or the StyledPlayerControlView.
     */
    @JvmField
    var gpuImage: Any? = null

    /**
     * Leaves all four fields null, so getItemCount returns 0 until onFilterSelected holds a list.
     * The other fields must be set before the first row is created, or the casts fail.
     */
    constructor() : super() {
        adapterType = TYPE_PDF_MEDIA
    }

    constructor(
        ctx: ActivityPhotoFilter,
        filters: List<Pair<String, GPUImageFilter>>,
        thumbnailBitmap: Bitmap,
        onFilterSelected: (GPUImageFilter) -> Unit
    ) : super() {
        adapterType = TYPE_FILTER
        this.filters = filters
        this.thumbnailBitmap = thumbnailBitmap
        this.onFilterSelected = onFilterSelected
        // One GPUImage is built here and reused by every row's preview.
        gpuImage = GPUImage(ctx)
    }

    /**Copy To Album Adapter**/

    constructor(
        activity: MediaCopyActivity, clickListener: (BucketDataModel) -> Unit
    ) : super() {
        adapterType = TYPE_COPY_BUCKET
        // Starts empty, and updateData refills this same list object in place.
        this.filters = arrayListOf<BucketDataModel>()
        this.thumbnailBitmap = activity
        this.onFilterSelected = clickListener
        // Album rows are inflated with the activity's inflater rather than with one taken from the
        // parent.
        this.gpuImage = activity.layoutInflater
    }

    constructor(
        view: StyledPlayerControlView, filters: Array<String>, onFilterSelected: Array<Drawable?>
    ) : super() {
        adapterType = TYPE_PLAYER_SETTINGS
        this.gpuImage = view
        this.filters = filters
        // Sub-texts start all null, so every row hides its sub-text until an entry is filled in.
        this.thumbnailBitmap = arrayOfNulls<String>(filters.size)
        this.onFilterSelected = onFilterSelected
    }

    /**
     * Finds both child views once per holder, so binding does no lookups.
     */
    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.filterThumbnail)
        val filterName: TextView = itemView.findViewById(R.id.filterName)
    }

    override fun getItemCount(): Int {
        return when (adapterType) {
            // Filter mode always holds a non-null list, so its size is read directly. The other
            // list modes use nullable casts, so a null list counts as 0 rows.
            TYPE_FILTER -> (filters as List<*>).size
            TYPE_COPY_BUCKET -> {
                val list = filters as ArrayList<*>?
                if (list.isNullOrEmpty()) 0 else list.size
            }
            TYPE_PDF_MEDIA -> {
                val list = onFilterSelected as ArrayList<*>?
                if (list.isNullOrEmpty()) 0 else list.size
            }
            else -> (filters as Array<*>).size
        }
    }

    override fun getItemId(position: Int): Long {
        // Settings rows report their position as their id, while the other modes keep the default
        // id.
        return if (adapterType == TYPE_PLAYER_SETTINGS) position.toLong() else super.getItemId(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (adapterType) {
            TYPE_FILTER -> return FilterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.filter_item, parent, false)
            )

            TYPE_COPY_BUCKET -> {
                val view = (gpuImage as LayoutInflater).inflate(R.layout.view_copy_move_album, parent, false)
                // Every child view of the item layout is required
                var missingId = R.id.card_view
                val cardView: CardView? = ViewBindings.findChildViewById(view, R.id.card_view)
                if (cardView != null) {
                    missingId = R.id.img_album_thumb
                    val albumThumb: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.img_album_thumb)
                    if (albumThumb != null) {
                        missingId = R.id.ly_main
                        val lyMain: LinearLayout? = ViewBindings.findChildViewById(view, R.id.ly_main)
                        if (lyMain != null) {
                            missingId = R.id.tv_album_name
                            val albumName: TextView? = ViewBindings.findChildViewById(view, R.id.tv_album_name)
                            if (albumName != null) {
                                missingId = R.id.tv_album_size
                                val albumSize: TextView? = ViewBindings.findChildViewById(view, R.id.tv_album_size)
                                if (albumSize != null) {
                                    // The layout root must be a LinearLayout, or this cast throws
                                    // ClassCastException.
                                    val root = view as LinearLayout
                                    val binding = ViewCopyMoveAlbumBinding(root, albumThumb, lyMain, albumName, albumSize, 7)
                                    val holder = CopyBucketViewHolder(root)
                                    holder.copyMoveBinding = binding
                                    return holder
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups returned null. getResourceName turns the id
                // into its resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }

            TYPE_PDF_MEDIA -> {
                // In PDF mode the inflater is read from thumbnailBitmap, which the caller must
                // have set.
                val view = (thumbnailBitmap as LayoutInflater).inflate(R.layout.view_pdf_media_item, parent, false)
                var missingId = R.id.img_album_thumb
                val albumThumb: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.img_album_thumb)
                if (albumThumb != null) {
                    missingId = R.id.img_media_select
                    val mediaSelect: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.img_media_select)
                    if (mediaSelect != null) {
                        val root = view as ConstraintLayout
                        // The swap handle is looked up after the root cast. When it is absent,
                        // missingId is moved to it below, so the message names it.
                        val lySwap: LinearLayout? = ViewBindings.findChildViewById(view, R.id.ly_swap)
                        if (lySwap != null) {
                            val binding = ViewPdfMediaItemBinding(root, albumThumb, lySwap)
                            val holder = AdapterSwap.PdfMediaViewHolder(root)
                            holder.mediaItemBinding = binding
                            return holder
                        }
                        missingId = R.id.ly_swap
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }

            else -> {
                // Rows are inflated with the player view's context, and the holder is given the
                // player view.
                val playerView = gpuImage as StyledPlayerControlView
                val view = LayoutInflater.from(playerView.context)
                    .inflate(R.layout.exo_styled_settings_list_item, parent, false)
                return SettingViewHolder(playerView, view)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (adapterType) {
            TYPE_FILTER -> {
                val filterItem = filters as List<Pair<String, GPUImageFilter>>
                // Destructures the row's display name and the filter it previews.
                val (name, filter) = filterItem[position]

                holder as FilterViewHolder

                holder.filterName.text = name

                // A null thumbnail skips setImage, so the shared renderer keeps whatever image it
                // held before.
                val bitmap = thumbnailBitmap as Bitmap?
                with(gpuImage as GPUImage) {
                    // Hand the thumbnail and the filter to the renderer, then read back the result
                    if (bitmap != null) {
                        setImage(bitmap)
                    }
                    setFilter(filter)
                    // The render runs inside this bind call, and each bind re-renders the shared
                    // image with this row's filter.
                    val filteredBitmap = bitmapWithFilterApplied
                    holder.thumbnail.setImageBitmap(filteredBitmap)
                }

                // The click hands back the filter captured when this row was bound, not one looked
                // up at click time.
                holder.itemView.setOnClickListener {
                    (onFilterSelected as (GPUImageFilter) -> Unit).invoke(filter)
                }
            }

            TYPE_COPY_BUCKET -> {
                holder.setIsRecyclable(true)
                if (holder is CopyBucketViewHolder) {
                    holder.copyMoveBinding.albumSize.text = getFileSize(
                        (filters as ArrayList<BucketDataModel>)[holder.absoluteAdapterPosition].bucketSize
                    ).toString()
                    // Album rows read their item through absoluteAdapterPosition rather than
                    // through the bound position argument.
                    holder.copyMoveBinding.albumName.text =
                        (filters as ArrayList<BucketDataModel>)[holder.absoluteAdapterPosition].bucketName
                    holder.copyMoveBinding.albumSize.text =
                        "${(filters as ArrayList<BucketDataModel>)[holder.absoluteAdapterPosition].mediaCount} Items"
                    // fileType picks the loader. Any value other than 4 or 8 falls to the plain
                    // image load.
                    val mType =
                        (filters as ArrayList<BucketDataModel>)[holder.absoluteAdapterPosition].fileType
                    val diskCacheStrategy = DiskCacheStrategy.AUTOMATIC
                    val activity = thumbnailBitmap as MediaCopyActivity
                    val thumbView = holder.copyMoveBinding.albumThumb

                    when (mType) {
                        // GIF
                        4 -> {
                            val imagePath =
                                (filters as ArrayList<BucketDataModel>)[holder.absoluteAdapterPosition].filePath
                            // The signature ties cached entries to the file path. filePath must be
                            // non-null, or !! throws NullPointerException.
                            val options = RequestOptions().signature(
                                ObjectKey(imagePath!!)
                            )
                                .priority(Priority.LOW)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(diskCacheStrategy).centerCrop()
                            val requestBuilder = Glide.with(activity).asGif().sizeMultiplier(0.2f)

                            Glide.with(activity).asGif().load(imagePath)
                                .thumbnail(requestBuilder).apply(options)
                                .into(thumbView)
                        }

                        // SVG
                        8 -> {
                            val filePath =
                                (filters as ArrayList<BucketDataModel>)[holder.absoluteAdapterPosition].filePath
                            val options = RequestOptions().signature(
                                ObjectKey(filePath!!)
                            )
                            // The SVG is decoded as a PictureDrawable. Unlike the other branches,
                            // this request sets no centerCrop, priority or disk strategy.
                            Glide.with(activity).`as`(PictureDrawable::class.java)
                                .listener(SvgSoftwareLayerSetter()).load(filePath)
                                .skipMemoryCache(false).apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(thumbView)
                        }

                        else -> {
                            val imagePath =
                                (filters as ArrayList<BucketDataModel>)[holder.absoluteAdapterPosition].filePath
                            // Glide.with rejects a destroyed activity, so the load is skipped and
                            // the view keeps whatever it showed before.
                            if (!activity.isDestroyed) {
                                val options = RequestOptions().signature(
                                    ObjectKey(imagePath!!)
                                )
                                    .priority(Priority.LOW)
                                    .skipMemoryCache(false).centerCrop()
                                    .diskCacheStrategy(diskCacheStrategy)
                                Glide.with(activity).load(imagePath)
                                    .apply(options)
                                    .placeholder(R.drawable.ic_placeholder)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(thumbView)
                            }
                        }
                    }
                    // The item is looked up at click time through the holder's current position. A
                    // row that moved or was refilled after binding therefore passes its current
                    // album.
                    holder.copyMoveBinding.lyMain.setOnClickListener {
                        // If the field holds no listener, the click does nothing.
                        val listener = onFilterSelected as ((BucketDataModel) -> Unit)?
                        if (listener != null) {
                            listener(
                                (filters as ArrayList<BucketDataModel>)[holder.absoluteAdapterPosition]
                            )
                        }
                    }
                }
            }

            TYPE_PDF_MEDIA -> {
                holder.setIsRecyclable(true)
                // PDF mode reads its activity from filters and its rows from onFilterSelected.
                holder as AdapterSwap.PdfMediaViewHolder
                val activity = filters as ActivityPhotoArrange
                // mediaItemBinding is set in onCreateViewHolder, so !! holds for any holder this
                // adapter created.
                val binding = holder.mediaItemBinding!!
                val thumbView = binding.imgAlbumThumb
                val model = (onFilterSelected as ArrayList<MediaDataModel>)[position]
                // Any exception thrown while starting the load, such as Glide.with on a destroyed
                // activity, is printed, and the row gets no new image. thumbnail(0.1f) shows a
                // tenth-size version while the full image loads.
                try {
                    Glide.with(activity).load(model.filePath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .into(thumbView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Pressing the handle starts a drag through the ItemTouchHelper held in gpuImage.
                // Returning false leaves the touch event unconsumed.
                binding.lySwap.setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        (gpuImage as ItemTouchHelper).startDrag(holder)
                    }
                    false
                }
            }

            else -> {
                holder as SettingViewHolder
                // Hidden rows stay in the list at zero size, so positions still match the label,
                // sub-text and icon arrays.
                if (shouldShowSetting(position)) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                } else {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }
                // All three arrays are indexed by the same position, so the icon array must be at
                // least as long as the labels.
                holder.mainTextView.text = (filters as Array<String>)[position]
                val subText = (thumbnailBitmap as Array<String?>)[position]
                if (subText == null) {
                    holder.subTextView.visibility = View.GONE
                } else {
                    holder.subTextView.visibility = View.VISIBLE
                    holder.subTextView.text = subText
                }
                val icon = (onFilterSelected as Array<Drawable?>)[position]
                if (icon == null) {
                    holder.iconView.visibility = View.GONE
                } else {
                    holder.iconView.visibility = View.VISIBLE
                    holder.iconView.setImageDrawable(icon)
                }
            }
        }
    }

    /**
     * With no player attached, every row is hidden. Row 0 needs the speed command, row 1 needs
     * both track commands, and every later row is always shown.
     */
    fun shouldShowSetting(position: Int): Boolean {
        // This is only valid in settings mode. In any other mode gpuImage holds a different type,
        // and this cast throws.
        val playerView = gpuImage as StyledPlayerControlView
        val player = playerView.player ?: return false
        return when (position) {
            0 -> player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH)
            1 -> player.isCommandAvailable(Player.COMMAND_GET_TRACKS)
                    && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)
            else -> true
        }
    }

    /** Replaces the copy-target albums with the given list. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: ArrayList<BucketDataModel>) {
        (filters as ArrayList<BucketDataModel>).apply {
            // Clearing runs first, so passing the held list itself would leave it empty.
            clear()
            addAll(list)
        }
        // The whole list redraws, because no per-item change is tracked.
        notifyDataSetChanged()
    }

    private fun getFileSize(size: Long): String {
        // Zero and negative sizes both print as 0, with no unit.
        if (size <= 0L) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        // digitGroups is the base-1024 order. For 1536: 3.186 / 3.010 = 1.058, truncated to 1, so
        // the result is 1536 / 1024 = 1.5, shown as 1.5 kB. Sizes of 1024^5 or more give an index
        // past TB.
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        // The pattern groups thousands and keeps at most one decimal, so 1023 bytes prints as
        // 1,023 B with the default locale's separators.
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups)) + " " + units[digitGroups]
    }

    companion object {
        /**
         * These mode ids are set by the constructors. They are not RecyclerView view types.
         */
        private const val TYPE_FILTER = 0
        private const val TYPE_COPY_BUCKET = 1
        private const val TYPE_PDF_MEDIA = 2
        private const val TYPE_PLAYER_SETTINGS = 3
    }
}
