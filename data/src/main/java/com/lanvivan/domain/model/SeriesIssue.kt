/*
 * Describes one series issue with its position and optional next part; every field defaults.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class SeriesIssue(
    val uuid: String = "",
    val position: Int = 0,
    val positionLabel: String = "",
    val partUuid: String = "",
    val title: String = "",
    val nextPart: NextIssueMeta? = null
) : Serializable
