/*
 * Shows three counters for a user profile (shelves, following, followers) and turns a tap on any
 * of them into an analytics event and a list screen. The layout is inflated once in init. bindUser
 * then fills each counter and gives all three one shared click listener. Each open method works
 * out isMe once, tracks the click, then starts a list activity with params built from the user's
 * login.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.R
import com.lanvivan.app.book2.views.CounterView
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.utils.ProfileInfoManager

class ProfileCounterBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val profileBookshelvesCounter: CounterView
    val profileFollowingCounter: CounterView
    val profileFollowersCounter: CounterView

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // With this as the root, the layout's children attach straight to the bar, and the
        // returned view is the bar itself.
        val view = View.inflate(context, R.layout.view_profile_counter_bar, this)
        // These ids must exist in view_profile_counter_bar, because the click listener in bindUser
        // matches taps against the same ids.
        profileBookshelvesCounter = view.findViewById(R.id.profileBookshelvesCounter)
        profileFollowingCounter = view.findViewById(R.id.profileFollowingCounter)
        profileFollowersCounter = view.findViewById(R.id.profileFollowersCounter)
    }

    /**
     * May be called again with another profile: each call rebinds all three counters and replaces
     * their listeners, so later taps use the latest user. Only the shelves counter uses a plural
     * resource, and its value is followingBookshelvesCount.
     */
    fun bindUser(user: UserProfile) {
        // The listener branches on the tapped view's id, and any id not listed is ignored.
        val counterClickListener = OnClickListener { view ->
            when (view.id) {
                R.id.profileBookshelvesCounter -> openBookshelfList(user)
                R.id.profileFollowersCounter -> openFollowersList(user)
                R.id.profileFollowingCounter -> openFollowingList(user)
            }
        }
        profileBookshelvesCounter.bindCounter(
            CounterView.Counter.CounterPlural(
                "shelves",
                user.counters.followingBookshelvesCount,
                R.plurals.bookshelves
            )
        )
        profileBookshelvesCounter.setOnClickListener(counterClickListener)

        profileFollowingCounter.bindCounter(
            CounterView.Counter.CounterString(
                "following",
                user.counters.followingCount,
                R.string.following
            )
        )
        profileFollowingCounter.setOnClickListener(counterClickListener)

        profileFollowersCounter.bindCounter(
            CounterView.Counter.CounterString(
                "followers",
                user.counters.followersCount,
                R.string.followers
            )
        )
        profileFollowersCounter.setOnClickListener(counterClickListener)
    }

    private fun openBookshelfList(user: UserProfile) {
        // The same isMe result drives both the tracked event and the screen id.
        val isMyProfile = ProfileInfoManager.isMe(user)
        trackShelvesCount(
            user.id.toString(),
            isMyProfile
        )

        // The list kind is MY_FOLLOWING here even when the profile belongs to another user; only
        // the login changes with the user.
        val params = BookshelfRepository.Params(
            BookshelfRepository.ListKind.MY_FOLLOWING,
            user.login
        )
        // For the user's own profile the screen id is null; for another user it is the id as text,
        // so id 42 gives "42".
        BookshelfListActivity.IntentBuilder(context)
            .setParams(params)
            .setScreenId(if (isMyProfile) null else user.id.toString())
            .start()
    }

    /**
     * Follows the same steps as openBookshelfList, but uses MY_FOLLOWERS params and
     * UsersListActivity.
     */
    private fun openFollowersList(user: UserProfile) {
        val isMyProfile = ProfileInfoManager.isMe(user)
        trackFollowersCount(
            user.id.toString(),
            isMyProfile
        )

        val params = UserRepository.Params(
            UserRepository.ListKind.MY_FOLLOWERS,
            user.login
        )
        UsersListActivity.IntentBuilder(context)
            .setParams(params)
            .setScreenId(if (isMyProfile) null else user.id.toString())
            .start()
    }

    /**
     * Differs from openFollowersList only in its list kind and tracked event.
     */
    private fun openFollowingList(user: UserProfile) {
        val isMyProfile = ProfileInfoManager.isMe(user)
        trackFollowingCount(
            user.id.toString(),
            isMyProfile
        )

        val params = UserRepository.Params(
            UserRepository.ListKind.MY_FOLLOWING,
            user.login
        )
        UsersListActivity.IntentBuilder(context)
            .setParams(params)
            .setScreenId(if (isMyProfile) null else user.id.toString())
            .start()
    }

    // Own profile is tracked without a target user
    private fun trackFollowersCount(userId: String, isMineProfile: Boolean) {
        // Example: for user id 42 who is not the current user, this reaches
        // trackFollowersCountEvent("user", "42"); for the current user, type, id and screen all
        // stay null.
        if (isMineProfile) {
            trackFollowersCountEvent()
            return
        }
        trackFollowersCountEvent("user", userId)
    }

    /**
     * Uses the same own-or-other branching as trackFollowersCount, but sends the following event.
     */
    private fun trackFollowingCount(userId: String, isMineProfile: Boolean) {
        if (isMineProfile) {
            trackFollowingCountEvent()
            return
        }
        trackFollowingCountEvent("user", userId)
    }

    /**
     * Uses the same branching again and sends the shelves event.
     */
    private fun trackShelvesCount(userId: String, isMineProfile: Boolean) {
        if (isMineProfile) {
            trackShelvesCountEvent()
            return
        }
        trackShelvesCountEvent("user", userId)
    }

    companion object
}
