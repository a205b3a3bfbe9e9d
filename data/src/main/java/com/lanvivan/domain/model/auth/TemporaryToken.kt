/*
 * Holds a header key, a token value and an expiry Date for a time-limited token.
 */
package com.lanvivan.domain.model.auth

import com.lanvivan.common.logger.maskMiddle
import java.util.Date

data class TemporaryToken(val headerKey: String, val value: String, val expiresAfter: Date) {

    /**
     * Passes value through maskMiddle instead of printing it raw; headerKey and expiresAfter print
     * as they are.
     */
    override fun toString(): String {
        return "TemporaryToken(" +
                "headerKey='$headerKey', " +
                "value='${value.maskMiddle()}', " +
                "expiresAfter=$expiresAfter" +
                ")"
    }
}
