/*
 * Pairs an audiobook with the ratings list unchanged; the list's element type is left unchecked.
 */
package com.lanvivan.app.book2

import com.lanvivan.domain.model.Audiobook

object LoadAudiobookWithRatings : Function2<Audiobook, List<*>, Pair<Audiobook, List<*>>> {
    override fun invoke(audiobook: Audiobook, ratings: List<*>): Pair<Audiobook, List<*>> = audiobook to ratings
}
