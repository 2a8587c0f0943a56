/*
 * Shows the station's news page in a WebView, with a back button that is visible and clickable
 * only while the WebView has history to go back to. After each page finishes loading, a
 * javascript: URL adds a style element that hides page elements, and then the back button is shown
 * or hidden from view.canGoBack().
 */
package com.aldaria.radiogaga.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import com.aldaria.radiogaga.R

class NewsFragment : Fragment() {

    var webView: WebView? = null
    var backButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_news, container, false)!!
        webView = view.findViewById(R.id.newsWebView)
        backButton = view.findViewById(R.id.backButtonNews)
        // The button starts hidden and disabled because the first loaded page has no history
        // behind it.
        backButton!!.isClickable = false
        backButton!!.setVisibility(View.INVISIBLE)
        backButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without history the click does nothing.
                if (webView!!.canGoBack()) {
                    webView!!.goBack()
                }
            }

        })
        webView!!.loadUrl("http://www.station.example/hirek")
        webView!!.settings.javaScriptEnabled = true
        webView!!.setWebViewClient(WebViewClient())
        webView!!.setWebViewClient(object : WebViewClient() {
            // After following one link from the first page, canGoBack is true and the button
            // appears, and going back to the first page hides it again.
            override fun onPageFinished(view: WebView, url: String) {
                injectCSS()
                if (view.canGoBack()) {
                    showBackButton()
                } else {
                    hideBackButton()
                }
                super.onPageFinished(view, url)
            }
        })
        return view
    }

    /**
     * INVISIBLE keeps the button's layout space, so showing or hiding it does not shift the
     * WebView.
     */
    fun showBackButton() {
        backButton!!.isClickable = true
        backButton!!.setVisibility(View.VISIBLE)
    }

    fun hideBackButton() {
        backButton!!.isClickable = false
        backButton!!.setVisibility(View.INVISIBLE)
    }

    // Hides the site's navigation, search form and footer inside the WebView
    private fun injectCSS() {
        try {
            // Loading a javascript: URL runs the script in the current page instead of navigating,
            // and the !important rules override the site's own styles.
            val css = "javascript:(function() {\n" +
                    "\n" +
                    "                        var node = document.createElement('style');\n" +
                    "\n" +
                    "                        node.type = 'text/css';\n" +
                    "                        node.innerHTML = '.navbar-header, .navbar { display : none !important; } #wrap>.container { padding: 0 !important;} #searchform, #footer, .cc-window, .news_diff, .h2-title{display: none !important; }';\n" +
                    "\n" +
                    "                        document.head.appendChild(node);\n" +
                    "\n" +
                    "                    })()"
            webView!!.loadUrl(css)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
