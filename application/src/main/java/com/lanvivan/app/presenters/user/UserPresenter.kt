/*
 * Loads a user profile screen in stages: each call to loadInternal runs one step of USER,
 * ACHIEVEMENT, BOOKS and BOOKSHELVES, then COMPLETED, and merges the result into an immutable
 * ViewState through copy. loadState, pageNumber and isOwnProfile are shared by the steps and by
 * the actions, so the user must be loaded before bookshelves are requested and before the follow
 * button or menu flags mean anything. Follow, bookshelf-follow and report actions work on the same
 * snapshot, and init seeds the first state and listens for reconnects and for edits made
 * elsewhere. Load errors are kept in the state, while action errors go out as toast events.
 */
package com.lanvivan.app.presenters.user

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.ignore
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.usecase.activity.CreateReportUsecase
import com.lanvivan.domain.usecase.bookshelf.FollowBookshelfUsecase
import com.lanvivan.domain.usecase.bookshelf.GetBookshelvesUsecase
import com.lanvivan.domain.usecase.mixedbooks.GetMixedBooksUsecase
import com.lanvivan.domain.usecase.user.FollowUserUsecase
import com.lanvivan.domain.usecase.user.GetAchievementUsecase
import com.lanvivan.domain.usecase.user.GetUsersUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced
import java.util.Calendar
import javax.inject.Inject

/**
 * createReportUsecase is a dagger.Lazy, so the report use case is only built on the first get() in
 * createReport.
 */
class UserPresenter @Inject constructor(
    private val getUsersUsecase: GetUsersUsecase,
    private val getAchievementUsecase: GetAchievementUsecase,
    private val followUserUsecase: FollowUserUsecase,
    private val getMixedBooksUsecase: GetMixedBooksUsecase,
    private val getBookshelvesUsecase: GetBookshelvesUsecase,
    private val followBookshelfUsecase : FollowBookshelfUsecase,
    private val createReportUsecase: dagger.Lazy<CreateReportUsecase>
) : BaseLoadablePresenter<UserPresenter.ViewState, UserPresenter.Event>() {

    /**
     * Must be set before the first load: the USER, ACHIEVEMENT and BOOKS steps and the user-edit
     * filter in init read it, and a lateinit read before assignment throws.
     */
    lateinit var login: String
    /**
     * Current step of the load sequence; it is advanced only inside success callbacks, so after a
     * failure the next load repeats the same step.
     */
    private var loadState by BaseLoadablePresenter.LoadStateDelegate(LoadState.USER, LoadState.COMPLETED)
    /**
     * Page of bookshelves to request next, starting at 1; it grows in doOnSuccess only, so a
     * failed page is requested again.
     */
    private var pageNumber = 1
    /**
     * Stays false until the USER step decides it; it feeds the follow button and every menu flag.
     */
    private var isOwnProfile = false

    /**
     * Runs one step per call: it marks loading, clears the old error, starts the request for the
     * current loadState, and each success callback takes a fresh snapshot because the state may
     * change while the request is running.
     */
    override fun loadInternal() {
        // работа с состоянием сосредоточена в одном методе
        // FSM pattern
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        // Clearing error here also resets the reconnect check in init, which reloads only while an
        // error is stored.
        setViewState(state.copy(isLoading = true, error = null))
        when(loadState) {
            LoadState.USER -> subscriptions.addSubscription(
                getUsersUsecase.getUser(login).subscribe({
                    isOwnProfile = ProfileInfoManager.instance.isMe(it)
                    loadState = LoadState.ACHIEVEMENT
                    val currentState = viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(
                        currentState.copy(
                            user = it,
                            isLoading = false,
                            floatingButton = when {
                                // A user who is not followed and is not the viewer gets
                                // FOLLOW_USER; following the user or viewing your own profile
                                // gives null, which means no button.
                                !it.isFollowing && !isOwnProfile -> ViewState.FloatingButton.FOLLOW_USER
                                else -> null
                            }
                        )
                    )
                }, ::onLoadUserError)
            )
            LoadState.ACHIEVEMENT -> subscriptions.addSubscription(
                getAchievementUsecase.getUserAchievement(login, year = Calendar.getInstance().get(Calendar.YEAR)).subscribe({
                    loadState = LoadState.BOOKS
                    val currentState = viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(currentState.copy(readingAchievement = it, isLoading = false))
                }, ::onLoadAchievementError)
            )
            LoadState.BOOKS -> subscriptions.addSubscription(
                getMixedBooksUsecase.loadUserBooks(login).subscribe({
                    loadState = LoadState.BOOKSHELVES
                    val currentState = viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")
                    // The loaded books are appended to the list already in the state, not put in
                    // its place.
                    setViewState(currentState.copy(isLoading = false, books = currentState.books + it))
                }, ::onLoadBooksError)
            )
            // Takes the login from the loaded user in the state, which the USER step has already
            // filled in.
            LoadState.BOOKSHELVES -> {
                subscriptions.addSubscription(
                    getBookshelvesUsecase
                        .getList(
                            BookshelfRepository.Params(
                                BookshelfRepository.ListKind.USER,
                                viewStateSnapshot().user!!.login
                            ),
                            pageNumber
                        )
                        .doOnSuccess { pageNumber++ }
                        .subscribe({
                            // While the server reports more pages, the state stays at BOOKSHELVES,
                            // so each later load fetches the next page. For example, pages 1 and 2
                            // with hasMore true and page 3 with false end in COMPLETED after three
                            // calls.
                            loadState =
                                if (it.hasMore) LoadState.BOOKSHELVES
                                else LoadState.COMPLETED
                            val currentState = viewStateSnapshotIfExists()
                                ?: throw IllegalStateException("Call setViewState(VS) first")
                            setViewState(
                                currentState.copy(
                                    bookshelves = currentState.bookshelves + it,
                                    isLoading = false,
                                    hasMore = it.hasMore
                                )
                            )
                        }, ::onLoadBookshelvesError)
                )
            }
            LoadState.COMPLETED -> ignore()
        }
    }

    /**
     * A null user is ignored. Otherwise only the user is replaced; floatingButton and isOwnProfile
     * keep their values.
     */
    fun onUserLoaded(user: UserProfile?) {
        user?.let {
            val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
            setViewState(state.copy(user = it))
        }
    }

    fun changeUserFollow() {
        // The toggled profile replaces the user, and the button is recomputed by the same rule as
        // in the USER step. With no user in the state, nothing is sent and an error is logged.
        viewStateSnapshot().user?.let { user ->
            subscriptions.addSubscription(
                followUserUsecase.toggleFollow(user).subscribe({
                    val state = viewStateSnapshotIfExists()
                        ?: throw IllegalStateException("Call setViewState(VS) first")
                    setViewState(
                        state.copy(
                            user = it,
                            floatingButton = when {
                                !it.isFollowing && !isOwnProfile -> ViewState.FloatingButton.FOLLOW_USER
                                else -> null
                            }
                        )
                    )
                    // Passes the updated profile to notifyChanged after the local state is set.
                    notifyChanged(it)
                }, ::onChangeUserFollowError)
            )
        } ?: Logger.log(
            Logger.Priority.ERROR,
            "invokeNotNull",
            null,
            IllegalArgumentException(
                "${if (TAG != null) "$TAG." else ""}changeUserFollow(): " +
                    "user is not found"
            )
        )
    }

    fun followBookshelf(bookshelf: Bookshelf) {
        // Finds the shelf by uuid in the current list; a shelf that is not there goes to the log
        // branch and no request is made.
        viewStateSnapshot().bookshelves.indexOfFirst { it.uuid == bookshelf.uuid }
            .takeIfFound()?.let { shelfIndex ->
                subscriptions.addSubscription(
                    followBookshelfUsecase.updateFollowState(bookshelf,true).subscribe({
                        val state = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                        // Replaces the shelf at the index found before the request, with the
                        // result cast to Bookshelf.
                        setViewState(state.copy(bookshelves = state.bookshelves.withReplaced(shelfIndex, it as Bookshelf)))
                        notifyChanged(it)
                    }, ::onFollowBookshelfError)
                )
            } ?: Logger.log(
                Logger.Priority.ERROR,
                "invokeNotNull",
                null,
                IllegalArgumentException(
                    "${if (TAG != null) "$TAG." else ""}followBookshelf(): " +
                        "bookshelf is not found viewState.bookshelves"
                )
            )
    }

    /**
     * All four load-error handlers do the same thing: store the error and stop loading. loadState
     * is left as it was, so the next load retries the step that failed.
     */
    private fun onLoadAchievementError(throwable: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(error = throwable, isLoading = false))
    }

    private fun onLoadBooksError(throwable: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(error = throwable, isLoading = false))
    }

    private fun onLoadBookshelvesError(throwable: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(error = throwable, isLoading = false))
    }

    private fun onLoadUserError(throwable: Throwable) {
        val state = viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")
        setViewState(state.copy(error = throwable, isLoading = false))
    }

    /**
     * Action failures leave the loaded state untouched and go to the view once, as a toast event.
     */
    private fun onChangeUserFollowError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    private fun onFollowBookshelfError(throwable: Throwable) {
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    /**
     * Gives null when there is no user or its id is 0; an id of 42 gives "42".
     */
    fun getUserId() = viewStateSnapshot().user?.id?.takeIf { it != 0L }?.toString()

    /**
     * Indexes into the array returned by getMenuItemsEnabled.
     */
    object MenuItems {
        const val FOLLOW = 0
        const val UNFOLLOW = 1
        const val REPORT = 2
    }

    /**
     * Every flag is false until a user is loaded. A followed user who is not the viewer gives
     * [false, true, true]; your own profile gives all false.
     */
    fun getMenuItemsEnabled(viewState: UserPresenter.ViewState = viewStateSnapshot()) = BooleanArray(3).apply {
        repeat(size) { i ->
                this[i] = if (viewState.user != null) {
                    when (i) {
                        MenuItems.FOLLOW -> !isOwnProfile && !viewState.user!!.isFollowing
                        MenuItems.UNFOLLOW -> !isOwnProfile && viewState.user!!.isFollowing
                        MenuItems.REPORT -> !isOwnProfile
                        else -> throw IllegalArgumentException("Unknown menu item $i")
                    }
                } else false
            }
        }

    /**
     * Does nothing without a loaded user. The comment is trimmed, and onErrorComplete turns a
     * failed send into completion, so the view gets no error. The request is kept in disposables
     * rather than subscriptions.
     */
    fun createReport(comment: String) {
        viewStateSnapshot().user?.let { user ->
            disposables.addDisposable(
                createReportUsecase.get().sendUserReport(user, comment.trim().toString())
                    .onErrorComplete()
                    .subscribe()
            )
        }
    }

    // ViewState - Kotlin DataClass
    // Вместо сеттеров использовать viewState.copy()
    data class ViewState(
        val user: UserProfile?,
        val readingAchievement: ReadingAchievement?,
        val bookshelves: List<Bookshelf>,
        override val isLoading: Boolean,
        val error: Throwable?,
        val floatingButton: FloatingButton?,
        val books: List<@JvmSuppressWildcards Any>,
        val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {

        /**
         * Prints list sizes instead of their contents, so logged states stay short.
         */
        override fun toString(): String =
            "ViewState(user=$user, readingAchievement=$readingAchievement, bookshelves.size=${bookshelves.size}, " +
                "isLoading=$isLoading, error=$error, floatingButton=$floatingButton, books.size=${books.size}, " +
                "hasMore=$hasMore)"

        /**
         * null in floatingButton means no button is shown.
         */
        enum class FloatingButton {
            FOLLOW_USER
        }
    }

    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
    }

    /**
     * Declared in the order loadInternal moves through them, each success moving one step forward.
     */
    private enum class LoadState {
        USER,
        ACHIEVEMENT,
        BOOKS,
        BOOKSHELVES,
        COMPLETED
    }

    /**
     * Runs at construction, so a state exists before any snapshot is read; hasMore starts true
     * because nothing has been paged yet.
     */
    init {
        setViewState(
            ViewState(
                user = null,
                readingAchievement = null,
                books = emptyList(),
                bookshelves = emptyList(),
                isLoading = false,
                error = null,
                floatingButton = null,
                hasMore = true
            )
        )

        // skip(1) ignores the first value emitted, so only later changes count, and a reconnect
        // reloads only when the last load ended in an error.
        subscriptions.addSubscription(
            ConnectivityNotifier.observe()
                .skip(1)
                .subscribe { connectivityInfoModel ->
                    if (connectivityInfoModel.isConnected && viewStateSnapshot().error != null) {
                        load()
                    }
                }
        )
        // обзёрвинг пользователей
        subscriptions.addSubscription(
            ChangesNotifier.instance
                .observe(UserProfile::class.java, ChangeType.EDITED,this)
                .subscribe {(profile, _) ->
                    if(profile.login == login) {
                        // An edited profile replaces the shown user only when its login matches;
                        // edits to other users are ignored.
                        val state = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(state.copy(user = profile))
                    }
                }
        )
        // обзёрвинг полок
        subscriptions.addSubscription(
            ChangesNotifier.instance
                .observe(Bookshelf::class.java, ChangeType.EDITED,this)
                .subscribe {
                    (bookshelf, _) ->
                    viewStateSnapshot().bookshelves.indexOfFirst {
                        // An edited shelf replaces the one with the same uuid in place; shelves
                        // not in the list are ignored.
                        bookshelf.uuid == it.uuid
                    }                        .takeIfFound()?.let { shelfIndex ->
                        val state = viewStateSnapshotIfExists()
                            ?: throw IllegalStateException("Call setViewState(VS) first")
                        setViewState(state.copy(bookshelves = state.bookshelves.withReplaced(shelfIndex,bookshelf)))
                    }
                }
        )
    }
}
