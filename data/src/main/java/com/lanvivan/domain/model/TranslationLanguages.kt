/*
 * Gson-mapped pair of Languages values, one for dictionary lookups and one for phrase translation.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName

data class TranslationLanguages(
    @SerializedName("dictionaryLanguages") val dictionaryLanguages: Languages,
    @SerializedName("phraseLanguages") val phraseLanguages: Languages
)
