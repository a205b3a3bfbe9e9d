package com.lanvivan.auth

import com.google.gson.annotations.SerializedName

/**
 * An action that the server sends in a response body; a logout action ends the session.
 */
class Action(@SerializedName("type") val type: ActionType?)

enum class ActionType {
    @SerializedName("logout")
    LOGOUT,
}
