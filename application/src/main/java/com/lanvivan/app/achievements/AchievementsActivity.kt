/*
 * Hosts two achievement tabs, "my" and "friends", in a ViewPager. Tab labels come from a
 * string-array resource, and TabLayout takes them from the adapter's page titles.
 */
package com.lanvivan.app.achievements

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvivan.R
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.common.unreachable
import com.google.android.material.tabs.TabLayout

class AchievementsActivity : SimpleToolbarActivity(logTag = "AchievementsActivity") {

    override fun getContentLayoutRes() = R.layout.activity_achievements

    /**
     * Both views are assigned in onCreate, so they must not be read before it runs.
     */
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.achievements_my_title)

        tabLayout = findViewById<View>(R.id.tabLayout) as TabLayout
        viewPager = findViewById<View>(R.id.viewPager) as ViewPager

        // The titles array sets the page count, so it must have at most two entries to match
        // getItem.
        viewPager.adapter = PagerAdapter(
            fm = supportFragmentManager,
            titles = resources.getStringArray(R.array.achievement_tab_titles)
        )

        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onResume() {
        super.onResume()
        trackMyAchievementsEvent()
    }

    /**
     * A state adapter destroys pages that are off screen and keeps only their saved state, so each
     * fragment is created anew through getItem.
     */
    private class PagerAdapter(fm: FragmentManager, private val titles: Array<String>) : FragmentStatePagerAdapter(fm) {

        override fun getCount() = titles.size

        override fun getPageTitle(position: Int): String = titles[position]

        /**
         * Position 0 is the user's own achievements and 1 is friends; any larger position, for
         * example from a third title in the array, goes to unreachable().
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> MyAchievementsFragment()
                1 -> FriendsAchievementsListFragment()
                else -> unreachable()
            }
        }
    }
}
