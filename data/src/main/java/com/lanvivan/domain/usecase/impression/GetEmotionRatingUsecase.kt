/*
 * Loads the emotion ratings for one audiobook, book or comic book from ImpressionRepository as a
 * Single. Each public method only picks the ListKind and passes the uuid on to one private helper.
 * That helper runs the repository call on the subscribe scheduler and delivers the list on the
 * observe scheduler. Both schedulers are passed to BaseUsecase.
 */
package com.lanvivan.domain.usecase.impression

import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class GetEmotionRatingUsecase @Inject constructor(
  private val repository: ImpressionRepository,
  @Named("subscription") observeScheduler: Scheduler,
  @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

  fun getAudiobookEmotionRatings(bookUuid: String): Single<List<EmotionRating>> =
    fetchEmotionRatings(ImpressionRepository.ListKind.AUDIOBOOK, bookUuid)

  fun getBookEmotionRatings(bookUuid: String): Single<List<EmotionRating>> =
    fetchEmotionRatings(ImpressionRepository.ListKind.BOOK, bookUuid)

  fun getComicbookEmotionRatings(bookUuid: String): Single<List<EmotionRating>> =
    fetchEmotionRatings(ImpressionRepository.ListKind.COMICBOOK, bookUuid)

  /**
   * Runs the repository call on subscribeScheduler and delivers the list or the error on
   * observeScheduler. The helper adds no logging or error handling.
   */
  private fun fetchEmotionRatings(
    kind: ImpressionRepository.ListKind,
    bookUuid: String): Single<List<EmotionRating>> = repository.getEmotionRating(kind, bookUuid)
    .subscribeOn(subscribeScheduler)
    .observeOn(observeScheduler)
}
