/*
 * Base type for shareable content: each subclass fixes a uuid and link at construction, names its
 * analytics context and turns a destination into share text, while the destination list and image
 * flag carry defaults that subclasses may override.
 */
package com.lanvivan.utils.sharing

import android.content.Context

abstract class SharableObject protected constructor(val uuid: String,
                                                    val link: String) {
    open val shareDestinations: List<Destination> =
            listOf(Destination.FacebookMessenger(),
                    Destination.WhatsApp(),
                    Destination.Viber(),
                    Destination.Telegram(),
                    Destination.Vk(),
                    Destination.Facebook(),
                    Destination.Twitter(),
                    Destination.Copy(),
                    Destination.Email(),
                    Destination.More())

    open val shareAsImage: Boolean = false
    abstract val analyticsContext: String
    abstract fun getText(context: Context,
                         destination: Destination): String
}
