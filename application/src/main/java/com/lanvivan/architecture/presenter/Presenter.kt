package com.lanvivan.architecture.presenter

import io.reactivex.disposables.CompositeDisposable
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.Subscriptions

/**
 * Holds a screen's view state and sends it one-off events. The view state keeps its latest value
 * for every new subscriber; events sent while no view listens wait and are delivered, in order,
 * to the next subscriber.
 */
public open class Presenter<VS : Presenter.ViewState, EV : Presenter.Event> {
    public interface ViewState

    public interface Event

    public interface PresenterEvent : Event

    private val viewStateSubject = BehaviorSubject.create<VS>()
    private val eventSubject = PublishSubject.create<EV>()
    private val pendingEvents = ArrayDeque<EV>()

    public val subscriptions: CompositeSubscription = CompositeSubscription()
    public val disposables: CompositeDisposable = CompositeDisposable()

    /** A view that falls behind gets the latest state, as the notifiers hand on theirs. */
    public val viewStateObservable: Observable<VS>
        get() = viewStateSubject.asObservable().onBackpressureLatest()

    public val eventObservable: Observable<EV>
        get() = Observable.create(Observable.OnSubscribe<EV> { subscriber ->
            synchronized(pendingEvents) {
                while (pendingEvents.isNotEmpty()) subscriber.onNext(pendingEvents.removeFirst())
                val live = eventSubject.subscribe({ subscriber.onNext(it) }, { subscriber.onError(it) }, { subscriber.onCompleted() })
                subscriber.add(Subscriptions.create { synchronized(pendingEvents) { live.unsubscribe() } })
            }
        })

    public var viewState: VS
        get() = viewStateSnapshot()
        @JvmName("assignViewState")
        set(value) = setViewState(value)

    public fun viewStateSnapshotIfExists(): VS? = viewStateSubject.value

    public fun viewStateSnapshot(): VS =
        viewStateSnapshotIfExists() ?: throw IllegalStateException("Call setViewState(VS) first")

    public fun setViewState(viewState: VS) {
        viewStateSubject.onNext(viewState)
    }

    public inline fun setViewState(update: VS.() -> VS) {
        setViewState(viewStateSnapshot().update())
    }

    public fun sendEvent(event: EV) {
        synchronized(pendingEvents) {
            if (!eventSubject.hasObservers()) {
                pendingEvents.addLast(event)
                return
            }
            eventSubject.onNext(event)
        }
    }

    public open fun destroy() {
        subscriptions.clear()
        disposables.clear()
    }
}
