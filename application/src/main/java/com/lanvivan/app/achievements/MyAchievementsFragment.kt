/*
 * The presenter starts loading as soon as the fragment is injected, and render copies the
 * achievement, trophies and books into one adapter. The adapter's callbacks carry every action.
 * The pledge callbacks open PromiseReadingActivity with a starting count, removal and image
 * refresh go to the presenter, shares go through ShareManager, and trophies open their own
 * screens. Of the book callbacks, only a click acts.
 */
package com.lanvivan.app.achievements

import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.app.PromiseReadingActivity
import com.lanvivan.app.adapters.MyAchievementAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.presenters.achievements.MyAchievementsPresenter
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.common.currentYear
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Trophy
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.openBookScreen
import com.lanvivan.utils.sharing.ShareManager
import com.lanvivan.utils.sharing.ShareableLink
import javax.inject.Inject

/**
 * The signed-in user's reading achievement of this year with its pledge, the trophies and the
 * books finished this year. The pledge is made or changed on the pledge screen, removed here, and
 * its image made anew; the achievement and the pledge can be shared.
 */
class MyAchievementsFragment :
    BaseFragment<MyAchievementsPresenter, MyAchievementsPresenter.ViewState, MyAchievementsPresenter.Event>("MyAchievementsFragment"),
    BookItemListener {

    @Inject
    lateinit var myAchievementsPresenter: MyAchievementsPresenter

    override var presenter: MyAchievementsPresenter
        get() = myAchievementsPresenter
        set(value) {
            myAchievementsPresenter = value
        }

    override val layoutId: Int = R.layout.fragment_my_achievements

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView

    private val adapter = MyAchievementAdapter()

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.myAchievements().inject(this)
        // Loading starts at injection, before the view exists, and the result arrives later
        // through render.
        presenter.loadAchievements()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        adapter.bookItemListener = this
        adapter.onPromiseClicked = {
            trackPledgeEvent()
            openPledge(0)
        }
        adapter.onEditClicked = { _, challenge ->
            trackEditEvent()
            openPledge(challenge.promisedBooksCount)
        }
        adapter.onRemoveClicked = { year ->
            trackDeleteEvent()
            presenter.removeChallenge(year)
        }
        adapter.onRefreshClicked = {
            trackReloadImageEvent()
            presenter.refreshChallengeImage(currentYear()) {}
        }
        adapter.onAchievementShareClicked = { share(it.shareUrl) }
        // A challenge with no shareUrl is not shared.
        adapter.onChallengeShareClicked = { challenge -> challenge.shareUrl?.let(::share) }
        adapter.onTrophyClicked = { trophies ->
            trackSliderHeaderEvent()
            TrophiesActivity.IntentBuilder(requireActivity())
                .setTrophies((trophies as List<*>).filterIsInstance<Trophy>().toTypedArray())
                .start()
        }
        adapter.onTrophyAction = { trophy ->
            trackAwardEvent(id = (trophy as Trophy).uuid)
            TrophyActivity.IntentBuilder(requireActivity()).setTrophy(trophy).start()
        }
        recyclerView
            .withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoadMoreListener(presenter::load)
            .withLoaderView(loaderView)
            .setup()
    }

    override fun render(viewState: MyAchievementsPresenter.ViewState) {
        adapter.currentYearAchievement = viewState.achievement
        adapter.trophies = viewState.trophies
        adapter.setBooks(viewState.books)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun handleEvent(event: MyAchievementsPresenter.Event) {
        when (event) {
            is MyAchievementsPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(activity, event.error)
        }
    }

    /**
     * The starting count travels in EXTRA_PROMISED_BOOKS_COUNT.
     */
    private fun openPledge(promisedBooksCount: Int) {
        startActivity(Intent(requireContext(), PromiseReadingActivity::class.java)
            .putExtra(PromiseReadingActivity.EXTRA_PROMISED_BOOKS_COUNT, promisedBooksCount))
    }

    /**
     * A new ShareManager is made for each share.
     */
    private fun share(url: String) = ShareManager().share(requireActivity(), ShareableLink(url))

    override fun onBookClick(book: IBook) = requireActivity().openBookScreen(book)

    /**
     * Add, download and remove do nothing on this screen.
     */
    override fun onBookAdd(book: IBook) = Unit

    override fun onBookDownload(book: IBook) = Unit

    override fun onBookRemove(book: IBook) = Unit
}
