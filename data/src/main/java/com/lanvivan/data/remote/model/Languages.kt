/*
 * Groups a symmetric list of language strings with a list of LanguagePair values.
 */
package com.lanvivan.data.remote.model

data class Languages(
    val symmetric: List<String>,
    val pairs: List<LanguagePair>
)
