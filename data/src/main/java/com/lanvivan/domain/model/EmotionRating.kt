/*
 * Pairs an emotion with a mutable count, comparing and hashing both fields.
 */
package com.lanvivan.domain.model

class EmotionRating(
    var counter: Int,
    val emotion: Emotion
) {

    /**
     * Two ratings of the same emotion with different counters are not equal, since counter is
     * checked as well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmotionRating) return false

        if (counter != other.counter) return false
        if (emotion != other.emotion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = counter.hashCode()
        result = 31 * result + emotion.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmotionRating(counter=$counter, emotion=$emotion)"
    }
}
