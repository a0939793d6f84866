/*
 * Re-renders the folder style preview through updateStyleView whenever a radio group in the style
 * dialog changes. Ids 0 and 1 make the same call, and checkedId is not consulted.
 */
package com.lanbetec.mediamanager.photos.ui

import android.widget.RadioGroup

import com.lanbetec.mediamanager.photos.databinding.DialogBucketStyleBinding

class ActivityMediaSettingsCheckedListener(private val settings : ActivityMediaSettings, private val maps: DialogBucketStyleBinding, private val id: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(id) {
            0 -> settings.updateStyleView(maps)
            else -> settings.updateStyleView(maps)
        }
    }
}
