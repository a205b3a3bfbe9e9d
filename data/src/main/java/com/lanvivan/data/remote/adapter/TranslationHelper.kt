/*
 * Reads only a payload's "meta" object so that its type can be checked.
 */
package com.lanvivan.data.remote.adapter

import com.google.gson.annotations.SerializedName

data class TranslationHelper(

    @SerializedName("meta")
    var metaHelper : MetaHelper
)
