/*
 * Three adapters that let AdapterPhotoMediaNew bind photo, video and section-title rows through
 * one ItemViewBinding shape. Each maps its own layout's views onto the same slots, so the media
 * adapter can fill any row without knowing which layout it came from.
 */
package com.lanbetec.mediamanager.photos.adapter

import android.view.View
import com.lanbetec.mediamanager.photos.databinding.ViewMediaItemBinding
import com.lanbetec.mediamanager.photos.databinding.ViewMediaTitleBinding
import com.lanbetec.mediamanager.photos.databinding.ViewMediaVideoItemBinding

/** Photo row (view_media_item): the duration slot holds the days-left badge. */
class ItemViewBindingImpl(private val binding: ViewMediaItemBinding) : AdapterPhotoMediaNew.ItemViewBinding {
    override val itemMainLayout = binding.lyPhotosItem
    override val itemDurationLayout = binding.layoutDays
    /**
     * The title row puts null in this slot, so code that reads itemThumbImage has to allow for a
     * missing thumbnail.
     */
    override val itemThumbImage = binding.imgAlbumThumb
    override val itemFavImage = binding.imgIsFav
    override val itemCheckBox = binding.cbItemSelect
    override val itemTxtDuration = binding.tvExpDays
    override fun getRoot(): View = binding.root
}

/** Video row (view_media_video_item): the duration badge. */
class ItemVideoBindingImpl(private val binding: ViewMediaVideoItemBinding) : AdapterPhotoMediaNew.ItemViewBinding {
    override val itemMainLayout = binding.lyPhotosItem
    /**
     * Here the duration slot is the video badge layout, so showing or hiding itemDurationLayout
     * toggles a different badge for each row type.
     */
    override val itemDurationLayout = binding.layoutVideo
    override val itemThumbImage = binding.imgAlbumThumb
    override val itemFavImage = binding.imgIsFav
    override val itemCheckBox = binding.cbItemSelect
    override val itemTxtDuration = binding.tvVidDuration
    override fun getRoot(): View = binding.root
}

/** Section title row (view_media_title): no thumbnail; the title text sits in the text slot. */
class ItemTitleBindingImpl(private val binding: ViewMediaTitleBinding) : AdapterPhotoMediaNew.ItemViewBinding {
    override val itemMainLayout = binding.lyTitleItem
    override val itemDurationLayout = binding.lyTitle
    override val itemThumbImage = null
    /**
     * For titles the favourite slot holds the section's select icon, so code that sets
     * itemFavImage changes that icon on title rows.
     */
    override val itemFavImage = binding.imgTitleSelect
    override val itemCheckBox = binding.cbItemSelect
    override val itemTxtDuration = binding.tvTitle
    override fun getRoot(): View = binding.root
}
