/*
 * Two language lists that Gson reads from the dict_langs and translate_langs keys.
 */
package com.lanvivan.data.remote.model

import com.google.gson.annotations.SerializedName

data class SupportedLanguagesModel(
    @SerializedName("dict_langs")
    val dictionaryLanguages: Languages,
    @SerializedName("translate_langs")
    val phraseLanguages: Languages
)
