/*
 * Bridges between RxJava 1 and RxJava 2 types through RxJavaInterop. The toXxxVn and
 * flowableV2ToObservableV1 functions do the conversions, and the aliases below call them. The
 * V2-to-V1 forms bound T to Any, since RxJava 2 does not carry null items.
 */
package com.lanvivan.common.rx.interop

import hu.akarnokd.rxjava.interop.RxJavaInterop

// Conversions between RxJava 1 (rx.*) and RxJava 2 (io.reactivex.*).

fun <T> rx.Single<T>.toSingleV2(): io.reactivex.Single<T> = RxJavaInterop.toV2Single(this)

fun <T : Any> io.reactivex.Single<T>.toSingleV1(): rx.Single<T> = RxJavaInterop.toV1Single(this)

fun rx.Completable.toCompletableV2(): io.reactivex.Completable = RxJavaInterop.toV2Completable(this)

fun io.reactivex.Completable.toCompletableV1(): rx.Completable = RxJavaInterop.toV1Completable(this)

fun <T> rx.Observable<T>.toObservableV2(): io.reactivex.Observable<T> = RxJavaInterop.toV2Observable(this)

/**
 * A V2 Observable has no backpressure while a V1 Observable does, so BUFFER queues every item that
 * a slow V1 subscriber has not yet requested.
 */
fun <T : Any> io.reactivex.Observable<T>.toObservableV1(): rx.Observable<T> =
    RxJavaInterop.toV1Observable(this, io.reactivex.BackpressureStrategy.BUFFER)

/**
 * A Flowable is already backpressured, so no strategy is given.
 */
fun <T : Any> io.reactivex.Flowable<T>.flowableV2ToObservableV1(): rx.Observable<T> = RxJavaInterop.toV1Observable(this)

fun <T : Any> io.reactivex.Flowable<T>.toObservableV1(): rx.Observable<T> = flowableV2ToObservableV1()

// Other names under which callers ask for the same conversions.

fun <T : Any> io.reactivex.Single<T>.asV1(): rx.Single<T> = toSingleV1()

/**
 * The asV1 overloads differ by receiver type, so they compile to distinct JVM signatures.
 */
fun io.reactivex.Completable.asV1(): rx.Completable = toCompletableV1()

fun <T : Any> io.reactivex.Observable<T>.asV1(): rx.Observable<T> = toObservableV1()

fun <T : Any> io.reactivex.Flowable<T>.asV1(): rx.Observable<T> = flowableV2ToObservableV1()

fun <T> rx.Single<T>.toV2(): io.reactivex.Single<T> = toSingleV2()

fun rx.Completable.toV2(): io.reactivex.Completable = toCompletableV2()

fun <T> rx.Observable<T>.toV2(): io.reactivex.Observable<T> = toObservableV2()

fun <T : Any> io.reactivex.Single<T>.singleV2ToSingleV1(): rx.Single<T> = toSingleV1()

fun <T : Any> io.reactivex.Single<T>.toV1Single(): rx.Single<T> = toSingleV1()

fun <T : Any> io.reactivex.Single<T>.asSingleV1(): rx.Single<T> = toSingleV1()

/** An empty Maybe gives null. */
fun <T : Any> io.reactivex.Maybe<T>.asSingleV1(): rx.Single<T?> =
    RxJavaInterop.toV1Observable(toFlowable()).map<T?> { it }.firstOrDefault(null).toSingle()

fun <T> rx.Single<T>.toV2Single(): io.reactivex.Single<T> = toSingleV2()

fun <T> rx.Single<T>.asV2Single(): io.reactivex.Single<T> = toSingleV2()

fun <T> rx.Single<T>.asSingleV2(): io.reactivex.Single<T> = toSingleV2()

fun io.reactivex.Completable.completableV2ToCompletableV1(): rx.Completable = toCompletableV1()

fun rx.Completable.toV2Completable(): io.reactivex.Completable = toCompletableV2()

/**
 * Renamed because the extension rx.Completable.toV2Completable in the same file compiles to a
 * static method with the same JVM signature.
 */
@JvmName("completableToV2Completable")
fun toV2Completable(completable: rx.Completable): io.reactivex.Completable = completable.toCompletableV2()

fun rx.Completable.asCompletableV2(): io.reactivex.Completable = toCompletableV2()
