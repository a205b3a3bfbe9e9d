/*
 * Describes a following issue by resource, position and label, and implements java.io.Serializable
 * for Java serialization.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class NextIssueMeta(
    val uuid: String,
    val resourceUuid: ResourceUuid,
    val resourceType: ResourceType?,
    val position: Int,
    val positionLabel: String
) : Serializable
