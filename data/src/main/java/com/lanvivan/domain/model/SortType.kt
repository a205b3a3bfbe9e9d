/*
 * Maps each sort option to its query string; AZ and ZA share "alphabetically", so direction has to
 * travel separately.
 */
package com.lanvivan.domain.model

enum class SortType(@JvmField val type: String) {
    POPULAR("popularity"),
    NEWNESS("publication_date"),
    AZ("alphabetically"),
    ZA("alphabetically");
}
