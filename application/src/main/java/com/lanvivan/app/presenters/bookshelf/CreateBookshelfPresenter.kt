/*
 * Drives a create-or-edit bookshelf screen. It keeps a ViewState holding a loading flag, the
 * publish state and two privacy flags, and sends one-shot Events. The init block sets a default
 * state before it subscribes to privacy settings, because every update copies the current snapshot
 * and throws if there is none. createBookshelf and editBookshelf strip HTML tags from the title
 * and annotation, pass the current state to SaveBookshelfUsecase, and clear the loading flag on
 * both success and error. editBookshelf only saves after setCurrentBookshelf has been called;
 * otherwise it just logs an error.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.usecase.bookshelf.SaveBookshelfUsecase
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import java.io.File
import javax.inject.Inject

class CreateBookshelfPresenter @Inject constructor(
        private val saveBookshelfUsecase: SaveBookshelfUsecase,
        private val privacySettingsUsecase: PrivacySettingsUsecase
) : BasePresenter<CreateBookshelfPresenter.ViewState, CreateBookshelfPresenter.Event>() {

    /**
     * Set only by setCurrentBookshelf; while it is null, editBookshelf logs and saves nothing.
     */
    private var bookshelf: Bookshelf? = null

    val currentBookshelf: Bookshelf?
        get() = bookshelf

    init {
        // Must run before observePrivacySettings, since that callback copies the existing snapshot
        // and would throw without one.
        ViewState(false,
                state = Bookshelf.State.PUBLISHED,
                bookshelvesArePrivate = false,
                newBookshelfIsPrivate = false).let { setViewState(it) } // default values

        observePrivacySettings()
    }

    private fun observePrivacySettings() {
        // Each emission replaces only the two privacy flags, so the loading flag and publish state
        // are kept.
        disposables.addDisposable(privacySettingsUsecase.privacySettingsFlowable
                .subscribe {
                    val snapshot = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(snapshot.copy(bookshelvesArePrivate = it.bookshelvesArePrivate,
                            newBookshelfIsPrivate = it.newBookshelfIsPrivate))
                })
    }

    /**
     * Removes everything from a '<' to the next '>', so "a<b>c</b>" becomes "ac"; a lone "<" with
     * no closing ">" is kept.
     */
    private fun stripHtmlTags(text: String): String =
            text.replace("<[^>]*>".toRegex(), "")

    /**
     * Flips between HIDDEN and PUBLISHED, and any state other than HIDDEN becomes HIDDEN. The
     * toast event is sent before the view state changes.
     */
    fun toggleBookshelfState() {
        val newState =
                if (viewStateSnapshot().state == Bookshelf.State.HIDDEN) Bookshelf.State.PUBLISHED
                else Bookshelf.State.HIDDEN

        sendEvent(Event.ShowChangedStateToastEvent(newState))
        val snapshot = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(snapshot.copy(state = newState))
    }

    fun createBookshelf(title: String, annotation: String, cover: File?) {
        val snapshot = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
        // Loading is switched on before subscribing, and both callbacks below switch it off again.
        setViewState(snapshot.copy(isLoading = true))
        // The state is read after the loading update, so it is whatever toggleBookshelfState or
        // setCurrentBookshelf last stored.
        subscriptions.addSubscription(saveBookshelfUsecase.create(stripHtmlTags(title), stripHtmlTags(annotation),
                viewStateSnapshot().state, cover)
                .subscribe({
                    val loadedSnapshot = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(loadedSnapshot.copy(isLoading = false))
                    // On success, listeners are told a new bookshelf exists, then the view is
                    // asked to show it.
                    notifyCreated(it)
                    sendEvent(Event.ShowBookshelfUpdatedEvent(it))
                }, { error ->
                    val failedSnapshot = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(failedSnapshot.copy(isLoading = false))
                    sendEvent(Event.ShowErrorToastEvent(error))
                }))
    }

    fun editBookshelf(title: String, annotation: String, cover: File?) {
        val bookshelf = this.bookshelf
        if (bookshelf != null) {
            val snapshot = viewStateSnapshotIfExists()
                    ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(snapshot.copy(isLoading = true))
            // Update receives the stored bookshelf with the stripped fields and current state; on
            // success it reports a change rather than a creation.
            subscriptions.addSubscription(saveBookshelfUsecase.update(bookshelf, stripHtmlTags(title),
                    stripHtmlTags(annotation), viewStateSnapshot().state, cover)
                    .subscribe({
                        val loadedSnapshot = viewStateSnapshotIfExists()
                                ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(loadedSnapshot.copy(isLoading = false))
                        notifyChanged(it)
                        sendEvent(Event.ShowBookshelfUpdatedEvent(it))
                    }, { error ->
                        val failedSnapshot = viewStateSnapshotIfExists()
                                ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(failedSnapshot.copy(isLoading = false))
                        sendEvent(Event.ShowErrorToastEvent(error))
                    }))
            return
        }

        // No bookshelf to edit: the error is logged instead of thrown
        val message = StringBuilder()
                .append(TAG?.let { "$it." } ?: "")
                .append(Thread.currentThread().stackTrace.last().methodName + "(): ")
                .append("value is null")
                .toString()
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
    }

    fun setCurrentBookshelf(bookshelf: Bookshelf) {
        this.bookshelf = bookshelf
        val snapshot = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
        // Copies the bookshelf's own state into the view state, so a later save keeps it unless it
        // is toggled.
        setViewState(snapshot.copy(state = bookshelf.state))
    }

    sealed class Event : Presenter.Event {
        class ShowChangedStateToastEvent(val state: Bookshelf.State) : Event()
        class ShowBookshelfUpdatedEvent(val bookshelf: Bookshelf) : Event()
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    /**
     * state defaults to PUBLISHED, although init also passes it explicitly.
     */
    data class ViewState(
            val isLoading: Boolean,
            val state: Bookshelf.State = Bookshelf.State.PUBLISHED,
            val bookshelvesArePrivate: Boolean,
            val newBookshelfIsPrivate: Boolean
    ) : Presenter.ViewState
}
