/*
 * Author roles; Gson maps each lowercase JSON string to its constant through SerializedName.
 */
package com.lanvivan.data.remote.model

import com.google.gson.annotations.SerializedName

enum class AuthorRoleModel {
    @SerializedName("author") AUTHOR,
    @SerializedName("illustrator") ILLUSTRATOR,
    @SerializedName("translator") TRANSLATOR,
    @SerializedName("narrator") NARRATOR
}
