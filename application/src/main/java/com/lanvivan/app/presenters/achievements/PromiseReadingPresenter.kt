/*
 * Holds a year's pledged book count for editing, saves it as a reading challenge and can
 * regenerate the challenge's image. Both requests set isLoading while they run; on failure they
 * clear it and send a toast event.
 */
package com.lanvivan.app.presenters.achievements

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.ReadingChallenge
import com.lanvivan.domain.usecase.user.GenerateChallengeImageUsecase
import com.lanvivan.domain.usecase.user.PromiseReadingUsecase
import javax.inject.Inject

/**
 * The reading pledge of a year: how many books I promise to read, saved as my reading challenge,
 * with its picture made again on demand.
 */
class PromiseReadingPresenter @Inject constructor(
    private val promiseReadingUsecase: PromiseReadingUsecase,
    private val generateChallengeImageUsecase: GenerateChallengeImageUsecase
) : BasePresenter<PromiseReadingPresenter.ViewState, PromiseReadingPresenter.Event>("PromiseReadingPresenter") {

    data class ViewState(
        val year: Int,
        val promisedBooksCount: Int,
        val challenge: ReadingChallenge? = null,
        val isLoading: Boolean = false
    ) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
        class ShowChallengeSaved(val challenge: ReadingChallenge) : Event()
    }

    fun init(year: Int, promisedBooksCount: Int) {
        // An existing state is kept, so a count edited before the screen was made again is not
        // reset.
        if (viewStateSnapshotIfExists() == null) setViewState(ViewState(year, promisedBooksCount))
    }

    fun setPromisedBooksCount(count: Int) = setViewState(viewStateSnapshot().copy(promisedBooksCount = count))

    fun save() {
        // The year and count are read as they are now. Edits made while saving stay in the state,
        // because the reply copies the latest snapshot, but they are not sent.
        val state = viewStateSnapshot()
        setViewState(state.copy(isLoading = true))
        subscriptions.addSubscription(promiseReadingUsecase.execute(state.year, state.promisedBooksCount) { }
            .subscribe({ challenge ->
                setViewState(viewStateSnapshot().copy(isLoading = false, challenge = challenge))
                // The event goes out only after the state holds the saved challenge.
                sendEvent(Event.ShowChallengeSaved(challenge))
            }, ::onError))
    }

    fun reloadImage() {
        val state = viewStateSnapshot()
        setViewState(state.copy(isLoading = true))
        // A null image result keeps the challenge already in the state.
        subscriptions.addSubscription(generateChallengeImageUsecase.generateChallengeImage(state.year) { }
            .subscribe({ challenge ->
                setViewState(viewStateSnapshot().copy(isLoading = false, challenge = challenge ?: viewStateSnapshot().challenge))
            }, ::onError))
    }

    private fun onError(throwable: Throwable) {
        setViewState(viewStateSnapshot().copy(isLoading = false))
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }
}
