/*
 * Shows friends' achievements page by page. The list calls presenter.load when it needs more, and
 * render pushes the presenter's items and loading state into the adapter and the list. Taps on an
 * avatar or a row open another screen directly, without the presenter, and presenter events are
 * ignored.
 */
package com.lanvivan.app.achievements

import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.app.InviteFriendsActivity
import com.lanvivan.app.adapters.AchievementsListAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.presenters.user.FriendsAchievementsListPresenter
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.app.views.SimpleFollowableItemListener
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.injection.ApplicationComponent
import javax.inject.Inject

/**
 * The friends' reading achievements of this year, page by page; an avatar opens that friend's
 * achievements, the rest of the row their page, and the button below invites more friends.
 */
class FriendsAchievementsListFragment :
    BaseFragment<FriendsAchievementsListPresenter, FriendsAchievementsListPresenter.ViewState, Presenter.Event>(TAG) {

    @Inject
    lateinit var friendsAchievementsListPresenter: FriendsAchievementsListPresenter

    override var presenter: FriendsAchievementsListPresenter
        get() = friendsAchievementsListPresenter
        set(value) {
            friendsAchievementsListPresenter = value
        }

    override val layoutId: Int = R.layout.fragment_friends_achievements_list

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    lateinit var addFriendsButton: LoadingButton

    private lateinit var adapter: AchievementsListAdapter

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent!!.friendsAchievementsList().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)
        ButterKnife.bind(this, view)
        addFriendsButton.setTitleTextRes(R.string.achievements_add_friends)
        adapter = AchievementsListAdapter().apply {
            // An avatar tap tracks the user's id, then opens that user's achievements, found by
            // login and titled with the display name.
            setOnAvatarClickedAction { user ->
                trackUserAchievementEvent("user", user.id.toString())
                UserAchievementsActivity.IntentBuilder(requireActivity())
                    .setUserLogin(user.login)
                    .setTitle(user.displayName)
                    .start()
            }
            // A tap elsewhere on the row tracks the id and opens the user's profile screen.
            setListener(SimpleFollowableItemListener({ user ->
                trackListItemEvent("user", user.id.toString())
                UserActivity.IntentBuilder(requireActivity()).setUser(user).start()
            }))
        }
        recyclerView
            .withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoadMoreListener(presenter::load)
            .withLoaderView(loaderView)
            .setup()
    }

    override fun render(viewState: FriendsAchievementsListPresenter.ViewState) {
        // Only ReadingAchievement items are shown; any other entries in the state are dropped.
        adapter.updateItems(viewState.achievements.filterIsInstance<ReadingAchievement>())
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun handleEvent(event: Presenter.Event) = Unit

    /**
     * Tracks the tap, then opens the invite friends screen.
     */
    fun addFriendsButtonClicked() {
        trackAddFriendsEvent()
        startActivity(Intent(requireContext(), InviteFriendsActivity::class.java))
    }

    companion object {
        const val TAG = "FriendsAchievementsListFragment"
    }
}
