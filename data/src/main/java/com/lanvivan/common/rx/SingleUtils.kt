/*
 * Wraps a non-null receiver as a Single that emits it immediately.
 */
package com.lanvivan.common.rx

import io.reactivex.Single

fun <T : Any> T.toSingle(): Single<T> =
    Single.just(this)
