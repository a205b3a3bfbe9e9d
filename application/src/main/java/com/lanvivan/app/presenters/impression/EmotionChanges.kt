package com.lanvivan.app.presenters.impression

import com.lanvivan.domain.model.Emotion

/**
 * How an edited impression moves the emotion counters of its book: +1 for an emotion added,
 * -1 for one removed.
 */
data class EmotionChanges(val changes: Map<Emotion, Int>)
