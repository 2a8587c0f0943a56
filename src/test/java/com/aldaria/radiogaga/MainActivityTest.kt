/*
 * Robolectric tests of the main screen: setup registers a real RadioService as the bind target and
 * then launches MainActivity, and each test drives the drawer list and checks which fragment sits
 * in container_body. pick() clicks a list item and drains the main looper so the fragment
 * transaction has run. The play test needs python3 and a local stream script, and waits up to 20
 * seconds for real playback.
 */
package com.aldaria.radiogaga

import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ListView
import com.aldaria.radiogaga.activities.MainActivity
import com.aldaria.radiogaga.exoplayersolution.RadioService
import com.aldaria.radiogaga.fragments.ContactFragment
import com.aldaria.radiogaga.fragments.LiveFragment
import com.aldaria.radiogaga.fragments.NewsFragment
import com.aldaria.radiogaga.navigation.DrawerFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var service: RadioService
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The host binds the service, as Android would
        val app = RuntimeEnvironment.getApplication()
        service = Robolectric.buildService(RadioService::class.java).create().get()
        // Registered before the activity starts, so its bindService call gets this instance's
        // binder and the test inspects the same player the app uses.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioService::class.java), service.onBind(null))
        activity = Robolectric.setupActivity(MainActivity::class.java)
    }

    private fun body() = activity.supportFragmentManager.findFragmentById(R.id.container_body)

    private fun pick(position: Int) {
        val list = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer)!!.view as ListView
        // With a null view, performItemClick still invokes the drawer's item listener for that
        // position.
        list.performItemClick(null, position, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Resource id the button's background was inflated from, which tells the play and pause icons
     * apart.
     */
    private fun background(button: View) = shadowOf(button.background).createdFromResId

    @Test
    fun startsOnTheLiveScreen() {
        assertEquals(activity.getString(R.string.app_name), activity.findViewById<android.support.v7.widget.Toolbar>(R.id.toolbar).title)
        assertNotNull(activity.supportActionBar)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) is DrawerFragment)
        assertNotNull(App.radioManager)
        assertTrue(body() is LiveFragment)
    }

    @Test
    fun drawerPutsThePickedScreenInTheBody() {
        pick(1)
        assertTrue(body() is NewsFragment)
        pick(2)
        assertTrue(body() is ContactFragment)
        pick(0)
        assertTrue(body() is LiveFragment)
    }

    @Test
    fun newsLoadsThePageInjectsCssAndGoesBack() {
        pick(1)
        val news = body() as NewsFragment
        val web = shadowOf(news.webView as WebView)
        assertEquals("http://www.station.example/hirek", web.lastLoadedUrl)
        // Robolectric loads no pages, so onPageFinished is called directly; the client answers by
        // loading a javascript: url.
        web.webViewClient.onPageFinished(news.webView, web.lastLoadedUrl)
        assertTrue(web.lastLoadedUrl.startsWith("javascript:"))
        assertEquals(View.INVISIBLE, news.backButton!!.visibility)
        // Once back history exists, the next finished page must show the back button.
        web.setCanGoBack(true)
        web.webViewClient.onPageFinished(news.webView, web.lastLoadedUrl)
        assertEquals(View.VISIBLE, news.backButton!!.visibility)
        news.backButton!!.performClick()
        assertEquals(1, web.goBackInvocations)
    }

    @Test
    fun contactShowsTheRenderedText() {
        pick(2)
        val text = (body() as ContactFragment).contactTextView!!.text.toString()
        assertTrue(text.startsWith("Radio Gaga"))
        assertFalse(text.contains("<"))
    }

    @Test
    fun playButtonPlaysAndPausesTheStream() {
        val server = ProcessBuilder("python3", "stubs/stream_server.py").redirectErrorStream(true).start()
        try {
            // Blocks until the server prints its first line, taken as the sign that it is ready.
            server.inputStream.bufferedReader().readLine()
            val button = activity.findViewById<ImageButton>(R.id.playRadioButton)
            button.performClick()
            assertEquals(R.drawable.pause_button, background(button))
            val end = System.currentTimeMillis() + 20000
            // Advances the main looper 10 ms at a time so ExoPlayer's main-thread callbacks run
            // while its loading thread works in real time.
            while (!service.player.isPlaying && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(10)
            }
            assertTrue(App.radioManager!!.isPlaying())
            button.performClick()
            assertFalse(service.player.playWhenReady)
            assertEquals(R.drawable.play_button, background(button))
            // Runs updatePlayStatus(false) on a detached LiveFragment; only that it returns is
            // checked.
            LiveFragment().updatePlayStatus(false)
        } finally {
            server.destroy()
        }
    }
}
