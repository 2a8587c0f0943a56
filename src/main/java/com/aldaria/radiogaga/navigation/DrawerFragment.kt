/*
 * Navigation drawer content: a white list of the nav_items strings where tapping an entry swaps
 * the matching screen into container_body and closes the drawer. The host must call setUpDrawer
 * once the view exists; it stores the drawer and its container view, wires the toolbar toggle and
 * shows the first screen, and until then a tap fails on the null drawer fields.
 */
package com.aldaria.radiogaga.navigation

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import com.aldaria.radiogaga.R
import com.aldaria.radiogaga.fragments.ContactFragment
import com.aldaria.radiogaga.fragments.LiveFragment
import com.aldaria.radiogaga.fragments.NewsFragment

class DrawerFragment : Fragment() {

    private var drawerLayout: DrawerLayout? = null
    private var containerView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val listView = ListView(requireContext())
        listView.setBackgroundColor(Color.WHITE)
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, resources.getStringArray(R.array.nav_items))
        listView.setOnItemClickListener { _, _, position, _ -> displayView(position) }
        return listView
    }

    fun setUpDrawer(fragmentId: Int, drawerLayout: DrawerLayout, toolbar: Toolbar) {
        containerView = requireActivity().findViewById(fragmentId)
        this.drawerLayout = drawerLayout
        val toggle = ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)
        drawerLayout.addDrawerListener(toggle)
        // syncState makes the toggle icon match whether the drawer is currently open.
        toggle.syncState()
        displayView(0)
    }

    // Positions follow the nav_items array: Live, News, Contact
    private fun displayView(position: Int) {
        // Any position other than 1 or 2, including out-of-range ones, falls back to the live
        // screen.
        val fragment = when (position) {
            1 -> NewsFragment()
            2 -> ContactFragment()
            else -> LiveFragment()
        }
        requireFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit()
        drawerLayout!!.closeDrawer(containerView!!)
    }
}
