/*
 * Builds ConfirmationCodeInfo without reading the Result: the first field is always null, and only
 * the partner type chosen at construction sets the interval.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.results.Result
import com.lanvivan.domain.model.auth.ConfirmationCodeInfo
import com.lanvivan.domain.model.auth.PartnerType

internal class RequestConfirmationCodeMapper(private val type: PartnerType) : (Result) -> ConfirmationCodeInfo {
    override fun invoke(result: Result): ConfirmationCodeInfo {
        val interval = when (type) {
            // YETTEL gets 30_000; every other partner type gets 120_000.
            PartnerType.YETTEL -> 30_000L
            else -> 120_000L
        }
        return ConfirmationCodeInfo(null, interval)
    }
}
