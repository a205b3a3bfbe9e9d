package com.lanvivan.utils.sharing

import android.content.Context

/**
 * Something to share: its link, the destinations it is offered to (each with its link) and the
 * text that each destination gets.
 */
abstract class ShareableObject(val uuid: String, val link: String) {

    open val shareDestinationsWithLinks: List<Pair<Destination, String>>
        get() = listOf(
            Destination.WhatsApp(),
            Destination.Viber(),
            Destination.Telegram(),
            Destination.Copy(),
            Destination.Email(),
            Destination.More(),
        ).map { it to link(it) }

    open val shareAsImage: Boolean = false

    abstract val analyticsContext: String

    fun link(destination: Destination): String = link

    abstract fun getImageUrl(destination: Destination): String?

    open fun getText(context: Context, destination: Destination, link: String): String = link
}
