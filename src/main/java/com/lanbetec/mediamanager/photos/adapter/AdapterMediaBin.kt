/*
 * A RecyclerView adapter that lays out a list of media items as photo or video cells, loads each
 * thumbnail with Glide and keeps a selection map keyed by file id. submitList diffs a new list
 * against the shown one and swaps it in; getItemViewType picks a layout and onCreateViewHolder
 * inflates it. onBindViewHolder fills the cell: a day count, the checkbox state, the thumbnail and
 * the tap handlers. While selectedTrashHash is non-empty the grid is in selection mode: taps
 * toggle entries, each change rebinds one row with a payload, and the ListItemClick listener is
 * told through its boolean flag.
 */
package com.lanbetec.mediamanager.photos.adapter

import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.databinding.ViewMediaItemBinding
import com.lanbetec.mediamanager.photos.diffCallBack.MediaDiffCallback
import com.lanbetec.mediamanager.photos.svg.SvgSoftwareLayerSetter
import com.lanbetec.mediamanager.photos.ui.ActivityMediaBin
import com.lanbetec.mediamanager.photos.ui.ListItemClick
import com.lanbetec.mediamanager.photos.utility.IS_MEDIA_SELECTION
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.viewHolder.MediaPhotoViewHolder
import com.lanbetec.mediamanager.photos.viewHolder.MediaVideoViewHolder

import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The activity must be non-null, because the layoutInflater initializer dereferences it with !!
 * and throws while the adapter is being built.
 */
class AdapterMediaBin(val activity : ActivityMediaBin?, mediaClick: ListItemClick)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mediaItemClickListener: ListItemClick? = mediaClick
    private val layoutInflater: LayoutInflater = activity!!.layoutInflater
    /**
     * Adapter positions index straight into this list, so it must only be replaced through
     * submitList, which keeps RecyclerView in step.
     */
    var arrayListPhotos: ArrayList<MediaDataModel> = ArrayList()
    private var galleryApp = PhotoGalleryApplication()
    /**
     * This is read once when the adapter is built, so the day counts stay fixed for the adapter's
     * lifetime even if it outlives midnight.
     */
    private val currentTime = Calendar.getInstance().timeInMillis
    /**
     * Selected items keyed by fileId, so selecting the same id twice keeps one entry; an empty map
     * means selection mode is off.
     */
    val selectedTrashHash = HashMap<Long, MediaDataModel>()

    /**
     * The payload overload: any payload (the click handlers send true) refreshes only the
     * checkbox, leaving the thumbnail load untouched; with no payload it falls back to a full
     * bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else {
            when (holder) {
                is MediaPhotoViewHolder -> {
                    val item = holder.mediaItemBinding
                    item.cbItemSelect.isVisible = true
                    // The row is looked up from holder.absoluteAdapterPosition rather than the
                    // position parameter.
                    item.cbItemSelect.isChecked =
                        selectedTrashHash.containsKey(arrayListPhotos[holder.absoluteAdapterPosition].fileId)
                }
                is MediaVideoViewHolder -> {
                    val item = holder.mediaItemBinding
                    item.cbItemSelect.isVisible = true
                    item.cbItemSelect.isChecked =
                        selectedTrashHash.containsKey(arrayListPhotos[holder.absoluteAdapterPosition].fileId)
                }
            }
        }
    }

    /**
     * A full bind rebuilds every part of the cell, including fresh click listeners that capture
     * this row's item, so a recycled view never keeps an earlier item's handlers.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.setIsRecyclable(true)
        when (holder) {
            is MediaPhotoViewHolder -> {
                val item = arrayListPhotos[holder.absoluteAdapterPosition]
                val fileType = item.fileType

                holder.mediaItemBinding.let {
                    it.lyPhotosItem.tag = item.filePath

                    it.cbItemSelect.isVisible = true
                    it.cbItemSelect.isChecked = selectedTrashHash.containsKey(item.fileId)

                    it.layoutDays.isVisible = true
                    // Example: an item whose fileTakenDate is 36 hours before currentTime gives
                    // 129,600,000 ms, which DAYS.convert truncates to 1, shown as "1 Day". Because
                    // of abs, a date 36 hours ahead shows the same.
                    val timeDiff = currentTime - item.fileTakenDate
                    val days =
                        TimeUnit.DAYS.convert(abs(timeDiff), TimeUnit.MILLISECONDS)
                    it.tvExpDays.text =
                        if (days == 0L || days == 1L) "$days Day" else "$days Days"

                    // 4 is loaded as a GIF, 8 as an SVG picture, anything else as a plain image
                    when (fileType) {
                        // The GIF path first shows a request at a tenth of the size as a thumbnail
                        // while the full-size GIF loads.
                        4 -> {
                            val configIsCenterCrop = galleryApp.configIsCenterCrop
                            val imageUri = Uri.withAppendedPath(
                                item.fileUri,
                                item.fileId.toString()
                            )
                            val thumbnailRequest =
                                Glide.with(activity!!.applicationContext).asGif().sizeMultiplier(0.1f)
                            // signature(item.key) becomes part of Glide's cache key, so a changed
                            // key makes Glide fetch the image again instead of reusing the cached
                            // one.
                            val requestOption = RequestOptions().signature(item.key).priority(Priority.LOW)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let { options ->
                                    if (configIsCenterCrop) {
                                        options.centerCrop()
                                    } else {
                                        options.fitCenter()
                                    }
                                }
                            Glide.with(activity.applicationContext).asGif().load(imageUri).apply(requestOption)
                                .thumbnail(thumbnailRequest).into(it.imgAlbumThumb)
                        }
                        // The SVG path loads from item.filePath, not from the content Uri used by
                        // the other paths, and decodes into a PictureDrawable.
                        8 -> {
                            val configIsCenterCrop = galleryApp.configIsCenterCrop
                            val requestOption = RequestOptions().signature(item.key).priority(Priority.LOW)
                                .let { options ->
                                    if (configIsCenterCrop) {
                                        options.centerCrop()
                                    } else {
                                        options.fitCenter()
                                    }
                                }
                            activity?.let { act ->
                                Glide.with(act.applicationContext).`as`(PictureDrawable::class.java)
                                    .listener(SvgSoftwareLayerSetter()).load(item.filePath).apply(requestOption)
                                    .skipMemoryCache(false).transition(DrawableTransitionOptions.withCrossFade())
                                    .into(it.imgAlbumThumb)
                            }
                        }
                        else -> {
                            loadJpg(item, it.imgAlbumThumb, galleryApp.configIsCenterCrop)
                        }
                    }

                    it.lyPhotosItem.setOnClickListener {
                        // Outside selection mode a tap opens the item; inside it, it toggles it.
                        if (selectedTrashHash.isEmpty()) {
                            mediaItemClickListener?.onMediaItemClick(item, false)
                            return@setOnClickListener
                        }
                        if (selectedTrashHash.containsKey(item.fileId)) {
                            selectedTrashHash.remove(item.fileId)
                        } else {
                            selectedTrashHash[item.fileId] = item
                        }
                        // Passing true as the payload sends the rebind through the payload
                        // overload, so only the checkbox changes and the thumbnail is not
                        // reloaded.
                        notifyItemRangeChanged(holder.absoluteAdapterPosition, 1, true)
                        // true tells the listener that the selection changed; the listener can
                        // read selectedTrashHash for the new state.
                        mediaItemClickListener?.onMediaItemClick(item, true)
                    }
                    // A long press starts selection mode with this item; while selecting it acts as a tap.
                    it.lyPhotosItem.setOnLongClickListener { view ->
                        if (selectedTrashHash.isNotEmpty()) return@setOnLongClickListener view.performClick()
                        // Only reached when nothing is selected, so this item becomes the first
                        // entry and turns selection mode on.
                        selectedTrashHash[item.fileId] = item
                        notifyItemRangeChanged(holder.absoluteAdapterPosition, 1, true)
                        mediaItemClickListener?.onMediaItemClick(item, true)
                        true
                    }
                }
            }
            is MediaVideoViewHolder -> {
                // Video cells always go through loadJpg, which asks Glide for a drawable from the
                // item's content Uri.
                val item = arrayListPhotos[holder.absoluteAdapterPosition]
                holder.mediaItemBinding.let {
                    it.lyPhotosItem.tag = item.filePath

                    it.layoutDays.isVisible = true
                    val timeDiff = currentTime - item.fileTakenDate
                    val days =
                        TimeUnit.DAYS.convert(abs(timeDiff), TimeUnit.MILLISECONDS)
                    it.tvExpDays.text =
                        if (days == 0L || days == 1L) "$days Day" else "$days Days"

                    it.cbItemSelect.isVisible = true
                    it.cbItemSelect.isChecked = selectedTrashHash.containsKey(item.fileId)
                    loadJpg(item, it.imgAlbumThumb, galleryApp.configIsCenterCrop)

                    it.lyPhotosItem.setOnClickListener {
                        // Outside selection mode a tap opens the item; inside it, it toggles it.
                        if (selectedTrashHash.isEmpty()) {
                            mediaItemClickListener?.onMediaItemClick(item, false)
                            return@setOnClickListener
                        }
                        if (selectedTrashHash.containsKey(item.fileId)) {
                            selectedTrashHash.remove(item.fileId)
                        } else {
                            selectedTrashHash[item.fileId] = item
                        }
                        notifyItemRangeChanged(holder.absoluteAdapterPosition, 1, true)
                        mediaItemClickListener?.onMediaItemClick(item, true)
                    }
                    // A long press starts selection mode with this item; while selecting it acts as a tap.
                    it.lyPhotosItem.setOnLongClickListener { view ->
                        if (selectedTrashHash.isNotEmpty()) return@setOnLongClickListener view.performClick()
                        selectedTrashHash[item.fileId] = item
                        notifyItemRangeChanged(holder.absoluteAdapterPosition, 1, true)
                        mediaItemClickListener?.onMediaItemClick(item, true)
                        true
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Builds the content Uri by appending fileId to fileUri, e.g. base ".../media" and id 42 give
     * ".../media/42". It loads with low priority and no placeholder, then cross-fades in over 100
     * ms.
     */
    fun loadJpg(item: MediaDataModel, imgAlbumThumb: ImageView, configIsCenterCrop: Boolean) {
        val imageUri = Uri.withAppendedPath(
            item.fileUri,
            item.fileId.toString()
        )
        val requestOption = RequestOptions().signature(item.key).priority(Priority.LOW)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).let {
                if (configIsCenterCrop) {
                    it.centerCrop()
                } else {
                    it.fitCenter()
                }
            }
        // If activity is null nothing is requested and the ImageView keeps whatever it showed
        // before.
        activity?.let {
            Glide.with(it.applicationContext).asDrawable().load(imageUri).apply(requestOption)
                .placeholder(null).transition(
                    DrawableTransitionOptions.withCrossFade(100)
                ).into(imgAlbumThumb)
        }
    }

    /**
     * Returns the list size; an empty list gives 0 either way.
     */
    override fun getItemCount(): Int {
        if (arrayListPhotos.isNotEmpty()) {
            return arrayListPhotos.size
        }
        return 0
    }

    /**
     * View types: 0 for section titles, 2 for fileType 2, 1 for everything else. For example an
     * item with fileType 4 gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (arrayListPhotos[position].isSectionTitle) return 0
        // file type 2 is shown with the video item layout
        return if (arrayListPhotos[position].fileType == 2) 2 else 1
    }

    /**
     * Only type 2 gets the video layout. Types 0 and 1 both inflate the photo layout, so a
     * section-title row is bound as a photo cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            val binding = ViewMediaItemBinding.bind(
                layoutInflater.inflate(
                    R.layout.view_media_video_item,
                    parent,
                    false
                )
            )
            return MediaVideoViewHolder(binding.root).also { it.mediaItemBinding = binding }
        } else {
            val binding = ViewMediaItemBinding.bind(
                layoutInflater.inflate(
                    R.layout.view_media_item,
                    parent,
                    false
                )
            )
            return MediaPhotoViewHolder(binding.root).also { it.mediaItemBinding = binding }
        }
    }

    /**
     * Glide requests are cleared here only once the activity is destroyed; otherwise the recycled
     * ImageView is left for the next bind's into() to replace.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is MediaPhotoViewHolder -> {
                if (activity!!.isDestroyed) {
                    Glide.with(activity.applicationContext)
                        .clear(holder.mediaItemBinding.imgAlbumThumb)
                }
            }
            is MediaVideoViewHolder -> {
                if (activity!!.isDestroyed) {
                    Glide.with(activity.applicationContext)
                        .clear(holder.mediaItemBinding.imgAlbumThumb)
                }
            }
            else -> {}
        }
    }

    /**
     * Runs after the property initializers above, so the adapter starts with an empty list, a new
     * PhotoGalleryApplication and no selection.
     */
    init {
        arrayListPhotos = ArrayList()
        galleryApp = PhotoGalleryApplication()
        selectedTrashHash.clear()
    }

    /**
     * With true, every item in the list is added by fileId (section titles too), keeping entries
     * already present. With false the map is cleared, which leaves selection mode. Either way all
     * rows are rebound through the payload path.
     */
    fun selectAllMedia(selectAll: Boolean) {
        if (selectAll) {
            for (i in arrayListPhotos) {
                if (!selectedTrashHash.containsKey(i.fileId)) selectedTrashHash.put(i.fileId, i)
            }
        } else {
            selectedTrashHash.clear()
        }
        notifyItemRangeChanged(0, arrayListPhotos.size, true)
    }

    /**
     * Shows a new list; the diff against the shown one redraws only the rows that changed.
     */
    fun submitList(list: ArrayList<MediaDataModel>) {
        // The diff is computed against the old list before the swap. The swap must come before
        // dispatchUpdatesTo, so the counts and binds RecyclerView asks for next see the new list.
        val diff = DiffUtil.calculateDiff(MediaDiffCallback(arrayListPhotos, list, 0))
        arrayListPhotos = list
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Returns the same list object the adapter binds from, not a copy.
     */
    val currentList: List<MediaDataModel>
        get() = arrayListPhotos
}
