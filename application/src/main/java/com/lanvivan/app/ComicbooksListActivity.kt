/*
 * Shows a list of comicbooks described by a ComicbookRepository.Params from the launch intent,
 * hosting one ComicbooksListFragment in the container and reporting a screen view on every resume.
 * IntentBuilder writes params, title, screen id, sort flag and tracking uuid as string-keyed
 * extras, and onCreate and onPrepareOptionsMenu read them back by the same keys. The "params"
 * extra is required, because onCreate casts it without a null check and trackScreen later reads
 * it. The sort menu item appears only when the intent asks for it, and it hands off to the
 * fragment's applySort.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.repository.ComicbookRepository

class ComicbooksListActivity: SimpleToolbarActivity(logTag = ComicbooksListActivity::class.java.simpleName) {

    companion object {

        /**
         * The kinds IntentBuilder.isValid accepts. They are the same five that trackScreen maps to
         * a screen name, so any kind added here also needs a branch there.
         */
        private val supportedKinds = listOf(
                ComicbookRepository.ListKind.SECTION,
                ComicbookRepository.ListKind.AUTHOR,
                ComicbookRepository.ListKind.IN_SERIES,
                ComicbookRepository.ListKind.RELATED,
                ComicbookRepository.ListKind.PUBLISHER)
    }

    private val themeResIds = intArrayOf(R.style.AppTheme_Dark)

    fun getThemeResIds() = themeResIds

    override fun getContentLayoutRes(): Int? = R.layout.activity_simple_toolbar

    /** The sort action that onPrepareOptionsMenu shows when the intent asks for sorting. */
    override val menuResIds: IntArray = intArrayOf(R.menu.comicbooks_list)

    /**
     * Assigned in onCreate from the "params" extra, so reading it earlier throws.
     */
    private lateinit var params: ComicbookRepository.Params

    /**
     * Null when the intent has no "screen_id" extra. The tracking extensions use it as their
     * default id.
     */
    var screenId: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is in place before any view is inflated.
        setTheme(getThemeResIds()[0])
        super.onCreate(savedInstanceState)

        logActivityExtras(tag)

        // Falls back to the generic section title when the caller set none.
        setToolbarTitle(intent.getStringExtra("title") ?: getString(R.string.title_section))
        // Casting a missing extra throws here, which is why IntentBuilder must be given params.
        params = intent.getSerializableExtra("params") as ComicbookRepository.Params
        screenId =  intent.getStringExtra("screen_id")

        // After recreation the fragment manager restores the fragment under this tag, so this
        // check stops a second copy from being stacked on top.
        if (supportFragmentManager.findFragmentByTag(ComicbooksListFragment::class.java.simpleName) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container,
                    ComicbooksListFragment.Builder().setParams(params).build(),
                    ComicbooksListFragment::class.java.simpleName).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_filter_sort) {
            // Does nothing if no fragment carries the tag. The item still goes on to super.
            supportFragmentManager.findFragmentByTag(ComicbooksListFragment::class.java.simpleName)?.let {
                (it as ComicbooksListFragment).applySort()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs each time the menu is prepared. Without the extra the flag defaults to false, which
        // hides sort.
        menu.findItem(R.id.menu_item_filter_sort).isVisible = intent.getBooleanExtra("is_need_sort", false)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on each resume, so coming back from another screen counts as a new view.
        trackScreen()
    }

    /**
     * AUTHOR lists are split by role, for example ILLUSTRATOR reports "author_illustrator". Any
     * other role, including null, reports "author_comics".
     */
    private fun trackAuthorRole() {
        when(params.role) {
            AuthorWorks.Role.TRANSLATOR -> trackAuthorTranslator()
            AuthorWorks.Role.ILLUSTRATOR -> trackAuthorIllustrator()
            AuthorWorks.Role.PUBLISHER -> trackAuthorPublisher()
            else -> trackAuthorComics()
        }
    }

    /**
     * A kind outside the five handled here throws IllegalArgumentException.
     */
    private fun trackScreen() {
        when(params.kind) {
            ComicbookRepository.ListKind.SECTION -> trackShowcaseComics()
            ComicbookRepository.ListKind.AUTHOR -> trackAuthorRole()
            ComicbookRepository.ListKind.IN_SERIES -> trackInThisSeries()
            ComicbookRepository.ListKind.RELATED -> trackComicRelated()
            ComicbookRepository.ListKind.PUBLISHER -> trackComicbookPublisher()
            else -> throw IllegalArgumentException("No screen for kind $this")
        }
    }

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {

        private lateinit var params: ComicbookRepository.Params
        private var title: String? = null
        private var screenId: String? = null
        private var isNeedSort = false
        private var contentTrackingUuid: String? = null

        /**
         * These keys must match the ones the activity reads.
         */
        override fun build(): Intent {
            return Intent(context, ComicbooksListActivity::class.java)
                    .putExtra("params", params)
                    .putExtra("title", title)
                    .putExtra("screen_id", screenId)
                    .putExtra("is_need_sort", isNeedSort)
                    .putExtra("screen_uuid", contentTrackingUuid)
        }

        /**
         * checkValidOrThrow runs first, then kinds outside supportedKinds make this false.
         * setParams must be called before this, since params is lateinit.
         */
        override fun isValid() = params.checkValidOrThrow() && supportedKinds.contains(params.kind)

        fun setParams(params: ComicbookRepository.Params): IntentBuilder {
            this.params = params
            return this
        }

        fun setTitle(title: String?): IntentBuilder {
            this.title = title
            return this
        }

        fun setScreenId(screenId: String?): IntentBuilder {
            this.screenId = screenId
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


}
