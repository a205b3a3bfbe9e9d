/*
 * Follows or unfollows a user and reports the change as a stream of UserProfile values. The new
 * state is sent before the server call finishes. If the call fails, the original profile is sent
 * again and then the error. The local following counter changes only when the call completes. Both
 * constructor parameters are bound to the "subscription" scheduler, so results arrive on that
 * scheduler.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Single

class FollowUserUsecase @Inject constructor(
    private val repository: UserRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    /**
     * Always asks for the opposite of the current flag, so this never takes the no-op branch of
     * setUserFollowing.
     */
    fun toggleFollow(user: UserProfile): Observable<UserProfile> {
        val following = !user.isFollowing
        return setUserFollowing(user, following)
    }

    fun setUserFollowing(user: UserProfile, follow: Boolean): Observable<UserProfile> {
        // When the flag already matches, no request is made and the counter is left alone.
        return if (user.isFollowing == follow) {
            Logger.w(TAG) { "execute(): user already has such isFollowing ($follow) flag: $user" }
            Observable.just(user).observeOn(observeScheduler)
        } else {
            // Emits the optimistic state first, then falls back to the original user on error
            Observable.just(user.copy(isFollowing = follow))
                .concatWith(repository.followUser(user.login, follow).toObservable())
                .subscribeOn(subscribeScheduler)
                .onErrorResumeNext { error -> Single.just(user).concatWith(Single.error(error)) }
                .doOnCompleted { updateFollowingCounter(follow) }
                .doOnError { error -> Logger.e(TAG, error) { "execute(): login = ${user.login}, follow = $follow" } }
                .observeOn(observeScheduler)
        }
    }

    /**
     * Adds 1 to the following counter when following and subtracts 1 when unfollowing.
     */
    private fun updateFollowingCounter(following: Boolean) {
        ProfileInfoManager.updateCounters(ProfileInfoManager.Counters.Kind.FOLLOWING_USERS, if (following) +1 else -1)
    }

    companion object {
        private const val TAG = "FollowUserUsecase"
    }
}
