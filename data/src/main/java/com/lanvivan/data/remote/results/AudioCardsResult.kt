/*
 * Wraps a list of AudioCardModel as a Result subtype; the list defaults to null, not to empty.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.AudioCardModel

data class AudioCardsResult(
    val audioCards: List<AudioCardModel>? = null,
) : Result()
