/*
 * Shows a scrolling showcase of topics, banners, sections and posts supplied by ShowcasePresenter.
 * onViewCreated builds the adapter and wires its click callbacks to analytics logging, presenter
 * calls and screen launches, then attaches the recycler to the presenter's load action, the loader
 * view and the search view's scroll listener until the view is destroyed. Each ViewState the
 * presenter produces is copied into the adapter and the recycler's loading state by
 * renderViewState. Two screens are started for a result, under request codes 10146 and 10170, and
 * onActivityResult reacts to each code when the user comes back.
 */
package com.lanvivan.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import butterknife.BindView
import com.lanvivan.R
import com.lanvivan.analytics.trackers.AnalyticsTopic
import com.lanvivan.analytics.trackers.AnalyticsVisibility
import com.lanvivan.app.adapters.ShowcaseAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.applyScreenSettings
import com.lanvivan.app.presenters.showcase.ShowcasePresenter
import com.lanvivan.app.views.ShowcaseSearchView
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.architecture.mvp.BasePresenter
import com.lanvivan.common.android.afterLayout
import com.lanvivan.common.assertNotReached
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.AudiobookItem
import com.lanvivan.domain.model.AudiobookSection
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.BookSection
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ComicbookSection
import com.lanvivan.domain.model.ShelfSection
import com.lanvivan.domain.model.isRecommendations
import com.lanvivan.domain.repository.AudiobookRepository
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.utils.AuthHelper
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.RecyclerItemsTracker
import com.lanvivan.utils.ViewInfo
import com.lanvivan.utils.addHeaderDecoration
import rx.functions.Action1
import javax.inject.Inject

/**
 * Uses ShowcasePresenter as the presenter and its ViewState as the state type handled by
 * renderViewState.
 */
internal class ShowcaseFragment : BaseFragment<ShowcasePresenter, ShowcasePresenter.ViewState>("ShowcaseFragment") {

    override val layoutId: Int = R.layout.fragment_showcase

    @Inject
    override lateinit var presenter: ShowcasePresenter

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: LoadableRecyclerView

    @BindView(R.id.searchView)
    lateinit var searchView: ShowcaseSearchView

    @BindView(R.id.loaderView)
    lateinit var loaderView: LoaderView

    /**
     * Created in onViewCreated and read by renderViewState, so rendering before the view exists
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ShowcaseAdapter

    override fun injectComponent(applicationComponent: ApplicationComponent) {
        // Fills the injected presenter through the showcase subcomponent; onViewCreated reads
        // presenter, so injection has to happen before it.
        applicationComponent.showcaseComponent().inject(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyScreenSettings(this, screenSettings)

        adapter = ShowcaseAdapter(activity).apply {
            // Links that URLUtil.isNetworkUrl accepts (http or https) open for a result with code
            // 10170, so returning from them reaches the AuthHelper.refresh branch in
            // onActivityResult; any other link opens without a result.
            onLinkClickAction = { link ->
                if (URLUtil.isNetworkUrl(link)) {
                    // Request code of the browser opened for a network link
                    BrowserUtils.openBrowserForResult(this@ShowcaseFragment, link, 10170)
                } else {
                    BrowserUtils.openBrowser(activity, link)
                }
            }
            // The chooser gets the presenter's current topics and the clicked view's ViewInfo; its
            // result arrives under code 10146.
            onTopicsClickAction = {
                AnalyticsEvents.logTopicsClick()
                // Request code of the topics chooser
                startActivityForResult(
                        TopicsChooserDialog.newIntent(activity,
                                presenter.viewState.topics,
                                ViewInfo.from(it)),
                        10146)

            }
            // Clicking the selected topic again clears it, and clicking another topic selects that
            // one. For example, with "a" selected, tapping "a" logs "reset_topic", calls
            // selectTopic(null) and clears the analytics topic, while tapping "b" logs "b" and
            // selects it. wasSelected must be read before selectTopic changes
            // presenter.selectedTopic, and reload then fetches data for the new selection.
            onTopicClickAction = {
                AnalyticsTopic.setTopicsVisible(false)

                val wasSelected = it == presenter.selectedTopic

                this@ShowcaseFragment.logShowcaseClick("topic", if (wasSelected) "reset_topic" else it)

                presenter.selectTopic(if (wasSelected) null else it)

                if (wasSelected) {
                    this@ShowcaseFragment.setAnalyticsTopic()
                } else {
                    this@ShowcaseFragment.setAnalyticsTopic(it)
                }

                presenter.reload()
            }
            // Each section type maps to its own analytics label and list screen, keyed by the
            // section's uuid. Only the audiobook and book screens also receive the section
            // description. A section of any other type matches no branch and does nothing.
            onSectionClickAction = { section ->
                when (section) {
                    is AudiobookSection -> {
                        this@ShowcaseFragment.logSectionClick("audiobooks", section.title)

                        AudiobooksListActivity.Builder(this@ShowcaseFragment)
                                .params(AudiobookRepository.Params(
                                        listKind = AudiobookRepository.ListKind.SECTION,
                                        sectionUuid = section.uuid
                                ))
                                .description(section.description)
                                .title(section.title)
                                .start()
                    }
                    is BookSection -> {
                        this@ShowcaseFragment.logSectionClick("books", section.title)

                        // A book section counting as recommendations opens the RECOMMENDATIONS
                        // list rather than the plain SECTION list, with the same uuid.
                        val listKind = if (section.isRecommendations()) {
                            BookRepository.ListKind.RECOMMENDATIONS
                        } else {
                            BookRepository.ListKind.SECTION
                        }
                        BooksListActivity.Builder(this@ShowcaseFragment)
                                .params(BookRepository.Params(
                                        listKind = listKind,
                                        sectionUuid = section.uuid
                                ))
                                .description(section.description)
                                .title(section.title)
                                .screenName(section.title)
                                .start()
                    }
                    is ShelfSection -> {
                        this@ShowcaseFragment.logSectionClick("shelves", section.title)

                        BookshelfListActivity.Builder(this@ShowcaseFragment)
                                .params(BookshelfRepository.Params(
                                        listKind = BookshelfRepository.ListKind.SECTION,
                                        sectionUuid = section.uuid
                                ))
                                .title(section.title)
                                .start()
                    }
                    is ComicbookSection -> {
                        this@ShowcaseFragment.logSectionClick("comics", section.title)

                        ComicbooksListActivity.Builder(this@ShowcaseFragment)
                                .params(ComicbookRepository.Params(
                                        listKind = ComicbookRepository.ListKind.SECTION,
                                        sectionUuid = section.uuid
                                ))
                                .title(section.title)
                                .start()
                    }
                }
            }
            // Bound to the presenter instance injected at the time the adapter is built.
            onBannerNotNowClickAction = presenter::onBannerNotNowClick
            // Chooses the detail screen from the item's concrete type, and the second callback
            // argument is ignored. An item that is none of the three types opens nothing.
            onBookClickAction = { book, _ ->
                when (book) {
                    is AudiobookItem -> AudiobookActivity.Builder(this@ShowcaseFragment)
                            .audiobook(book)
                            .start()
                    is Book -> BookActivity.Builder(this@ShowcaseFragment)
                            .book(book)
                            .start()
                    is Comicbook -> ComicbookActivity.Builder(this@ShowcaseFragment)
                            .comicbook(book)
                            .start()
                }
            }
            onPostClickAction = { post, _ ->
                PostActivity.Builder(this@ShowcaseFragment)
                        .postUuid(post.uuid)
                        .start()
            }
            onBookshelfClickAction = { bookshelf, section ->
                BookshelfActivity.Builder(this@ShowcaseFragment)
                        .bookshelf(bookshelf)
                        .start()
            }
        }

        // Logs the search click before opening the search screen.
        searchView.onSearchClickedAction = {
            logSearchClick()
            SearchActivity.Builder(activity).start()
        }

        searchView.onLanguageClickedAction = {
            startActivity(LanguageChooserDialog.newIntent(activity, ViewInfo.from(it)))
        }

        // The header decoration takes the search view's height, which is only known once the view
        // has been laid out, so it waits for afterLayout.
        searchView.afterLayout {
            recyclerView.addHeaderDecoration(searchView.viewHeight.toInt())
        }

        // Presenter positions are compared one higher than stored: with topicsPosition 2, topics
        // count as shown only while position 3 is in the visible set. A null position means the
        // block is absent, so its visibility is reported as false.
        RecyclerItemsTracker.connect(recyclerView).visibleItemsObservable.c(Action1 { visiblePositions ->
            val topicsShown = presenter.topicsPosition?.let {
                visiblePositions.contains(it + 1)
            } ?: false
            AnalyticsTopic.setTopicsVisible(topicsShown)
            val visibilityShown = presenter.bannerPosition?.let {
                visiblePositions.contains(it + 1)
            } ?: false
            AnalyticsVisibility.setShown(visibilityShown)
        })

        // Paging goes through presenter::load, and the binding lasts until the fragment's
        // DESTROY_VIEW event, so a recreated view gets a fresh binding.
        recyclerView
                .withAdapter(adapter)
                .configure()
                .withLoadAction(presenter::load)
                .withLoaderView(loaderView)
                .withScrollListener(searchView.onScrollListener)
                .bindUntil(lifecycle().filter { it === FragmentEvent.DESTROY_VIEW })
                .init()
    }

    override fun renderViewState(viewState: ShowcasePresenter.ViewState) {
        viewState.run {
            // An empty topics list is handed to the adapter as null, together with the currently
            // selected topic.
            adapter.setTopics(topics.let {
                if (it.isEmpty()) {
                    null
                } else {
                    it
                }
            }, presenter.selectedTopic)
            adapter.banners = banners
            adapter.sections = sections
            adapter.posts = posts

            // isLoading, error and hasMore together decide whether the list shows the loader, an
            // error, or asks for more items.
            recyclerView.setState(isLoading, error, hasMore)
        }
    }

    /**
     * This screen handles no presenter events, so reaching this call is treated as impossible
     * through assertNotReached, which returns Nothing.
     */
    override fun onEvent(event: BasePresenter.Event): Nothing = assertNotReached()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For the topics chooser (10146), only result code 10 triggers a reload, and any other
        // result leaves the list unchanged. A return from the browser (10170) refreshes auth
        // whatever the result code.
        when (requestCode) {
            // Topics chooser
            10146 -> {
                when (resultCode) {
                    10 -> {
                        presenter.reload()
                    }
                }
            }
            // Browser opened for a network link
            10170 -> {
                AuthHelper.refresh()
            }
        }
    }
}
