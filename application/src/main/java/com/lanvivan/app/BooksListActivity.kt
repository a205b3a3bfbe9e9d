/*
 * Hosts a BooksListFragment that shows the book list described by BookRepository.Params taken from
 * the intent. IntentBuilder writes the extras that onCreate and onPrepareOptionsMenu read back
 * under the same keys. Its isValid accepts only the kinds in listKinds, and trackScreen maps those
 * kinds to screen events on each resume. The fragment is added once under the tag
 * "BooksListFragment", so a recreated activity keeps the restored one, and the sort menu item
 * finds it by that same tag.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.common.ignore
import com.lanvivan.domain.repository.BookRepository

class BooksListActivity : SimpleToolbarActivity("BooksListActivity") {
    companion object {
        /**
         * These are the kinds that IntentBuilder.isValid accepts, and each of them has a branch in
         * trackScreen. A new kind needs both entries, or onResume throws for it.
         */
        private val listKinds = listOf<BookRepository.ListKind>(
            BookRepository.ListKind.RECOMMENDATIONS,
            BookRepository.ListKind.SECTION,
            BookRepository.ListKind.RELATED_FOR_BOOK,
            BookRepository.ListKind.PUBLISHER,
            BookRepository.ListKind.FEED_STORY,
            BookRepository.ListKind.AUTHOR,
            BookRepository.ListKind.IN_SERIES
        )
    }

    private lateinit var params: BookRepository.Params

    /**
     * There is one content layout, returned by getContentLayoutRes.
     */
    private val layoutIds = intArrayOf(R.layout.activity_simple_toolbar)

    /** The sort action that onPrepareOptionsMenu shows when the intent asks for sorting. */
    override val menuResIds: IntArray = intArrayOf(R.menu.books_list)

    override fun getContentLayoutRes(): Int? {
        return layoutIds[0]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivityExtras(tag)
        // When no "title" extra is given, the bestsellers title is shown.
        setToolbarTitle(intent.getStringExtra("title") ?: getString(R.string.title_bestsellers))
        // The cast fails when the "params" extra is missing or of another type, so start this
        // activity through IntentBuilder.
        params = intent.getSerializableExtra("params") as BookRepository.Params
        screenId = intent.getStringExtra("screen_id")

        // After recreation the fragment manager restores the fragment, and adding it again would
        // stack a second list.
        if (supportFragmentManager.findFragmentByTag("BooksListFragment") == null) {
            val topicId = intent.getStringExtra("topic_id")

            val contentTrackingUuid = intent.getStringExtra("content_tracking_uuid")

            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container,
                    BooksListFragment.Builder()
                        .setParams(params)
                        .setTopicId(topicId)
                        .setContentTrackingUuid(contentTrackingUuid)
                        .build(),
                    "BooksListFragment"
                )
                .commit()
        }

        val contentView = findViewById<View>(R.id.container)
        // Pads the container so the list clears the system bars.
        applySystemBarsPadding(contentView, true)
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, including returns from other screens.
        trackScreen()
    }

    private fun trackScreen() {
        when (params.kind) {
            BookRepository.ListKind.RECOMMENDATIONS, BookRepository.ListKind.SECTION -> trackShowcaseBooks()
            BookRepository.ListKind.RELATED_FOR_BOOK -> trackBookRelated()
            BookRepository.ListKind.PUBLISHER -> trackBookPublisher()
            BookRepository.ListKind.AUTHOR -> trackAuthorBooks()
            BookRepository.ListKind.IN_SERIES -> trackInThisSeries()
            // FEED_STORY records no screen here.
            BookRepository.ListKind.FEED_STORY -> ignore("it's tracked as feed screen")
            else -> throw IllegalArgumentException("No screen for kind ${params.kind}")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The cast relies on onCreate having put a BooksListFragment under this tag. The item
            // is still passed on to super.
            R.id.action_filter -> supportFragmentManager.findFragmentByTag("BooksListFragment")?.let {
                (it as BooksListFragment).showSortOptions()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val isNeedSort = intent.getBooleanExtra("is_need_sort", false)

        // The sort item is shown only when the intent sets "is_need_sort", which defaults to
        // false.
        menu.findItem(R.id.action_filter).isVisible = isNeedSort

        return super.onPrepareOptionsMenu(menu)
    }

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        private var title: String? = null
        private lateinit var params: BookRepository.Params
        private var screenId: String? = null
        private var topicId: String? = null
        private var isNeedSort: Boolean = false
        private var contentTrackingUuid: String? = null

        /**
         * Each extra key here must match the key onCreate or onPrepareOptionsMenu reads. setParams
         * must be called first, since params is lateinit.
         */
        override fun build(): Intent {
            return Intent(context, BooksListActivity::class.java)
                .putExtra("params", params)
                .putExtra("title", title)
                .putExtra("screen_id", screenId)
                .putExtra("topic_id", topicId)
                .putExtra("is_need_sort", isNeedSort)
                .putExtra("content_tracking_uuid", contentTrackingUuid)
        }

        /**
         * Reading params before setParams throws, because the property is lateinit.
         */
        override fun isValid(): Boolean {
            return listKinds.contains(params.kind)
        }

        fun setTitle(title: String?): IntentBuilder {
            this.title = title
            return this
        }

        fun setParams(params: BookRepository.Params): IntentBuilder {
            this.params = params
            return this
        }

        fun setScreenId(screenId: String?): IntentBuilder {
            this.screenId = screenId
            return this
        }

        fun setTopicId(topicId: String?): IntentBuilder {
            this.topicId = topicId
            return this
        }

        fun setNeedSort(isNeedSort: Boolean): IntentBuilder {
            this.isNeedSort = isNeedSort
            return this
        }

        fun setContentTrackingUuid(contentTrackingUuid: String?): IntentBuilder {
            this.contentTrackingUuid = contentTrackingUuid
            return this
        }

    }

    /**
     * Set in onCreate from the "screen_id" extra, and null when that extra is absent.
     */
    var screenId: String? = null
        private set
}
