/*
 * Loads the help center sections once, at creation, and searches articles as the query changes.
 * Every query change cancels the previous search subscription before starting another, so a late
 * result from an older query cannot overwrite articles. A blank query clears articles and hasQuery
 * and leaves the sections in place. A failure of either load clears isLoading and sends
 * NetworkError.
 */
package com.lanvivan.support

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.domain.model.support.Article
import com.lanvivan.domain.model.support.Section
import rx.Subscription
import rx.schedulers.Schedulers
import javax.inject.Inject

/**
 * Help articles for the typed query; while nothing is typed, the help center's sections are
 * offered. A newer query replaces the search of an older one.
 */
class SupportSearchPresenter @Inject constructor() :
    BasePresenter<SupportSearchPresenter.ViewState, SupportSearchPresenter.Event>("SupportSearchPresenter") {

    data class ViewState(
        val isLoading: Boolean = false,
        val articles: List<Article>? = null,
        val sections: List<Section>? = null,
        val hasQuery: Boolean = false
    ) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class NetworkError(val error: Throwable) : Event()
    }

    /**
     * The latest article search; it is also held in subscriptions.
     */
    private var search: Subscription? = null

    init {
        setViewState(ViewState(isLoading = true))
        subscriptions.add(ZendeskHelper.getSections()
            .subscribeOn(Schedulers.io())
            .subscribe({ setViewState { copy(isLoading = false, sections = it) } }, ::onError))
    }

    fun onQueryChanged(query: String) {
        search?.unsubscribe()
        if (query.isBlank()) {
            setViewState { copy(isLoading = false, articles = null, hasQuery = false) }
            return
        }
        setViewState { copy(isLoading = true, hasQuery = true) }
        // The blank check used the raw text, but the search gets it trimmed, so "  cats " searches
        // "cats".
        search = ZendeskHelper.searchArticles(query.trim())
            .subscribeOn(Schedulers.io())
            .subscribe({ setViewState { copy(isLoading = false, articles = it) } }, ::onError)
            .also { subscriptions.add(it) }
    }

    fun onSectionSelected(section: Section) {
        // A section is searched like a typed query on its title, cancelling any search in
        // progress.
        onQueryChanged(section.title)
    }

    private fun onError(error: Throwable) {
        setViewState { copy(isLoading = false) }
        sendEvent(Event.NetworkError(error))
    }
}
