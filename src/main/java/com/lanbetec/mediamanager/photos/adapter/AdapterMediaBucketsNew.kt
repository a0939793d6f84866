/*
 * Shows media buckets (albums) in a RecyclerView as list or grid rows, each in a square or
 * rectangle form, with a thumbnail, name, media count and video badge. The layout is chosen once
 * per adapter from viewTypeAlbum and the bucket style read from PhotoGalleryApplication in the
 * constructor, so every row shares one view type. onCreateViewHolder inflates a row through a
 * Binding object. onBindViewHolder and onViewRecycled map the same view type to the same Binding
 * again and call bind on the existing view, so all three when blocks must stay in step or bind
 * would look up children of the wrong layout. Glide loads thumbnails on bind and clears them on
 * recycle.
 */
package com.lanbetec.mediamanager.photos.adapter

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.customView.BlackRecyclerView
import com.lanbetec.mediamanager.photos.dataModel.BucketDataModel
import com.lanbetec.mediamanager.photos.databinding.ViewAlbumItemBinding
import com.lanbetec.mediamanager.photos.ui.ActivityMediaHome
import com.lanbetec.mediamanager.photos.utility.PhotoGalleryApplication
import com.lanbetec.mediamanager.photos.viewHolder.CustomViewHolder

class AdapterMediaBucketsNew : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by callers; entries that are not BucketDataModel are counted by getItemCount but
     * never bound.
     */
    val arrayListAlbum = arrayListOf<Any>()
    val albumClickListener: OnAlbumClick
    val activity: ActivityMediaHome
    var isCenterCropMedia = false
    /**
     * 1 selects the list layouts and any other value the grid ones; in bindBucket, 2 also shows
     * txtCount.
     */
    var viewTypeAlbum = 0
    val layoutInflater: LayoutInflater
    /**
     * Read once at construction; only the value 2 picks the rectangle layouts, and anything else
     * gives square.
     */
    val bucketStyle: Int
    /**
     * Read once; 1 and 2 decide where the count appears, and any other value hides the count views
     * (see bindBucket).
     */
    val bucketMediaCountStyle: Int

    val galleryApp = PhotoGalleryApplication()

    /**
     * Configuration is copied here, so later changes to the bucket style or count style reach this
     * adapter only when a new one is built. The exception is setItemName, which reads the bucket
     * style again on each bind.
     */
    constructor(
        activity: ActivityMediaHome, albumClickListener: OnAlbumClick,
        view: BlackRecyclerView, viewTypeAlbum: Int
    ) : super() {
        this.isCenterCropMedia = true
        this.activity = activity
        this.albumClickListener = albumClickListener
        this.layoutInflater = activity.layoutInflater
        this.viewTypeAlbum = viewTypeAlbum
        this.isCenterCropMedia = PhotoGalleryApplication.getConfigIsCenterCrop()
        this.bucketStyle = PhotoGalleryApplication.getConfigBucketStyle()
        this.bucketMediaCountStyle = PhotoGalleryApplication.getConfigBucketMediaCount()
    }

    override fun getItemCount(): Int {
        return if (arrayListAlbum.isNotEmpty()) arrayListAlbum.size else 0
    }

    /**
     * Ignores position, so all rows get one type. For example, viewTypeAlbum 1 with bucketStyle 2
     * gives LIST_STYLE_RECTANGLE (101), and viewTypeAlbum 2 with bucketStyle 3 gives
     * GRID_STYLE_SQUARE (104).
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewTypeAlbum == 1) {
            if (bucketStyle == 2) {
                LIST_STYLE_RECTANGLE

            } else {
                LIST_STYLE_SQUARE

            }
        } else {
            if (bucketStyle == 2) {
                GRID_STYLE_RECTANGLE
            } else {
                GRID_STYLE_SQUARE
            }
        }
    }

    /**
     * Binds by absoluteAdapterPosition rather than the position argument; if that is NO_POSITION
     * (-1), getOrNull in bindBucket returns null and the row is left as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.setIsRecyclable(true)
        bindBucket(
            holder.itemView,
            holder.absoluteAdapterPosition
        )
    }

    /**
     * Unknown view types fall through to the grid square layout, matching the else branches in
     * onViewRecycled and bindBucket.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: Binding = when (viewType) {
            LIST_STYLE_RECTANGLE -> {
                Binding.ItemBucketListView
            }

            LIST_STYLE_SQUARE -> {
                Binding.ItemBucketListSquareView
            }

            GRID_STYLE_RECTANGLE -> {
                Binding.ItemBucketGridView
            }

            else -> {
                Binding.ItemBucketGridSquareView
            }
        }
        return CustomViewHolder(
            binding.inflate(layoutInflater, parent)
                .root
        )
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Glide.with throws for a destroyed activity, so clearing is skipped once the activity is
        // going away.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // Uses the holder's own itemViewType rather than a fresh getItemViewType, so the binding
        // matches the layout this view was inflated with.
        val bucketItemViewBinding: BucketItemViewBinding = when (holder.itemViewType) {
            LIST_STYLE_RECTANGLE -> {
                Binding.ItemBucketListView
            }

            LIST_STYLE_SQUARE -> {
                Binding.ItemBucketListSquareView
            }

            GRID_STYLE_RECTANGLE -> {
                Binding.ItemBucketGridView
            }

            else -> {
                Binding.ItemBucketGridSquareView
            }
        }.bind(holder.itemView)
        // Cancels any pending load and releases the thumbnail, so a recycled view neither shows
        // nor later receives the previous bucket's image.
        Glide.with(activity)
            .clear(bucketItemViewBinding.itemThumbImage!!)
    }

    private fun bindBucket(
        itemView: View,
        index: Int
    ) {
        // The binding is rebuilt on every bind by re-reading the children of itemView, so nothing
        // is cached on the holder.
        val bucketItemViewBinding = (when (getItemViewType(index)) {
            LIST_STYLE_RECTANGLE -> {
                Binding.ItemBucketListView
            }

            LIST_STYLE_SQUARE -> {
                Binding.ItemBucketListSquareView
            }

            GRID_STYLE_RECTANGLE -> {
                Binding.ItemBucketGridView
            }

            else -> {
                Binding.ItemBucketGridSquareView
            }
        }.bind(itemView))
        // Positions outside the list and items that are not BucketDataModel are left unbound. The
        // views keep whatever content they had from a previous bind.
        val albumData = arrayListAlbum.getOrNull(index) as? BucketDataModel ?: return
        // The listener is replaced on every bind, so a reused view always reports the bucket it
        // now shows.
        itemView.setOnClickListener { albumClickListener.onAlbumClick(albumData.fileParentId, albumData.bucketName) }
        // If the load fails, the thumbnail shows the bg_color resource instead.
        Glide.with(activity).load(albumData.filePath).error(R.color.bg_color)
            .into(bucketItemViewBinding.itemThumbImage!!)

        val name = albumData.bucketName
        // On the folder lock screen the name is set as is, skipping the style-specific gravity,
        // line count and typeface of setItemName.
        if (activity.isFolderLockScreen) {
            bucketItemViewBinding.tvName.text =
                name
        } else {
            setItemName(name, bucketItemViewBinding.tvName)
        }

        // Media count style 1 shows the number of media items on its own line, for example a
        // bucket holding 12 files shows "12", and style 2 shows it in brackets after the name,
        // "Trips (12)". Style 3 hides the count views and the gradient.
        if (bucketMediaCountStyle == 2) {
            bucketItemViewBinding.tvName.append(" (${albumData.mediaCount})")
        } else if (bucketMediaCountStyle == 1) {
            bucketItemViewBinding.txtItemCount.text = albumData.mediaCount.toString()
        } else {
            bucketItemViewBinding.txtItemCount.visibility = View.GONE
            bucketItemViewBinding.gradientView.visibility = View.GONE
            bucketItemViewBinding.txtCount.visibility = View.GONE
        }

        // A fileType of 2 marks a video bucket and shows the video badge; every other value hides
        // it.
        val isVideoBucket = albumData.fileType == 2
        if (isVideoBucket) {
            bucketItemViewBinding.imgVideo.visibility = View.VISIBLE
        } else {
            bucketItemViewBinding.imgVideo.visibility = View.GONE
        }

        // Runs after the count block, so with count style 3 and viewTypeAlbum 2, txtCount is
        // hidden there and then shown again here.
        if (viewTypeAlbum == 2) {
            bucketItemViewBinding.txtCount.visibility = View.VISIBLE
        } else {
            bucketItemViewBinding.txtCount.visibility = View.GONE
            bucketItemViewBinding.txtPhotoCount.visibility = View.GONE
        }
    }

    /**
     * Reads the bucket style from PhotoGalleryApplication again instead of using the bucketStyle
     * field. Style 2 centres the text vertically on two lines, style 3 uses a serif typeface, and
     * 1 or any other value only sets the text. Properties set by one style are not reset by
     * another.
     */
    private fun setItemName(
        name: String,
        nameView: TextView
    ) {
        when (PhotoGalleryApplication.getConfigBucketStyle()) {
            1 -> {
                nameView.text =
                    name
            }

            2 -> {
                nameView.gravity = Gravity.CENTER_VERTICAL
                nameView.setLines(2)
                nameView.text = name
            }

            3 -> {
                nameView.typeface = Typeface.SERIF
                nameView.text = name
            }

            else -> {
                nameView.text =
                    name
            }
        }
    }

    /** Album tap callback with the bucket's id and name. */
    interface OnAlbumClick {
        fun onAlbumClick(bucketId: String?, bucketName: String?)
    }

    /**
     * Pairs one layout with the ViewAlbumItemBinding helper that reads its children. inflate
     * builds a new row view without attaching it to parent, so RecyclerView can attach it, and
     * bind wraps a view already inflated from the same layout.
     */
    interface Binding {
        fun inflate(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?
        ): BucketItemViewBinding

        fun bind(view: View): BucketItemViewBinding

        data object ItemBucketListView : Binding {
            override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): BucketItemViewBinding {
                val inflate = layoutInflater.inflate(
                    R.layout.view_album_list, parent, false
                )
                // The list layouts go through bindWithArrow, and each object uses its own
                // layout-specific bind helper.
                return BucketItemViewBinding(
                    ViewAlbumItemBinding.bindWithArrow(inflate)
                )
            }

            override fun bind(view: View): BucketItemViewBinding {
                return BucketItemViewBinding(
                    ViewAlbumItemBinding.bindWithArrow(
                        view
                    )
                )
            }
        }

        data object ItemBucketListSquareView : Binding {
            override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): BucketItemViewBinding {
                val inflate = layoutInflater.inflate(
                    R.layout.view_album_list_square, parent, false
                )
                return BucketItemViewBinding(
                    ViewAlbumItemBinding.bindWithMainLayout(inflate)
                )
            }

            override fun bind(view: View): BucketItemViewBinding {
                return BucketItemViewBinding(
                    ViewAlbumItemBinding.bindWithMainLayout(
                        view
                    )
                )
            }
        }

        data object ItemBucketGridView : Binding {
            override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): BucketItemViewBinding {
                val inflate = layoutInflater.inflate(
                    R.layout.view_album_item, parent, false
                )
                return BucketItemViewBinding(
                    ViewAlbumItemBinding.bind(inflate)
                )
            }

            override fun bind(view: View): BucketItemViewBinding {
                return BucketItemViewBinding(
                    ViewAlbumItemBinding.bind(
                        view
                    )
                )
            }
        }

        data object ItemBucketGridSquareView : Binding {
            override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): BucketItemViewBinding {
                val inflate = layoutInflater.inflate(
                    R.layout.view_album_square_item, parent, false
                )
                return BucketItemViewBinding(
                    ViewAlbumItemBinding.bindPlain(inflate)
                )
            }

            override fun bind(view: View): BucketItemViewBinding {
                return BucketItemViewBinding(
                    ViewAlbumItemBinding.bindPlain(
                        view
                    )
                )
            }
        }
    }

    /**
     * View type codes returned by getItemViewType. They must stay distinct so RecyclerView keeps
     * each layout's views in separate pools and onViewRecycled maps each back to its own layout.
     */
    companion object {
        private const val LIST_STYLE_RECTANGLE = 101
        private const val LIST_STYLE_SQUARE = 102
        private const val GRID_STYLE_RECTANGLE = 103
        private const val GRID_STYLE_SQUARE = 104
    }
}
