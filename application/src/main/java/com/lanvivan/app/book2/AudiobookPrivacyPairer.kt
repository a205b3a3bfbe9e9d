/*
 * Applies the privacy flag to an audiobook and returns the flag paired with the updated audiobook.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.utils.addPrivacySettingsToIBook

object AudiobookPrivacyPairer : Function2<Audiobook, Boolean, Pair<Boolean, Audiobook>> {
    override fun invoke(audiobook: Audiobook, contentIsPrivate: Boolean): Pair<Boolean, Audiobook> {
        // The cast throws ClassCastException if the extension returns anything other than an
        // Audiobook.
        val updatedAudiobook: Audiobook = audiobook.addPrivacySettingsToIBook(contentIsPrivate) as Audiobook
        return contentIsPrivate to updatedAudiobook
    }
}
