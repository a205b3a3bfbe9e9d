/*
 * Shares the challenge URL, or an empty link when it has none, for all destinations; a closed
 * challenge's uuid is next() plus one.
 */
package com.lanvivan.utils.sharing

import android.content.Context

import com.lanvivan.common.next
import com.lanvivan.domain.model.Challenge

class SharableChallenge(challenge: Challenge, isOpen: Boolean) :
        SharableObject((next() + if (isOpen) 0 else 1).toString(), challenge.url ?: "") {
    override val analyticsContext: String = "pledge"

    override fun getText(context: Context,
                         destination: Destination): String = link
}
