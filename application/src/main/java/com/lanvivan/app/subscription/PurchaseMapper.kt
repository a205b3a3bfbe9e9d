/*
 * Converts Play Billing purchases into GooglePlayPurchase models, one result per input in the same
 * order.
 */
package com.lanvivan.app.subscription

import android.util.Base64
import com.android.billingclient.api.Purchase
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.domain.model.payment.GooglePlayPurchase
import com.google.gson.reflect.TypeToken

object PurchaseMapper {
    /**
     * Перегонка покупки гуглплея во внутреннюю подписочную модель.
     */
    fun mapPurchases(purchases: List<Purchase>): List<GooglePlayPurchase> {
        return purchases.map {
            googlePlayPurchase(it.originalJson, it.signature)
        }
    }

    /**
     * Parses the purchase JSON into PurchaseData and also keeps the raw JSON, Base64-encoded with
     * DEFAULT flags, which add line breaks. The signature Play supplied is stored alongside it.
     */
    private fun googlePlayPurchase(originalJson: String, signature: String): GooglePlayPurchase {
        val rawPurchaseData: GooglePlayPurchase.PurchaseData = Mapper.instance.fromJsonType(
            originalJson,
            object : TypeToken<GooglePlayPurchase.PurchaseData>() {}.type
        )
        val encodedPayload = Base64.encodeToString(originalJson.toByteArray(), Base64.DEFAULT)
        return GooglePlayPurchase(rawPurchaseData, encodedPayload, signature)
    }
}
