/*
 * Screen that shows one kind of bookshelf list inside a single hosted BookshelfListFragment.
 * IntentBuilder packs the list params, an optional title and an analytics screen id into the
 * intent. onCreate reads them back under the same keys. IntentBuilder.isValid accepts only the
 * list kinds in the companion's kinds list. onResume relies on the same set, mapping each kind to
 * a screen-view event from the analytics extensions, which read screenId.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.common.ignore
import com.lanvivan.domain.repository.BookshelfRepository

/**
 * Screen with a list of bookshelves.
 */
class BookshelfListActivity : SimpleToolbarActivity("BookshelfListActivity") {

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        /**
         * Because this is lateinit, setParams must be called before createIntent or isValid;
         * otherwise Kotlin throws UninitializedPropertyAccessException.
         */
        private lateinit var params: BookshelfRepository.Params

        private var title: String? = null

        private var screenId: String? = null

        /**
         * These extra keys must match the keys that onCreate reads.
         */
        override fun createIntent(): Intent {
            return Intent(context, BookshelfListActivity::class.java)
                .putExtra("params", params)
                .putExtra("screen_id", screenId)
                .putExtra("title", title)
        }

        /**
         * For example, a kind not in kinds makes this return false, and onResume would otherwise
         * throw for that kind.
         */
        override fun isValid(): Boolean {
            return kinds.contains(params.kind)
        }

        fun setParams(params: BookshelfRepository.Params): IntentBuilder {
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
    }

    companion object {
        // List kinds this screen can be opened for
        private val kinds = listOf(
            BookshelfRepository.ListKind.SECTION,
            BookshelfRepository.ListKind.MY_FOLLOWING,
            BookshelfRepository.ListKind.USER_FOLLOWING,
            BookshelfRepository.ListKind.USER,
            BookshelfRepository.ListKind.CONTAINS_BOOK,
            BookshelfRepository.ListKind.CONTAINS_AUDIOBOOK,
            BookshelfRepository.ListKind.CONTAINS_COMICBOOK,
            BookshelfRepository.ListKind.FEED_STORY
        )
    }

    private lateinit var params: BookshelfRepository.Params

    override fun getContentLayoutRes(): Int? = R.layout.activity_simple_toolbar

    /**
     * The analytics extensions use this as their default id, so it must be set in onCreate before
     * onResume tracks the screen.
     */
    var screenId: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivity(tag)
        // A missing or null title extra falls back to the generic bookshelves string.
        setToolbarTitle(intent.getStringExtra("title") ?: getString(R.string.bookshelves))
        // The cast is to a non-null type, so a missing params extra throws here instead of failing
        // later.
        params = intent.getSerializableExtra("params") as BookshelfRepository.Params
        screenId = intent.getStringExtra("screen_id")
        // After recreation the fragment manager restores the fragment under this tag, so this
        // check prevents a second copy from being added on top.
        if (supportFragmentManager.findFragmentByTag("BookshelfListFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container,
                    BookshelfListFragment.Builder()
                        .setParams(params)
                        .build(),
                    "BookshelfListFragment"
                )
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the screen logs another view. FEED_STORY is
        // left untracked here.
        when (params.kind) {
            BookshelfRepository.ListKind.SECTION -> trackShowcaseShelves()
            BookshelfRepository.ListKind.MY_FOLLOWING -> trackMyShelves()
            BookshelfRepository.ListKind.USER_FOLLOWING, BookshelfRepository.ListKind.USER -> trackUserShelves()
            BookshelfRepository.ListKind.CONTAINS_COMICBOOK -> trackComicShelves()
            BookshelfRepository.ListKind.CONTAINS_AUDIOBOOK -> trackAudiobookShelves()
            BookshelfRepository.ListKind.CONTAINS_BOOK -> trackBookShelves()
            BookshelfRepository.ListKind.FEED_STORY -> ignore("it's tracked as feed screen")
            else -> throw IllegalArgumentException("No screen for kind ${params.kind}")
        }
    }
}
