/*
 * Drives two unrelated lists from one RecyclerView adapter, with the mode fixed by the constructor
 * used. classId 0 lists LanguageDataModel entries for MediaLanguageActivity, and classId 1 lists
 * string labels for a StyledPlayerControlView settings menu. The fields are typed Any? and hold
 * different things per mode, so every method branches on classId and casts them; a cast that does
 * not match the mode throws ClassCastException. Both modes mark one chosen row: mode 0 from each
 * entry's isSelected, mode 1 from lastChoose. Clicks go to separate listener classes that receive
 * the adapter itself.
 */
package com.lanbetec.mediamanager.photos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lanbetec.mediamanager.photos.R
import com.lanbetec.mediamanager.photos.dataModel.LanguageDataModel
import com.lanbetec.mediamanager.photos.pdf.adapter.AdapterPhotoLanguageSpeedClickListener
import com.lanbetec.mediamanager.photos.ui.MediaLanguageActivity
import com.lanbetec.mediamanager.photos.viewHolder.LanguageViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerControlView

class AdapterPhotoLanguage : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 from the activity constructor and 1 from the player constructor; every else branch treats
     * any non-zero value as mode 1.
     */
    val classId:Int
    /**
     * The MediaLanguageActivity in mode 0; in mode 1 the array of row labels, whose size is the
     * row count.
     */
    val activity:Any?
    var arrayList:Any?=null
    /**
     * A LayoutInflater in mode 0; in mode 1 the StyledPlayerControlView, whose context supplies
     * the inflater.
     */
    val layoutInflater:Any?
    var lastChoose = 0

    /**
     * Starts with an empty list, so getItemCount is 0 until arrayList is replaced or filled.
     */
    constructor(activity: MediaLanguageActivity) : super() {
        this.classId=0
        this.activity = activity
        this.arrayList = ArrayList<LanguageDataModel>()
        this.layoutInflater = activity.getLayoutInflater()
    }

    constructor(view: StyledPlayerControlView, activity: Array<String>, arrayList: FloatArray) {
        this.classId=1
        this.layoutInflater = view
        this.activity = activity
        this.arrayList = arrayList
    }

    /**
     * In mode 0 a null or empty list gives 0; in mode 1 the count comes from the label array, not
     * from arrayList.
     */
    override fun getItemCount(): Int {
        var size = 0
        when (this.classId) {
            0 -> {
                size = if (this.arrayList as ArrayList<LanguageDataModel>? != null && (this.arrayList as ArrayList<LanguageDataModel>?)!!.isNotEmpty()) (this.arrayList as ArrayList<LanguageDataModel>?)?.size!! else 0
                return size
            }
            else-> {
                return (this.activity as Array<String>).size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.classId) {
            0 -> {
                holder.setIsRecyclable(true)
                val customViewHolder = holder as LanguageViewHolder
                // Each value is read from arrayList at absoluteAdapterPosition, not at the
                // position argument.
                val itemBinding = customViewHolder.itemBinding
                (itemBinding.txtLanguage as TextView).setText((this.arrayList as ArrayList<LanguageDataModel>)[customViewHolder.getAbsoluteAdapterPosition()].lanName)
                (itemBinding.cbItemSelect as CheckBox).setChecked((this.arrayList as ArrayList<LanguageDataModel>)[customViewHolder.getAbsoluteAdapterPosition()].isSelected)
                val isSelect = (this.arrayList as ArrayList<LanguageDataModel>)[customViewHolder.getAbsoluteAdapterPosition()].isSelected
                val activity: MediaLanguageActivity = this.activity as MediaLanguageActivity
                // A selected entry colours both the name and the count text with color_select.
                // Other entries get color_text, which also resets colours left by an earlier bind
                // of the same view.
                if (isSelect) {
                    (itemBinding.txtLanguage as TextView).setTextColor(ContextCompat.getColor(activity, R.color.color_select))
                    (itemBinding.txtCount as TextView).setTextColor(ContextCompat.getColor(activity, R.color.color_select))
                    lastChoose = customViewHolder.getAbsoluteAdapterPosition()
                } else {
                    (itemBinding.txtLanguage as TextView).setTextColor(ContextCompat.getColor(activity, R.color.color_text))
                    (itemBinding.txtCount as TextView).setTextColor(ContextCompat.getColor(activity, R.color.color_text))
                }

                (itemBinding.root as LinearLayoutCompat).setOnClickListener(AdapterPhotoLanguageClickListener(3, this, holder))
            }
            else->{
                val viewHolder = holder as SubSettingViewHolder
                // Guards the label lookup; a position past the array leaves the previous text in
                // place.
                if (position < (this.activity as Array<String>).size) {
                    viewHolder.textView.text = (activity as Array<String>)[position]
                }

                val isChecked = position == lastChoose
                val checkView: View = viewHolder.checkView
                val view: View = viewHolder.itemView

                // The unchecked mark uses INVISIBLE rather than GONE, so it keeps its space and
                // the row text does not shift.
                if (isChecked) {
                    view.isSelected = true
                    checkView.visibility = View.VISIBLE
                } else {
                    view.isSelected = false
                    checkView.visibility = View.INVISIBLE
                }

                // The listener gets the adapter and this row's position.
                view.setOnClickListener(AdapterPhotoLanguageSpeedClickListener(this, position, 1))

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.classId) {
            0 -> {
                // The three child views are looked up by hand. missingId tracks the id currently
                // being searched for, so the exception names the first one that is missing.
                val inflate: View = (this.layoutInflater as LayoutInflater?)!!.inflate(
                    R.layout.view_language_item,
                    parent,
                    false
                )
                var missingId = R.id.cb_item_select
                val cbItemSelect = ViewBindings.findChildViewById<CheckBox>(inflate, R.id.cb_item_select)
                if (cbItemSelect != null) {
                    // The layout's root must be a LinearLayoutCompat, or this cast throws.
                    val rootView = inflate as LinearLayoutCompat
                    missingId = R.id.txt_count
                    val txtCount = ViewBindings.findChildViewById<TextView>(inflate, R.id.txt_count)
                    if (txtCount != null) {
                        missingId = R.id.txt_language
                        val txtLanguage = ViewBindings.findChildViewById<TextView>(inflate, R.id.txt_language)
                        if (txtLanguage != null) {
                            val itemBinding = LanguageItemBinding()
                            itemBinding.cbItemSelect=cbItemSelect
                            itemBinding.root=rootView
                            itemBinding.txtCount=txtCount
                            itemBinding.txtLanguage=txtLanguage
                            val languageViewHolder = LanguageViewHolder(rootView)
                            languageViewHolder.itemBinding = itemBinding
                            return languageViewHolder
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns missingId into
                // the full resource name for the message.
                throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(missingId)))
            }
            else->{
                // Inflated with the control view's context and not attached, so RecyclerView can
                // attach it.
                val inflate = LayoutInflater.from((this.layoutInflater as StyledPlayerControlView).context)
                    .inflate(R.layout.exo_styled_sub_settings_list_item, parent, false)
                return SubSettingViewHolder(inflate)
            }
        }
    }
}
