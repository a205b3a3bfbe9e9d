/*
 * Drives a paged showcase screen as a small state machine: loading first fetches the topics for
 * the showcase navigation, then fetches content pages one at a time, appending their sections to
 * an immutable ViewState until a page comes back with no next section id. Every change reads the
 * current snapshot and writes a copy through setViewState, so initialize must run before any load
 * or banner call. Each content page passes through TrackerTransformer, which records where
 * recommendation and banner sections sit and hands their contents to the analytics helpers.
 * Regaining connectivity after a failed load retries it, and an anonymous login resets everything
 * back to the topics step.
 */
package com.lanvivan.app.presenters.showcase

import com.lanvivan.analytics.helpers.BannerShownHelper
import com.lanvivan.analytics.helpers.RecommendationsShownHelper
import com.lanvivan.analytics.helpers.contentlistview.ShowcaseContentListViewHelper
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Banner
import com.lanvivan.domain.model.BannersSection
import com.lanvivan.domain.model.BookResource
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IRecommendationSection
import com.lanvivan.domain.model.Section
import com.lanvivan.domain.model.Showcase
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.usecase.common.HideBannerUsecase
import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase
import com.lanvivan.domain.utils.AnonymousLoginNotifier
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withRemoved
import com.lanvivan.utils.withReplaced
import dagger.Lazy
import javax.inject.Inject
import rx.Single

class ShowcasePresenter @Inject constructor(private val getShowcaseUsecase: GetShowcaseUsecase,
                                            private val hideBannerUsecase: Lazy<HideBannerUsecase>) : BaseLoadablePresenter<ShowcasePresenter.ViewState, Presenter.Event>("ShowcasePresenter") {

    /**
     * Created on first content load without synchronization, and reused for every later page.
     */
    private val trackerTransformer by lazy(LazyThreadSafetyMode.NONE) { TrackerTransformer() }
    private val contentListViewHelper = ShowcaseContentListViewHelper()

    /**
     * Every update is a copy of this snapshot. hasMore starts true and only turns false when a
     * content page arrives without a nextSectionId.
     */
    data class ViewState(override val isLoading: Boolean = false,
                         val error: Throwable? = null,
                         val showcaseNavigation: ShowcaseNavigation,
                         val sections: List<Section> = emptyList(),
                         val bookshelvesTitle: String? = null,
                         val bookshelves: List<Bookshelf> = emptyList(),
                         val allTopics: List<ShowcaseNavigation> = emptyList(),
                         val hasMore: Boolean = true) : BaseLoadablePresenter.ViewState {

        // Lists of sections and bookshelves are reported by size only
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, sections.size=${sections.size}, bookshelvesTitle=" +
                    "$bookshelvesTitle, bookshelves.size=${bookshelves.size}, allTopics=$allTopics, hasMore=$hasMore)"
        }
    }

    private enum class LoadState {TOPICS, SHOWCASE, COMPLETED}

    private val loadStateDelegate = BaseLoadablePresenter.LoadStateDelegate(LoadState.TOPICS,
                                                                            LoadState.COMPLETED)
    /**
     * The step that the next loadInternal call will run.
     */
    private var loadState by loadStateDelegate
    /**
     * Id of the next section to request. It starts at 1 and is replaced by each response's
     * nextSectionId.
     */
    private var page = 1
    /**
     * Set by TrackerTransformer to a position within the latest page's own sections, not within
     * the accumulated ViewState.sections. It is null when that page has no section of this kind.
     */
    var recommendationsIndex: Int? = null
    var bannersIndex: Int? = null


    override fun destroy() {
        // Disposes the tracking helper before the base presenter tears down.
        contentListViewHelper.dispose()
        super.destroy()
    }

    override fun loadInternal() {
        when(loadState) {
            LoadState.TOPICS -> {
                // On success this only moves to SHOWCASE and stores the topics. No content is
                // fetched until load is called again.
                subscriptions.addSubscription(getShowcaseUsecase.getShowcaseTopics(viewStateSnapshot().showcaseNavigation)
                .doOnSubscribe { showTopicsLoading() }
                .subscribe({
                               this.loadState = LoadState.SHOWCASE
                               val state = viewStateSnapshotIfExists()
                                       ?: throw IllegalStateException("Call setViewState(VS) first")
                               setViewState(state.copy(isLoading = false, allTopics = it))
                           },
                           { onTopicsLoadError(it) })
                )
            }
            LoadState.SHOWCASE -> {
                subscriptions.addSubscription(getShowcaseUsecase.getShowcaseContent(viewStateSnapshot().showcaseNavigation, page)
                .doOnSubscribe { showShowcaseLoading() }
                .compose(trackerTransformer)
                .subscribe({
                               // If a page returns nextSectionId 5, page becomes 5 and the state
                               // stays SHOWCASE. If it returns null, the state moves to COMPLETED
                               // and hasMore becomes false.
                               val hasMore = it.nextSectionId != null
                               if (hasMore) {
                                   page = it.nextSectionId!!
                                   loadState = LoadState.SHOWCASE
                               } else loadState = LoadState.COMPLETED
                               val state = viewStateSnapshotIfExists()
                                       ?: throw IllegalStateException("Call setViewState(VS) first")
                               // New sections are appended to those already shown, while any
                               // bookshelves are cleared.
                               setViewState(state.copy(isLoading = false,
                                                       sections = state.sections + it.sections,
                                                       bookshelvesTitle = null,
                                                       bookshelves = emptyList(),
                                                       hasMore = hasMore))
                           },
                           { onShowcaseLoadError(it) })
                )
            }
            LoadState.COMPLETED -> {
                // No request is made here; the loading flag is just cleared.
                val state = viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(isLoading = false))
            }
        }
    }

    private fun onTopicsLoadError(e: Throwable) {
        // Resetting to TOPICS makes the next load retry the topics request.
        loadState = LoadState.TOPICS
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isLoading = false, error = e))
    }

    private fun onShowcaseLoadError(e: Throwable) {
        // loadState and page are left untouched, so a retry requests the same page again.
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isLoading = false, error = e))
    }

    private fun showTopicsLoading() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Clearing the error matters for the connectivity listener, which reloads only while an
        // error is set. Once a request starts, further reconnect events do not start a second one.
        setViewState(state.copy(isLoading = true, error = null))
    }

    private fun showShowcaseLoading() {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isLoading = true, error = null))
    }

    fun onTrackChanged(model: ContentListViewModel) = contentListViewHelper.track(model)

    fun hideBanner(banner: Banner) {
        // The hide request is sent even when the banner is not found locally. Its errors are
        // swallowed by onErrorComplete, so it never reaches the error state.
        subscriptions.addSubscription(hideBannerUsecase.get()
                                .hide(banner.tag)
                                .onErrorComplete()
                                .subscribe())
        val index = viewStateSnapshot().sections
                .indexOfFirst { it is BannersSection && it.banners.contains(banner) }
                .takeIfFound()
        if (index == null) {
            // A missing banner is only logged as an error
            val message = "onBannerNotNowClick(): banner not found: $banner"
            // The message is prefixed with TAG, if set, and the method name of the last stack
            // frame.
            val exception = IllegalArgumentException((TAG?.let { "$it." } ?: "") +
                    Thread.currentThread().stackTrace.last().methodName + "(): " + message)
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, exception)
            return
        }
        val section = viewStateSnapshot().sections[index] as BannersSection
        // A section with two banners keeps its uuid, title, allUrl and tag and is left with one
        // banner. A section with a single banner is removed entirely, so every later section
        // shifts down one place.
        if (section.banners.size > 1) {
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(state
                    .copy(sections = state.sections.withReplaced(
                                                  index,
                                                  BannersSection(uuid = section.uuid,
                                                                 title = section.title,
                                                                 allUrl = section.allUrl,
                                                                 tag = section.tag,
                                                                 banners = section.banners.withRemoved(
                                                                                       section.banners.indexOf(
                                                                                               banner))))))
        } else {
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(state
                    .copy(sections = state.sections.withRemoved(index)))
        }
    }

    fun initialize(showcaseNavigation: ShowcaseNavigation) {
        // The snapshot must exist before the listeners below are subscribed, since they read it.
        setViewState(ViewState(showcaseNavigation = showcaseNavigation))

        // The first emission is dropped. After that, a reload happens only when the device is
        // connected and the last load failed.
        subscriptions.addSubscription(ConnectivityNotifier.observe()
                                .skip(1)
                                .subscribe {
                                    if (it.isConnected && viewStateSnapshot().error != null) load()
                                })

        subscriptions.addSubscription(AnonymousLoginNotifier.observe()
                                .subscribe {
                                    // Starts over with a fresh state, page 1 and the topics step,
                                    // then loads at once through loadInternal. Requests already in
                                    // flight are not cancelled here.
                                    setViewState(ViewState(showcaseNavigation = showcaseNavigation))
                                    page = 1
                                    loadState = LoadState.TOPICS
                                    loadInternal()
                                })
    }



    // Remembers where recommendation and banner sections are and reports their contents as shown
    inner class TrackerTransformer : Single.Transformer<Showcase, Showcase> {
        /**
         * Positions and helper data are reset before each page is scanned, so they describe only
         * that page. If a page holds several sections of the same kind, the last one wins.
         */
        override fun call(single: Single<Showcase>): Single<Showcase> {
            return single.doOnSuccess {
                recommendationsIndex = null
                RecommendationsShownHelper.clear()
                bannersIndex = null
                BannerShownHelper.shownTopics = null
                it.sections.forEachIndexed { index, section ->
                    when (section) {
                        is IRecommendationSection<*> -> {
                            recommendationsIndex = index
                            // Each book is cast to BookResource, and the uuid of its first element
                            // is reported.
                            RecommendationsShownHelper.setBookUuids(section.books.map { (it as BookResource).first.uuid })
                        }
                        is BannersSection -> {
                            bannersIndex = index
                            // The banners' tags are recorded as the shown topics.
                            BannerShownHelper.shownTopics = section.banners.map { it.tag }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
