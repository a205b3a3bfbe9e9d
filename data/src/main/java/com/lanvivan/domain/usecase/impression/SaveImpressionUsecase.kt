/*
 * Creates or edits the current user's impression and saves it through ImpressionRepository.
 * createImpression builds a new Impression locally, while updateImpression copies the old one with
 * new content and emotions. Both save it, log a failure at ERROR level when allowed, and emit the
 * object they built rather than anything returned by the repository.
 */
package com.lanvivan.domain.usecase.impression

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.ProfileInfoManager
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class SaveImpressionUsecase @Inject constructor(
  private val repository: ImpressionRepository,
  @Named("observe") observeScheduler: Scheduler,
  @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

  fun createImpression(resource: ImpressionResource, content: String?, emotions: List<Emotion>): Single<Impression> {
    val currentUser = ProfileInfoManager.instance.getProfile()
    // The uuid is generated on the client, so the impression has its id before the repository
    // stores it.
    val id = UUID.randomUUID().toString()
    // New impressions start with zero counts, not liked, marked unsynced, stamped with the current
    // time, and with the current profile as creator.
    val newImpression = Impression(
      uuid = id, content = content, createdAt = Date(), isLiked = false, commentsCount = 0,
      likesCount = 0, isUnsynced = true, creator = currentUser,
      resource = resource, emotions = emotions
    )
    // toSingle turns the save's completion into the locally built impression. observeOn is placed
    // after it so that the value, or the error, arrives on the observe scheduler.
    return repository.saveImpression(newImpression)
      .subscribeOn(subscribeScheduler)
      .doOnError {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
          Logger.log(priority, TAG, "create(): resource = $resource, " +
            "content = $content, emotions size = ${emotions.size}", it)
        }
      }
      .toSingle { newImpression }
      .observeOn(observeScheduler)
  }

  fun updateImpression(oldImpression: Impression, newContent: String?, newEmotions: List<Emotion>): Single<Impression> {
    // Both checks use equals, so the emotions lists must match element by element and in order.
    // For example, the same content with [A, B] against [B, A] still triggers a save.
    if (oldImpression.content == newContent && oldImpression.emotions == newEmotions) {
      val priority = Logger.Priority.WARNING
      if (priority >= Logger.minPriority) {
        Logger.log(priority, TAG, "update(): nothing to update", null)
      }
      // When nothing changed, no repository call is made and the old impression is returned as is.
      return Single.just(oldImpression).observeOn(observeScheduler)
    }
    // copy keeps every other field of oldImpression, including uuid, createdAt, the counts and
    // isUnsynced.
    val newImpression = oldImpression.copy(content = newContent, emotions = newEmotions)

    return repository.saveImpression(newImpression)
      .subscribeOn(subscribeScheduler)
      .doOnError {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
          Logger.log(priority, TAG, "update(): impression = $oldImpression", it)
        }
      }
      .toSingle { newImpression }
      .observeOn(observeScheduler)
  }

  companion object {
    private const val TAG = "SaveImpressionUsecase"
  }
}
