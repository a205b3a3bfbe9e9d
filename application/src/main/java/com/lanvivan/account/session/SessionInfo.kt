/*
 * Holds the signed-in user's profile, a long-lived token and an optional short-lived token, with
 * the JSON field names fixed by @SerializedName. The toString overrides send token values through
 * maskMiddle, so logging a SessionInfo never prints raw values. TempToken.isExpired reports expiry
 * a safety margin before the stored time.
 */
package com.lanvivan.account.session

import com.lanvivan.common.logger.maskMiddle
import com.lanvivan.domain.model.UserProfile
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class SessionInfo(
    @SerializedName("profile") val profile: UserProfile,
    @SerializedName("token") val token: Token,
    @SerializedName("temp_token") val tempToken: TempToken? = null
) {
    /**
     * Masking comes from the nested toString calls: token and tempToken print through their own
     * overrides, and the profile prints as UserProfile formats itself.
     */
    override fun toString(): String =
        "SessionInfo(\nprofile=$profile,\ntoken=$token,\ntempToken=$tempToken)"

    data class Token(
        @SerializedName("value") val value: String,
        @SerializedName("secret") val secret: String
    ) {
        override fun toString(): String {
            val maskedValue = value.maskMiddle()
            val maskedSecret = secret.maskMiddle()
            return "Token(value='$maskedValue', secret='$maskedSecret')"
        }
    }

    data class TempToken(
        @SerializedName("header_key") val headerKey: String,
        @SerializedName("value") val value: String,
        @SerializedName("expires_after") val expiresAfter: Long
    ) {
        /**
         * Compares expiresAfter as epoch milliseconds against the clock. With the default margin
         * of 180000 ms and expiresAfter = 1000000, the token counts as expired once the current
         * time passes 820000. A margin of 0 checks the exact time.
         */
        fun isExpired(
            reservedMillis: Long = DEFAULT_RESERVED_MILLIS
        ) = System.currentTimeMillis() > expiresAfter - reservedMillis

        override fun toString(): String {
            val maskedValue = value.maskMiddle()
            return "TempToken(headerKey='$headerKey', value='$maskedValue', expiresAfter=$expiresAfter)"
        }

        companion object {
            private val DEFAULT_RESERVED_MILLIS = TimeUnit.MINUTES.toMillis(3)
        }
    }
}
