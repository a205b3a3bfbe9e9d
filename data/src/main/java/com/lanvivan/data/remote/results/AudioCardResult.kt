/*
 * Wraps one AudioCardModel as a Result subtype; it defaults to null when absent.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.AudioCardModel

data class AudioCardResult(
    val audioCard: AudioCardModel? = null,
) : Result()
