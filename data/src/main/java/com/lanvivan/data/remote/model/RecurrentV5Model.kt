/*
 * Holds a system string together with a list of accessTo strings.
 */
package com.lanvivan.data.remote.model

data class RecurrentV5Model(
    val accessTo: List<String>,
    val system: String
)
