package com.lanvivan.data.mapper

import com.lanvivan.domain.model.AccessBadge
import com.lanvivan.domain.model.Image
import com.lanvivan.domain.model.Label
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesIssue

/**
 * The books' labels and series are held as server badges and series issues, while the domain
 * books carry Label and Series. A badge keeps its text as the label's title and its colour; its kind is the one
 * whose name matches the text ("Premium" -> PREMIUM), else STANDARD.
 */
fun List<AccessBadge>.toLabels(): List<Label> = map { badge ->
    val kind = Label.Kind.entries.firstOrNull { it.name.equals(badge.text.trim().replace(' ', '_'), true) }
    Label(kind ?: Label.Kind.STANDARD, badge.text, badge.color)
}

/** A series issue names its series by uuid and title; the series' counters are not sent with it. */
fun List<SeriesIssue>.toSeries(): List<Series> = map {
    Series(it.uuid, it.title, 0, 0, Image(), emptyList(), emptyList(), emptyList(), 0L, "", false, false, null, false)
}

/** Back to the stored forms: a label's title is the badge text. */
fun List<Label>.toBadges(): List<AccessBadge> = map { AccessBadge(it.title, it.color) }

fun List<Series>.toSeriesIssues(): List<SeriesIssue> = map { SeriesIssue(uuid = it.uuid, title = it.title) }
