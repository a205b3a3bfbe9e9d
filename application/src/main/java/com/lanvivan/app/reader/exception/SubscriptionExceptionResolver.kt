/*
 * Resolves page-loading failures caused by a subscription by passing the exception's FromMode to
 * an injected function.
 */
package com.lanvivan.app.reader.exception

import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.reader.book.ui.presenter.exception.base.ErrorResolvingResult
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingException
import com.lanvivan.reader.book.ui.presenter.exception.base.PageLoadingExceptionResolver
import io.reactivex.Single

class SubscriptionExceptionResolver(
    private val resolveSubscriptionException: (PaywallInfo.FromMode) -> Single<ErrorResolvingResult>
) : PageLoadingExceptionResolver {

    override fun resolve(exception: PageLoadingException): Single<ErrorResolvingResult> {
        if (exception is SubscriptionException) {
            return resolveSubscriptionException(exception.fromMode)
        }

        // Any other exception gets NOT_RESOLVED instead of an error, so this resolver never fails
        // on types it does not handle.
        return Single.just(ErrorResolvingResult.NOT_RESOLVED)
    }
}
