/*
 * Holds a purchase's parsed data, its raw Base64 form and signature, and nests PurchaseData read
 * by Gson keys.
 */
package com.lanvivan.domain.model.payment

import com.lanvivan.common.logger.maskMiddle
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GooglePlayPurchase(
    val purchaseData: PurchaseData?,
    val purchaseDataBase64: String,
    val signature: String
) : Serializable {
    class PurchaseData(
        @SerializedName("productId")
        val productId: String,
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("developerPayload")
        val developerPayload: String
    ) : Serializable {
        /**
         * Prints orderId through maskMiddle, while productId and developerPayload appear
         * unchanged.
         */
        override fun toString(): String {
            return "PurchaseData(productId='$productId', orderId='${orderId.maskMiddle()}', developerPayload='$developerPayload')"
        }
    }
}
