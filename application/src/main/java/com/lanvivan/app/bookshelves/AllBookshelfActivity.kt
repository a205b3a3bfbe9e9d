/*
 * Shows a toolbar screen with two tabs that swipe between the user's own bookshelves and the
 * bookshelves they follow. IntentBuilder stores the requested page as an enum ordinal in an extra.
 * onCreate attaches the pager adapter, links the tabs to it, and then moves the pager to that
 * stored page. Tab titles come from a string array, and the length of that array sets the page
 * count.
 */
package com.lanvivan.app.bookshelves

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.common.unreachable
import com.google.android.material.tabs.TabLayout

class AllBookshelfActivity : SimpleToolbarActivity("AllBookshelfActivity") {
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private var pageIndex: Int = 0

        override fun createIntent() = Intent(context, AllBookshelfActivity::class.java)
                .putExtra(EXTRA_MOVE_TO, pageIndex)

        override fun isValid() = true

        fun setPage(moveTo: BookshelfPage): IntentBuilder {
            // The ordinal doubles as the pager position: MY_SHELVES is 0 and SUBSCRIPTIONS is 1,
            // which getItem maps to the own and followed fragments, so reordering the enum changes
            // which page opens.
            pageIndex = moveTo.ordinal
            return this
        }
    }

    enum class BookshelfPage {
        MY_SHELVES, SUBSCRIPTIONS
    }

    private val layoutRes: Int = R.layout.activity_all_bookshelves

    override fun getContentLayoutRes() = layoutRes

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.all_bookshelves_title)
        tabLayout = findViewById<View>(R.id.tabs) as TabLayout
        viewPager = findViewById<View>(R.id.viewPager) as ViewPager
        viewPager.adapter = PagerAdapter(supportFragmentManager, resources.getStringArray(R.array.bookshelf_page_names))
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter has to
        // be set before this call.
        tabLayout.setupWithViewPager(viewPager)
        // If the intent has no extra, this falls back to 0, the own-shelves page.
        viewPager.currentItem = intent.getIntExtra(EXTRA_MOVE_TO, 0)
    }

    private class PagerAdapter(fm: FragmentManager, private val titles: Array<String>) : FragmentStatePagerAdapter(fm) {
        override fun getPageTitle(position: Int) = titles[position]

        /**
         * The count follows the title array, but getItem only handles positions 0 and 1, so the
         * array length and those cases must stay in step.
         */
        override fun getCount() = titles.size

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> MyBookshelvesFragment()
                1 -> FollowingBookshelvesFragment()
                else -> unreachable()
            }
        }
    }

    companion object {
        private const val EXTRA_MOVE_TO = "move_to"
    }
}
