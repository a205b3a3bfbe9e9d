/*
 * Serializable value for a showcase page: its sections, its title, an optional background image
 * and a nullable next section id.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class Showcase(val sections: List<Section>,
                    val title: String,
                    val background: Image?,
                    val nextSectionId: Int?)
    : Serializable
