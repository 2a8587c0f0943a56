/*
 * Holds the app-wide RadioManager reference, which MainActivity sets and clears and LiveFragment
 * reads.
 */
package com.aldaria.radiogaga

import android.app.Application

import com.aldaria.radiogaga.exoplayersolution.RadioManager

class App : Application(){

    companion object {
        var radioManager : RadioManager? = null
    }

    var playing : Boolean = false
}
