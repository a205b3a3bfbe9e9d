/*
 * Combiner that applies the privacy flag to a Comicbook through addPrivacySettingsToIBook, casts
 * the result back to Comicbook, and pairs the flag first with that result.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Comicbook
import com.lanvivan.utils.addPrivacySettingsToIBook

internal object ComicbookPrivacyMapper : Function2<Comicbook, Boolean, Pair<Boolean, Comicbook>> {
    override fun invoke(comicbook: Comicbook, contentIsPrivate: Boolean): Pair<Boolean, Comicbook> {
        val updatedComicbook = comicbook.addPrivacySettingsToIBook(contentIsPrivate) as Comicbook
        return contentIsPrivate to updatedComicbook
    }
}
