/*
 * Maps a list of remote showcase navigation entries to domain ones. Only the list extension is
 * public, and the private helpers convert each entry's type string and its params.
 */
@file:JvmName("ShowcaseNavigationModelKt")

package com.lanvivan.data.remote.model

import com.lanvivan.domain.model.NavigationType
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.ShowcaseNavigationParams

private fun ShowcaseNavigationModel.toDomain() =
    ShowcaseNavigation(
        title = title,
        type = type.toDomain(),
        params = params.toDomain()
    )

/**
 * Matching is exact and case-sensitive, so "Topic" or any unknown value becomes
 * NavigationType.OTHER instead of failing.
 */
private fun String.toDomain() =
    when (this) {
        "showcase" -> NavigationType.SHOWCASE
        "topic" -> NavigationType.TOPIC
        else -> NavigationType.OTHER
    }

private fun ShowcaseNavigationModelParams.toDomain() =
    ShowcaseNavigationParams(
        uuid = uuid,
        contentType = contentType,
        language = language,
        slug = slug
    )

fun List<ShowcaseNavigationModel>.toDomain(): List<ShowcaseNavigation> =
    this.map(ShowcaseNavigationModel::toDomain)
