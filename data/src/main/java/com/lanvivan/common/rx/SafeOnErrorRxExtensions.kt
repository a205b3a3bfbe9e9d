/*
 * Wraps plain lambdas as Completable, Maybe or Single sources whose thrown Throwables go to
 * tryOnError; each factory passes a run helper to create, so the lambda runs once per
 * subscription.
 */
package com.lanvivan.common.rx

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

object SafeOnErrorRxExtensions {
    /**
     * Completes only after callable returns; its result is ignored.
     */
    private fun runCompletable(callable: () -> Any?, emitter: CompletableEmitter) {
        try {
            callable()
            emitter.onComplete()
        } catch (e: Throwable) {
            // tryOnError skips the global error handler if the downstream is already disposed.
            emitter.tryOnError(e)
        }
    }

    /**
     * A non-null result is emitted via onSuccess; null maps to onComplete, since RxJava forbids
     * null items.
     */
    private fun runMaybe(callable: () -> Any?, emitter: MaybeEmitter<Any?>) {
        try {
            val result = callable()
            if (result != null) {
                emitter.onSuccess(result)
            } else {
                emitter.onComplete()
            }
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }

    private fun <T : Any> runSingle(callable: () -> T?, emitter: SingleEmitter<T>) {
        try {
            // A null result throws from !! and so reaches tryOnError as a NullPointerException.
            emitter.onSuccess(callable()!!)
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }

    /**
     * The callable drives the emitter itself; only exceptions it throws are caught here.
     */
    private fun <T : Any> runSingleEmitter(callable: (SingleEmitter<T>) -> Unit, emitter: SingleEmitter<T>) {
        try {
            callable(emitter)
        } catch (e: Throwable) {
            emitter.tryOnError(e)
        }
    }

    fun completableFromCallable(callable: () -> Any?): Completable {
        return Completable.create { emitter -> runCompletable(callable, emitter) }
    }

    fun maybeFromCallable(callable: () -> Any?): Maybe<Any?> {
        return Maybe.create { emitter -> runMaybe(callable, emitter) }
    }

    fun <T : Any> singleFromCallable(callable: () -> T?): Single<T> {
        return Single.create { emitter -> runSingle(callable, emitter) }
    }

    fun <T : Any> singleFromEmitter(callable: (SingleEmitter<T>) -> Unit): Single<T> {
        return Single.create { emitter -> runSingleEmitter(callable, emitter) }
    }
}
