/*
 * Shows one user's reading achievements, books and trophies in a paged list that a presenter
 * drives. During injection the login is read from the launching intent and passed to the
 * presenter. onCreate then builds the adapter and wires the recycler's load-more to
 * presenter::load. Each ViewState sent to renderState refills the adapter and sets the list's
 * loading state, while one-off events show an error toast or a download dialog. Book actions go to
 * presenter calls or to BookActivity, and trophy clicks open trophy screens.
 */
package com.lanvivan.app.achievements

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lanvivan.app.CheckedIntentBuilder
import com.lanvivan.app.adapters.UserAchievementAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.book2.BookActivity
import com.lanvivan.app.presenters.achievements.UserAchievementsPresenter
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast

import javax.inject.Inject

class UserAchievementsActivity : BaseToolbarActivity<UserAchievementsPresenter, UserAchievementsPresenter.ViewState, UserAchievementsPresenter.Event>("UserAchievementsActivity"), BookItemListener {
	@Inject
	override lateinit var presenter : UserAchievementsPresenter

	private val layoutId : Int = R.layout.activity_user_achievements
	private lateinit var adapter : UserAchievementAdapter

	private var userLogin: String? = null
	/**
	 * Starts true, so the first render with a nonzero user id is tracked, and onPause sets it back
	 * to true.
	 */
	private var shouldTrackView = true

	lateinit var recyclerView : LoadableRecyclerView
	lateinit var loaderView : LoaderView

	override fun inject(applicationComponent: ApplicationComponent) {
		applicationComponent.userAchievements().inject(this)
		userLogin = intent.getStringExtra(EXTRA_USER_LOGIN)
		// The `!!` throws if the intent has no login extra; IntentBuilder only treats a non-empty
		// login as valid, and the presenter must already be injected by the line above.
		presenter.loadAchievements(userLogin!!)
	}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		recyclerView = findViewById(R.id.recyclerView)
		loaderView = findViewById(R.id.loaderView)
		setToolbarTitle(intent.getStringExtra(EXTRA_TITLE))

		adapter = UserAchievementAdapter().apply {
			setBookItemListener(this@UserAchievementsActivity)
			setListClickListener {
				trackSliderHeader(
					"awards",
					"awards")
				// The list click passes the trophies as a collection, which is turned into an
				// array along with the login so the trophies screen can show them.
				TrophiesActivity.IntentBuilder(this@UserAchievementsActivity)
						.setTrophies(it.toTypedArray())
						.setLogin(userLogin)
						.start()
			}
			setTrophyClickListener {
				trackAward(
					"award",
					it.uuid)

				TrophyActivity.IntentBuilder(this@UserAchievementsActivity)
					.setTrophy(it)
					.start()
			}
		}
		recyclerView
				.withAdapter(adapter)
				.withLinearLayoutManager()
				.withLoadMoreListener(presenter::load)
				.withLoaderView(loaderView)
				.withDefaultDecoration()
				.setup()
	}

	override fun onPause() {
		shouldTrackView = true;
		super.onPause()
	}

	override fun renderState(viewState : UserAchievementsPresenter.ViewState) {
		setToolbarTitle(viewState.achievement?.user?.displayName)

		adapter.apply {
			achievement = viewState.achievement
			updateBooks(viewState.books)
			// This is read after updateBooks has run, so it uses the adapter's current books: the
			// flag is true only when both the incoming list and the adapter's list are empty.
			showEmptyBooks = viewState.books.isEmpty() && books.isEmpty()
			trophies = viewState.trophies
		}
		// Passes loading, error and hasMore to the recycler, which decides whether to show the
		// loader and whether scrolling may call presenter::load for more.
		recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
		trackAchievementsView(viewState.achievement)
	}

	override fun showEvent(event: UserAchievementsPresenter.Event) {
		when (event) {
			is UserAchievementsPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.error)
			is UserAchievementsPresenter.Event.ShowBookDownloadDialog -> {
				// The callback gets the chosen format as `it`; notification permission is
				// requested before the presenter confirms the download.
				DownloadBookDialog.showDownloadDialog(this, event.book, event.formats) {
					requestNotificationPermission()
					presenter.confirmDownload(event.book, it)
				}
			}
		}
	}

	// Tracks the view once per resume; an id of 0 counts as no user
	private fun trackAchievementsView(achievement: ReadingAchievement?) {
		val user = achievement?.user
		user?.id?.takeIf { it != 0L }?.let {
			if (shouldTrackView) {
				// The flag is cleared before tracking, so later renders before the next pause do
				// not track again.
				shouldTrackView = false
				trackAchievements(
					it.toString())
			}
		}
	}

	override fun getContentLayoutRes(): Int? = layoutId

	/**
	 * The book actions cast IBook to Book, so any other IBook implementation throws
	 * ClassCastException here and below.
	 */
	override fun onBookClick(book : IBook) = presenter.openBook(book as Book)

	override fun onBookAdd(book : IBook) {
		BookActivity.IntentBuilder(this).setBook(book as Book).start()
	}

	override fun onBookDownload(book : IBook) = presenter.downloadBook(book as Book)

	override fun onBookRemove(book : IBook) = presenter.removeBook(book as Book)

	class IntentBuilder(context : Context) : CheckedIntentBuilder(context) {
		private var userLogin: String? = null
		private var title: String? = null

		fun setUserLogin(userLogin: String?) : IntentBuilder {
			this.userLogin = userLogin
			return this
		}

		fun setTitle(title: String?) : IntentBuilder {
			this.title = title
			return this
		}

		override fun build() : Intent = Intent(context, UserAchievementsActivity::class.java)
			.putExtra(EXTRA_USER_LOGIN, userLogin)
			.putExtra(EXTRA_TITLE, title)

		// The intent counts as valid only with a login that is neither null nor empty, so "" fails
		// while a missing title is allowed.
		override fun hasRequiredParams(): Boolean = !userLogin.isNullOrEmpty()
	}

	companion object {
		const val EXTRA_USER_LOGIN: String = "user_login"
		const val EXTRA_TITLE = "title"
	}
}
