/*
 * Small RxJava helpers: null-tolerant disposal checks, and turning a nullable value into a Maybe
 * that either emits it or completes empty.
 */
package com.lanvivan.common.rx

import io.reactivex.Maybe
import io.reactivex.disposables.Disposable

object RxExtensions {
    fun Disposable?.isNullOrDisposed() = this == null || isDisposed
    fun <T : Any> toMaybe(value: T?): Maybe<T> = value?.let { Maybe.just(it) } ?: Maybe.empty<T>()
    fun Disposable?.disposeQuietly() {
        if (!isNullOrDisposed()) {
            this?.dispose()
        }
    }
}
