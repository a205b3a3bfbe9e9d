package com.lanvivan.data.remote.model

import com.google.gson.annotations.SerializedName

/** Whether a translation is a phrase translation or a dictionary entry. */
enum class Mode {
    @SerializedName("translate") TRANSLATE,
    @SerializedName("dictionary") DICTIONARY
}
