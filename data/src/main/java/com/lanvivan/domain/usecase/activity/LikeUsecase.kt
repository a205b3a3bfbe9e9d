/*
 * Toggles a like on a quote, impression, comment or post optimistically. The subscriber first
 * receives a copy with the like state flipped and the count adjusted, and only then does the
 * repository like or dislike request run. If the request fails, the original likable is emitted so
 * the screen can roll back, and then the error is re-emitted and logged. After a successful
 * request on an item the current user created, a sync flush is requested.
 */
package com.lanvivan.domain.usecase.activity

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.domain.utils.SyncHelper
import io.reactivex.Observable
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max

class LikeUsecase @Inject constructor(
    private val repository: ActivityRepository,
    @Named("observe_v2") private val mainScheduler: Scheduler,
    @Named("subscription_v2") private val ioScheduler: Scheduler,
) {

    fun toggle(likable: Likable): Observable<Likable> {
        // The request is chosen from the state before toggling, so an unliked item gets like. Its
        // completion triggers the sync check.
        val requestToUi: Observable<Likable> = (if (!likable.isLiked)
            repository
                .like(likable.toResourceType(), likable.uuid)
        else
            repository
                .dislike(likable.toResourceType(), likable.uuid))
            .doOnComplete { if (likable.isSyncAfterLikeNeeded()) SyncHelper.requestFlushUpdates() }
            .toObservable()

        // The order matters here. concatWith subscribes to the request only after the toggled copy
        // has been emitted. onErrorResumeNext emits the untouched likable and then the same error,
        // so a subscriber can revert before it reaches onError.
        return Observable
            .just(likable.withToggledState())
            .subscribeOn(mainScheduler)
            .observeOn(ioScheduler)
            .concatWith(requestToUi)
            .observeOn(mainScheduler)
            .onErrorResumeNext { t: Throwable -> Observable.just(likable).concatWith(Observable.error(t)) }
            .doOnError { e ->
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "toggle(): $likable", e)
                }
            }
    }

    private fun Likable.withToggledState(): Likable {
        // For example, 3 unliked becomes 4 liked, and 5 liked becomes 4. A liked item with 0 stays
        // at 0 because max clamps the count.
        val toggledLikesCount = if (!isLiked) likesCount + 1 else max(0, likesCount - 1)
        return when (this) {
            is Quote -> copy(isLiked = !isLiked, likesCount = toggledLikesCount)
            is Impression -> copy(isLiked = !isLiked, likesCount = toggledLikesCount)
            is Comment -> copy(isLiked = !isLiked, likesCount = toggledLikesCount)
            is Post -> copy(isLiked = !isLiked, likesCount = toggledLikesCount)
            else -> throw IllegalArgumentException("Unknown likable type: $this")
        }
    }

    companion object {
        private const val TAG = "LikeUsecase"

        /**
         * An unsupported Likable throws here while toggle is still building the request, so the
         * exception is thrown synchronously and no Observable is returned.
         */
        private fun Likable.toResourceType() = when (this) {
            is Quote -> ActivityRepository.ResourceType.QUOTE
            is Impression -> ActivityRepository.ResourceType.IMPRESSION
            is Comment -> ActivityRepository.ResourceType.COMMENT
            is Post -> ActivityRepository.ResourceType.POST
            else -> throw IllegalArgumentException("Unknown likable type: $this")
        }

        // A sync is only needed when the liked item was created by the current user.
        private fun Likable.isSyncAfterLikeNeeded(): Boolean = when (this) {
            is Quote -> ProfileInfoManager.isMe(creator)
            is Impression -> ProfileInfoManager.isMe(creator)
            is Post -> ProfileInfoManager.isMe(creator)
            else -> false
        }
    }
}
