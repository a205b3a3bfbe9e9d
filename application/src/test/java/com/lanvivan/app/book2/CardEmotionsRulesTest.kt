/*
 * Plain JUnit tests of IBookPresenter.getUpdatedEmotions, which applies per-emotion count changes
 * to a card's ratings and returns the result ordered and trimmed.
 */
package com.lanvivan.app.book2

import com.lanvivan.app.presenters.impression.EmotionChanges
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.EmotionRating
import org.junit.Assert.assertEquals
import org.junit.Test

/** The card's emotion counters after the user's impression adds or drops emotions. */
class CardEmotionsRulesTest {

    private fun emotion(name: String) = Emotion(name, name, name, "#000", false, "")

    @Test
    fun changesAreAppliedAndOnlyTheThreeMostFrequentStay() {
        val (a, b, c, d, e) = listOf("a", "b", "c", "d", "e").map(::emotion)
        val ratings = listOf(EmotionRating(3, a), EmotionRating(1, b), EmotionRating(2, c), EmotionRating(1, d))

        // Traced: a stays at 3, b goes from 1 to 0, c goes from 2 to 4, d stays at 1, and the
        // unrated e arrives with 1. The expected list drops b and e, keeping c, a and d by
        // descending count; d, which was already rated, stays ahead of the new e at the same
        // count.
        val updated = IBookPresenter.getUpdatedEmotions(ratings, EmotionChanges(mapOf(b to -1, e to 1, c to 2)))

        assertEquals(listOf(EmotionRating(4, c), EmotionRating(3, a), EmotionRating(1, d)), updated)
    }

    @Test
    fun anEmotionNotYetRatedCountsOnceWhateverItsChange() {
        val joy = emotion("joy")
        // A change of 2 on an emotion with no rating still gives a count of 1.
        assertEquals(listOf(EmotionRating(1, joy)), IBookPresenter.getUpdatedEmotions(emptyList(), EmotionChanges(mapOf(joy to 2))))
    }
}
