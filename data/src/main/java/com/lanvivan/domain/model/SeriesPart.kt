/*
 * Serializable value describing one entry of a series: its numeric position and display label,
 * plus an optional resource and its type.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class SeriesPart(val uuid: String,
                      val position: Int,
                      val positionLabel: String,
                      val resource: IBook?,
                      val resourceType: ResourceType?) : Serializable
