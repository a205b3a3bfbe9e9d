/*
 * Shows the offline-download settings as one ViewState built from stored Preferences. It always
 * includes books, and includes audiobooks and comicbooks only when the user context allows them.
 * At construction it sets that state first, then subscribes to the sizes of in-progress and
 * pending items, and each emission rewrites one megabyte field of one block. Each setter stores
 * the new Preferences copy and then copies the current state with the new value, so the state must
 * already exist. Turning off a download option starts an observer that sends a removal event to
 * the view. If any setter marked the screen as changed, destroy requests a full sync.
 */
package com.lanvivan.app.presenters.settings

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.settings.OfflineSettingsPresenter.ViewState.AudiobooksBlock
import com.lanvivan.app.presenters.settings.OfflineSettingsPresenter.ViewState.BooksBlock
import com.lanvivan.app.presenters.settings.OfflineSettingsPresenter.ViewState.ComicbooksBlock
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.plusAssign
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.usecase.common.GetUserContextUsecase
import com.lanvivan.domain.usecase.mixedbooks.DownloadUsecase
import com.lanvivan.domain.utils.SyncHelper
import javax.inject.Inject
import rx.Subscription

class OfflineSettingsPresenter
	@Inject constructor(
		private val downloadUsecase: DownloadUsecase,
		getUserContextUsecase: GetUserContextUsecase
) : BasePresenter<OfflineSettingsPresenter.ViewState, Presenter.Event>("OfflineSettingsPresenter") {

	// Both flags are read once, at construction. They decide whether the audiobook and comicbook
	// blocks exist at all (they are null otherwise) and whether their size subscriptions are made,
	// so later changes in the user context are not picked up here.
	private val audiobooksEnabled: Boolean = getUserContextUsecase.isAudioAvailable()
	private val comicbooksEnabled: Boolean = getUserContextUsecase.isComicsAvailable()

	// Set by every setter except setAudiobookHighDownloadQuality, and read only in destroy to
	// decide whether a sync is needed.
	private var changed = false

	// Stops the current removal observer of each kind, if one is running.
	private var audiobooksRemovedObserver: Subscription? = null
	private var booksRemovedObserver: Subscription? = null
	private var comicbooksRemovedObserver: Subscription? = null

	// These getters read Preferences again on each access. They return the stored value, which
	// each setter writes before it updates the view state.
	val bookDownloadPending: Boolean
		get() = Preferences.bookOffline.downloadPending

	val comicbookDownloadPending: Boolean
		get() = Preferences.comicbookOffline.downloadPending

	val audiobookRemoveWhenFinished: Boolean
		get() = Preferences.audiobookOffline.removeWhenFinished

	val bookRemoveWhenFinished: Boolean
		get() = Preferences.bookOffline.removeWhenFinished

	val comicbookRemoveWhenFinished: Boolean
		get() = Preferences.comicbookOffline.removeWhenFinished

	val audiobookDownloadOverCellular: Boolean
		get() = Preferences.audiobookOffline.downloadOverCellular

	val bookDownloadOverCellular: Boolean
		get() = Preferences.bookOffline.downloadOverCellular

	val comicbookDownloadOverCellular: Boolean
		get() = Preferences.comicbookOffline.downloadOverCellular

	val audiobookDownloadListening: Boolean
		get() = Preferences.audiobookOffline.downloadListening

	val audiobookHighDownloadQuality: Boolean
		get() = Preferences.audiobookOffline.highDownloadQuality

	init {
		// This must run before the subscriptions below, because each of their handlers throws
		// IllegalStateException if no state has been set yet. Every size field starts as null and
		// stays null until its subscription emits a nonzero size.
		setViewState(
				ViewState(
						audiobooks = if (audiobooksEnabled) AudiobooksBlock(
								audiobookDownloadOverCellular,
								audiobookRemoveWhenFinished,
								audiobookDownloadListening,
								nowListeningMb = null,
								audiobookHighDownloadQuality
						) else null,
						books = BooksBlock(
								bookDownloadOverCellular,
								bookRemoveWhenFinished,
								bookDownloadPending,
								nowReadingMb = null,
								pendingMb = null
						),
						comicbooks = if (comicbooksEnabled) ComicbooksBlock(
								comicbookDownloadOverCellular,
								comicbookRemoveWhenFinished,
								comicbookDownloadPending,
								nowReadingMb = null,
								pendingMb = null
						) else null
				)
		)

		// The emitted value goes to ceilToMegabytes, which casts it to Int. Each handler copies
		// only its own field, so handlers can fire in any order without overwriting one another.
		subscriptions += downloadUsecase
				.loadBooks(Book::class, MixedBooksRepository.Subset.IN_PROGRESS)
				.subscribe {
					val state = viewStateSnapshotIfExists()
							?: throw IllegalStateException("Call setViewState(VS) first")
					setViewState(state.copy(books = state.books.copy(
							nowReadingMb = it.ceilToMegabytes())
					))
				}

		subscriptions += downloadUsecase
				.loadBooks(Book::class, MixedBooksRepository.Subset.PENDING)
				.subscribe {
					val state = viewStateSnapshotIfExists()
							?: throw IllegalStateException("Call setViewState(VS) first")
					setViewState(state.copy(books = state.books.copy(
							pendingMb = it.ceilToMegabytes())
					))
				}

		// The subscription is made only when the block exists. The ?.copy still guards the
		// handler: a null block stays null and the rest of the state is kept.
		if (audiobooksEnabled) {
			subscriptions += downloadUsecase
					.loadBooks(Audiobook::class,
							MixedBooksRepository.Subset.IN_PROGRESS)
					.subscribe {
						val state = viewStateSnapshotIfExists()
								?: throw IllegalStateException("Call setViewState(VS) first")
						setViewState(state.copy(
								audiobooks = state.audiobooks?.copy(
										nowListeningMb = it.ceilToMegabytes())
						))
					}
		}

		if (comicbooksEnabled) {
			subscriptions += downloadUsecase
					.loadBooks(Comicbook::class,
							MixedBooksRepository.Subset.IN_PROGRESS)
					.subscribe {
						val state = viewStateSnapshotIfExists()
								?: throw IllegalStateException("Call setViewState(VS) first")
						setViewState(state.copy(
								comicbooks = state.comicbooks?.copy(
										nowReadingMb = it.ceilToMegabytes())
						))
					}

			// Pending comicbooks fill pendingMb, while the subscription above fills nowReadingMb
			// for the same block.
			subscriptions += downloadUsecase
					.loadBooks(Comicbook::class,
							MixedBooksRepository.Subset.PENDING)
					.subscribe {
						val state = viewStateSnapshotIfExists()
								?: throw IllegalStateException("Call setViewState(VS) first")
						setViewState(state.copy(
								comicbooks = state.comicbooks?.copy(
										pendingMb = it.ceilToMegabytes())
						))
					}
		}
	}

	// This setter does not set changed, so toggling only the download quality does not trigger a
	// sync in destroy.
	fun setAudiobookHighDownloadQuality(value: Boolean) {
		Preferences.audiobookOffline = Preferences.audiobookOffline.copy(highDownloadQuality = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(state.copy(audiobooks = state.audiobooks?.copy(highDownloadQuality = value)))
	}

	// If audiobooks are disabled, the preference is still written but the null block leaves the
	// view state as it was. The comicbook setters behave the same way.
	fun setAudiobookDownloadOverCellular(value: Boolean) {
		Preferences.audiobookOffline = Preferences.audiobookOffline.copy(downloadOverCellular = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(state.copy(audiobooks = state.audiobooks?.copy(isCellularAllowed = value)))
		changed = true
	}

	fun setBookDownloadOverCellular(value: Boolean) {
		Preferences.bookOffline = Preferences.bookOffline.copy(downloadOverCellular = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(state.copy(books = state.books.copy(isCellularAllowed = value)))
		changed = true
	}

	fun setComicbookDownloadOverCellular(value: Boolean) {
		Preferences.comicbookOffline = Preferences.comicbookOffline.copy(downloadOverCellular = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(state.copy(comicbooks = state.comicbooks?.copy(isCellularAllowed = value)))
		changed = true
	}

	// Switching this off blanks the shown in-progress size. Switching it on keeps whatever size
	// was last shown.
	fun setAudiobookDownloadListening(value: Boolean) {
		Preferences.audiobookOffline = Preferences.audiobookOffline.copy(downloadListening = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(
				state.copy(
						audiobooks = state.audiobooks?.copy(
								downloadListeningNow = value,
								nowListeningMb = if (value) state.audiobooks.nowListeningMb else null
						)
				)
		)
		// Only switching off starts an observer. It sends the removal event on every emission of
		// the in-progress audiobook set. Any earlier observer is stopped first, so at most one is
		// held.
		audiobooksRemovedObserver?.let(subscriptions::remove)
		audiobooksRemovedObserver = null
		if (!value) {
			val observer = downloadUsecase
					.observeBooks(Audiobook::class,
							MixedBooksRepository.Subset.IN_PROGRESS)
					.subscribe {
						sendEvent(Event.ShowNowListeningAudiobooksRemoved())
					}
			subscriptions += observer
			audiobooksRemovedObserver = observer
		}
		changed = true
	}

	// This follows the same pattern as setAudiobookDownloadListening, but for pending books.
	// Turning it off blanks pendingMb and starts an observer on the PENDING book set, which sends
	// ShowPendingBooksRemoved on every emission.
	fun setBookDownloadPending(value: Boolean) {
		Preferences.bookOffline = Preferences.bookOffline.copy(downloadPending = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(
				state.copy(
						books = state.books.copy(
								downloadPending = value,
								pendingMb = if (value) state.books.pendingMb else null
						)
				)
		)
		// The previous observer is taken out of subscriptions and the field is cleared before any
		// new one is made. As a result, repeated toggles leave at most one book observer held, and
		// switching back on leaves none.
		booksRemovedObserver?.let(subscriptions::remove)
		booksRemovedObserver = null
		if (!value) {
			val observer = downloadUsecase
					.observeBooks(Book::class, MixedBooksRepository.Subset.PENDING)
					.subscribe {
						sendEvent(Event.ShowPendingBooksRemoved())
					}
			subscriptions += observer
			booksRemovedObserver = observer
		}
		changed = true
	}

	// The comicbook version of setBookDownloadPending. Because comicbooks may be null, the state
	// copy uses ?. but the observer is started whether or not the block exists.
	fun setComicbookDownloadPending(value: Boolean) {
		Preferences.comicbookOffline = Preferences.comicbookOffline.copy(downloadPending = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(
				state.copy(
						comicbooks = state.comicbooks?.copy(
								downloadPending = value,
								pendingMb = if (value) state.comicbooks.pendingMb else null
						)
				)
		)
		comicbooksRemovedObserver?.let(subscriptions::remove)
		comicbooksRemovedObserver = null
		if (!value) {
			val observer = downloadUsecase
					.observeBooks(Comicbook::class,
							MixedBooksRepository.Subset.PENDING)
					.subscribe {
						sendEvent(Event.ShowPendingComicbooksRemoved())
					}
			subscriptions += observer
			comicbooksRemovedObserver = observer
		}
		changed = true
	}

	// The remove-when-finished setters update only the preference, one state flag and changed.
	// They start no observer.
	fun setAudiobookRemoveWhenFinished(value: Boolean) {
		Preferences.audiobookOffline = Preferences.audiobookOffline.copy(removeWhenFinished = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(state.copy(audiobooks = state.audiobooks?.copy(removeWhenFinished = value)))
		changed = true
	}

	fun setBookRemoveWhenFinished(value: Boolean) {
		Preferences.bookOffline = Preferences.bookOffline.copy(removeWhenFinished = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(state.copy(books = state.books.copy(removeWhenFinished = value)))
		changed = true
	}

	fun setComicbookRemoveWhenFinished(value: Boolean) {
		Preferences.comicbookOffline = Preferences.comicbookOffline.copy(removeWhenFinished = value)
		val state = viewStateSnapshotIfExists()
				?: throw IllegalStateException("Call setViewState(VS) first")
		setViewState(state.copy(comicbooks = state.comicbooks?.copy(removeWhenFinished = value)))
		changed = true
	}

	// The sync is requested before super.destroy, so it happens while the presenter is still
	// intact.
	override fun destroy() {
		// Settings that affect downloads were changed, so a sync is requested on leaving
		if (changed) SyncHelper.requestFullSync()

		super.destroy()
	}

	// Only books is non-null. A null audiobooks or comicbooks means that kind is unavailable, not
	// merely unloaded.
	data class ViewState(
			val audiobooks: AudiobooksBlock?,
			val books: BooksBlock,
			val comicbooks: ComicbooksBlock?
	) : Presenter.ViewState {

		/**
		 * A marker type with no members. The three blocks implement it but the presenter never
		 * reads it.
		 */
		interface Block

		data class AudiobooksBlock(
				val isCellularAllowed: Boolean,
				val removeWhenFinished: Boolean,
				val downloadListeningNow: Boolean,
				val nowListeningMb: Int? = null,
				val highDownloadQuality: Boolean
		) : Block

		data class BooksBlock(
				val isCellularAllowed: Boolean,
				val removeWhenFinished: Boolean,
				val downloadPending: Boolean,
				val nowReadingMb: Int? = null,
				val pendingMb: Int? = null
		) : Block

		data class ComicbooksBlock(
				val isCellularAllowed: Boolean,
				val removeWhenFinished: Boolean,
				val downloadPending: Boolean,
				val nowReadingMb: Int? = null,
				val pendingMb: Int? = null
		) : Block

	}

	// The events carry no data, and each send creates a new instance.
	sealed class Event : Presenter.Event {

		class ShowNowListeningAudiobooksRemoved : Event()

		class ShowPendingBooksRemoved : Event()

		class ShowPendingComicbooksRemoved : Event()

	}

	companion object {

		// Rounds a size in kilobytes up to whole megabytes; zero gives null
		private fun Any.ceilToMegabytes(): Int? {
			// Kilobytes are divided as a double, then rounded up. For example, 1536 gives 1.5,
			// which becomes 2, and 1025 also becomes 2. A value of 0 becomes 0 and then null, so
			// the view shows no size rather than "0". Any value that is not an Int makes the cast
			// throw ClassCastException.
			val megabytes = Math.ceil((this as Int) / 1024.0).toInt()
			return if (megabytes == 0) null else megabytes
		}

	}

}
