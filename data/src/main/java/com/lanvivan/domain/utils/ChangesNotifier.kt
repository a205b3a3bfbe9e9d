package com.lanvivan.domain.utils

import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

object ChangesNotifier {

    /** The object itself, as its callers reach it. */
    val instance: ChangesNotifier get() = this

    /**
     * PublishSubject keeps no history: observers see only changes published after they subscribe.
     */
    private val subject: PublishSubject<Item> = PublishSubject.create()

    /**
     * receiver marks the publisher, so its own observers skip this change; it is compared by
     * identity.
     */
    fun publish(value: Any, changeType: ChangeType, receiver: Any) {
        subject.onNext(Item(value, changeType, receiver))
    }

    /**
     * Emits changes of values of [clazz] not published by [receiver] itself;
     * a null [changeType] matches every change type
     */
    fun <T> observe(
        clazz: Class<T>,
        changeType: ChangeType?,
        receiver: Any
    ): Observable<Pair<T, ChangeType>> =
        subject.asObservable().serialize().onBackpressureBuffer()
            .observeOn(Schedulers.computation())
            .filter { item ->
                item.receiver !== receiver && (changeType == null || item.changeType == changeType)
                    && clazz.isInstance(item.value)
            }
            .map { clazz.cast(it.value) to it.changeType }

    /**
     * value is cast to the observed class only after an isInstance check.
     */
    internal class Item(val value: Any, val changeType: ChangeType, val receiver: Any)
}
