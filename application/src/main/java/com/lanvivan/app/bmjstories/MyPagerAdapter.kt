/*
 * Pager adapter that turns a list of stories into one page fragment each, choosing the fragment
 * class by the story's layout string. Only the page on screen is resumed, and the story fragments
 * use that to play only the visible video.
 */
package com.lanvivan.app.bmjstories

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lanvivan.domain.model.BmjStories

internal class MyPagerAdapter(
    fm: FragmentManager,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val items = ArrayList<BmjStories>()

    /**
     * Copies the new list into the adapter's own list, so later changes to the caller's list are
     * not seen here, then asks the pager to refresh.
     */
    fun replaceItems(newItemList: ArrayList<BmjStories>) {
        items.clear()
        items.addAll(newItemList)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Fragment {
        // "bmj" and "large_title" get their own fragment classes, and any other layout value falls
        // back to StoriesItemFragment. Every page is also given its index, which it uses in its
        // analytics key.
        return when (items[position].layout) {
            "bmj" -> BmjStoriesItemFragment.newInstance(
                bmjStories = items[position],
                position = position
            )
            "large_title" -> StoriesLargeTitleItemFragment.newInstance(
                bmjStories = items[position],
                position = position
            )
            else -> StoriesItemFragment.newInstance(
                bmjStories = items[position],
                position = position
            )
        }
    }

}
