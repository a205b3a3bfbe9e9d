/*
 * Keeps one volatile lock flag that several sources write, and the last write wins. The lock and
 * unlock Completables set and clear it, and a CLEARED selection action runs unlock. The book
 * loading state keeps the flag set until loading is Finished. Both subscriptions start in init and
 * are held in one CompositeDisposable.
 */
package com.lanvivan.reader.book.feature.selection

import com.lanvivan.common.addDisposable
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.ui.viewmodel.BookLoadingViewModel
import com.lanvivan.reader.book.ui.viewmodel.SelectionActionModel
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SelectionLockerImpl(
    selectionActionModel: SelectionActionModel,
    bookLoadingViewModel: BookLoadingViewModel
) : SelectionLocker {

    /**
     * Volatile because the flag is written from computation-scheduler threads as well as the
     * thread that subscribes to lock or unlock.
     */
    @Volatile
    override var isLocked: Boolean = false
        set(value) {
            field = value
        }

    private val disposables = CompositeDisposable()

    init {
        disposables.addDisposable(selectionActionModel.observeState().subscribe { (action, _) ->
            if (action == SelectionActionModel.Action.CLEARED) unlock().subscribe()
        })
        // Any state other than Finished sets the lock, and Finished clears it, which overwrites
        // any earlier manual lock or unlock.
        disposables.addDisposable(bookLoadingViewModel.observeLoadingState()
            .subscribeOn(Schedulers.computation())
            .subscribe { isLocked = (it != BookLoadingViewModel.LoadingState.Finished) })
    }

    override fun lock(): Completable {
        // fromAction defers the work, so the flag changes only when a caller subscribes.
        return Completable.fromAction {
            val priority = Logger.Priority.VERBOSE
            // The priority check skips the log call when verbose logging is below the minimum.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "lock()", null)
            }
            isLocked = true
        }
    }

    override fun unlock(): Completable {
        return Completable.fromAction {
            val priority = Logger.Priority.VERBOSE
            if (priority >= Logger.minPriority) {
                Logger.log(priority, TAG, "unlock()", null)
            }
            isLocked = false
        }
    }

    companion object {
        private const val TAG = "SelectionLockerImpl"
    }
}
