/*
 * Describes a problem reported about a resource: four required strings, with the rest nullable and
 * so optional.
 */
package com.lanvivan.data.remote.model

data class ContentProblemModel(
    val problemKind: String,
    val problemType: String,
    val resourceType: String,
    val resourceUuid: String,
    val comment: String?,
    val email: String?,
    val itemUuid: String?,
    val textSelection: String?,
    val progress: Double?,
    val cfi: String?,
)
