/*
 * Displays a flat list of media items mixed with section-title rows in a RecyclerView, picking one
 * of three row layouts per item and loading thumbnails with Glide. The Binding objects map each
 * view type to its layout, so onCreateViewHolder inflates a row and onBindViewHolder and
 * onViewRecycled re-wrap the same view through the shared ItemViewBinding accessors. Selection
 * lives in selectedHashMedia keyed by fileId; the selection methods and the long-click listener
 * change it and then notify rows so each checkbox is rebound from the map. arrayListPhotos is read
 * on every bind and holds no copy, so any change to it needs a matching notify call. The fast
 * scroller asks onChange for a date label for its popup.
 */
package com.lanbetec.mediamanager.photos.adapter

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.webp.WebpBitmapFactory
import com.bumptech.glide.integration.webp.decoder.WebpDownsampler
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.databinding.ViewMediaItemBinding
import com.lanbetec.mediamanager.photos.databinding.ViewMediaTitleBinding
import com.lanbetec.mediamanager.photos.databinding.ViewMediaVideoItemBinding
import com.lanbetec.mediamanager.photos.dataModel.MediaDataModel
import com.lanbetec.mediamanager.photos.scroller.RecyclerViewFastScroller
import com.lanbetec.mediamanager.photos.svg.SvgSoftwareLayerSetter
import com.lanbetec.mediamanager.photos.ui.ActivityMediaBuckets
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.viewHolder.CustomViewHolder
import com.squareup.picasso.Picasso
import java.util.Date

class AdapterPhotoMediaNew(
    val activity: ActivityMediaBuckets,
    val mediaItemClickListener: MediaClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecyclerViewFastScroller.OnPopupTextUpdate {

    /**
     * Rows in display order with titles and media together, so adapter positions index this list
     * directly and a media item's position counts the title rows before it.
     */
    val arrayListPhotos = ArrayList<MediaDataModel>()

    private val IMAGE_LOAD_DELAY: Long = 100

    /**
     * Filled with each bound media row's path and emptied on recycle by matching the thumbnail's
     * tag.
     */
    private val visibleItemPaths = ArrayList<Any?>()
    /**
     * Main-thread handler that runs the delayed refresh posted in init.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    private val galleryApp = PhotoGalleryApplication()

    /**
     * Selected media keyed by fileId; a row's checkbox shows checked exactly when its fileId is a
     * key here.
     */
    val selectedHashMedia = HashMap<Any, MediaDataModel>()

    private val layoutInflater: LayoutInflater = activity.layoutInflater

    /**
     * Placeholder for thumbnails loaded through the default branch of loadThumb; getDrawable may
     * return null.
     */
    private val icPlaceholder: Drawable? = ResourcesCompat.getDrawable(
        activity.resources,
        R.drawable.ic_placeholder, null
    )

    var loadImageInstantly: Boolean = false

    init {
        selectedHashMedia.clear()
        loadImageInstantly = true
        // Two seconds after construction the flag is set and every row is rebound.
        delayHandler.postDelayed({
            loadImageInstantly = true
            notifyDataSetChanged()
        }, 2000)
    }

    override fun getItemCount(): Int {
        return if (arrayListPhotos.isNullOrEmpty()) 0 else arrayListPhotos.size
    }

    override fun getItemViewType(position: Int): Int {
        // View types: 0 for title rows, 2 for items with fileType 2 and 1 for all other items;
        // onCreateViewHolder and onViewRecycled use the same numbers.
        return if (arrayListPhotos[position].isSectionTitle) {
            0
        } else if (arrayListPhotos[position].fileType == 2) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        holder.setIsRecyclable(true)
        val bindItem: (View, Int) -> Unit = { itemView, position ->
            val item = arrayListPhotos[position]
            if (!item.isSectionTitle) {
                // The fileType test matches getItemViewType, so this binds the layout that
                // onCreateViewHolder inflated for this row.
                val binding = (if (item.fileType == 2) Binding.ItemVideoView else Binding.ItemPhotoView)
                    .bind(itemView)
                val thumbImage = binding.itemThumbImage
                // The tag lets onViewRecycled drop the path from the visible list
                thumbImage?.tag = item.filePath
                visibleItemPaths.add(item.filePath)
                loadThumb(item.fileType, item, thumbImage, true)
                // Checkbox state comes only from the selection map, so rebinding a row after a
                // selection change updates it.
                binding.itemCheckBox.isChecked = selectedHashMedia.containsKey(item.fileId)
                itemView.setOnLongClickListener(MediaItemLongClickListener(this, item))
                itemView.setOnClickListener {
                    // The position passed counts title rows, while the map holds only media items
                    // keyed by fileId and is rebuilt on every click; with duplicate fileIds the
                    // last item wins.
                    mediaItemClickListener.onMediaClick(item, position, arrayListPhotos.filter { !it.isSectionTitle }.associateBy { it.fileId })
                }
            } else Binding.ItemTitleView.bind(itemView).itemTxtDuration.text = item.sectionTitle
        }
        // Binds the index passed in, which is the item's position in arrayListPhotos.
        bindItem(holder.itemView, i)
    }

    /**
     * Returns an empty string for -1; for example a title at position 5 shows the date of the item
     * at position 6.
     */
    override fun onChange(position: Int): CharSequence {
        if (position == -1) return ""

        // A section title shows the date of the item that follows it
        val index = if (arrayListPhotos[position].isSectionTitle) position + 1 else position
        val item = arrayListPhotos[index]
        val lastModified = item.lastModified
        // lastModified is read as epoch milliseconds and shown as day, full month name and
        // four-digit year.
        return DateFormat.format("dd MMMM yyyy", Date(lastModified)).toString()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates the title layout, 2 the video layout and any other value the photo
        // layout; inflate does not attach the row, which RecyclerView attaches itself.
        val itemViewBinding: ItemViewBinding = when (viewType) {
            0 -> (Binding.ItemTitleView).inflate(layoutInflater, viewGroup)
            2 -> (Binding.ItemVideoView).inflate(
                layoutInflater,
                viewGroup
            )
            else -> {
                (Binding.ItemPhotoView).inflate(layoutInflater,viewGroup
                )
            }
        }
       return CustomViewHolder(itemViewBinding.root)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Runs only while the activity is alive; title rows (type 0) return at once since they
        // carry no thumbnail.
        if (!activity.isDestroyed && !activity.isFinishing) {
            holder.let {
                when (it.itemViewType) {
                    0 -> return
                    2 -> (Binding.ItemVideoView)
                    else -> (Binding.ItemPhotoView)
                }.bind(holder.itemView).let { binding ->
                    val tag = binding.itemThumbImage?.tag
                    // Removes the path stored as the tag in onBindViewHolder, keeping
                    // visibleItemPaths to rows still on screen.
                    visibleItemPaths.remove(tag)
                    // Clearing the request cancels a pending load so a late image cannot land in a
                    // row reused for another item.
                    Glide.with(activity.applicationContext).clear(binding.itemThumbImage!!)
                }
            }
        }
    }

    /**
     * Dispatches on fileType: 4 loads through Glide's GIF decoder, 8 loads filePath as a
     * PictureDrawable, and every other value loads a Drawable downsized to 250x250. isGridView
     * picks centerCrop over fitCenter; onBindViewHolder always passes true. A null view makes this
     * a no-op.
     */
    fun loadThumb(
        fileType: Int,
        model: MediaDataModel,
        imgView: AppCompatImageView?,
        isGridView: Boolean
    ) {
        if (imgView == null) return
        val strategy = DiskCacheStrategy.AUTOMATIC
        var builder: RequestOptions

        when (fileType) {
            4 -> {

                // Appends fileId to the collection Uri, so fileId 42 gives fileUri followed by
                // "/42".
                val itemUri =
                    Uri.withAppendedPath(model.fileUri, model.fileId.toString())
                // signature(model.key) adds the key to Glide's cache key, so a changed key loads a
                // fresh thumbnail instead of the cached one.
                builder = RequestOptions().signature(model.key).priority(Priority.LOW)
                    .skipMemoryCache(false).diskCacheStrategy(strategy)
                if (isGridView) builder.centerCrop() else builder.fitCenter()
                val glide: RequestManager = Glide.with(activity.applicationContext)
                val gifBuilder = glide.asGif().load(itemUri)
                gifBuilder.apply(builder).into(imgView)

            }
            8 -> {

                builder = RequestOptions().signature(model.key)
                if (isGridView) builder.centerCrop() else builder.fitCenter()
                // Loads from the file path rather than a content Uri and cross-fades the picture
                // in.
                Glide.with(activity.applicationContext).`as`(PictureDrawable::class.java)
                    .listener(SvgSoftwareLayerSetter()).load(model.filePath)
                    .apply(builder).skipMemoryCache(false)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(imgView)

            }
            else -> {

                val itemUri = Uri.withAppendedPath(model.fileUri, model.fileId.toString())
                // override(250, 250) decodes at about 250 by 250 pixels, which the crop then fits
                // to the cell.
                builder = RequestOptions().signature(model.key).skipMemoryCache(false)
                    .priority(Priority.LOW).placeholder(icPlaceholder)
                    .override(250, 250)
                // Requests ARGB_8888 from both the bitmap and the GIF decoders.
                var request = builder.set(
                    Downsampler.DECODE_FORMAT,
                    DecodeFormat.PREFER_ARGB_8888
                ).set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(strategy)
                request = if (isGridView) request.centerCrop() else request.fitCenter()
                request.decode(Drawable::class.java)

                try {
                    // A static flag, so it applies to every later decode through WebpBitmapFactory
                    // in the process, not just this request.
                    WebpBitmapFactory.sUseSystemDecoder = false
                } catch (e: LinkageError) {
                    // Hosts without the WebP decoder's native library decode with the platform.
                }
                val transitionOptions = DrawableTransitionOptions()
                transitionOptions.crossFade(100)
                // The per-request option also turns off the system decoder for WebP data in this
                // load.
                var transition = Glide.with(activity.applicationContext).`as`(Drawable::class.java)
                    .load(itemUri).apply(request)
                    .set(WebpDownsampler.USE_SYSTEM_DECODER, false)
                    .transition(transitionOptions)
                // Only type 1 files whose path ends in ".png", matched ignoring case so "IMG.PNG"
                // qualifies, get the fallback listener.
                if (model.fileType == 1 && model.filePath.endsWith(".png", true)) {
                    // Falls back to Picasso when Glide cannot decode the PNG
                    transition = transition.listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            failedModel: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Escapes "%" before "#": "a#b%.png" becomes "a%23b%25.png", while the
                            // reverse order would turn "%23" into "%2523".
                            val filePath: String = model.filePath.replace("%", "%25")
                                .replace("#", "%23")
                            val filePathNew: String = "file://" + filePath
                            try {
                                Picasso.get()
                                    .load(filePathNew)
                                    .stableKey(model.key.toString())
                                    .centerCrop(Gravity.CENTER)
                                    .fit()
                                    .into(imgView)
                                // Returning true marks the failure as handled, so Glide sets no
                                // error drawable; both paths return true, so a Picasso exception
                                // is only printed.
                                return true
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide put the image in the view and run the
                            // cross-fade.
                            return false
                        }
                    })
                }
                transition.into(imgView)
            }
        }
    }

    /**
     * True adds every non-title item, keeping entries already present; false clears the map. Both
     * then rebind all rows and show the selection view.
     */
    fun selectAllMedia(isSelectAll: Boolean) {
        if (isSelectAll) {
            val totalMedia = arrayListPhotos.size
            for (i in 0 until totalMedia) {
                if (arrayListPhotos[i].isSectionTitle) continue

                val model = arrayListPhotos[i]
                val fileId = model.fileId
                if (!selectedHashMedia.containsKey(fileId)) {
                    selectedHashMedia[fileId] = model
                }
            }
        } else {
            selectedHashMedia.clear()
        }
        // The payload overload of onBindViewHolder is not overridden, so each row in the range is
        // fully rebound.
        notifyItemRangeChanged(0, arrayListPhotos.size, true)
        if (mediaItemClickListener != null) {
            activity.showSelectionView()
        }
    }

    /** Toggles one item's selection, keyed by fileId, and rebinds its row. */
    fun setMediaSelection(model: MediaDataModel, position: Int) {
        // remove returns null when the fileId was absent, so the item is added; otherwise removing
        // it was the toggle.
        if (selectedHashMedia.remove(model.fileId) == null) selectedHashMedia[model.fileId] = model
        notifyItemChanged(position, true)
    }

    /** Clears the selection. */
    fun setMediaSelection() {
        selectedHashMedia.clear()
        notifyItemRangeChanged(0, arrayListPhotos.size, true)
    }

    /** Selects every media item, or clears the selection when all are already selected. */
    fun setMediaSelectionAll() {
        val media = arrayListPhotos.filter { !it.isSectionTitle }
        // Compares counts only: with 10 media rows, 10 selected clears the map and 9 selects all
        // 10.
        if (selectedHashMedia.size == media.size) selectedHashMedia.clear() else media.forEach { selectedHashMedia[it.fileId] = it }
        notifyItemRangeChanged(0, arrayListPhotos.size, true)
    }

    /**
     * Maps each row layout to an ItemViewBinding wrapper: inflate builds a new row for
     * onCreateViewHolder and bind re-wraps an existing row's view.
     */
    sealed interface Binding {
        fun bind(view: View): ItemViewBinding
        fun inflate(layoutInflater: LayoutInflater, group: ViewGroup): ItemViewBinding

        data object ItemPhotoView : Binding {
            override fun bind(view: View): ItemViewBinding {
                return ItemViewBindingImpl(ViewMediaItemBinding.bind(view))
            }

            override fun inflate(layoutInflater: LayoutInflater, group: ViewGroup): ItemViewBinding {
                return ItemViewBindingImpl(ViewMediaItemBinding.bind(layoutInflater.inflate(R.layout.view_media_item, group, false)))
            }
        }

        data object ItemVideoView : Binding {
            override fun bind(view: View): ItemViewBinding {
                return ItemVideoBindingImpl(ViewMediaVideoItemBinding.bind(view))
            }

            override fun inflate(layoutInflater: LayoutInflater, group: ViewGroup): ItemViewBinding {
                return ItemVideoBindingImpl(
                    ViewMediaVideoItemBinding.bind(
                        layoutInflater.inflate(R.layout.view_media_video_item, group, false)
                    )
                )
            }
        }

        data object ItemTitleView : Binding {
            override fun bind(view: View): ItemViewBinding {
                return ItemTitleBindingImpl(ViewMediaTitleBinding.bind(view))
            }

            override fun inflate(layoutInflater: LayoutInflater, group: ViewGroup): ItemViewBinding {
                return ItemTitleBindingImpl(ViewMediaTitleBinding.bind(layoutInflater.inflate(R.layout.view_media_title, group, false)))
            }
        }
    }

    /**
     * Common accessors across the three row layouts; itemThumbImage is nullable, and loadThumb
     * returns early when it is null.
     */
    sealed interface ItemViewBinding: ViewBinding {
        val itemMainLayout: ConstraintLayout
        val itemDurationLayout: LinearLayout
        val itemThumbImage: AppCompatImageView?
        val itemFavImage: AppCompatImageView
        val itemCheckBox: CheckBox
        val itemTxtDuration: TextView
    }
}
