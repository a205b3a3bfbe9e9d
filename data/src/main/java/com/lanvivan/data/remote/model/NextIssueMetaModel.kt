/*
 * Holds a uuid, a resource reference, a resource type, and a numeric position with its label.
 */
package com.lanvivan.data.remote.model

data class NextIssueMetaModel(
        val uuid: String,
        val resource: ResourceUuidModel,
        val resourceType: String,
        val position: Int,
        val positionLabel: String
)
