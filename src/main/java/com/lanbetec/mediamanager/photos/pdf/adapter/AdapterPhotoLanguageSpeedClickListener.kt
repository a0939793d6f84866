package com.lanbetec.mediamanager.photos.pdf.adapter

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.lanbetec.mediamanager.photos.adapter.AdapterPhotoLanguage

/**
 * Sub-settings row tap (classId 1, player speed): marks the row as chosen and applies its value
 * to the player of the control view.
 */
class AdapterPhotoLanguageSpeedClickListener(
    private val adapter: AdapterPhotoLanguage,
    private val position: Int,
    private val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (position != adapter.lastChoose) {
            val speeds = adapter.arrayList as FloatArray
            if (position < speeds.size) {
                (adapter.layoutInflater as StyledPlayerControlView).player?.setPlaybackSpeed(speeds[position])
            }
            adapter.lastChoose = position
            adapter.notifyDataSetChanged()
        }
    }
}
