package com.lanbetec.mediamanager.photos.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.databinding.ViewAlbumItemBinding

/**
 * One surface over the four album row layouts (list, list square, grid, grid square): the views
 * that ViewAlbumItemBinding holds, and the count, gradient and video badge views that every row
 * layout also has.
 */
class BucketItemViewBinding(binding: ViewAlbumItemBinding) {
    val root: View = binding.root
    val itemThumbImage: ImageView? = binding.imgAlbumThumb
    val tvName: TextView = binding.tvAlbumName
    val txtPhotoCount: TextView = root.findViewById(R.id.txt_photo_count)
    val txtItemCount: View = root.findViewById(R.id.txt_item_count)
    val gradientView: View = root.findViewById(R.id.gradient_view)
    val txtCount: View = root.findViewById(R.id.txt_count)
    val imgVideo: View = root.findViewById(R.id.img_video)
}
