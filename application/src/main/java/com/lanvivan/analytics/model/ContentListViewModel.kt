/*
 * Carries one viewed content list: the screen it appeared on, optional list identifiers and
 * position, and the items it showed.
 */
package com.lanvivan.analytics.model

data class ContentListViewModel(
    val screen: String,
    val screenUuid: String? = null,
    val listPosition: Int? = null,
    val listUuid: String? = null,
    val listType: String? = null,
    val contentModelList: List<ContentModel>,
) {
    data class ContentModel(
        val contentType: String,
        val contentUuid: String,
        val contentPosition: Int
    )
}
