/*
 * Bound service that owns one ExoPlayer, built in onCreate and released in onDestroy, so
 * playOrPause and isPlaying work only between those calls. Clients reach the service itself
 * through RadioBinder, and as the player's listener it forwards every play-when-ready change to
 * the optional RadioStartedListener.
 */
package com.aldaria.radiogaga.exoplayersolution

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class RadioService : Service(), Player.Listener {

    inner class RadioBinder : Binder() {
        val service: RadioService
            get() = this@RadioService
    }

    var listener: RadioStartedListener? = null
    lateinit var player: ExoPlayer

    override fun onCreate() {
        super.onCreate()
        player = ExoPlayer.Builder(this).build()
        player.addListener(this)
    }

    override fun onBind(intent: Intent?): IBinder = RadioBinder()

    fun playOrPause(url: String) {
        // Toggles on playWhenReady rather than isPlaying, so a stream still buffering is paused by
        // the next call, and resuming always reloads the url.
        if (player.playWhenReady) {
            player.pause()
        } else {
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            player.play()
        }
    }

    fun isPlaying(): Boolean = player.isPlaying

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        listener?.onRadioStateChanged(playWhenReady)
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
