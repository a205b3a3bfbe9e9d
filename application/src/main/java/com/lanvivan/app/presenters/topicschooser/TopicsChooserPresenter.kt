/*
 * Holds the showcase navigation entries for the topics chooser as immutable view state.
 * setNavigation swaps in a fresh ViewState built by withNavigation, so each call replaces the
 * previous list rather than merging.
 */
package com.lanvivan.app.presenters.topicschooser

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.domain.model.ShowcaseNavigation

import javax.inject.Inject

class TopicsChooserPresenter @Inject constructor() : BasePresenter<TopicsChooserPresenter.ViewState, Presenter.Event>() {

    /**
     * Starts with an empty list so viewState is set before any setNavigation call.
     */
    init {
        viewState = ViewState()
    }

    fun setNavigation(navigation: List<ShowcaseNavigation>) {
        viewState = viewState.withNavigation(navigation)
    }

    data class ViewState(
            val navigation: List<ShowcaseNavigation> = emptyList()
    ) : Presenter.ViewState {

        fun withNavigation(navigation: List<ShowcaseNavigation>) = ViewState(navigation)
    }
}
