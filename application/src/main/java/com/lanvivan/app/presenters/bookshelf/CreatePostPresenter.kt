/*
 * Drives a screen that either creates a post for a book on a bookshelf or edits an existing post's
 * annotation, keeping mode, chosen bookshelf, post, book and a loader flag in one immutable view
 * state. initialize must run first: it sets the state only when none exists and may fetch a
 * bookshelf by uuid. save then picks the create or edit path by mode and shows the loader. The use
 * case's result either refills post, book and bookshelf from the saved post and sends a success
 * event, or clears the loader and sends an error event.
 */
package com.lanvivan.app.presenters.bookshelf

import com.lanvivan.app.CreatePostActivity
import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.plusAssign
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import com.lanvivan.domain.usecase.post.SavePostUsecase
import javax.inject.Inject
import retrofit2.HttpException

class CreatePostPresenter @Inject constructor(
    private val getBookshelvesUsecase: GetBookshelvesUsecase,
    private val savePostUsecase: SavePostUsecase
) : BasePresenter<CreatePostPresenter.ViewState, CreatePostPresenter.Event>() {

    /**
     * Every change goes through copy, so fields not named in a given update keep their earlier
     * values; bookshelf, post and postResource stay null until supplied or loaded.
     */
    data class ViewState(
        val mode: CreatePostActivity.Mode,
        val bookshelf: Bookshelf?,
        val showLoaderDialog: Boolean,
        val post: Post?,
        val postResource: IBook?
    ) : Presenter.ViewState

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
        class ShowPostCreatedEvent(private val post: Post) : Event()
        class ShowPostEditedEvent(private val post: Post) : Event()
        /**
         * Carries no payload; the view only needs to know the server rejected a duplicate.
         */
        class ShowBookAlreadyOnBookshelfEvent() : Event()
    }

    /**
     * The mode comes from the current state, so this relies on initialize having set it.
     */
    fun save(annotation: String) {
        when (viewStateSnapshot().mode) {
            CreatePostActivity.Mode.CREATE -> createPost(annotation)
            CreatePostActivity.Mode.EDIT -> editPost(annotation)
        }
    }

    private fun createPost(annotation: String) {
        // A missing value is logged as an error and the post is not created
        val book = viewStateSnapshot().postResource
        if (book == null) {
            val tag = TAG
            // The message joins an optional TAG prefix, the method name of the last frame in the
            // thread's stack trace and the check text; with a null TAG the prefix and dot are
            // dropped.
            val message = (if (tag != null) "$tag." else "") +
                Thread.currentThread().stackTrace.last().methodName + "(): " +
                "createPost(): book == null"
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            return
        }
        val bookshelf = viewStateSnapshot().bookshelf
        if (bookshelf == null) {
            val tag = TAG
            val message = (if (tag != null) "$tag." else "") +
                Thread.currentThread().stackTrace.last().methodName + "(): " +
                "createPost(): bookshelf == null"
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            return
        }

        // The loader is switched on only after both checks pass, so an early return leaves
        // showLoaderDialog as it was.
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(showLoaderDialog = true))

        // The subscription joins the shared container; success goes to handlePostCreated and any
        // error to onCreatePostError.
        subscriptions += savePostUsecase.createPost(bookshelf, book, annotation)
            .subscribe(::handlePostCreated, ::onCreatePostError)
    }

    private fun handlePostCreated(post: Post) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Bookshelf, post and book are taken from the server's returned post rather than the local
        // values, and the loader is cleared before listeners and the view are told.
        setViewState(state.copy(
            bookshelf         = post.bookshelf,
            showLoaderDialog  = false,
            post              = post,
            postResource      = post.book))
        notifyCreated(post)
        sendEvent(Event.ShowPostCreatedEvent(post))
    }

    private fun onCreatePostError(throwable: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(showLoaderDialog = false))
        // An HttpException with code 422 becomes ShowBookAlreadyOnBookshelfEvent; any other code,
        // or any non-HTTP error, becomes a toast carrying the throwable.
        sendEvent(if (throwable.isBookAlreadyOnBookshelf()) Event.ShowBookAlreadyOnBookshelfEvent() else Event.ShowErrorToastEvent(throwable))
    }

    private fun editPost(annotation: String) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(showLoaderDialog = true))

        val post = viewStateSnapshot().post
        if (post == null) {
            val tag = TAG
            val message = (if (tag != null) "$tag." else "") +
                Thread.currentThread().stackTrace.last().methodName + "(): " +
                "post == null"
            Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
            return
        }

        // Only the stored post and the new annotation are sent; the bookshelf in the state is not
        // passed.
        subscriptions += savePostUsecase.updatePost(post, annotation)
            .subscribe(::handlePostEdited, ::onEditPostError)
    }

    private fun handlePostEdited(post: Post) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(
            bookshelf         = post.bookshelf,
            showLoaderDialog  = false,
            post              = post,
            postResource      = post.book))

        // Editing reports through notifyChanged, where creating uses notifyCreated.
        notifyChanged(post)
        sendEvent(Event.ShowPostEditedEvent(post))
    }

    private fun onEditPostError(throwable: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(showLoaderDialog = false))
        sendEvent(if (throwable.isBookAlreadyOnBookshelf()) Event.ShowBookAlreadyOnBookshelfEvent() else Event.ShowErrorToastEvent(throwable))
    }

    // The server answers 422 when the book is already on the bookshelf
    private fun Throwable.isBookAlreadyOnBookshelf() = (this as? HttpException)?.code() == 422

    /**
     * A null selection is ignored: the let block is skipped, nothing is returned and the state is
     * unchanged.
     */
    fun onBookshelfSelected(bookshelf: Bookshelf?) = bookshelf?.let {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(bookshelf = it))
    }

    fun initialize(
        mode: CreatePostActivity.Mode,
        bookshelf: Bookshelf?,
        post: Post?,
        postResource: IBook?,
        bookshelfUuid: String?) {

        // A second call with different arguments changes nothing and starts no new bookshelf load,
        // because a state already exists.
        if (viewStateSnapshotIfExists() == null) {
            setViewState(ViewState(
                mode,
                bookshelf,
                false,
                post,
                postResource))

            bookshelfUuid?.let {
                loadBookshelf(it)
            }
        }
    }

    private fun loadBookshelf(bookshelfUuid: String) {
        // On success only the bookshelf field is replaced; on failure the state is left untouched
        // and only an error toast event is sent.
        subscriptions += getBookshelvesUsecase.getBookshelf(bookshelfUuid)
            .subscribe({ bookshelf ->
                val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
                setViewState(state.copy(bookshelf = bookshelf))
            }, ::onBookshelfLoadError)
    }

    private fun onBookshelfLoadError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }
}
