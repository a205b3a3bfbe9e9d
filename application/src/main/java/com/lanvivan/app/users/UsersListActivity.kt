/*
 * Shows a users list whose toolbar title and analytics screen follow the list kind in the intent's
 * Params. IntentBuilder writes Params and an optional screen id as extras; onCreate reads them,
 * sets the title and adds a UsersListFragment once, and onResume reports the screen on every
 * resume.
 */
package com.lanvivan.app.users

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.lanvivan.R
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.domain.repository.UserRepository.ListKind
import com.lanvivan.domain.repository.UserRepository.ListKind.*
import com.lanvivan.domain.repository.UserRepository.Params

class UsersListActivity : SimpleToolbarActivity("UsersListActivity") {

    override fun getContentLayoutRes() = R.layout.activity_toolbar_container

    /**
     * Set from the intent in onCreate; titleRes and trackKindScreen both read it, so neither may
     * run before that.
     */
    private lateinit var params: Params
    private var screenId: String? = null

    /**
     * Several kinds share a title, for example FOLLOWERS and BOOKSHELF_FOLLOWERS both give
     * R.string.followers; any kind not listed, such as SEARCH, throws.
     */
    @get:StringRes
    private val titleRes: Int
        get() = when (params.kind) {
            MY_FOLLOWERS, FOLLOWERS -> R.string.followers
            MY_FOLLOWING, FOLLOWING -> R.string.following
            BOOKSHELF_FOLLOWERS, SERIES_FOLLOWERS -> R.string.followers
            BOOKSHELF_POST_READERS -> R.string.read
            NOTIFICATION_ACTIVISTS, QUOTE_LIKERS, IMPRESSION_LIKERS, COMMENT_LIKERS, BOOKSHELF_POST_LIKERS ->
                R.string.likes
            LISTENERS -> R.string.listeners
            BOOK_READERS, COMICBOOK_READERS -> R.string.book_readers
            else -> throw IllegalArgumentException("No titleRes for kind ${params.kind}")
        }

    fun getScreenId(): String? {
        return screenId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivityExtras(tag)
        // The cast needs the extra to be present and a Params; IntentBuilder.createIntent puts it
        // under this same key.
        params = intent.getSerializableExtra(EXTRA_PARAMS) as Params
        setToolbarTitleRes(titleRes)
        screenId = intent.getStringExtra(EXTRA_SCREEN_ID)
        // On recreation the fragment manager restores the fragment under this tag, so the check
        // keeps a second copy from being added.
        if (supportFragmentManager.findFragmentByTag("UsersListFragment") == null) {
            val fragment = UsersListFragment.Builder()
                .setParams(params)
                .build()
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, "UsersListFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        trackKindScreen()
    }

    /**
     * Each kind maps to exactly one screen event; kinds without a case throw, as in titleRes.
     */
    private fun trackKindScreen() = when (val kind = params.kind) {
        MY_FOLLOWING -> trackMyFollowing()
        FOLLOWING -> trackUserFollowing()
        MY_FOLLOWERS -> trackMyFollowers()
        FOLLOWERS -> trackUserFollowers()
        LISTENERS -> trackAudiobookUsers()
        BOOKSHELF_POST_READERS -> trackShelfPostBookAdded()
        BOOKSHELF_FOLLOWERS -> trackShelfFollowers()
        SERIES_FOLLOWERS -> trackSeriesFollowers()
        NOTIFICATION_ACTIVISTS -> trackNotificationUsers()
        QUOTE_LIKERS -> trackQuoteLikes()
        IMPRESSION_LIKERS -> trackImpressionLikes()
        COMMENT_LIKERS -> trackCommentLikes()
        BOOKSHELF_POST_LIKERS -> trackShelfPostLikes()
        BOOK_READERS -> trackBookUsers()
        COMICBOOK_READERS -> trackComicsUsers()
        else -> throw IllegalArgumentException("No screen for kind $kind")
    }

    companion object {

        private const val EXTRA_PARAMS = "params"
        private const val EXTRA_SCREEN_ID = "screen_id"
    }

    class IntentBuilder : BaseIntentBuilder {

        private lateinit var params: Params
        private var screenId: String? = null

        constructor(context: Context) : super(context)

        constructor(fragment: Fragment) : super(fragment)

        /**
         * SEARCH lists are not opened by this activity; canBuild reads params, so setParams must
         * be called first.
         */
        override fun canBuild() = params.kind !== ListKind.SEARCH

        fun setParams(params: Params): IntentBuilder {
            this.params = params
            return this
        }

        fun setScreenId(screenId: String?): IntentBuilder = apply {
            this.screenId = screenId
        }

        /**
         * The keys match the companion constants that onCreate reads; a null screen id is stored
         * as a null extra.
         */
        override fun createIntent(): Intent {
            return Intent(context, UsersListActivity::class.java)
                .putExtra(EXTRA_PARAMS, params)
                .putExtra(EXTRA_SCREEN_ID, screenId)
        }
    }
}
