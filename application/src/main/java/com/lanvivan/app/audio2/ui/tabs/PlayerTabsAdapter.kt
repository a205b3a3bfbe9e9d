/*
 * Feeds a ViewPager2 three fixed pages (description, cover and setup fragments) and gives the icon
 * for each tab position. Both when-blocks and getItemCount must stay aligned, since any position
 * outside 0..2 throws IllegalStateException.
 */
package com.lanvivan.app.audio2.ui.tabs

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanvivan.R

class PlayerTabsAdapter(
    activity: AppCompatActivity
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> DescriptionTabFragment()
            1 -> CoverTabFragment()
            2 -> SetupTabFragment()
            else -> throw IllegalStateException("Unknown viewPager position $position")
        }
    }

    /**
     * Must equal the number of cases handled in createFragment and getTabIconRes.
     */
    override fun getItemCount() = 3

    @DrawableRes
    fun getTabIconRes(position: Int): Int {
        return when (position) {
            0 -> R.drawable.ic_tab_description
            1 -> R.drawable.ic_tab_cover
            2 -> R.drawable.ic_tab_setup
            else -> throw IllegalStateException("Unknown tab position $position")
        }
    }
}
