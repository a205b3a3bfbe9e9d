/*
 * Tries the resolvers in list order and returns the first result other than NOT_RESOLVED. Because
 * take(1) stops at that result, later resolvers are never subscribed. If no resolver succeeds, or
 * the list is empty, the result is NOT_RESOLVED.
 */
package com.lanvivan.reader.book.ui.presenter.exception.base

import io.reactivex.Observable
import io.reactivex.Single

internal class CompositePageLoadingExceptionResolver(
    private val resolvers: List<PageLoadingExceptionResolver>
) : PageLoadingExceptionResolver {

    override fun resolve(exception: PageLoadingException): Single<ErrorResolvingResult> =
        Observable.concat(
            resolvers.map { it.resolve(exception).toObservable() }
        )
            .filter { result -> result != ErrorResolvingResult.NOT_RESOLVED }
            .take(1)
            .single(ErrorResolvingResult.NOT_RESOLVED)
}
