/*
 * Runs a mailing-group settings screen: it loads the user's mailing groups on construction,
 * reloads them on request, toggles single subscriptions and sends an email confirmation. Each
 * operation publishes loading/content/error states into its own BehaviorRelay, and the public
 * flowables are derived from those relays, mostly with distinctUntilChanged. Reload and toggle
 * requests go through PublishRelays that are subscribed once in init, and all subscriptions are
 * kept in the view model's disposables. The screen-level ActivityState is derived only from the
 * mailing-groups state.
 */
package com.lanvivan.app.mailing

import com.lanvivan.account.SessionManager
import com.lanvivan.app.base.RxViewModel
import com.lanvivan.app.mailing.MailingGroupsViewModel.LceState.Companion.contentFlowable
import com.lanvivan.app.mailing.MailingGroupsViewModel.LceState.Companion.errorsFlowable
import com.lanvivan.app.mailing.MailingGroupsViewModel.LceState.Companion.loadingFlowable
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toObservableV2
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.mailing.MailingGroup
import com.lanvivan.domain.usecase.mailing.MailingGroupsUseCase
import com.lanvivan.domain.usecase.user.GetMyProfileUseCase
import com.lanvivan.domain.usecase.user.SendEmailConfirmationUseCase
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.withReplaced
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

class MailingGroupsViewModel @Inject constructor(
	private val sessionManager: SessionManager,
	private val getMyProfileUseCase: GetMyProfileUseCase,
	private val mailingGroupsUseCase: MailingGroupsUseCase,
	private val emailConfirmationUseCase: SendEmailConfirmationUseCase
) : RxViewModel() {

	/**
	 * Derived from MailingGroupsState in activityStateFlowable; NoEmail stands for a
	 * NoEmailException error.
	 */
	sealed class ActivityState {
		object Loading : ActivityState()
		object Settings : ActivityState()
		object NoEmail : ActivityState()
		object Error : ActivityState()
	}

	/**
	 * A state can carry isLoading = true together with earlier content, because setLoadingState
	 * copies the previous state.
	 */
	interface LceState<T> {
		val isLoading: Boolean
		val content: T?
		val error: Throwable?

		fun hasContent(): Boolean = content != null

		fun hasError(): Boolean = error != null

		companion object {
			// Emits the content of every state that has one
			fun <T> Flowable<out LceState<T>>.contentFlowable(): Flowable<T> =
					filter { it.hasContent() }
							.map { it.content!! }

			// Emits the error of every finished state that failed
			fun Flowable<out LceState<*>>.errorsFlowable(): Flowable<Throwable> =
					filter { !it.isLoading && it.error != null }
							.map { it.error!! }

			/**
			 * Emits for every state, including ones that also carry content or an error.
			 */
			fun Flowable<out LceState<*>>.loadingFlowable(): Flowable<Boolean> =
					map { it.isLoading }
		}
	}

	private val refreshRelay = PublishRelay.create<Unit>()

	/**
	 * Holds the latest groups state, so a new subscriber immediately gets the current one;
	 * data-class equality lets distinctUntilChanged drop equal copies.
	 */
	private val mailingGroupsStateRelay = BehaviorRelay.create<MailingGroupsState>()
	private val mailingGroupsStateFlowable = mailingGroupsStateRelay
			.toFlowable(BackpressureStrategy.LATEST)
			.distinctUntilChanged()

	private val toggleGroupRelay = PublishRelay.create<MailingGroup>()
	/**
	 * BUFFER keeps every toggle request instead of dropping those that arrive while the consumer
	 * is busy.
	 */
	private val toggleGroupFlowable = toggleGroupRelay.toFlowable(BackpressureStrategy.BUFFER)

	private val toggleSettingStateRelay = BehaviorRelay.create<ToggleSettingState>()
	/**
	 * distinctUntilChanged here depends on the hand-written equals of ToggleSettingState.
	 */
	private val toggleSettingStateFlowable = toggleSettingStateRelay
			.toFlowable(BackpressureStrategy.LATEST)
			.distinctUntilChanged()

	private val emailConfirmationStateRelay = BehaviorRelay.create<EmailConfirmationState>()
	private val emailConfirmationStateFlowable = emailConfirmationStateRelay
			.toFlowable(BackpressureStrategy.LATEST)
			.distinctUntilChanged()

	val activityStateFlowable: Flowable<ActivityState> =
			mailingGroupsStateFlowable.map {
				// Content is checked before error, so a reload that copies old content with
				// isLoading = true still maps to Settings. For example, content [a] with isLoading
				// false gives Settings; the reload's copy with isLoading true gives Settings; a
				// failed reload with no content and a NoEmailException gives NoEmail.
				when {
					it.hasContent() -> ActivityState.Settings
					it.hasError() -> when (it.error) {
						is NoEmailException -> ActivityState.NoEmail
						else -> ActivityState.Error
					}
					else -> ActivityState.Loading
				}
			}
					.distinctUntilChanged()

	/**
	 * Follows the session, which refreshUserProfileCompletable updates after a reload.
	 */
	private val profileInfoFlowable: Flowable<UserProfile.Info> =
			sessionManager.observeSessionChanges()
					.toObservableV2()
					.toFlowable(BackpressureStrategy.LATEST)
					.map { it.profile.info }

	val mailingGroupsContentFlowable = mailingGroupsStateFlowable
			.contentFlowable().distinctUntilChanged()

	val mailingGroupsLoadingFlowable = mailingGroupsStateFlowable
			.loadingFlowable().distinctUntilChanged()

	/**
	 * NoEmailException is left out because the screen shows it as ActivityState.NoEmail rather
	 * than as an error message.
	 */
	val mailingGroupsErrorsFlowable = mailingGroupsStateFlowable
			.errorsFlowable()
			.filter { it !is NoEmailException }

	val emailConfirmationContentFlowable = emailConfirmationStateFlowable
			.contentFlowable()

	// Shared by all subscribers; the connection is kept in the view model's disposables
	val errorsFlowable: Flowable<Throwable> =
			Flowable.merge(
					mailingGroupsErrorsFlowable,
					toggleSettingStateFlowable.errorsFlowable(),
					emailConfirmationStateFlowable.errorsFlowable()
			)
					.publish()
					.autoConnect(1) { disposables += it }


	/**
	 * Value equality lets emailInfoFlowable skip repeated identical combinations.
	 */
	class EmailInfo(
		val email: String,
		val emailVerified: Boolean,
		val confirmationTimeoutMs: Long
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is EmailInfo) return false

			if (email != other.email) return false
			if (emailVerified != other.emailVerified) return false
			if (confirmationTimeoutMs != other.confirmationTimeoutMs) return false

			return true
		}

		override fun hashCode(): Int {
			var result = email.hashCode()
			result = 31 * result + emailVerified.hashCode()
			result = 31 * result + confirmationTimeoutMs.hashCode()
			return result
		}

		override fun toString(): String {
			return "EmailInfo(email=$email, emailVerified=$emailVerified, confirmationTimeoutMs=$confirmationTimeoutMs)"
		}
	}

	/**
	 * combineLatest emits only after both the profile info and the timeout have emitted once; a
	 * missing email becomes an empty string.
	 */
	val emailInfoFlowable = Flowable.combineLatest(
			profileInfoFlowable,
			emailConfirmationUseCase.timeoutMsFlowable,
			BiFunction<UserProfile.Info, Long, EmailInfo> { info, timeout ->
				EmailInfo(
						email = info.email ?: "",
						emailVerified = info.emailVerified,
						confirmationTimeoutMs = timeout
				)
			}
	).distinctUntilChanged()


	/**
	 * Runs after the property initializers above, so the relays and flowables already exist; the
	 * first load is started before the refresh and toggle pipelines are subscribed.
	 */
	init {
		loadMailingGroups()
		subscribeRefreshMailingGroups()
		subscribeToggleSetting()
	}

	/**
	 * copy() is used by setLoadingState and updateGroupInState to change one field while keeping
	 * the others.
	 */
	data class MailingGroupsState(
		override val isLoading: Boolean,
		override val content: List<MailingGroup>? = null,
		override val error: Throwable? = null
	) : LceState<List<MailingGroup>>

	class ToggleSettingState(
		override val isLoading: Boolean,
		override val content: MailingGroup? = null,
		override val error: Throwable? = null
	) : LceState<MailingGroup> {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ToggleSettingState) return false

			if (isLoading != other.isLoading) return false
			if (content != other.content) return false
			if (error != other.error) return false

			return true
		}

		override fun hashCode(): Int {
			var result = isLoading.hashCode()
			result = 31 * result + (content?.hashCode() ?: 0)
			result = 31 * result + (error?.hashCode() ?: 0)
			return result
		}

		override fun toString(): String {
			return "ToggleSettingState(isLoading=$isLoading, content=$content, error=$error)"
		}
	}

	/**
	 * Every argument has a default, so EmailConfirmationState() is a finished state with neither
	 * content nor error.
	 */
	class EmailConfirmationState(
		override val isLoading: Boolean = false,
		override val content: Unit? = null,
		override val error: Throwable? = null
	) : LceState<Unit> {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is EmailConfirmationState) return false

			if (isLoading != other.isLoading) return false
			if (content != other.content) return false
			if (error != other.error) return false

			return true
		}

		override fun hashCode(): Int {
			var result = isLoading.hashCode()
			result = 31 * result + (content?.hashCode() ?: 0)
			result = 31 * result + (error?.hashCode() ?: 0)
			return result
		}

		override fun toString(): String {
			return "EmailConfirmationState(isLoading=$isLoading, content=$content, error=$error)"
		}
	}

	class NoEmailException : Exception()

	/**
	 * The profile is read on subscription, not when the Single is built. A missing email throws
	 * NoEmailException inside flatMap, which becomes this Single's error, and the groups are then
	 * never requested.
	 */
	private fun mailingGroupsStateSingle(): Single<List<MailingGroup>> =
			Single.fromCallable { ProfileInfoManager.getProfile() }
					.flatMap { profile ->
						profile.info.email ?: throw NoEmailException()
						mailingGroupsUseCase.loadMailingGroups()
					}

	/**
	 * Errors become error states instead of terminating the chain, so subscribers receive them as
	 * ordinary values.
	 */
	private fun Single<List<MailingGroup>>.composeToState(): Single<MailingGroupsState> =
			map { content ->
				MailingGroupsState(isLoading = false, content = content)
			}
					.onErrorReturn { error ->
						Logger.instance.log(Logger.Priority.ERROR, TAG, error = error)
						MailingGroupsState(isLoading = false, error = error)
					}

	/**
	 * Keeps the previous content and error while a load is running; before the first state exists,
	 * it publishes a bare loading state.
	 */
	private fun setLoadingState() {
		mailingGroupsStateRelay.accept(
				mailingGroupsStateRelay.value?.copy(isLoading = true)
						?: MailingGroupsState(isLoading = true)
		)
	}

	private fun handleToggleError(error: Throwable) {
		Logger.instance.log(Logger.Priority.ERROR, TAG, error = error)
		toggleSettingStateRelay.accept(ToggleSettingState(isLoading = false, error = error))
	}

	/**
	 * Publishes the toggle result first and then replaces the matching group by name. If there is
	 * no content yet, or no group has that name, the groups list is left unchanged.
	 */
	private fun updateGroupInState(updatedItem: MailingGroup) {
		toggleSettingStateRelay.accept(ToggleSettingState(isLoading = false, content = updatedItem))
		mailingGroupsStateRelay.value?.let { groupsState ->
			val groups = groupsState.content ?: return
			val groupIndex = groups.indexOfFirst { it.name == updatedItem.name }
			if (groupIndex >= 0) {
				val newGroups = groups.withReplaced(groupIndex, updatedItem)
				mailingGroupsStateRelay.accept(groupsState.copy(content = newGroups))
			}
		}
	}

	/**
	 * Completes after the fetched profile has been stored in the session; a failure fails the
	 * Completable.
	 */
	private fun refreshUserProfileCompletable(): Completable =
			getMyProfileUseCase.getProfile()
					.doOnSuccess { profile ->
						sessionManager.updateSession { it.copy(profile = profile) }
					}
					.ignoreElement()

	/**
	 * Looks at the current groups state; the Maybe is empty while a load is running, so that
	 * refresh request is skipped.
	 */
	private fun shouldRefreshMailingGroups(): Maybe<MailingGroupsState> =
			mailingGroupsStateFlowable.firstElement()
					.filter { state -> !state.isLoading }

	/**
	 * doOnSubscribe publishes the loading state before any result can arrive.
	 */
	private fun loadMailingGroups() {
		disposables += mailingGroupsStateSingle()
				.doOnSubscribe { setLoadingState() }
				.composeToState()
				.subscribe(mailingGroupsStateRelay::accept)
	}

	private fun subscribeRefreshMailingGroups() {
		disposables += refreshRelay.toFlowable(BackpressureStrategy.LATEST)
				.flatMapSingle({
					shouldRefreshMailingGroups()
							.doOnSuccess { setLoadingState() }
							.flatMapSingle {
								refreshUserProfileCompletable()
										.andThen(mailingGroupsStateSingle())
										.composeToState()
							}
				}, true, Int.MAX_VALUE)
				.subscribe(
						{ mailingGroupsStateRelay.accept(it) },
						{ Logger.instance.log(Logger.Priority.ERROR, TAG, error = it) }
				)
	}

	/**
	 * A failed toggle is logged and published as an error state, then replaced by the original
	 * group so the pipeline keeps running. That makes updateGroupInState publish the unchanged
	 * group right after the error. Concurrent toggles may finish in any order.
	 */
	private fun subscribeToggleSetting() {
		disposables += toggleGroupFlowable
				.flatMapSingle { groupToToggle ->
					mailingGroupsUseCase.toggleSubscription(groupToToggle)
							.doOnError(::handleToggleError)
							.onErrorReturn { groupToToggle }
				}
				.subscribe(::updateGroupInState)
	}

	fun requestToggleGroup(group: MailingGroup) {
		toggleGroupRelay.accept(group)
	}

	/**
	 * Uses the first available content and waits if none exists yet; an unknown name completes
	 * without toggling anything.
	 */
	fun onToggleGroupByName(name: String) {
		disposables += mailingGroupsContentFlowable.firstOrError()
				.flatMapMaybe { groups ->
					Flowable.fromIterable(groups)
							.filter { it.name == name }
							.firstElement()
				}.subscribe(
						::requestToggleGroup,
						{ Logger.instance.log(Logger.Priority.ERROR, TAG, error = it) }
				)
	}

	fun requestRefresh() {
		refreshRelay.accept(Unit)
	}

	/**
	 * No loading state is published before the request, only the success or error state when it
	 * finishes.
	 */
	fun sendEmailConfirmation() {
		disposables += emailConfirmationUseCase.sendEmailConfirmation()
				.subscribe(
						{
							emailConfirmationStateRelay.accept(EmailConfirmationState(
									isLoading = false,
									content = Unit
							))
						},
						{ error ->
							emailConfirmationStateRelay.accept(
									EmailConfirmationState(
											isLoading = false,
											error = error
									)
							)
						}
				)
	}

	companion object {
		private const val TAG = "MailingGroupsViewModel"
	}
}
