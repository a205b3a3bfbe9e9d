@file:JvmName("AccessLevelModelKt")

package com.lanvivan.data.remote.model

import com.lanvivan.common.annotations.secondsToMillis
import com.lanvivan.data.mapper.PaymentSystemMapper
import com.lanvivan.domain.model.payment.AccessLevels
import com.lanvivan.domain.model.payment.ContentLimits
import com.lanvivan.domain.model.payment.Level
import com.lanvivan.domain.model.payment.Recurrent
import com.lanvivan.domain.model.payment.SubscriptionLabel
import com.lanvivan.domain.model.payment.Trial

/**
 * A null contentLimits stays null rather than becoming a default ContentLimits, and promoOffer is
 * copied unchanged.
 */
fun AccessLevelModel.toDomain(): AccessLevels {
    return AccessLevels(
        expirationDates = expirationDates.map { it.toDomain() },
        activeRecurrents = activeRecurrents.map { it.toDomain() },
        labels = labels.map { it.toDomain() },
        trialsAvailability = trialAvailability.map { it.toDomain() },
        contentLimits = contentLimits?.toDomain(),
        promoOffer = promoOffer,
    )
}

private fun LevelModel.toDomain(): Level {
    // Only expiresAt is converted, through secondsToMillis; level is copied as it is.
    return Level(
        level = level,
        expiresAt = expiresAt.secondsToMillis(),
    )
}

private fun RecurrentV5Model.toDomain(): Recurrent {
    // The raw system value is parsed by the shared PaymentSystemMapper instance; accessTo is
    // copied unchanged.
    return Recurrent(
        accessTo = accessTo,
        system = PaymentSystemMapper.instance.parseSystem(system),
    )
}

private fun SubscriptionLabelModel.toDomain(): SubscriptionLabel {
    return SubscriptionLabel(
        text = text,
        color = color,
    )
}

private fun TrialModel.toDomain(): Trial {
    return Trial(
        level = level,
        available = available,
    )
}

private fun ContentLimitsModel.toDomain(): ContentLimits {
    return ContentLimits(
        maximum = maximum,
        used = used,
        currentCycle = currentCycle,
    )
}
