/*
 * Maps a server purchase status string to PurchaseResultStatus. Only three exact lowercase strings
 * are recognized, and anything else, including "Success" with a capital letter, becomes
 * PAYMENT_ERROR.
 */
package com.lanvivan.data.mapper

import com.lanvivan.domain.model.payment.PurchaseResultStatus

object PurchaseResultStatusMapper {

    fun parseStatus(status: String): PurchaseResultStatus {
        return when (status) {
            "success" -> PurchaseResultStatus.SUCCESS
            "success_with_reminder" -> PurchaseResultStatus.SUCCESS_WITH_REMINDER
            "3d_secure_flow_initiated" -> PurchaseResultStatus.THREE_D_SECURE_FLOW_INIT
            else -> PurchaseResultStatus.PAYMENT_ERROR
        }
    }

}
