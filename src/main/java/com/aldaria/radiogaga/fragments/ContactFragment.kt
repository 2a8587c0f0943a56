/*
 * Inflates the contact layout and fills its TextView with the contact_text string resource
 * rendered from HTML.
 */
package com.aldaria.radiogaga.fragments

import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.aldaria.radiogaga.R

class ContactFragment : Fragment() {

    var contactTextView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contact, container, false)!!
        contactTextView = view.findViewById(R.id.contactTextView)
        // API 24 (N) and later take the flags overload with compact mode, and older versions only
        // offer the one-argument fromHtml, so the branch picks by SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contactTextView?.let { it.text = Html.fromHtml(getString(R.string.contact_text), Html.FROM_HTML_MODE_COMPACT) }
        } else {
            contactTextView?.let { it.text = Html.fromHtml(getString(R.string.contact_text)) }
        }
        return view
    }
}
