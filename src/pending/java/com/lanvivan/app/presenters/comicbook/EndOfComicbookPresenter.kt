/*
 * Runs the end-of-comicbook screen. One loadComicbook call stores the comicbook and starts
 * separate loads for the post, the series list, the next comicbook and the impressions. Each
 * result is merged into an immutable ViewState through withState and copy. Network availability is
 * read once at construction and decides the loading flag and the floating button. Failures are
 * logged, and the series and next-comicbook loads still render a fallback.
 */
package com.lanvivan.app.presenters.comicbook

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter.ActivityEvent
import com.lanvivan.architecture.presenter.Presenter.Action
import com.lanvivan.common.logError
import com.lanvivan.common.plusAssign
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.repository.ComicbookRepository
import com.lanvivan.domain.usecase.like.LikeUsecase
import com.lanvivan.domain.usecase.comicbook.GetComicbooksUsecase
import com.lanvivan.domain.usecase.impression.GetImpressionsUsecase
import com.lanvivan.domain.usecase.post.GetPostsUsecase
import com.lanvivan.domain.utils.book.progress.ProgressUtils
import javax.inject.Inject

class EndOfComicbookPresenter @Inject constructor(
    private val getComicbooksUsecase: GetComicbooksUsecase,
    private val getPostsUsecase: GetPostsUsecase,
    private val likeUsecase: LikeUsecase,
    private val getImpressionsUsecase: GetImpressionsUsecase) : BasePresenter<EndOfComicbookPresenter.ViewState, ActivityEvent>() {

    init {
        viewState = ViewState()
        val networkAvailable = isNetworkAvailable()
        // The loading flag starts true only when online; renderComicbooksInSeries later sets it to
        // false whatever the outcome.
        withState { copy(isNetworkAvailable = networkAvailable, isLoadingRelatedComicbooks = networkAvailable) }
    }

    // Loads everything only once; skipped when a comicbook is already shown.
    fun loadComicbook(comicbook: Comicbook) {
        if (viewState.comicbook != null) return

        // The comicbook is stored first, so the guard above rejects later calls even before any
        // async load finishes. loadNextComicbook reads the network flag that init stored.
        renderComicbook(comicbook)
        loadFirstPost(comicbook)
        loadSeriesComicbooks(comicbook)
        loadNextComicbook(comicbook, viewState.isNetworkAvailable)
        loadImpressions(comicbook)
    }

    fun toggleLike(post: Post) {
        // On success, notifyChanged runs before the post is shown. On failure, the error is logged
        // and the shown post stays unchanged.
        subscriptions += likeUsecase.toggle(post).subscribe(
                {
                    notifyChanged(it)
                    renderPost(it)
                },
                { err -> logError() })
    }

    /**
     * Builds an IN_SERIES query that starts at the first series item's index. For example,
     * seriesId S with index 3 lists S from 3. It returns null for a null comicbook or one with no
     * series items.
     */
    fun createSeriesParams(comicbook: Comicbook?): ComicbookRepository.Params? =
            applyToFirstSeriesItem(comicbook) { item ->
                ComicbookRepository.Params(
                        ComicbookRepository.ListKind.IN_SERIES,
                        seriesId = item.seriesId,
                        displayFrom = item.index)
            }

    private fun loadImpressions(comicbook: Comicbook) {
        subscriptions += getImpressionsUsecase.getImpressions(comicbook.comicbookId).subscribe(
                { impression ->  withState { copy(impression = impression) } },
                { err -> logError() }
        )
    }

    /**
     * The flag passed to the use case is the inverse of network availability. When there is no
     * seriesId or the request fails, the button is rendered with no next comicbook.
     */
    private fun loadNextComicbook(comicbook: Comicbook, isNetworkAvailable: Boolean) =
            comicbook.seriesId?.let { seriesId ->
                subscriptions += getComicbooksUsecase.getNextComicbook(seriesId, !isNetworkAvailable).subscribe(
                        { next -> renderFloatingButton(next, isNetworkAvailable) },
                        { err ->
                            logError()
                            renderFloatingButton(null, isNetworkAvailable)
                        })
            } ?: run {
                renderFloatingButton(null, isNetworkAvailable)
            }


    private fun loadFirstPost(comicbook: Comicbook) {
        // The post is fetched by the first series item's comicbookId, not by the current
        // comicbook's id. If there is no series item, nothing is requested and post stays null.
        applyToFirstSeriesItem(comicbook) { item ->
            subscriptions += getPostsUsecase.getPost(item.comicbookId).subscribe(
                    { renderPost(it) },
                    { err -> logError() })
        }
    }

    private fun loadSeriesComicbooks(comicbook: Comicbook) {
        // The error handler and the no-params branch both render a null list, so
        // isLoadingRelatedComicbooks ends false however this finishes.
        createSeriesParams(comicbook)?.let { params ->
            subscriptions += getComicbooksUsecase.getComicbooks(params).subscribe(
                    { renderComicbooksInSeries(it) },
                    { renderComicbooksInSeries() }
            )

        } ?: renderComicbooksInSeries()
    }

    private fun renderComicbook(comicbook: Comicbook) = withState { copy(comicbook = comicbook) }

    private fun renderPost(post: Post) = withState { copy(post = post) }

    private fun renderComicbooksInSeries(comicbooks: List<Comicbook>? = null) = withState {
        copy(comicbooksInSeries = comicbooks, isLoadingRelatedComicbooks = false)
    }

    /**
     * isFinished receives network availability from loadNextComicbook. With no next comicbook,
     * true gives GO_TO_SHOWCASE and false gives GO_TO_LIBRARY. With a next comicbook, true gives
     * READ_NEXT. When false, a progress of 100 gives READ_NEXT, while 40 or null gives
     * GO_TO_LIBRARY.
     */
    private fun renderFloatingButton(comicbook: Comicbook?, isFinished: Boolean) {
        val btn = when {
            (comicbook == null && isFinished) -> ViewState.FloatingButton.GO_TO_SHOWCASE
            
            (comicbook != null) -> {
                if (isFinished) {
                    ViewState.FloatingButton.READ_NEXT
                } else {
                    val percentage = ProgressUtils.getProgress(comicbook)
                    if (percentage != null && percentage == 100) {
                        ViewState.FloatingButton.READ_NEXT
                    } else {
                        ViewState.FloatingButton.GO_TO_LIBRARY
                    }
                }
            }

            else -> ViewState.FloatingButton.GO_TO_LIBRARY
        }

        // The next comicbook is stored together with the button, as null when none was found.
        withState { copy(nextComicbook = comicbook, floatingButton = btn) }
    }

    /**
     * Runs action on the first series item only. A null comicbook, null seriesItems or an empty
     * list returns null without calling action.
     */
    private fun <T> applyToFirstSeriesItem(comicbook: Comicbook?, action: (Comicbook.SeriesItem) -> T?): T? =
            comicbook?.seriesItems?.firstOrNull()?.let { item -> action(item) }

    /**
     * isLoadingRelatedComicbooks defaults to isNetworkAvailable, so ViewState() starts with both
     * false.
     */
    data class ViewState(
            val comicbook: Comicbook? = null,
            val comicbooksInSeries: List<Comicbook>? = null,
            val post: Post? = null,
            val nextComicbook: Comicbook? = null,
            val floatingButton: FloatingButton? = null,
            val isNetworkAvailable: Boolean = false,
            val isLoadingRelatedComicbooks: Boolean = isNetworkAvailable,
            val impression: Impression? = null): Action {

        enum class FloatingButton {
            READ_NEXT,
            GO_TO_LIBRARY,
            GO_TO_SHOWCASE
        }

        /**
         * Prints only the size of comicbooksInSeries and leaves impression out.
         */
        override fun toString(): String =
                "ViewState(" +
                        "comicbook=$comicbook" +
                        ", comicbooksInSeries.size=${comicbooksInSeries?.size}" +
                        ", post=$post" +
                        ", nextComicbook=$nextComicbook" +
                        ", floatingButton=$floatingButton" +
                        ", isNetworkAvailable=$isNetworkAvailable" +
                        ", isLoadingRelatedComicbooks=$isLoadingRelatedComicbooks" +
                        ")"
    }
}
