/*
 * Serializable Gson-mapped language entry pairing a name with its code.
 */
package com.lanvivan.domain.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LibraryLanguage(
        @SerializedName("name")
        val name: String,
        @SerializedName("code")
        val code: String
) : Serializable
