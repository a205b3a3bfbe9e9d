/*
 * Pairs a type string with an entity that is kept as raw, unparsed JSON.
 */
package com.lanvivan.data.remote.model

import com.google.gson.JsonElement

data class MixedBookModel(
    val type: String,
    val entity: JsonElement
)
