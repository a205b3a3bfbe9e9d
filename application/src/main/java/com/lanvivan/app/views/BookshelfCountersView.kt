/*
 * Shows a bookshelf's follower count in the first counter slot and passes taps on it to an
 * optional listener.
 */
package com.lanvivan.app.views

import android.content.Context
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.domain.model.Bookshelf

class BookshelfCountersView(context: Context) : BaseCountersView<Bookshelf>(context) {

    var bookshelf: Bookshelf? by PropertyObserver()
    private val followersCounter = counters[0]

    override fun bindValue(value: Bookshelf) {
        setCounterText(followersCounter, R.string.followers_count, value.followersCount)
    }

    var listener: BookshelfCountersListener? = null

    @OnClick
    fun onFollowersClick() {
        // Only an exact zero count returns early. With no bookshelf assigned the comparison is
        // false and the tap goes on.
        if (bookshelf?.followersCount == 0) {
            return
        }
        // The tracking call needs both a listener and a bookshelf. The listener is still called
        // when no bookshelf is set.
        listener?.let { bookListener ->
            bookshelf?.let { trackFollowersClick(this, "shelf", it.uuid) }
            bookListener.onFollowersClick()
        }
    }

    interface BookshelfCountersListener {
        fun onFollowersClick()
    }

    companion object
}
