/*
 * Hosts two tabbed author lists under a toolbar. The tab titles come from a string resource array.
 * A pager adapter builds the fragment for each tab and TabLayout mirrors the pager. The page count
 * follows the array length, but only positions 0 and 1 map to fragments, so the array must hold
 * exactly two titles.
 */
package com.lanvivan.app.authorFeed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvivan.R
import com.lanvivan.app.CheckedIntentBuilder
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.unreachable
import com.google.android.material.tabs.TabLayout

class UserAuthorsListActivity : SimpleToolbarActivity("UserAuthorsListActivity") {

    override fun getContentLayoutRes() = R.layout.activity_subscriptions_tabs

    lateinit var tabLayout: TabLayout

    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.fragment_all_authors_title)
        tabLayout = findViewById<View>(R.id.tabs) as TabLayout
        viewPager = findViewById<View>(R.id.view_pager) as ViewPager
        // Each title names one page, in the same order as the fragments in getItem.
        val titles = resources.getStringArray(R.array.author_tabs)
        viewPager.adapter = PagerAdapter(supportFragmentManager, titles)
        tabLayout.setupWithViewPager(viewPager)
        // The divider under the toolbar is always shown on this screen.
        setupDivider(findViewById(R.id.toolbar_divider), true)
    }

    /** Shows the divider under the toolbar, or hides it. */
    private fun setupDivider(divider: View, isVisible: Boolean) = divider.setVisible(isVisible)

    private class PagerAdapter(fm: FragmentManager, private val titles: Array<String>) :
        FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence? = titles[position]

        // Position 0 is all authors and position 1 is followed authors; any other position reaches
        // unreachable().
        override fun getItem(position: Int): Fragment =
            when (position) {
                0 -> AllUserAuthorsFragment()
                1 -> FollowingAuthorsFragment()
                else -> unreachable()
            }
    }

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        override fun build(): Intent = Intent(context, UserAuthorsListActivity::class.java)

        /**
         * The screen needs no extras, so any built intent is valid.
         */
        override fun isValid() = true
    }
}
