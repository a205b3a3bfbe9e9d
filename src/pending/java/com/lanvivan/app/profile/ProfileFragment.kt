/*
 * Runs the signed-in user's own profile screen. It is a pull-to-refresh list with paging, driven
 * by UserProfilePresenter, and its header actions open other screens. Injection gives the
 * presenter the stored login before any view exists. onViewCreated wires the adapter's callbacks
 * and fills it with the stored profile and the presenter's current notifications. After that,
 * handleStateUpdate copies each presenter state into the adapter and recycler view, and onResume
 * reloads the stored profile only when the account session marks it as changed.
 */
package com.lanvivan.app.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import butterknife.BindView
import com.lanvivan.R
import com.lanvivan.analytics.trackers.ProfileTracker
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.SettingsActivity
import com.lanvivan.app.SocialConnectorActivity
import com.lanvivan.app.achievements.UserAchievementsActivity
import com.lanvivan.app.adapters.ProfileAdapter
import com.lanvivan.app.base.ActivityUtils
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.presenters.user.profile.UserProfilePresenter
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.app.views.NotificationView
import com.lanvivan.app.views.ProfileCountersView
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.architecture.mvp.BasePresenter
import com.lanvivan.common.Assertions
import com.lanvivan.common.android.ViewUtils
import com.lanvivan.di.AccountUtils
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.Utils
import com.lanvivan.utils.sharing.SharableUser
import com.lanvivan.utils.sharing.ShareManager
import javax.inject.Inject

/**
 * Serves as both the notification and the counters listener: onViewCreated registers this fragment
 * on the adapter for both.
 */
class ProfileFragment() : BaseFragment("ProfileFragment"), NotificationView.NotificationListener,
    ProfileCountersView.ProfileCountersListener {
    @Inject
    override lateinit var presenter: UserProfilePresenter
    /**
     * Assigned only in onViewCreated, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ProfileAdapter
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: LoadableRecyclerView
    @BindView(R.id.swipe_refresh)
    lateinit var swipeRefresh: SwipeRefreshLayout
    @BindView(R.id.loading_add_friends_button)
    lateinit var loadingButton: LoadingButton
    private val layoutResId = R.layout.fragment_my_profile

    override fun getLayoutId(): Int? {
        return layoutResId
    }

    override fun injectComponent(applicationComponent: ApplicationComponent) {
        // The presenter exists only after this inject call, so setLogin must come after it.
        applicationComponent.profileComponent().inject(this)
        presenter.setLogin(ProfileInfoManager.getProfile().getLogin())
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityUtils.setUp(this, screenConfig())
        // Pulling to refresh calls presenter.reload, and the result comes back through
        // handleStateUpdate, which clears the spinner via isRefreshing.
        swipeRefresh.setOnRefreshListener(presenter::reload)
        val colors = Utils.getColorArrayFromResources(getActivity(), R.array.swipe_refresh_colors)
        // The spread operator passes the resource color array as the varargs this method takes.
        swipeRefresh.setColorSchemeColors(*colors)
        // The adapter's own add-friends item forwards to this button through performClick, so both
        // entry points open the social connector the same way.
        loadingButton.withText(R.string.button_add_friends)
            .setOnClickListener { SocialConnectorActivity.Builder(getActivity()).start() }
        adapter = ProfileAdapter()
        adapter.setOnEditProfileClickListener {
            ActivityUtils.trackEditProfileClick(this)
            startActivity(Intent(getActivity(), EditProfileActivity::class.java))
        }
        adapter.setOnAchievementsClickListener {
            ActivityUtils.trackAchievementsClick(this)
            UserAchievementsActivity.Builder(getActivity())
                .login(ProfileInfoManager.getProfile().getLogin())
                .displayName(ProfileInfoManager.getProfile().getDisplayName())
                .start()
        }
        adapter.setOnLinkClickListener { BrowserUtils.openBrowser(getActivity(), it) }
        adapter.setOnShareClickListener {
            val profile = adapter.getProfile()
            // Sharing does nothing until the adapter holds a profile.
            if (profile != null) {
                ShareManager.get(getActivity()).share(
                    SharableUser(profile.getLogin(), profile.getName())
                )
            }
            // Makes the lambda's result Unit whatever the if above yields.
            Unit
        }
        adapter.setOnSettingsClickListener {
            ActivityUtils.trackSettingsClick(this)
            startActivity(Intent(getActivity(), SettingsActivity::class.java))
        }
        adapter.setCountersListener(this)
        adapter.setNotificationListener(this)
        // The adapter decides when the add-friends button appears, and it fades in or out over 200
        // ms.
        adapter.setAddFriendsVisibilityListener { isShow ->
            ViewUtils.setVisibleAnimated(loadingButton, isShow, 200L)
        }
        adapter.setOnAddFriendsClickListener { loadingButton.performClick() }
        val accountSession = AccountUtils.getAccountSession(getActivity())
        // Show the latest profile, clearing the changed flag if it is set
        if (accountSession.isProfileChanged()) {
            // The stored profile is applied just below anyway, so consuming the flag here keeps
            // onResume from setting the same profile a second time.
            accountSession.resetProfileChanged()
        }
        adapter.setProfile(ProfileInfoManager.getProfile())
        // Fills notifications from the presenter's current state so they show before the next
        // handleStateUpdate.
        adapter.setNotifications(presenter.getViewState().getNotifications())
        // Reaching the end of the list calls presenter.loadMore, and the new items arrive through
        // handleStateUpdate.
        recyclerView.withAdapter(adapter)
            .withLoadMore()
            .setOnLoadMoreListener(presenter::loadMore)
            .withErrorView()
            .init()
    }

    override fun onResume() {
        super.onResume()
        val accountSession = AccountUtils.getAccountSession(getActivity())
        // The flag is cleared as soon as it is read, so each profile change refreshes the adapter
        // only once.
        if (accountSession.isProfileChanged()) {
            accountSession.resetProfileChanged()
            adapter.setProfile(ProfileInfoManager.getProfile())
        }
    }

    override fun handleStateUpdate(viewState: UserProfilePresenter.ProfileViewState) {
        swipeRefresh.setRefreshing(viewState.isRefreshing())
        adapter.setItems(viewState.getItems())
        // The empty view shows only when the list is settled and blank. For example, hasMore
        // false, no error and zero items gives true. The same list with an error gives false, so
        // the error view is shown instead.
        adapter.setEmpty(!viewState.hasMore() && viewState.getError() == null && viewState.getItems().isEmpty())
        adapter.setNotifications(viewState.getNotifications())
        adapter.setCounters(viewState.getCounters())
        // Every setter above only stores data, and this single full refresh redraws them all
        // together.
        adapter.notifyDataSetChanged()
        recyclerView.setState(viewState.isLoading(), viewState.getError(), viewState.hasMore())
        // Runs on every finished state with no error, refreshes included, and reports whether the
        // feed came back empty.
        if (!viewState.isLoading() && viewState.getError() == null) {
            ProfileTracker.onFeedLoaded(viewState.getItems().isEmpty())
        }
    }

    // This screen does not expect any one-off events from its presenter
    override fun handleEvent(event: BasePresenter.Event): Nothing {
        Assertions.fail()
    }

    override fun showFollowingBookshelf() {
        // Each of the following lists is opened with the stored profile's login and one of the MY_
        // list kinds.
        BookshelfListActivity.Builder(this)
            .params(
                BookshelfRepository.Params(
                    BookshelfRepository.ListKind.MY_FOLLOWING,
                    ProfileInfoManager.getProfile().getLogin()
                )
            ).start()
    }

    override fun showFollowingUsers() {
        UsersListActivity.Builder(this)
            .params(
                UserRepository.Params(
                    UserRepository.ListKind.MY_FOLLOWING,
                    ProfileInfoManager.getProfile().getLogin()
                )
            ).start()
    }

    override fun showFollowers() {
        UsersListActivity.Builder(this)
            .params(
                UserRepository.Params(
                    UserRepository.ListKind.MY_FOLLOWERS,
                    ProfileInfoManager.getProfile().getLogin()
                )
            ).start()
    }

    /**
     * Opens any other user's screen, passing the whole UserProfile object to the builder.
     */
    override fun openUserProfile(activist: UserProfile) {
        UserActivity.Builder(this).user(activist).start()
    }

    override fun openDeeplink(notificationKey: String, deeplink: String) {
        // The action string is the standard view action, so the system picks the handler for the
        // deeplink's scheme, and the notification key travels along as an extra.
        startActivity(
            Intent("android.intent.action.VIEW", Uri.parse(deeplink))
                .putExtra("notification_key", notificationKey)
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The adapter is assigned only in onViewCreated, and this hint can arrive before the view
        // exists, so touching it then would throw UninitializedPropertyAccessException. Both
        // hiding and showing are forwarded here.
        if (view != null) {
            adapter.setVisibleToUser(isVisibleToUser)
        }
    }

    companion object
}
