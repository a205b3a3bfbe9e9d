/*
 * Decides what follows an error-resolution step in page loading. A CONSUMED result ends at once,
 * while any other result hands every constructor argument back to the presenter's
 * loadWithResolvingExceptionInner, so that call returns the next Completable.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.ui.presenter.exception.base.ErrorResolvingResult
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingSession
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Scheduler

internal class ResolvingResultCompletableMapper(
    private val presenter: BaseReaderPresenter,
    private val progress: Double?,
    private val session: PageLoadingSession,
    private val completable: Completable,
    private val function: (Throwable) -> Unit,
    private val scheduler: Scheduler
) : (ErrorResolvingResult) -> CompletableSource {
    override fun invoke(result: ErrorResolvingResult): CompletableSource {
        return when (result) {
            // CONSUMED ends the chain with an already-completed Completable, so no further load
            // starts.
            ErrorResolvingResult.CONSUMED -> {
                Completable.complete()
            }

            else -> presenter.loadWithResolvingExceptionInner(
                progress,
                session,
                completable,
                function,
                scheduler
            )
        }
    }
}
