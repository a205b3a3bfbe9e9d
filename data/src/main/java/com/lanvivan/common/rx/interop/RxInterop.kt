package com.lanvivan.common.rx.interop

import hu.akarnokd.rxjava.interop.RxJavaInterop

// Conversions between RxJava 1 (rx.*) and RxJava 2 (io.reactivex.*).

fun <T> rx.Single<T>.toSingleV2(): io.reactivex.Single<T> = RxJavaInterop.toV2Single(this)

fun <T : Any> io.reactivex.Single<T>.toSingleV1(): rx.Single<T> = RxJavaInterop.toV1Single(this)

fun rx.Completable.toCompletableV2(): io.reactivex.Completable = RxJavaInterop.toV2Completable(this)

fun io.reactivex.Completable.toCompletableV1(): rx.Completable = RxJavaInterop.toV1Completable(this)

fun <T> rx.Observable<T>.toObservableV2(): io.reactivex.Observable<T> = RxJavaInterop.toV2Observable(this)

fun <T : Any> io.reactivex.Observable<T>.toObservableV1(): rx.Observable<T> =
    RxJavaInterop.toV1Observable(this, io.reactivex.BackpressureStrategy.BUFFER)

fun <T : Any> io.reactivex.Flowable<T>.flowableV2ToObservableV1(): rx.Observable<T> = RxJavaInterop.toV1Observable(this)
