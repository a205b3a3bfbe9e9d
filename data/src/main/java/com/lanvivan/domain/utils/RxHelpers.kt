package com.lanvivan.domain.utils

import io.reactivex.Maybe
import io.reactivex.Single
import rx.Observable
import rx.Scheduler
import rx.functions.Func2

object RxHelpers {
    /**
     * Errors from local count as no local data. Local is subscribed once for the emptiness check
     * and again for its value.
     */
    fun <T> concatLocalRemoteMaybe(local: Maybe<T>, remote: Single<T>): io.reactivex.Observable<T> {
        val localIfNotEmpty = local.onErrorComplete().toObservable()
        val remoteObservable = remote.toObservable()
        val remoteSafe = remoteObservable.onErrorResumeNext(io.reactivex.Observable.empty<T>())

        // Without local data, remote errors are passed on; otherwise they are swallowed
        return local.onErrorComplete().isEmpty().flatMapObservable { isEmpty ->
            if (isEmpty) {
                remoteObservable
            } else {
                localIfNotEmpty.concatWith(remoteSafe)
            }
        }
    }

    /**
     * A null or failed local result means no local data, so remote is passed through with its
     * errors. Otherwise local is emitted, then remote unless it is null or fails.
     */
    fun <T> concatLocalRemoteSingles(localSingle: rx.Single<T>, remoteSingle: rx.Single<T>): Observable<T> = localSingle.onErrorReturn { null }.flatMapObservable { local ->
        if (local != null) {
            val remoteSafe = remoteSingle.onErrorReturn { null }.flatMapObservable { remote ->
                if (remote != null) Observable.just(remote) else Observable.empty<T>()
            }
            Observable.concat(Observable.just(local),
                remoteSafe)
        } else {
            remoteSingle.toObservable()
        }
    }

    /**
     * Zips first and second [Single] into one [Single]
     * @param firstSingle first [Single] to zip
     * @param secondSingle second [Single] to zip
     * @param subscribeScheduler [Scheduler] for sources to subscribe
     * @param zipFunc [Func2] function to zip [firstSingle] with [secondSingle]
     */
    fun <T1, T2, R> zipSingles(firstSingle: rx.Single<T1>, secondSingle: rx.Single<T2>, subscribeScheduler: Scheduler, zipFunc: Func2<T1, T2, R>): rx.Single<R> {
        // Each source subscribes on subscribeScheduler, so with a multi-thread scheduler both run
        // at once.
        return rx.Single.zip(firstSingle.subscribeOn(subscribeScheduler),
            secondSingle.subscribeOn(subscribeScheduler),
            zipFunc).subscribeOn(subscribeScheduler)
    }

    /** [toObservableOrError] for callers that pass the [Maybe] as an argument. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("toObservableOrErrorOf")
    fun <T : Any> toObservableOrError(maybe: Maybe<T>): io.reactivex.Observable<T> =
        maybe.toObservableOrError() as io.reactivex.Observable<T>

    /**
     * Maps [Maybe] to [Observable] or propagates [NullPointerException]
     */
    fun <T : Any> Maybe<T>.toObservableOrError(): io.reactivex.Observable<T?> {
        // RxJava 2 rejects null items, so an empty Maybe ends in NullPointerException. A present
        // value is emitted unchanged.
        return this.isEmpty().flatMapObservable { isEmpty ->
            if (isEmpty) io.reactivex.Observable.just(null) else this.toObservable()
        }
    }
}
