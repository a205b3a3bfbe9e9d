/*
 * Sets a bookshelf's follow flag with an optimistic update. Subscribers first get a locally
 * changed copy and then the repository's result. On failure they get the unchanged bookshelf and
 * then the error, so a UI can roll back. A successful change also moves the profile's
 * following-bookshelves counter by one, and a request that matches the current flag makes no
 * repository call.
 */
package com.lanvivan.domain.usecase.bookshelf

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.repository.BookshelfRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Single

class FollowBookshelfUsecase @Inject constructor(
        private val repository: BookshelfRepository,
        @Named("subscription") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object {
        private const val TAG = "FollowBookshelfUsecase"
    }

    /**
     * Passing the inverted flag means the request always differs from the current state, so it
     * never takes the no-op branch.
     */
    fun toggleFollow(bookshelf: Bookshelf): Observable<*> {
        return updateFollowState(bookshelf, !bookshelf.isFollowing)
    }

    fun updateFollowState(bookshelf: Bookshelf, follow: Boolean): Observable<*> {

        // There is nothing to change, so the bookshelf is emitted as is and the profile counter is
        // not touched.
        if (bookshelf.isFollowing == follow) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "execute(): bookshelf already has such isFollowing ($follow) flag: $bookshelf", null)
            }
            return Observable
                    .just(bookshelf)
                    .observeOn(observeScheduler)
        }
        var newFollowersCount = bookshelf.followersCount
        if (follow) {
            ++newFollowersCount
        } else {
            --newFollowersCount
            // Clamping keeps an unfollow of a shelf whose count is already 0 at 0 instead of -1.
            newFollowersCount = Math.max(0, newFollowersCount)
        }
        // Emit the optimistic state first, then the server result
        val updateTemp = bookshelf.copy(isFollowing = follow, followersCount = newFollowersCount, hasNewPosts = follow)
        return Observable.just(updateTemp)
                .concatWith(repository.followBookshelf(bookshelf.uuid, follow).toObservable())
                .subscribeOn(subscribeScheduler)
                .onErrorResumeNext {
                    // The original bookshelf is emitted before the error is rethrown, so
                    // subscribers replace the optimistic copy. For example, a count of 5 shown as
                    // 6 goes back to 5.
                    Single.just(bookshelf).concatWith(Single.error(it))
                }
                .doOnCompleted {
                    // This runs only when the whole chain finishes without error, so a failed
                    // request leaves the profile counter unchanged.
                    ProfileInfoManager.instance.updateCounters(ProfileInfoManager.Counters.Kind.FOLLOWING_BOOKSHELVES, if (follow) 1 else -1)
                }
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, TAG, "execute(): bookshelf.uuid = ${bookshelf.uuid}, follow = $follow", it)
                    }
                }
                .observeOn(observeScheduler)
    }
}
