/*
 * Shows another user's profile, built from a login and an optional preloaded profile taken from
 * the intent. inject passes both to the presenter and starts loading before any view exists.
 * onCreate wires the adapter's header, navigation rows and bookshelf rows to other screens.
 * renderState redraws the header, the bookshelves, the follow button and the paging state, then
 * invalidates the options menu so onPrepareOptionsMenu can show or hide the follow, unfollow and
 * report items from the presenter's flags. Following is toggled through the presenter from both
 * the button and the menu.
 */
package com.lanvivan.app.users

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.BookshelfListActivity
import com.lanvivan.app.CheckedIntentBuilder
import com.lanvivan.app.ImpressionsListActivity
import com.lanvivan.app.QuotesGroupsListActivity
import com.lanvivan.app.UserMixedBooksListActivity
import com.lanvivan.app.achievements.UserAchievementsActivity
import com.lanvivan.app.adapters.UserAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.presenters.user.UserPresenter
import com.lanvivan.app.presenters.user.UserPresenter.MenuItems
import com.lanvivan.app.series.SeriesListActivity
import com.lanvivan.app.views.FollowableItemListener
import com.lanvivan.app.views.NavigationItemView
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.repository.QuoteRepository
import com.lanvivan.domain.repository.SeriesRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Another user's profile: header with the reading achievement, counters, added books, the
 * navigation to their lists and their bookshelves; the round button follows the user.
 */
class UserActivity : BaseToolbarActivity<UserPresenter, UserPresenter.ViewState, UserPresenter.Event>("UserActivity"),
    FollowableItemListener<Bookshelf> {

    @Inject
    override lateinit var presenter: UserPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    lateinit var followButton: Button

    private lateinit var adapter: UserAdapter
    /**
     * Remembers whether this user has been tracked, so trackUser fires once per activity instance
     * however many states are rendered.
     */
    private var trackedUserId: String? = null

    override val menuResIds: IntArray = intArrayOf(R.menu.user)

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.user().inject(this)
        // The login extra is required: the !! throws when it is absent. The profile extra may be
        // null.
        presenter.login = intent.getStringExtra(EXTRA_LOGIN)!!
        presenter.onUserLoaded(intent.getSerializableExtra(EXTRA_USER) as UserProfile?)
        // Loading starts at injection, before onCreate has built the list, so the first state may
        // be rendered only once the views exist.
        presenter.load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivity(tag)
        ButterKnife.bind(this)
        adapter = UserAdapter().apply {
            setOnHeaderClick {
                // The tap is tracked before the achievements screen is opened, using the login and
                // the current display name.
                trackAchievements()
                UserAchievementsActivity.IntentBuilder(this@UserActivity)
                    .setUserLogin(presenter.login)
                    .setTitle(presenter.viewStateSnapshot().user?.displayName)
                    .start()
            }
            // The adapter reports an untyped item, which is cast to the navigation kind here.
            setOnNavigationItemClick { onNavigationItemClick(it as NavigationItemView.Kind) }
            setListener(this@UserActivity)
        }
        recyclerView
            .withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoadMoreListener(presenter::load)
            .withLoaderView(loaderView)
            .setup()
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_user

    override fun renderState(viewState: UserPresenter.ViewState) {
        setToolbarTitle(viewState.user?.displayName)
        viewState.user?.let {
            adapter.user = it
            // The id is taken from the presenter only once a user is present in the state.
            if (trackedUserId == null) {
                trackedUserId = presenter.getUserId()
                trackUser(trackedUserId)
            }
        }
        adapter.achievement = viewState.readingAchievement
        adapter.updateBookshelves(viewState.bookshelves)
        // The button is visible only for the FOLLOW_USER floating button; every other value hides
        // it.
        followButton.visibility =
            if (viewState.floatingButton == UserPresenter.ViewState.FloatingButton.FOLLOW_USER) View.VISIBLE else View.GONE
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
        // Forces onPrepareOptionsMenu to run again, so the menu items follow the state just drawn.
        invalidateOptionsMenu()
    }

    override fun showEvent(event: UserPresenter.Event) {
        when (event) {
            is UserPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
        }
    }

    fun getScreenId(): String? = presenter.getUserId()

    fun onFollowClick() {
        // Tracking happens before the presenter is asked to change the follow state. The menu's
        // follow item comes through here as well.
        trackFollow()
        presenter.changeUserFollow()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Each flag is read by its MenuItems key. The safe call on findItem skips any item missing
        // from the inflated menu.
        val enabled = presenter.getMenuItemsEnabled()
        menu.findItem(R.id.user_follow)?.isVisible = enabled[MenuItems.FOLLOW]
        menu.findItem(R.id.user_unfollow)?.isVisible = enabled[MenuItems.UNFOLLOW]
        menu.findItem(R.id.user_report)?.isVisible = enabled[MenuItems.REPORT]
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.user_follow -> onFollowClick()
            R.id.user_unfollow -> {
                // Unfollow is tracked separately but calls the same presenter method as follow, so
                // the presenter decides the direction.
                trackUnfollowOption()
                presenter.changeUserFollow()
            }
            R.id.user_report -> showReportDialog()
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the three handled items reach this line; any other item returns whatever super
        // returns.
        return true
    }

    // The comment typed here is sent as the report; an empty one is sent as well
    private fun showReportDialog() {
        val input = EditText(this)
        AlertDialog.Builder(this)
            .setTitle(R.string.user_report)
            .setView(input)
            .setPositiveButton(R.string.user_report) { _, _ -> presenter.createReport(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // A row opens the user's list, as my books opens mine; the authors row is disabled on another
    // user's page (ProfileNavigationView.myself).
    private fun onNavigationItemClick(kind: NavigationItemView.Kind) {
        // Only the three book kinds map to a subset. Every other kind gets null and opens no book
        // list.
        val subset = when (kind) {
            NavigationItemView.Kind.ADDED -> MixedBooksRepository.Subset.ADDED
            NavigationItemView.Kind.FINISHED -> MixedBooksRepository.Subset.FINISHED
            NavigationItemView.Kind.ALL_BOOKS -> MixedBooksRepository.Subset.ALL
            else -> null
        }
        if (subset != null) {
            UserMixedBooksListActivity.IntentBuilder(this).setSubset(subset).setLogin(presenter.login).start()
        }
        // A second match for the remaining kinds; a kind handled by neither match does nothing.
        when (kind) {
            NavigationItemView.Kind.IMPRESSIONS ->
                ImpressionsListActivity.IntentBuilder(this).setListKind(ImpressionRepository.ListKind.USER).setLogin(presenter.login).start()
            NavigationItemView.Kind.QUOTES ->
                QuotesGroupsListActivity.IntentBuilder(this).setGroupKind(QuoteRepository.GroupKind.USER).setUserLogin(presenter.login).start()
            NavigationItemView.Kind.SERIES ->
                SeriesListActivity.IntentBuilder(this).setParams(SeriesRepository.Params(SeriesRepository.ListKind.USER, presenter.login)).start()
            // Both shelf lists pass the user's id as their screen id, besides the list kind and
            // the login.
            NavigationItemView.Kind.MY_SHELVES ->
                BookshelfListActivity.IntentBuilder(this)
                    .setParams(BookshelfRepository.Params(BookshelfRepository.ListKind.USER, presenter.login))
                    .setScreenId(presenter.getUserId())
                    .start()
            NavigationItemView.Kind.FOLLOWED_SHELVES ->
                BookshelfListActivity.IntentBuilder(this)
                    .setParams(BookshelfRepository.Params(BookshelfRepository.ListKind.USER_FOLLOWING, presenter.login))
                    .setScreenId(presenter.getUserId())
                    .start()
            else -> Unit
        }
    }

    /**
     * Following a shelf is delegated to the presenter; opening a shelf goes through onUnfollow
     * below.
     */
    override fun onFollow(item: Bookshelf) = presenter.followBookshelf(item)

    // A row tap comes here (SimpleFollowableItemListener's convention): it opens the shelf.
    override fun onUnfollow(item: Bookshelf) = BookshelfActivity.IntentBuilder(this).setBookshelf(item).start()

    open class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        private var user: UserProfile? = null
        private var login: String? = null

        constructor(fragment: Fragment) : this(fragment.requireContext())

        // Setting a user also overwrites the login with the user's own. Passing null clears both,
        // and a later setLogin replaces the login.
        fun setUser(user: UserProfile?) = apply {
            this.user = user
            login = user?.login
        }

        fun user(user: UserProfile?) = setUser(user)

        fun setLogin(login: String?) = apply { this.login = login }

        // A push names the user by uuid, which goes where the login goes.
        fun setUserUuid(uuid: String?) = setLogin(uuid)

        // Only a non-empty login makes the intent valid; the profile is optional.
        override fun isValid(): Boolean = !login.isNullOrEmpty()

        // The profile is put in even when null, and inject reads it back as a nullable
        // UserProfile.
        override fun build(): Intent = Intent(context, UserActivity::class.java)
            .putExtra(EXTRA_LOGIN, login)
            .putExtra(EXTRA_USER, user)
    }

    /**
     * Adds no behaviour beyond IntentBuilder's; it only repeats the fragment constructor.
     */
    class Builder(context: Context) : IntentBuilder(context) {
        constructor(fragment: Fragment) : this(fragment.requireContext())
    }

    companion object {
        private const val EXTRA_LOGIN = "login"
        private const val EXTRA_USER = "user"
    }
}
