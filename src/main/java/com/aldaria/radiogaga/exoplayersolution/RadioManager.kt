/*
 * Connects a caller to RadioService through a bound-service connection: bind() asks Android to
 * create and bind it, onServiceConnected keeps the service and gives it the listener, and unbind
 * or disconnect drops it.
 */
package com.aldaria.radiogaga.exoplayersolution

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

class RadioManager private constructor(private val context: Context, private val listener: RadioStartedListener) : ServiceConnection {

    companion object {
        fun with(context: Context, listener: RadioStartedListener): RadioManager = RadioManager(context, listener)
    }

    private var service: RadioService? = null

    fun bind() {
        context.bindService(Intent(context, RadioService::class.java), this, Context.BIND_AUTO_CREATE)
    }

    fun unbind() {
        context.unbindService(this)
        service = null
    }

    fun playOrPause(url: String) {
        service?.playOrPause(url)
    }

    /**
     * While no service is connected this reads false and playOrPause does nothing, so early calls
     * never throw.
     */
    fun isPlaying(): Boolean = service?.isPlaying() ?: false

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        service = (binder as RadioService.RadioBinder).service
        service!!.listener = listener
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }
}
