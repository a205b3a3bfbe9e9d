/*
 * Carries the same five fields as NextIssueMetaModel, but declares resourceType before resource.
 */
package com.lanvivan.data.remote.model

data class NextPartModel(
        val uuid: String,
        val resourceType: String,
        val resource: ResourceUuidModel,
        val position: Int,
        val positionLabel: String
)
