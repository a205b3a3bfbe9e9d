package com.lanvivan.app.book2

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.utils.addPrivacySettingsToIBook

object AudiobookPrivacyPairer : Function2<Audiobook, Boolean, Pair<Boolean, Audiobook>> {
    /**
     * The cast throws if the helper returns a non-Audiobook; the flag goes first in the pair.
     */
    override fun invoke(p1: Audiobook, p2: Boolean): Pair<Boolean, Audiobook> {
        val updatedAudiobook: Audiobook = p1.addPrivacySettingsToIBook(p2) as Audiobook
        return p2 to updatedAudiobook
    }
}
