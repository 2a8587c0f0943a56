/*
 * Receives each play-when-ready change from RadioService; true means playback is requested.
 */
package com.aldaria.radiogaga.exoplayersolution

interface RadioStartedListener {
    fun onRadioStateChanged(played: Boolean)
}
