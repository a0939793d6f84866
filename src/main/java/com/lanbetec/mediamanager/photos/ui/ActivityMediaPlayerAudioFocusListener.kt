/*
 * Receives audio focus changes for the ActivityMediaPlayer it is built with, reaching the system
 * audio service through that activity.
 */
package com.lanbetec.mediamanager.photos.ui

import android.content.Context
import android.media.AudioManager

class ActivityMediaPlayerAudioFocusListener (private val player : ActivityMediaPlayer) : AudioManager.OnAudioFocusChangeListener{
    override fun onAudioFocusChange(focusChange: Int) {
        player.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

}
