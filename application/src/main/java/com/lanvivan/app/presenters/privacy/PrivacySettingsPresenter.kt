/*
 * Keeps the user's three privacy flags in view state and writes toggled values back through the
 * use case. The init block seeds an all-false state, then subscribes to the settings flowable on
 * the io scheduler and copies each emission into the view state on the main thread. Each toggle
 * method reads the current snapshot, flips one flag and hands all three flags to saveSettings.
 * saveSettings does not touch the view state, so in this class the state changes only through the
 * flowable subscription.
 */
package com.lanvivan.app.presenters.privacy

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PrivacySettingsPresenter @Inject constructor(
        private val privacySettingsUsecase: PrivacySettingsUsecase
) : BasePresenter<PrivacySettingsPresenter.ViewState, PrivacySettingsPresenter.Event>("PrivacySettingsPresenter") {

    data class ViewState(
            val contentIsPrivate: Boolean = false,
            val bookshelvesArePrivate: Boolean = false,
            val newBookshelfIsPrivate: Boolean = false
    ) : Presenter.ViewState {
        fun withSettings(
                contentIsPrivate: Boolean,
                bookshelvesArePrivate: Boolean,
                newBookshelfIsPrivate: Boolean
        ) = ViewState(contentIsPrivate, bookshelvesArePrivate, newBookshelfIsPrivate)
    }

    abstract class Event private constructor() : Presenter.Event {
        class ShowErrorToastEvent protected constructor() : Event() {
            var throwable: Throwable? = null
                private set
        }
    }

    init {
        // Must run before the subscription below, because its success handler throws
        // IllegalStateException when no view state exists yet.
        setViewState(ViewState())

        // Added to the shared disposables container, as is every save subscription made in
        // saveSettings.
        disposables += privacySettingsUsecase.privacySettingsFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ settings ->
                    val state = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(state.withSettings(
                            settings.contentIsPrivate,
                            settings.bookshelvesArePrivate,
                            settings.newBookshelfIsPrivate
                    ))
                }, { throwable ->
                    val tag = TAG
                    // Errors are logged only when TAG is non-null, otherwise they are dropped;
                    // either way an Rx error ends this subscription, so later settings changes are
                    // no longer reflected.
                    if (tag != null) {
                        Logger.log(Logger.Priority.ERROR, tag, null, throwable)
                    }
                })
    }

    private fun saveSettings(
            contentIsPrivate: Boolean,
            bookshelvesArePrivate: Boolean,
            newBookshelfIsPrivate: Boolean
    ) {
        // Unlike the settings flowable, no subscribeOn or observeOn is applied here, and the
        // success callback does nothing.
        disposables += privacySettingsUsecase.updateSettings(
                contentIsPrivate,
                bookshelvesArePrivate,
                newBookshelfIsPrivate
        ).subscribe({ }, { throwable ->
            val tag = TAG
            if (tag != null) {
                Logger.log(Logger.Priority.ERROR, tag, null, throwable)
            }
        })
    }

    /**
     * Passes all three flags so the update always receives a full set; for example, the state
     * (false, true, false) is saved as (true, true, false).
     */
    fun toggleContentPrivate() {
        saveSettings(
                !viewStateSnapshot().contentIsPrivate,
                viewStateSnapshot().bookshelvesArePrivate,
                viewStateSnapshot().newBookshelfIsPrivate
        )
    }

    fun toggleBookshelvesPrivate() {
        saveSettings(
                viewStateSnapshot().contentIsPrivate,
                !viewStateSnapshot().bookshelvesArePrivate,
                viewStateSnapshot().newBookshelfIsPrivate
        )
    }

    fun toggleNewBookshelfPrivate() {
        saveSettings(
                viewStateSnapshot().contentIsPrivate,
                viewStateSnapshot().bookshelvesArePrivate,
                !viewStateSnapshot().newBookshelfIsPrivate
        )
    }
}
