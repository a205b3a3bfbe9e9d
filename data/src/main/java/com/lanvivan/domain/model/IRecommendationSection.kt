/*
 * A sealed Section base for recommendation sections with a typed books list.
 */
package com.lanvivan.domain.model

sealed class IRecommendationSection<T>(
    uuid: String,
    title: String?,
    allUrl: String?,
    tag: String?
) : Section(uuid, title, allUrl, tag) {

    abstract val books: List<T>
}
