/*
 * Hosts a three-tab feed pager in a retained fragment. onViewCreated binds the views and calls
 * setUpPager, which attaches FeedPagerAdapter, links the TabLayout and starts on the position
 * passed to newInstance. Each page change reports its FeedType to FeedTracker. A reselect from the
 * parent pager goes through the adapter's weak references to the current child page, and only
 * reaches it if that child implements ReselectableFragment.
 */
package com.lanvivan.app.main

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvivan.R
import com.lanvivan.app.SocialConnectorActivity
import com.lanvivan.app.adapters.MainActivityPagerAdapter
import com.lanvivan.domain.repository.ActivityRepository
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference

class FeedContainerFragment : Fragment(), MainActivityPagerAdapter.ReselectableFragment {

    lateinit var feedAddFriend: ImageButton
    lateinit var feedPager: ViewPager
    private lateinit var feedPagerAdapter: FeedPagerAdapter
    lateinit var feedTabs: TabLayout

    init {
        // The fragment instance outlives configuration changes, but its view does not, so the
        // lateinit view fields are assigned again in each onViewCreated.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_feed_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        feedAddFriend = view.findViewById(R.id.feed_add_friend)
        feedPager = view.findViewById(R.id.feed_pager)
        feedTabs = view.findViewById(R.id.feed_tabs)

        // Must come after the three lookups, since setUpPager reads feedPager and feedTabs.
        setUpPager()

        feedAddFriend.setOnClickListener { SocialConnectorActivity.IntentBuilder(requireActivity()).start() }
    }

    /**
     * Valid only once the view exists; before onViewCreated, feedPager is uninitialized and access
     * throws.
     */
    fun selectPage(position: Int) {
        feedPager.currentItem = position
    }

    private fun setUpPager() {
        val resources = requireActivity().resources
        // Uses childFragmentManager, so this fragment owns the page fragments, not the activity.
        feedPagerAdapter = FeedPagerAdapter(childFragmentManager, resources)
        with(feedPager) {
            adapter = feedPagerAdapter
            feedTabs.setupWithViewPager(this)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Mirrors getItem: 0 is PERSONAL, 1 is AUTHOR and any other position is
                    // COMMUNITY.
                    val type = when (position) { 0 -> ActivityRepository.FeedType.PERSONAL; 1 -> ActivityRepository.FeedType.AUTHOR; else -> ActivityRepository.FeedType.COMMUNITY }
                    FeedTracker.trackFeed(type)
                }
            })
            // Throws unless the fragment was built by newInstance, since null arguments make the
            // !! fail. The listener is already attached here, so starting on a non-zero page
            // reports that page's feed.
            currentItem = arguments?.getInt(ARG_START_POSITION)!!
        }
    }

    override fun onReselected() {
        // Throws if called before setUpPager has initialized feedPagerAdapter.
        feedPagerAdapter.reselectAt(feedPager.currentItem)
    }

    private class FeedPagerAdapter(fm: FragmentManager, resources: Resources) : FragmentPagerAdapter(fm) {

        private val titles = resources.getStringArray(R.array.feedAdapterTitles)
        /**
         * Must be declared after titles, because count reads titles.size. It is pre-filled with
         * one empty weak reference per page, so instantiateItem can assign by index.
         */
        private val pageRefs = ArrayList<WeakReference<MainActivityPagerAdapter.ReselectableFragment?>>(count)
                .apply { repeat(count) { this += WeakReference<MainActivityPagerAdapter.ReselectableFragment?>(null) } }

        override fun getCount() = titles.size

        /**
         * Builds a new fragment on every access: AUTHOR gets FeedAuthorFragment, and every other
         * type gets FeedFragment.
         */
        private val ActivityRepository.FeedType.fragment: Fragment
            get() = when (this) {
                ActivityRepository.FeedType.AUTHOR -> FeedAuthorFragment.newInstance(this)
                else -> FeedFragment.newInstance(this)
            }

        /**
         * FragmentPagerAdapter calls this only when the manager holds no fragment for the position
         * yet. Positions past 2 throw.
         */
        override fun getItem(position: Int) = when (position) {
            0 -> ActivityRepository.FeedType.PERSONAL
            1 -> ActivityRepository.FeedType.AUTHOR
            2 -> ActivityRepository.FeedType.COMMUNITY
            else -> throw IllegalArgumentException("getItem(): no feedType for position $position")
        }.fragment

        override fun getPageTitle(position: Int) = titles[position]

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super may return an existing fragment without calling getItem, so the reference is
            // refreshed on every instantiation. A page that is not a ReselectableFragment stores a
            // null reference.
            return super.instantiateItem(container, position).apply {
                pageRefs[position] = WeakReference(this as? MainActivityPagerAdapter.ReselectableFragment)
            }
        }

        fun reselectAt(position: Int) {
            // Does nothing if the page was never instantiated or its fragment has been collected.
            pageRefs[position].get()?.onReselected()
        }
    }

    companion object {

        private const val ARG_START_POSITION = "start_position"

        /**
         * setUpPager requires the start-position argument that only this factory supplies.
         */
        fun newInstance(startPosition: Int) = FeedContainerFragment().apply {
            arguments = Bundle().apply { putInt(ARG_START_POSITION, startPosition) }
        }
    }
}
