/*
 * Hosts the toolbar, the navigation drawer and the radio controls. The activity creates a
 * RadioManager with itself as both context and RadioStartedListener, and keeps it in the shared
 * App.radioManager. Play button clicks go to playOrPause with the stream URL. State callbacks come
 * back through onRadioStateChanged, which updates this activity's button and the LiveFragment's
 * button when that fragment is shown. onCreate creates the manager before onResume binds it, and
 * onDestroy unbinds it and sets the reference to null, so fragments that null-check it stop
 * touching it.
 */
package com.aldaria.radiogaga.activities

import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageButton

import com.aldaria.radiogaga.App
import com.aldaria.radiogaga.R
import com.aldaria.radiogaga.exoplayersolution.RadioManager
import com.aldaria.radiogaga.exoplayersolution.RadioStartedListener
import com.aldaria.radiogaga.fragments.LiveFragment
import com.aldaria.radiogaga.navigation.DrawerFragment

class MainActivity : AppCompatActivity(), RadioStartedListener {

    private var drawerFragment: DrawerFragment? = null
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayShowHomeEnabled(true)
        drawerFragment = supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as DrawerFragment
        // The drawer needs the fragment's own id, the DrawerLayout and the toolbar set just above,
        // so it must run after setSupportActionBar.
        drawerFragment!!.setUpDrawer(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout) as DrawerLayout, toolbar!!)

        setUpRadio()
    }

    fun setUpRadio() {
        App.radioManager = RadioManager.with(this, this)
    }

    fun onPlayPauseButtonClicked(view: View) {
        if (App.radioManager != null) {
            App.radioManager!!.playOrPause("http://stream.example:8000/live")
        }
    }

    //RadioStartedListener
    override fun onRadioStateChanged(played: Boolean) {
        updatePlayStatus(played)
        // The lookup is null when container_body holds no fragment, and then only the activity's
        // own button is updated.
        val liveFragment: LiveFragment? = supportFragmentManager.findFragmentById(R.id.container_body) as LiveFragment?
        if (liveFragment != null) {
            liveFragment.updatePlayStatus(played)
        }
    }

    override fun onDestroy() {
        if (App.radioManager != null) {
            // Unbind failures are printed and ignored so the reference is still cleared and
            // super.onDestroy still runs.
            try {
                App.radioManager!!.unbind()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            App.radioManager = null
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        App.radioManager?.bind()
    }

    private fun updatePlayStatus(play: Boolean) {
        val playPauseButton = findViewById<ImageButton>(R.id.playRadioButton)
        if (playPauseButton != null && App.radioManager != null) {
            // Either source counts as playing, so played=false while the manager still reports
            // isPlaying() true keeps the pause icon.
            if (App.radioManager!!.isPlaying() || play) {
                playPauseButton.setBackgroundResource(R.drawable.pause_button)
            } else {
                playPauseButton.setBackgroundResource(R.drawable.play_button)
            }
        }
    }
}
