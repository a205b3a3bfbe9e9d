/*
 * Reads impressions from ImpressionRepository in three ways: paged lists by ListKind, single
 * impressions looked up by uuid or by book, and live streams. Paged requests go through
 * loadImpressions and single lookups go through getImpression. Each of the two runs the repository
 * on subscribeScheduler and delivers on observeScheduler. Each logs a failure at ERROR level only
 * when that level reaches Logger.minPriority, then passes the error on. The observe methods only
 * add the two schedulers.
 */
package com.lanvivan.domain.usecase.impression

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.repository.ImpressionRepository
import com.lanvivan.domain.usecase.BaseUsecase
import com.lanvivan.domain.utils.PagedList
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Single

class GetImpressionsUsecase @Inject constructor(
  private val repository: ImpressionRepository,
  @Named("subscription") observeScheduler: Scheduler,
  @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

  /**
   * Uses the loadImpressions defaults: page 1, 20 per page, and no book uuid or login.
   */
  fun getMyImpressions() = loadImpressions(ImpressionRepository.ListKind.MY)

  /**
   * login is passed by name because bookUuid comes before it in loadImpressions. Passed by
   * position, it would land in bookUuid.
   */
  fun getUserImpressions(login: String, page: Int, perPage: Int = 20) =
    loadImpressions(ImpressionRepository.ListKind.USER, page, perPage, login = login)

  fun getAudiobookImpressions(bookUuid: String, page: Int, perPage: Int = 20) =
    loadImpressions(ImpressionRepository.ListKind.AUDIOBOOK, page, perPage, bookUuid)

  fun getBookImpressions(bookUuid: String, page: Int, perPage: Int = 20) =
    loadImpressions(ImpressionRepository.ListKind.BOOK, page, perPage, bookUuid)

  fun getComicbookImpressions(bookUuid: String, page: Int, perPage: Int = 20) =
    loadImpressions(ImpressionRepository.ListKind.COMICBOOK, page, perPage, bookUuid)

  /**
   * After doOnError logs a failure, onErrorReturn turns it into a single null item, so callers see
   * "no impression" instead of an error.
   */
  fun getImpressionByBook(
    bookUuid: String,
    resourceKind: ImpressionRepository.ListKind,
    onlyFromLocal: Boolean = false,
    onlyFromRemote: Boolean = false
  ): Observable<Impression?> = getImpression(
    resourceKind = resourceKind,
    bookUuid = bookUuid,
    onlyFromLocal = onlyFromLocal,
    onlyFromRemote = onlyFromRemote
  )
    .onErrorReturn { null }

  /**
   * Unlike getImpressionByBook, this method lets errors from the repository reach the subscriber.
   */
  fun getImpressionByUuid(
    uuid: String,
    onlyFromLocal: Boolean = false,
    onlyFromRemote: Boolean = false
  ): Observable<Impression?> = getImpression(uuid, onlyFromLocal = onlyFromLocal, onlyFromRemote = onlyFromRemote)

  /**
   * All five arguments go to the repository unchanged. Which of impressionUuid or resourceKind and
   * bookUuid gets used, and how the two flags combine, is left to the repository.
   */
  private fun getImpression(
    impressionUuid: String? = null,
    resourceKind: ImpressionRepository.ListKind? = null,
    bookUuid: String? = null,
    onlyFromLocal: Boolean = false,
    onlyFromRemote: Boolean = false
  ): Observable<Impression?> = repository.getImpression(impressionUuid, resourceKind, bookUuid, onlyFromLocal, onlyFromRemote)
    .subscribeOn(subscribeScheduler)
    .observeOn(observeScheduler)
    .doOnError {
      // The message is built only inside the priority check, so nothing is formatted when ERROR is
      // below Logger.minPriority.
      val priority = Logger.Priority.ERROR
      if (priority >= Logger.minPriority) {
        Logger.log(priority, TAG, "getImpression(): $impressionUuid, $bookUuid", it)
      }
    }

  /**
   * Builds the paged request from kind, bookUuid, login, page and perPage. On failure it logs
   * every request parameter before the error reaches the subscriber.
   */
  private fun loadImpressions(
    kind: ImpressionRepository.ListKind,
    page: Int = 1,
    perPage: Int = 20,
    bookUuid: String? = null,
    login: String? = null
  ): Single<PagedList<Impression>> = repository.getImpressions(kind, bookUuid, login, page, perPage)
    .subscribeOn(subscribeScheduler)
    .observeOn(observeScheduler)
    .doOnError { logLoadImpressionsError(kind, bookUuid, login, page, perPage, it) }

  /**
   * The message is tagged "getList()" and includes all request parameters, even those that are
   * null for this kind.
   */
  private fun logLoadImpressionsError(
    kind: ImpressionRepository.ListKind,
    bookUuid: String?,
    login: String?,
    page: Int,
    perPage: Int,
    e: Throwable
  ) {
    val priority = Logger.Priority.ERROR
    if (priority >= Logger.minPriority) {
      Logger.log(
        priority,
        TAG, "getList(): kind = $kind, " +
        "bookUuid = $bookUuid, " +
        "userLogin = $login, " +
        "page = $page, perPage = $perPage",
        e
      )
    }
  }

  /**
   * The observe methods below only set schedulers. Errors pass through without logging.
   */
  fun observeMyImpressionsCount(): Observable<Int> = repository.observeMyImpressionsCount()
    .subscribeOn(subscribeScheduler)
    .observeOn(observeScheduler)

  fun observeAudiobookImpressions(bookUuid: String): Observable<Impression> = repository.observeImpressionForAudiobook(bookUuid)
    .subscribeOn(subscribeScheduler)
    .observeOn(observeScheduler)

  fun observeBookImpressionByUuid(bookUuid: String): Observable<Impression> = repository.observeImpressionForBook(bookUuid)
    .subscribeOn(subscribeScheduler)
    .observeOn(observeScheduler)

  /**
   * This overload takes the whole IBook instead of a uuid and goes to a separate repository
   * overload.
   */
  fun observeImpressionByBook(book: IBook): Observable<Impression> = repository.observeImpressionForBook(book)
    .subscribeOn(subscribeScheduler)
    .observeOn(observeScheduler)

  fun observeComicbookImpressions(bookUuid: String): Observable<Impression> = repository.observeImpressionForComicbook(bookUuid)
    .subscribeOn(subscribeScheduler)
    .observeOn(observeScheduler)

  companion object {
    private const val TAG = "GetImpressionsUsecase"
  }
}
