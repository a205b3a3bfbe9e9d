/*
 * Hosts an author feed with a search-result child fragment on top. View creation adds that child
 * once and shows an empty-state placeholder. The child then calls applyTopOffset with its search
 * bar height, and calls selectAuthor when an author is picked or followed, which switches the
 * inherited feed to that author.
 */
package com.lanvivan.app.main

import android.os.Bundle
import android.view.View
import com.lanvivan.R
import com.lanvivan.common.android.setPaddings
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.utils.extensions.isNightMode

class FeedAuthorFragment : FeedFragment("FeedAuthorFragment") {

    companion object {
        fun newInstance(mode: ActivityRepository.FeedType): FeedAuthorFragment {
            return FeedAuthorFragment().apply {
                arguments = Bundle().apply { putSerializable("feed_type", mode) }
            }
        }
    }

    override val layoutId: Int? = R.layout.fragment_feed_author

    private fun addSearchResultFragment() {
        // Using this fragment's own tag as the lookup key keeps a restored child from being added
        // a second time.
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.authorFeedSearchResultFragmentFrame, FeedAuthorSearchResultFragment(), tag)
                .commit()
        }
    }

    private fun showPlaceholder() {
        loaderView()
            .setEmptyImage(
                if (requireContext().isNightMode()) R.drawable.img_author_empty_night
                else R.drawable.img_author_empty
            )
            .setEmptyText(R.string.feed_search_for_authors)
    }

    fun applyTopOffset(topOffset: Int) {
        // Example: a 120px search bar plus a margin that resolves to 150px gives 270px of top
        // padding for the content and the loader alike.
        val topMargin = topOffset + resources.getDimension(R.dimen.margin_50dp).toInt()
        contentContainer().setPaddings(top = topMargin)
        loaderView().setPaddings(top = topMargin)
    }

    fun selectAuthor(authorId: String) {
        showAuthorFeed(authorId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addSearchResultFragment()
        showPlaceholder()
    }
}
