/*
 * Binds a post to a bookshelf-posts slider cell and makes a click on the cell open the post's book
 * through the adapter's recommendation click action.
 */
package com.lanvivan.app.adapters

import android.view.View
import com.lanvivan.app.views.BookshelfPostShowcaseView
import com.lanvivan.domain.model.Post

internal class ShowcaseAdapterBookshelfPostsSliderViewHolderPostBinder(
    private val adapter: ShowcaseAdapter,
    private val holder: ShowcaseAdapter.BookshelfPostsSliderViewHolder
) : (BookshelfPostShowcaseView, Post) -> Unit {

    private fun onPostClick(adapter: ShowcaseAdapter, post: Post, holder: ShowcaseAdapter.BookshelfPostsSliderViewHolder, view: View) {
        // The click does nothing when the post has no book or the adapter has no click action; the
        // holder's section is read at click time.
        post.book?.let { adapter.getRecommendationClickAction()?.invoke(it, holder.section) }
    }

    override fun invoke(view: BookshelfPostShowcaseView, post: Post) = with(view) {
        bindPost(post)
        // Rebinding the view to another post replaces this listener, so a click always acts on the
        // last bound post.
        setOnClickListener { onPostClick(adapter, post, holder, it) }
    }
}
