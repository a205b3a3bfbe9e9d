/*
 * Presents the content of one search topic by loading its showcase page by page and appending each
 * page's sections to the view state. bind must run first, because it sets the initial ViewState
 * whose showcaseNavigation every load reads, and it hooks reloads to connectivity and
 * anonymous-login events. loadInternal acts on loadState: in SHOWCASE it fetches the page held in
 * page, then either moves page to the response's nextSectionId or switches to COMPLETED. Each
 * response passes through TrackerTransformer, which records where recommendation and banner
 * sections sit and hands their contents to the shown-tracking helpers.
 */
package com.lanvivan.app.search

import com.lanvivan.analytics.helpers.BannerShownHelper
import com.lanvivan.analytics.helpers.RecommendationsShownHelper
import com.lanvivan.analytics.helpers.contentlistview.ShowcaseContentListViewHelper
import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.BannersSection
import com.lanvivan.domain.model.BookResource
import com.lanvivan.domain.model.IRecommendationSection
import com.lanvivan.domain.model.Section
import com.lanvivan.domain.model.Showcase
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase
import com.lanvivan.domain.utils.AnonymousLoginNotifier
import javax.inject.Inject
import rx.Single

class SearchTopicContentPresenter @Inject constructor(
        private val getShowcaseUsecase: GetShowcaseUsecase
) : BaseLoadablePresenter<SearchTopicContentPresenter.ViewState, Presenter.Event>("ShowcasePresenter") {

    /**
     * Updates replace this state through copy or a fresh instance, so sections grow by
     * concatenation rather than mutation.
     */
    data class ViewState(
            override val isLoading: Boolean = false,
            val error: Throwable? = null,
            val showcaseNavigation: ShowcaseNavigation,
            val sections: List<Section> = emptyList(),
            val allTopics: List<ShowcaseNavigation> = emptyList(),
            val hasMore: Boolean = true
    ) : BaseLoadablePresenter.ViewState {
        /**
         * Logs only the number of sections rather than their contents, and leaves out
         * showcaseNavigation.
         */
        override fun toString(): String =
                "ViewState(isLoading=$isLoading, error=$error, sections.size=${sections.size}, allTopics=$allTopics, hasMore=$hasMore)"
    }

    private enum class LoadState {
        SHOWCASE, COMPLETED
    }

    /**
     * Index of the last recommendation section within the most recently received page, or null
     * when that page had none; written by TrackerTransformer.
     */
    var recommendationsSectionIndex: Int? = null
    /**
     * Same as above for banner sections.
     */
    var bannersSectionIndex: Int? = null
    /**
     * Lazy with NONE does no synchronization; the instance is created on first use inside
     * loadInternal.
     */
    private val trackerTransformer: TrackerTransformer by lazy(LazyThreadSafetyMode.NONE) { TrackerTransformer() }
    private val contentListViewHelper = ShowcaseContentListViewHelper()

    private val loadStateDelegate = BaseLoadablePresenter.LoadStateDelegate(LoadState.SHOWCASE, LoadState.COMPLETED)
    private var loadState: LoadState by loadStateDelegate
    /**
     * Page requested next; starts at 1 and afterwards takes the nextSectionId of the previous
     * response.
     */
    private var page = 1

    override fun destroy() {
        contentListViewHelper.dispose()
        super.destroy()
    }

    override fun loadInternal() {
        when (loadState) {
            LoadState.SHOWCASE -> {
                subscriptions.addSubscription(getShowcaseUsecase
                        .getShowcaseContent(viewStateSnapshot().showcaseNavigation, page)
                        .doOnSubscribe {
                            // Sets the loading flag and clears any earlier error as soon as the
                            // request is subscribed, so a retry after a failure hides the old
                            // error.
                            setViewState {
                                copy(isLoading = true, error = null)
                            }
                        }
                        .compose(trackerTransformer)
                        .subscribe({ it ->
                            val hasMore = it.nextSectionId != null
                            // Example: a response with nextSectionId = 3 sets page to 3 and keeps
                            // SHOWCASE, so the next load fetches page 3; a null nextSectionId
                            // switches to COMPLETED and hasMore becomes false.
                            loadState = if (hasMore) {
                                page = it.nextSectionId!!
                                LoadState.SHOWCASE
                            } else {
                                LoadState.COMPLETED
                            }
                            setViewState {
                                // New sections are appended after those from earlier pages.
                                copy(isLoading = false,
                                        sections = sections + it.sections,
                                        hasMore = hasMore
                                )
                            }
                        },
                                { error ->
                                    setViewState {
                                        // Only the error is recorded; page and loadState stay
                                        // unchanged, so the next load requests the same page
                                        // again.
                                        copy(isLoading = false, error = error)
                                    }
                                }))

            }
            // Nothing is left to fetch, so only the loading flag is cleared.
            LoadState.COMPLETED -> {
                setViewState {
                    copy(isLoading = false)
                }
            }
        }
    }

    fun bind(showcaseNavigation: ShowcaseNavigation) {
        // Starts from a fresh ViewState for this navigation; page and loadState are not reset
        // here.
        setViewState(ViewState(showcaseNavigation = showcaseNavigation))

        // Reload once the connection is back if the last load failed
        subscriptions.addSubscription(ConnectivityNotifier
                .observe()
                .skip(1)
                .subscribe {
                    // skip(1) drops the first emitted value, so only later connectivity changes
                    // can trigger a reload, and only while the last load ended in an error.
                    if (it.isConnected && viewStateSnapshot().error != null) {
                        load()
                    }
                })

        subscriptions.addSubscription(AnonymousLoginNotifier
                .observe()
                .subscribe {
                    // On anonymous login the accumulated sections are discarded and loading
                    // restarts from page 1 by calling loadInternal directly.
                    setViewState(ViewState(showcaseNavigation = showcaseNavigation))
                    page = 1
                    loadState = LoadState.SHOWCASE

                    loadInternal()
                })
    }

    // Remembers where recommendation and banner sections are and reports what they show
    private inner class TrackerTransformer : Single.Transformer<Showcase, Showcase> {
        override fun call(single: Single<Showcase>): Single<Showcase> {
            // Runs only on success; earlier indices and helper data are cleared first, so a page
            // without such sections leaves them null or cleared.
            return single.doOnSuccess {
                recommendationsSectionIndex = null
                RecommendationsShownHelper.clear()
                bannersSectionIndex = null
                BannerShownHelper.shownTopics = null
                // If a page holds several sections of one kind, the last one wins: recommendations
                // at indices 1 and 4 leave recommendationsSectionIndex at 4.
                for ((index, section) in it.sections.withIndex()) {
                    when (section) {
                        is IRecommendationSection<*> -> {
                            recommendationsSectionIndex = index
                            // Every book is cast to BookResource and reported by its first.uuid.
                            RecommendationsShownHelper.setBookUuids(section.books.map { (it as BookResource).first.uuid })
                        }
                        is BannersSection -> {
                            bannersSectionIndex = index
                            BannerShownHelper.shownTopics = section.banners.map { it.tag }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
