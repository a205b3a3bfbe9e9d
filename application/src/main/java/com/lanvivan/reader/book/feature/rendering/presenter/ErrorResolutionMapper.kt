/*
 * Maps the outcome of an error-resolving step back into an Rx chain: NOT_RESOLVED re-raises the
 * captured error as a failing Single, and any other result is emitted as a success.
 */
package com.lanvivan.reader.book.feature.rendering.presenter

import com.lanvivan.reader.book.ui.presenter.exception.base.ErrorResolvingResult
import io.reactivex.Single
import io.reactivex.SingleSource

internal class ErrorResolutionMapper(private val error: Throwable) : (ErrorResolvingResult) -> SingleSource<out Any> {

    override fun invoke(result: ErrorResolvingResult): SingleSource<out Any> = when (result) {
        ErrorResolvingResult.NOT_RESOLVED -> Single.error(error)
        else -> Single.just(result)
    }

}
