/*
 * Gson-mapped language set: a flat symmetric list plus explicit language pairs.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName

data class Languages(
    @SerializedName("symmetric")
    val symmetric: List<String>,

    @SerializedName("pairs")
    val pairs: List<LanguagePair>
)
