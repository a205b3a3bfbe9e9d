/*
 * Loads one aggregated topic and, for top-level topics, its subtopics, keeping the result, loading
 * flag and error in the view state. setTopic must run first, since loadInternal reads topicUuid
 * and navigation from the state it sets. A load fetches the common topic, then the subtopics, and
 * publishes a copy of the topic that holds them. Any failure goes to handleLoadError, which clears
 * the topic and records the error.
 */
package com.lanvivan.app.presenters.topics

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.usecase.showcase.GetCommonTopicsUsecase
import com.lanvivan.domain.usecase.showcase.GetShowcaseUsecase
import com.lanvivan.utils.isNoNetworkError
import rx.Single
import javax.inject.Inject

class AggregatedTopicActivityPresenter @Inject constructor(
    private val getCommonTopicsUsecase: GetCommonTopicsUsecase,
    private val getShowcaseUsecase: GetShowcaseUsecase
) : BaseLoadablePresenter<AggregatedTopicActivityPresenter.ViewState, AggregatedTopicActivityPresenter.Event>() {
    // Subtopics are not loaded for a topic that is itself a subtopic
    private fun fetchSubtopics(): Single<List<ShowcaseNavigation>> {
        if (viewStateSnapshot().isSubtopic) {
            return Single.just(emptyList())
        }
        // Without navigation there is nothing to query, so the subtopics are an empty list here
        // too.
        return viewStateSnapshot().navigation
            ?.let { getShowcaseUsecase.getShowcaseTopics(it) }
            ?: Single.just(emptyList())
    }

    private fun setLoadingState() {
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")

        setViewState(viewState.copy(isLoading = true))
    }

    private fun handleLoadError(throwable: Throwable) {
        // The toast event is sent only when isNoNetworkError returns false. Either way, the state
        // records the error and drops the previously shown topic.
        if (!throwable.isNoNetworkError()) {
            sendEvent(Event.ShowNoInternetErrorToastEvent(throwable))
        }
        val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")

        setViewState(
            viewState.copy(
                isLoading = false,
                error = throwable,
                commonTopic = null
            )
        )
    }

    /**
     * With a null topicUuid the !! throws before any request starts. doOnSubscribe sets isLoading
     * when the chain is subscribed. flatMap makes the result wait for the subtopics, so a failed
     * subtopic fetch fails the whole load.
     */
    override fun loadInternal() {
        subscriptions.addSubscription(
            getCommonTopicsUsecase.getCommonTopics(viewStateSnapshot().topicUuid!!)
                .doOnSubscribe { setLoadingState() }
                .flatMap { commonTopic ->
                    fetchSubtopics()
                        .map { subtopics ->
                            commonTopic.copy(subtopics = subtopics)
                        }
                }
                .subscribe({ commonTopics ->
                    val viewState = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")

                    setViewState(
                        viewState.copy(
                            isLoading = false,
                            commonTopic = commonTopics
                        )
                    )
                }, { e ->
                    handleLoadError(e)
                }))
    }

    /**
     * Builds a fresh ViewState instead of copying, so any earlier topic, error or loading flag is
     * reset.
     */
    fun setTopic(navigation: ShowcaseNavigation?, topicUuid: String, topicTitle: String, isSubtopic: Boolean) {
        setViewState(
            ViewState(
                navigation = navigation,
                topicTitle = topicTitle,
                topicUuid = topicUuid,
                isSubtopic = isSubtopic
            )
        )
    }

    /**
     * The loaded subtopics reach the screen inside commonTopic; the load handlers set commonTopic
     * and error.
     */
    data class ViewState(
        override val isLoading: Boolean = false,
        val error: Throwable? = null,
        val navigation: ShowcaseNavigation? = null,
        val commonTopic: CommonTopic? = null,
        val topicTitle: String? = null,
        val topicUuid: String? = null,
        val isSubtopic: Boolean = false,
        val subtopics: List<CommonTopic> = emptyList()
    ) : BaseLoadablePresenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowNoInternetErrorToastEvent(val throwable: Throwable) : Event()
    }
}
