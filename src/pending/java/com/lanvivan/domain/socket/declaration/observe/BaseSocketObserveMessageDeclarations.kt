/*
 * Turns raw socket messages of one type into typed messages and broadcasts them as lists to
 * observers. publish converts each JSON content with the class token, drops events that fail to
 * convert, logs the batch at INFO and pushes it into a subject. observe returns the one Flowable
 * built over that subject, which every caller shares.
 */
package com.lanvivan.domain.socket.declaration.observe

import com.lanvivan.common.CollectionUtils
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.socket.declaration.SocketMessageType
import com.lanvivan.domain.socket.model.SocketMessage
import com.lanvivan.domain.utils.JsonUtils
import com.google.gson.JsonElement
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

abstract class BaseSocketObserveMessageDeclarations<T>(
    val type: SocketMessageType,
    private val clazz: Class<T>
) {
    /**
     * A PublishSubject delivers only to current subscribers, so lists published before anyone
     * subscribes are lost.
     */
    private val subject: PublishSubject<List<SocketMessage<T>>> = PublishSubject.create()
    /**
     * BUFFER keeps unconsumed lists without bound when a subscriber lags.
     */
    private val flowable: Flowable<List<SocketMessage<T>>> =  subject.toFlowable(BackpressureStrategy.BUFFER)

    fun publish(events: List<SocketMessage<JsonElement>>) {
        // Nothing is published when no event could be mapped
        CollectionUtils.nullIfEmpty(mapEvents(events))?.let {
            val name = javaClass.name
            if (name != null) {
                val priority = Logger.Priority.INFO
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, name, "publish(): $it", null)
                }
            }
            subject.onNext(it)
        }
    }

    fun observe(): Flowable<List<SocketMessage<T>>> {
        return flowable
    }

    private fun parseContent(content: String): T {
        return JsonUtils.fromJson(content, clazz)
    }

    private fun mapEvents(events: List<SocketMessage<JsonElement>>): List<SocketMessage<T>> {
        return events.mapNotNull { mapEvent(it) }
    }

    private fun mapEvent(event: SocketMessage<JsonElement>): SocketMessage<T>? {
        // Keeps the raw event's id, timestamp and type; a null conversion yields null, which
        // mapEvents drops.
        return JsonUtils.fromJsonElement<T>(event.content, clazz)?.let {
            SocketMessage(
                id = event.id,
                timestamp = event.timestamp,
                type = event.type,
                content = it
            )
        }
    }
}
