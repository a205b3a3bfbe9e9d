/*
 * Hosts AuthorStoryListDetailsFragment under a toolbar whose title is the author name from the
 * launching intent. IntentBuilder collects a name, a uuid and an optional author list, and build
 * writes them as extras under the keys in the companion object.
 */
package com.lanvivan.app.authorFeed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanvivan.app.CheckedIntentBuilder
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.domain.model.Author
import java.io.Serializable

class AuthorStoryListDetailsActivity :
    SimpleToolbarActivity("AuthorStoryListDetailsActivity") {

    override fun getContentLayoutRes() = R.layout.activity_author_story_list_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent built with only a uuid has no name, so the title receives null.
        setToolbarTitle(intent.getStringExtra(AUTHOR_NAME))

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, AuthorStoryListDetailsFragment(), "AuthorStoryListDetailsFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {

        /**
         * Stays null unless withAuthors runs after a non-null name has been set.
         */
        private var authors: List<Author>? = null

        private var authorName: String? = null

        private var authorUuid: String? = null

        override fun isValid(): Boolean {
            // Needs at least one identifier: a name of "" with uuid "x" passes, while both null or
            // empty fails.
            return !authorName.isNullOrEmpty() || !authorUuid.isNullOrEmpty()
        }

        fun withAuthorName(name: String?): IntentBuilder {
            authorName = name
            return this
        }

        fun withAuthorUuid(uuid: String?): IntentBuilder {
            authorUuid = uuid
            return this
        }

        // Moves the author matching the selected name to the front of the list
        fun withAuthors(authors: MutableList<Author>): IntentBuilder {
            // Call withAuthorName first, or the list is dropped. The passed list is changed in
            // place: with [A, B, C] and name "B", it becomes [B, A, C]. If no name matches, the
            // list is kept in its order, and with duplicate names only the first match moves.
            authorName?.let {
                val selectedAuthor = authors.firstOrNull { author -> author.name == it }

                selectedAuthor?.let {
                    authors.remove(it)
                    authors.add(0, it)
                }

                this.authors = authors
            }

            return this
        }

        override fun build(): Intent =
            Intent(context, AuthorStoryListDetailsActivity::class.java)
                .putExtra(AUTHOR_NAME, authorName)
                .putExtra(AUTHORS_LIST, authors as Serializable?)
                .putExtra(AUTHOR_UUID, authorUuid)
    }

    companion object {
        private const val AUTHOR_NAME: String = "author_name"
        private const val AUTHORS_LIST: String = "authors_list"
        private const val AUTHOR_UUID: String = "author_uuid"
    }
}
