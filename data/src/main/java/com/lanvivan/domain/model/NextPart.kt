/*
 * Like NextIssueMeta, but resourceUuid is a plain String; also implements java.io.Serializable.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class NextPart(
    val uuid: String,
    val resourceType: ResourceType?,
    val resourceUuid: String,
    val position: Int,
    val positionLabel: String
) : Serializable
