/*
 * Extracts one-time codes from an SMS-received Intent by searching each message body for a run of
 * the expected digit count, keeping the first match per message, and logs how many were found at
 * DEBUG.
 */
package com.lanvivan.app.login

import android.Manifest
import android.content.Intent
import android.provider.Telephony
import com.lanvivan.common.logger.Logger

internal object SmsOtpDetector {
    private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.RECEIVE_SMS)
    /**
     * The pattern is not anchored, so a longer digit run still matches its first length digits:
     * with length 4, "code 123456" yields "1234".
     */
    private fun buildOtpRegex(length: Int) = "(\\d{$length})".toRegex()

    /**
     * Распарсить коды из expectedOtpLength цифр из сообщений.
     */
    internal fun extractOtpCodesFrom(intent: Intent, expectedOtpLength: Int): List<String> {
        val otpRegex = buildOtpRegex(expectedOtpLength)
        // A null message array becomes an empty list, and messages with no body or no match are
        // dropped, so the result may have fewer entries than messages.
        return Telephony.Sms.Intents.getMessagesFromIntent(intent)
            .orEmpty()
            .mapNotNull { it.displayMessageBody }
            .mapNotNull { messageBody -> otpRegex.find(messageBody)?.value }
            .also { codes ->
                val priority = Logger.Priority.DEBUG
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "SmsOtpDetector", "extractOtpCodes(): detected codes count = ${codes.size}", null)
                }
            }
    }
}
