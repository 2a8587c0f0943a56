/*
 * Shows the live play/pause button, whose icon tracks the radio state. MainActivity pushes changes
 * through updatePlayStatus, and onResume re-reads App.radioManager.isPlaying() so the icon is
 * correct after the fragment comes back into view.
 */
package com.aldaria.radiogaga.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import com.aldaria.radiogaga.App
import com.aldaria.radiogaga.R

class LiveFragment : Fragment() {

    var playPauseButton: ImageButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_live, container, false)
        playPauseButton = view.findViewById(R.id.playRadioButton)
        return view
    }

    fun updatePlayStatus(play: Boolean) {
        // A false value or a missing button falls to the else branch, where the safe call does
        // nothing until onCreateView has found the button.
        if (play && playPauseButton != null) {
            playPauseButton!!.setBackgroundResource(R.drawable.pause_button)
        } else {
            playPauseButton?.setBackgroundResource(R.drawable.play_button)
        }
    }

    override fun onResume() {
        super.onResume()
        // When the shared manager is null, for example after MainActivity.onDestroy, the icon is
        // left as it was.
        if (playPauseButton != null && App.radioManager != null) {
            if (App.radioManager!!.isPlaying()) {
                playPauseButton!!.setBackgroundResource(R.drawable.pause_button)
            } else {
                playPauseButton!!.setBackgroundResource(R.drawable.play_button)
            }
        }
    }
}
