/*
 * Shows a set of search-topic showcases as swipeable tabs under a toolbar title. IntentBuilder
 * normalizes a list of ShowcaseNavigation entries and puts it, with a title, into the launching
 * Intent. onCreate reads both back, sets the title and passes the list to SearchTopicAdapter,
 * which is linked to the tab strip. The adapter chooses a fragment for each position: books,
 * audiobooks or comicbooks filtered by a topic id taken from the entry's path. Whether existing
 * pages are recreated depends on whether the showcases list last changed.
 */
package com.lanvivan.app.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvivan.analytics.helpers.RecommendationsShownHelper
import com.lanvivan.app.AudiobooksListFragment
import com.lanvivan.app.BooksListFragment
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.ComicbooksListFragment
import com.lanvivan.app.adapters.MainActivityPagerAdapter
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.app.search.SearchTopicContentFragment
import com.lanvivan.common.unreachable
import com.lanvivan.domain.model.NavigationType
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.google.android.material.tabs.TabLayout
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.properties.Delegates
import kotlin.random.Random

class SearchTopicDetailsActivity : SimpleToolbarActivity("SearchTopicDetailActivity") {

    override fun getContentLayoutRes(): Int? = R.layout.activity_search_topics

    private lateinit var searchTopicAdapter: SearchTopicAdapter
    private lateinit var showcasePager: ViewPager
    private lateinit var showcaseTabs: TabLayout


    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title extra shows an empty toolbar title.
        setToolbarTitle(intent?.getStringExtra(TITLE_KEY) ?: "")
        showcasePager = findViewById<View>(R.id.showcase_pager) as ViewPager
        showcaseTabs = findViewById<View>(R.id.showcase_tabs) as TabLayout
        // IntentBuilder.createIntent always writes this extra as a list, which is empty when no
        // navigation was given.
        setUpPager(intent?.getSerializableExtra(SEARCH_NAVIGATION_KEY) as List<ShowcaseNavigation>)
    }

    private fun setUpPager(navigation: List<ShowcaseNavigation>) {
        // Showcases is set before the adapter is attached, so the fragments slots exist before the
        // pager instantiates any page. With an empty list, old equals new and the slots are never
        // created, but getCount is then 0.
        searchTopicAdapter = SearchTopicAdapter(supportFragmentManager).apply { showcases = navigation }
        showcasePager.adapter = searchTopicAdapter
        // Tab labels come from getPageTitle, one for each showcase.
        showcaseTabs.setupWithViewPager(showcasePager)
        showcasePager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Every page selection reports one shown event, whatever the position.
                RecommendationsShownHelper.trackBookShown()
            }
        })
    }


    companion object {
        private const val TITLE_KEY = "title"
        private const val SEARCH_NAVIGATION_KEY = "searchNavigation"
    }

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private var title: String? = null
        private var navigation: List<ShowcaseNavigation>? = null

        fun withTitle(title: String?) : IntentBuilder {
            this.title = title
            return this
        }

        /**
         * Each entry is copied with defaults: a null type becomes SHOWCASE, a null language
         * becomes "en" and a null slug becomes "". A fresh random uuid is set on every call, so
         * the same input gives different uuids each time. A null argument still stores an empty
         * list.
         */
        fun withNavigation(navigation: List<ShowcaseNavigation>?) : IntentBuilder {
            val list = ArrayList<ShowcaseNavigation>()

            navigation?.forEach {
                list.add(it.copy(
                    type = it.type ?: NavigationType.SHOWCASE,
                    params = it.params.copy(
                        uuid = Random.nextInt().toString(),
                        language = it.params.language ?: "en",
                        slug = it.params.slug ?: ""
                    )
                ))
            }

            this.navigation = list
            return this
        }

        /**
         * A null navigation is sent as an empty ArrayList. withNavigation always stores an
         * ArrayList, which is Serializable.
         */
        override fun createIntent(): Intent {
return Intent(context, SearchTopicDetailsActivity::class.java).putExtra(TITLE_KEY, title).putExtra(SEARCH_NAVIGATION_KEY, (navigation ?: ArrayList<ShowcaseNavigation>()) as Serializable)
        }

        override fun isValid(): Boolean {
// After any withNavigation call, even withNavigation(null), the builder is valid, because
// navigation is then non-null.
return !title.isNullOrEmpty() || navigation != null
        }

    }

    class SearchTopicAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private var changed = false

        /**
         * Changes are detected by list equality, so assigning an equal list keeps the current
         * pages and slots.
         */
        var showcases: List<ShowcaseNavigation> by Delegates.observable(emptyList()) { _, old, new
            ->
            changed = old != new
            if (changed) {
                fragments = ArrayList(new.size)
                for (i in 0 until new.size) {
                    fragments.add(WeakReference(null))
                }
            }
        }

        /**
         * Holds one weak slot per showcase, indexed by position, so cached fragments can still be
         * garbage-collected.
         */
        private lateinit var fragments: ArrayList<WeakReference<Any?>>

        override fun getPageTitle(position: Int): CharSequence? {
            return showcases[position].title
        }

        override fun getCount() = showcases.size

        override fun getItem(position: Int): Fragment {
            // The position alone picks the content type. A fourth showcase or beyond reaches
            // unreachable().
            return when(position) {
                0 -> {
                    val path = showcases[position].params.path
                    var fragment: Fragment? = null

                    path?.let {
                        fragment = BooksListFragment.Builder().withParams(
                            BookRepository.Params(BookRepository.ListKind.TOPIC, topicUuid = extractTopicId(it))
                        ).build()
                    }

                    // If the path is null, a cached fragment is reused when one is still alive;
                    // otherwise a SearchTopicContentFragment is built from the entry.
                    fragment ?: (fragments[position].get() as Fragment? ?: SearchTopicContentFragment.newInstance(showcases[position]))
                }
                1-> {
                     // A null path becomes "", which gives an empty topic id.
                     AudiobooksListFragment.Builder().withParams(
                        AudiobookRepository.Params(AudiobookRepository.ListKind.TOPIC, topicUuid = extractTopicId(showcases[position].params.path ?: ""))
                    ).build()
                }
                2 -> {
                    ComicbooksListFragment.Builder().withParams(
                        ComicbookRepository.Params(ComicbookRepository.ListKind.TOPIC, topicUuid = extractTopicId(showcases[position].params.path ?: ""))
                    ).build()
                }
                else -> unreachable()
            }
        }

        private fun extractTopicId(path: String): String {
            // Returns the first segment after "/topics/" that is followed by a slash. For example,
            // "/topics/abc/list" gives "abc", while "/topics/abc" has no trailing slash and gives
            // "".
            return Regex("${"/topics/"}([^/]+)/").find(path)?.groupValues?.get(1) ?: ""
        }

        // Pages are recreated only after the showcases list has changed
        override fun getItemPosition(item: Any): Int {
            // This applies to every page at once. changed stays true until the next assignment to
            // showcases.
            return if (changed) POSITION_NONE else POSITION_UNCHANGED
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return super.instantiateItem(container, position).also {
                if (fragments.isNotEmpty())
                    // Only ReselectableFragment instances are cached; any other item leaves a weak
                    // reference to null in its slot.
                    fragments[position] = WeakReference(it as? MainActivityPagerAdapter.ReselectableFragment)
            }
        }

    }
}
