/*
 * Contract for anything an impression can refer to: its type, uuid and titles.
 */
package com.lanvivan.domain.model

import java.io.Serializable

interface ImpressionResource : Serializable {

    val type: ResourceType

    val uuid: String

    val title: String

    val subtitle: String?
}
