/*
 * Manages comments on quotes, impressions and posts with RxJava 1: repository work subscribes on
 * the subscription scheduler and results are observed on the observe scheduler. The
 * isSendingFailed flag separates local-only comments: delete just completes for them, update
 * refuses them, and send sets or clears it while streaming progress. Server results are copied
 * with the caller's localUuid so a locally shown comment can be matched to its server version.
 */
package com.lanvivan.domain.usecase.activity

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.repository.ActivityRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.ProfileInfoManager

import java.util.Date
import java.util.UUID

import javax.inject.Inject
import javax.inject.Named

import rx.Completable
import rx.Observable
import rx.Scheduler
import rx.Single

class CommentUsecase @Inject constructor(
        private val repository: ActivityRepository,
        @Named("observe") observeScheduler: Scheduler,
        @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    companion object {

        /**
         * Maps by runtime type; any other Commentable throws IllegalArgumentException at the call
         * site, before any Rx stream exists, because load and send call this eagerly.
         */
        private fun resourceTypeOf(commentable: Commentable): ActivityRepository.ResourceType {
            return when (commentable) {
                is Quote      -> ActivityRepository.ResourceType.QUOTE
                is Impression -> ActivityRepository.ResourceType.IMPRESSION
                is Post       -> ActivityRepository.ResourceType.POST
                else          -> throw IllegalArgumentException("Unknown likable type: $commentable")
            }
        }

    }

    fun delete(comment: Comment): Completable {
        fun success(): Completable {
            return repository.deleteComment(comment.uuid)
                    .subscribeOn(getSubscribeScheduler())
                    .observeOn(getObserveScheduler())
        }

        // A comment flagged isSendingFailed is not deleted on the server; the stream just
        // completes on the observe scheduler.
        fun localError(): Completable {
            val priority = Logger.Priority.DEBUG
            // Logs only when DEBUG is at or above Logger.minPriority; the same check guards every
            // log call in this class.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "CommentUsecase", "delete(): failed comment -> complete", null)
            }
            return Completable.complete().observeOn(getObserveScheduler())
        }

        // Adds error logging to the server delete; the error still reaches the subscriber.
        fun failure(): Completable {
            return success().doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "CommentUsecase", "delete(): " + comment, it)
                }
            }
        }

        return if (comment.isSendingFailed) {
            localError()
        } else {
            failure()
        }
    }

    /**
     * lastCommentId and perPage (default 5) are forwarded to getComments untouched; the resource
     * type comes from the commentable's runtime type.
     */
    fun load(commentable: Commentable, lastCommentId: Int, perPage: Int = 5): Single<Comment.List> {
        return repository.getComments(resourceTypeOf(commentable), commentable.uuid, lastCommentId, perPage)
                .subscribeOn(getSubscribeScheduler())
                .observeOn(getObserveScheduler())
                .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                        Logger.log(priority, "CommentUsecase", "load(): " + commentable, it)
                    }
                }
    }

    /**
     * A successful send emits two items, a copy with isSendingFailed=false and then the server
     * comment carrying the same localUuid, and completes; a failed one emits that copy, a copy
     * with isSendingFailed=true, then the error.
     */
    fun send(commentable: Commentable, comment: Comment): Observable<Comment> {
        fun success(): Observable<Comment> {
            // Only the subscription scheduler is set here; observeOn is applied once in failure so
            // all emitted items share the observe scheduler.
            return repository.sendComment(resourceTypeOf(commentable), commentable.uuid, comment.content, comment.parent?.uuid)
                    .subscribeOn(getSubscribeScheduler())
                    .toObservable()
                    .map { it.copy(localUuid = comment.localUuid) }
        }

        fun temp(): Observable<Comment> = Observable.just(comment.copy(isSendingFailed = false))
        fun localError(): Observable<Comment> = Observable.just(comment.copy(isSendingFailed = true))

        fun failure(): Observable<Comment> {
            // concatWith subscribes to the server call only after the temporary item has been
            // emitted.
            return temp()
                    .concatWith(
                            success()
                                    .onErrorResumeNext {
                                        // The failed copy is emitted before the error is
                                        // re-raised, so a subscriber can mark the comment failed
                                        // before onError arrives.
                                        localError().concatWith(Observable.error(it))
                                    })
                    .observeOn(getObserveScheduler())

        }

        return failure().doOnError {
            val priority = Logger.Priority.ERROR
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "CommentUsecase", "send(): " + commentable + ", " + comment, it)
            }
        }
    }

    /**
     * Builds a fresh comment with a random uuid, the current time, zero likes and the current
     * profile as creator, then sends it, so subscribers first receive this local comment.
     */
    fun sendNewComment(commentable: Commentable, commentContent: String, parent: Comment?): Observable<Comment> {
        fun newComment(): Comment {
            return Comment(
                    id = Int.MAX_VALUE,
                    uuid = UUID.randomUUID().toString(),
                    content = commentContent,
                    createdAt = Date(),
                    isLiked = false,
                    likesCount = 0,
                    creator = ProfileInfoManager.instance.getProfile(),
                    parent = parent,
                    isSendingFailed = false)
        }

        return send(commentable, newComment())
    }

    /**
     * Comments flagged isSendingFailed fail with IllegalStateException without calling the
     * repository; others are edited on the server and the reply copied with the local localUuid.
     */
    fun update(comment: Comment): Single<Comment> {
        fun update(comment: Comment): Single<Comment> {
            return repository.editComment(comment.uuid, comment.content)
                    .subscribeOn(getSubscribeScheduler())
                    .observeOn(getObserveScheduler())
                    .doOnError {
                        val priority = Logger.Priority.ERROR
                        if (priority >= Logger.minPriority) {
                            Logger.log(priority, "CommentUsecase", "update(): " + comment, it)
                        }
                    }
                    .map {
                        it.copy(localUuid = comment.localUuid)
                    }
        }

        fun illegalState(): Single<Comment> {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "CommentUsecase", "Try to update comment that wasn't sent to server", null)
            }
            return Single.error(IllegalStateException("Try to update comment that wasn't sent to server"))
        }

        return if (comment.isSendingFailed) {
            illegalState()
        } else {
            update(comment)
        }
    }

}
