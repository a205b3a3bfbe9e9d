/*
 * Holds one section's identifiers, title, link and object type as non-null strings, with no error
 * attached.
 */
package com.lanvivan.data.remote.results

data class SectionResult(
    val uuid: String,
    val title: String,
    val allUrl: String,
    val slug: String,
    val tag: String,
    val objectsType: String
) : Result()
