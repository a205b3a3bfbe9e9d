/*
 * Supplies the four main-screen tabs to a ViewPager and keeps a weak reference to each
 * instantiated tab fragment. Through these references, tab reselection, feed page choice and
 * showcase content type reach live fragments without keeping them alive.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanvivan.app.main.FeedContainerFragment
import com.lanvivan.app.main.MyBooksFragment
import com.lanvivan.app.main.ShowcaseFragmentContainer
import com.lanvivan.app.search.SearchFragment
import java.lang.ref.WeakReference

/**
 * Pager adapter for the main screen.
 */
class MainActivityPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Tab

    interface ReselectableFragment {
        fun onReselected()
    }

    private var contentType: String? = null

    /**
     * Pre-filled with empty references so that set(position) in instantiateItem stays in bounds
     * before any tab exists.
     */
    private val fragmentRefs = ArrayList<WeakReference<ReselectableFragment?>>(count).apply {
        repeat(count) { add(WeakReference(null)) }
    }

    @Suppress("ReplaceGetOrSet")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position).apply {
            // instantiateItem also returns fragments that the FragmentManager has restored, so
            // they are recorded too; a fragment that is not a ReselectableFragment is stored as an
            // empty reference.
            fragmentRefs.set(position, WeakReference<ReselectableFragment?>(this as? ReselectableFragment))
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> MyBooksFragment()
            // contentType is read only when the showcase is created; setContentType updates a live
            // one.
            1 -> ShowcaseFragmentContainer.newInstance(contentType)
            2 -> SearchFragment()
            3 -> FeedContainerFragment.newInstance(feedIndex)
            else -> throw IllegalArgumentException("getItem(): no fragment for position $position")
        }
    }

    override fun getCount(): Int = 4

    val feedIndex
        get() = if (feedMode == -2) 2 else if (feedMode == -3) 1 else 0

    var feedMode: Int = 0

    fun selectFeedPage(position: Int) {
        // Slot 3 is the feed tab. The reference holds the fragment only if FeedContainerFragment
        // implements ReselectableFragment, and it is empty before creation or after collection.
        val feedFragment = fragmentRefs[3].get()
        if (feedFragment != null && feedFragment is FeedContainerFragment) {
            feedFragment.selectPage(position)
        }
    }

    /**
     * Dispatches reselect to the fragment at the given position.
     */
    fun reselectFragment(position: Int) {
        // position must be 0 to 3, otherwise the list lookup throws.
        fragmentRefs[position].get()?.onReselected()
    }

    /**
     * Selects content type to show in showcase.
     */
    fun setContentType(contentType: String) {
        // The value is stored first so that a showcase created later through getItem starts with
        // it.
        this.contentType = contentType
        val fragment = fragmentRefs[1].get() as? ShowcaseFragmentContainer
        fragment?.selectContentType(contentType)
    }

    companion object

}
