/*
 * Loads the HTML of a postponed special offer for a piece of good news and exposes it through the
 * view state. init stores the news, reads a tracking context from its url and starts a load only
 * when no HTML is held yet. A load marks the state as loading, then stores the url and HTML on
 * success, or the error on failure, which is also emitted as a ShowError event.
 */
package com.lanvivan.app.presenters.common

import android.net.Uri
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.GoodNews
import com.lanvivan.domain.usecase.common.GetPostponedSpecialOffersUsecase
import javax.inject.Inject

class GoodNewsActivityPresenter @Inject constructor(
    private val specialOfferUsecase: GetPostponedSpecialOffersUsecase
) : BasePresenter<GoodNewsActivityPresenter.ViewState, GoodNewsActivityPresenter.Event>() {
    init {
        // The initial state must exist before any load, because every snapshot lookup below throws
        // when no state is set.
        setViewState(ViewState(false, null, "", null))
    }

    data class ViewState(val isLoading: Boolean, val error: Throwable?, val url: String, val html: String?) : Presenter.ViewState {
        /**
         * The HTML body is left out of the string, which reports only whether it is present.
         */
        override fun toString(): String {
            return "ViewState(isLoading=$isLoading, error=$error, html.exists=${html != null})"
        }
    }


    sealed class Event : Presenter.Event {
        class ShowError(val throwable: Throwable) : Event()
    }

    /**
     * Set by init; reading it before init throws.
     */
    lateinit var goodNews: GoodNews

    var trackingContext: String? = null
        private set

    private fun loadContentHtml(goodNews: GoodNews) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(isLoading = true, error = null))

        subscriptions.addSubscription(
            specialOfferUsecase
                .loadPostponedOffer(goodNews)
                .doOnError { sendEvent(Event.ShowError(it)) }
                .subscribe(
                    { html ->
                        val current = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                        // The url is written into the state only on success, so after a failure it
                        // keeps its previous value, initially empty.
                        setViewState(current.copy(isLoading = false, url = goodNews.url, html = html))
                    },
                    { error ->
                        val current = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(current.copy(isLoading = false, error = error))
                    }
                )
        )
    }

    fun init(goodNews: GoodNews) {
        this.goodNews = goodNews

        // A second init after a successful load finds HTML in the state and neither reloads nor
        // updates trackingContext.
        if (viewStateSnapshot().html == null && goodNews.url.isNotEmpty()) {
            // The tracking context is taken from the "special" query parameter of the news url
            trackingContext = try {
                Uri.parse(goodNews.url).getQueryParameter("special")
            } catch (e: Throwable) {
                Logger.log(Logger.Priority.ERROR, "runOrElse", null, e)
                // A url that fails to parse gives a null tracking context, but the load still
                // runs.
                null
            }

            loadContentHtml(goodNews)
        }
    }
}
