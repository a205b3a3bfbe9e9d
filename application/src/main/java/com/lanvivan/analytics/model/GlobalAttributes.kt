/*
 * Groups per-user attributes, all optional except the list of experiment groups.
 */
package com.lanvivan.analytics.model

data class GlobalAttributes(
    val userId: String?,
    val subscriptionLevels: String?,
    val libraryLang: String?,
    val subscriptionCountry: String?,
    val firstTime: String?,
    val experimentGroups: List<String>,
)
