/*
 * Saves reading progress for an episode by attaching it to the card of its parent serial. execute
 * checks the episode, looks up the serial by the episode's parent uuid, checks the serial the same
 * way, then passes both to the repository. The serial it passes is a copy whose card points at the
 * episode. Each failure is logged and returned as an error Single observed on the same scheduler
 * as a success.
 */
package com.lanvivan.domain.usecase.serial

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class SaveEpisodeProgressUsecase @Inject constructor(
    private val repository: BookRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler) :
        BaseUsecase(observeScheduler, subscribeScheduler) {

  /**
   * Deferred, so the checks and the lookup run at subscription time, once for each subscriber,
   * rather than when execute is called.
   */
  fun execute(episode: Book): Single<Book> = Single.defer {
    // The library check runs before the card check, so a book that fails both reports only the
    // library error.
    if (!episode.isReadable) {
      val priority = Logger.Priority.WARNING
      if (priority >= Logger.minPriority) {
        Logger.log(priority, "SaveEpisodeProgressUsecase", "execute(): book is not in library: $episode", null)
      }
      Single.error<Book>(
          IllegalStateException("Book is not in library! Invoke AddBookUsecase before!"))
          .observeOn(observeScheduler)
    } else if (episode.card == null) {
      val priority = Logger.Priority.WARNING
      if (priority >= Logger.minPriority) {
        Logger.log(priority, "SaveEpisodeProgressUsecase", "execute(): book card is null: $episode", null)
      }
      Single.error<Book>(IllegalStateException("Unable to save null card to repository!"))
          .observeOn(observeScheduler)
    } else {
      // Progress is stored only through the parent serial; an episode with no episodeInfo or no
      // parent uuid ends in the error branch below.
      val parentUuid = episode.episodeInfo?.parentUuid
      if (parentUuid != null) {
        // toSingle below fails the chain if the lookup completes empty or emits more than one
        // item, so flatMap receives exactly one serial.
        repository.getBook(parentUuid, true, false)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError { error ->
              val priority = Logger.Priority.ERROR
              if (priority >= Logger.minPriority) {
                Logger.log(priority, "SaveEpisodeProgressUsecase",
                           "Error fetching serial $parentUuid from DB: $error", null)
              }
            }
            .toSingle()
            .flatMap { serial ->
              // A serial that is not in the library or has no card fails instead of being saved
              if (!serial.isReadable) {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                  Logger.log(priority, "SaveEpisodeProgressUsecase", "execute(): book is not in library: $serial", null)
                }
                return@flatMap Single.error<Book>(
                    IllegalStateException("Book is not in library! Invoke AddBookUsecase before!"))
                    .observeOn(observeScheduler)
              } else if (serial.card == null) {
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                  Logger.log(priority, "SaveEpisodeProgressUsecase", "execute(): book card is null: $serial", null)
                }
                return@flatMap Single.error<Book>(IllegalStateException("Unable to save null card to repository!"))
                    .observeOn(observeScheduler)
              }
              // The earlier check has already shown episode.card is non-null here. The copy
              // replaces the card's uuid with the episode uuid and stores the episode position as
              // text; position 3 gives fragment "3", and a null position gives a null fragment.
              val updatedCard = episode.card
              val parentCard = updatedCard?.copy(uuid = episode.uuid,
                                                 fragment = episode.episodeInfo?.episodePosition?.toString())
              // The episode itself is passed unchanged, while the serial carries the copied card.
              repository.saveLibraryCardProgressForEpisode(episode, serial.copy(card = parentCard))
                  .subscribeOn(subscribeScheduler)
                  .observeOn(observeScheduler)
                  .doOnError {
                    val priority = Logger.Priority.ERROR
                    if (priority >= Logger.minPriority) {
                      Logger.log(priority, "SaveEpisodeProgressUsecase",
                                 "Error saving library card progress for serial and episode", null)
                    }
                  }
            }
      } else {
        val priority = Logger.Priority.WARNING
        if (priority >= Logger.minPriority) {
          Logger.log(priority, "SaveEpisodeProgressUsecase", "execute(): episode parentUuid is null", null)
        }
        Single.error<Book>(IllegalStateException("No serial for episode!"))
            .observeOn(observeScheduler)
      }
    }
  }

  companion object
}
