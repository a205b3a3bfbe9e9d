/*
 * Shows a paged list of user profiles and lets the user follow one or recommend a book to one.
 * Each load appends the next page from GetUsersUsecase to an immutable ViewState, which every
 * handler copies and republishes instead of mutating. Two subscriptions started in init keep that
 * state current: one reloads after an error when the network returns, the other swaps in profiles
 * edited elsewhere. Follow and share results come back as state updates, change notifications or
 * one-off Events.
 */
package com.lanvivan.app.presenters.user

import com.lanvivan.app.base.BaseLoadablePresenter
import com.lanvivan.app.base.BaseLoadablePresenter.SimpleLoadState
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addDisposable
import com.lanvivan.common.addSubscription
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.share.RecommendBookUsecase
import com.lanvivan.domain.usecase.user.FollowUserUsecase
import com.lanvivan.domain.usecase.user.GetUsersUsecase
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier
import com.lanvivan.utils.takeIfFound
import com.lanvivan.utils.withReplaced

import dagger.Lazy

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

class UsersListPresenter @Inject constructor(
        private val params: UserRepository.Params,
        private val getUsersUsecase: GetUsersUsecase,
        private val followUserUsecase: FollowUserUsecase,
        private val recommendBookUsecase: Lazy<RecommendBookUsecase>
) : BaseLoadablePresenter<UsersListPresenter.ViewState, UsersListPresenter.Event>() {

    /**
     * Both must be set through the setters before shareWith, which otherwise logs an error and
     * returns.
     */
    private var shareBookUuid: String? = null
    private var resourceType: ResourceType? = null

    private var loadState by simpleLoadStateDelegate()
    /**
     * Page to request next; starts at 1 and moves on only after a successful fetch.
     */
    private var page = 1

    init {
        // Seeds the state before the subscriptions below, since their handlers read it; hasMore
        // starts true because nothing has been fetched yet.
        setViewState(ViewState(false, null, emptyList(), true))

        // skip(1) drops the first emitted network type; on any later connected value, only a state
        // holding an error triggers a reload, so a healthy list is not fetched again.
        subscriptions.addSubscription(
                ConnectivityNotifier.observe()
                        .skip(1)
                        .subscribe { networkType ->

                            if (networkType.isConnected) {
                                if (viewStateSnapshot().error != null) {
                                    load()
                                }
                            }
                        })

        subscriptions.addSubscription(
                ChangesNotifier.observe(UserProfile::class.java, ChangeType.EDITED, this)
                        .subscribe { pair ->
                            val profile = pair.first

                            // Matches the edited profile by login and replaces that entry;
                            // profiles not in the list are ignored.
                            viewStateSnapshot().users
                                    .indexOfFirst { profile.login == it.login }
                                    .takeIfFound()
                                    ?.let { index ->
                                        val state = viewStateSnapshotIfExists()
                                                ?: throw IllegalStateException("Call setViewState(VS) first")
                                        val updatedUsers = state.users.withReplaced(index, profile)
                                        setViewState(state.copy(users = updatedUsers))
                                    }
                        }
        )
    }

    fun setResourceType(resourceType: ResourceType?) {
        this.resourceType = resourceType
    }

    fun getResourceType() = resourceType

    fun setShareBookUuid(shareBookUuid: String?) {
        this.shareBookUuid = shareBookUuid
    }

    fun getShareBookUuid() = shareBookUuid

    fun shareWith(user: UserProfile) {

        if (shareBookUuid == null) {
            logError("shareWith(): shareBookUuid == null")
            return
        }

        if (resourceType == null) {
            logError("shareWith(): resourceType == null")
            return
        }

        // The resource type is sent as the lowercased enum name, so a constant FOO goes as "foo";
        // results are observed on the main thread and reported only as Events, leaving the state
        // untouched.
        disposables.addDisposable(
                recommendBookUsecase
                        .get()
                        .execute(shareBookUuid!!, resourceType!!.name.lowercase(), user.id.toInt())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            sendEvent(Event.ShowBookRecommendedSuccessfully())
                        }, { error ->
                            sendEvent(Event.ShowErrorToastEvent(error))
                        })
        )
    }

    override fun loadInternal() {
        val loadingState = viewStateSnapshotIfExists()
                ?: throw IllegalStateException("Call setViewState(VS) first")
        // Marks loading and clears any earlier error before the request, so a retry no longer
        // shows the old error.
        setViewState(loadingState.copy(
                isLoading = true,
                error = null
        ))

        subscriptions.addSubscription(
                getUsersUsecase
                        .getUsers(params, page)
                        .doOnSuccess {
                            // Runs before the subscriber and only on success, so a failed page is
                            // asked for again: after page 1 succeeds the next call requests page
                            // 2, after a failure it requests page 1 again.
                            page++
                        }
                        .subscribe({ list ->
                            loadState = if (list.hasMore) {
                                // ITEMS while the page reports more remaining, COMPLETED once
                                // hasMore is false.
                                SimpleLoadState.ITEMS
                            } else {
                                SimpleLoadState.COMPLETED
                            }

                            val state = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            // Appends the new page after the users already shown and copies
                            // hasMore into the state.
                            setViewState(state.copy(
                                    isLoading = false,
                                    users = state.users.plus(list),
                                    hasMore = list.hasMore
                            ))
                        }, { error ->
                            val state = viewStateSnapshotIfExists()
                                    ?: throw IllegalStateException("Call setViewState(VS) first")
                            // Keeps the users already loaded and stores the error, which the
                            // connectivity handler uses as its cue to reload.
                            setViewState(state.copy(
                                    isLoading = false,
                                    error = error
                            ))

                        })
        )
    }

    fun followUser(user: UserProfile) {
        // The index is found by equality before the request and reused when the reply arrives, so
        // that entry is replaced by the followed profile.
        viewStateSnapshot().users.indexOf(user).takeIfFound()?.let { index ->
            subscriptions.addSubscription(
                    followUserUsecase
                            .setUserFollowing(user, true)
                            .subscribe({ userFollowed ->
                                val state = viewStateSnapshotIfExists()
                                        ?: throw IllegalStateException("Call setViewState(VS) first")
                                setViewState(state.copy(users = state.users.withReplaced(index, userFollowed)))
                                // Broadcasts the updated profile so other observers of UserProfile
                                // changes can refresh it.
                                notifyChanged(userFollowed)
                            }, { error ->
                                sendEvent(Event.ShowErrorToastEvent(error))
                            })
            )
            return
        }
        // Reached only when the user is not in the current list, in which case no request is made.
        logError("user is not found in viewState.users")
    }

    // Logs an error prefixed with the tag and the name of the calling method
    private fun logError(text: String) {
        val tag = TAG
        // Frame 0 is logError itself, so stackTrace[1] is its caller; a failed check in shareWith
        // thus logs "<TAG>.shareWith(): shareBookUuid == null", with no prefix when TAG is null.
        val message = StringBuilder()
                .append(if (tag != null) "$tag." else "")
                .append(Throwable().stackTrace[1].methodName + "(): ")
                .append(text)
                .toString()
        Logger.log(Logger.Priority.ERROR, "invokeNotNull", null, IllegalArgumentException(message))
    }

    data class ViewState(
            override val isLoading: Boolean,
            val error: Throwable?,
            val users: List<UserProfile>,
            val hasMore: Boolean
    ) : BaseLoadablePresenter.ViewState {
        /**
         * Prints only the list size so log lines stay short however many users are loaded.
         */
        override fun toString() = "ViewState" +
                "(isLoading=$isLoading, error=$error, users.size=${users.size}, hasMore=$hasMore)"
    }

    /**
     * One-off notifications for the view, kept apart from the persistent ViewState.
     */
    sealed class Event : Presenter.Event {
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
        class ShowBookRecommendedSuccessfully : Event()
    }
}
