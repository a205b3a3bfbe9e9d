/*
 * Sends a content problem report through the use case and turns the outcome into one-shot events,
 * a confirmation on success or an error toast carrying the throwable on failure, without keeping
 * any view state.
 */
package com.lanvivan.app.presenters.common

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.domain.model.ContentProblem
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import javax.inject.Inject

class CreateReportPresenter @Inject constructor(
    private val createReportUsecase: CreateReportUsecase,
) : BasePresenter<Presenter.ViewState, CreateReportPresenter.Event>() {

    fun createReport(problem: ContentProblem) {
        // The subscription is added to disposables so the base presenter can dispose it, and each
        // callback sends a single event.
        disposables.addDisposable(
            createReportUsecase.sendContentProblem(problem)
                .subscribe(
                    { sendEvent(Event.ShowReportSentEvent()) },
                    { sendEvent(Event.ShowErrorToastEvent(it)) }
                )
        )
    }

    sealed class Event : Presenter.Event {
        class ShowReportSentEvent() : Event()
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }
}
