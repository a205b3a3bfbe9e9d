/*
 * Carries one listening record, tying an audiobook and audio card to a second range and playback
 * speed.
 */
package com.lanvivan.domain.model

data class Listening(
    val uuid: String,
    val audiobookUuid: String,
    val audioCardUuid: String,
    val audioImportUrn: String,
    val fromSec: Int,
    val toSec: Int,
    val listenedAtSec: Int,
    val speedMultiplier: Float,
    val subscriptionCountry: String? = null
)
