/*
 * Builds subscription labels from string resources chosen by Subscription.Kind. One label carries
 * the expiration date and the other an optional tariff name. The when blocks list every kind, so a
 * new kind needs a resource in both.
 */
package com.lanvivan.utils

import android.content.Context
import android.text.format.DateFormat
import com.lanvivan.R
import com.lanvivan.domain.model.payment.Subscription
import java.util.Date

object LabelsUtils {

    fun getTextWithExpiration(context: Context, kind: Subscription.Kind, expirationDate: Date): String {
        val resId = when (kind) {
            Subscription.Kind.STANDARD -> R.string.label_standard_title_expires_at
            Subscription.Kind.PREMIUM -> R.string.label_premium_title_expires_at
            Subscription.Kind.AUDIO -> R.string.label_audio_title_expires_at
            Subscription.Kind.LIMITED_AUDIO -> R.string.label_limited_audio_title_expires_at
        }

        // The chosen resource receives one argument: the date in the device's short date format,
        // which follows its locale and settings.
        return context.getString(resId, DateFormat.getDateFormat(context).format(expirationDate))
    }


    fun getTextForBundle(context: Context, kind: Subscription.Kind, tariffName: String?): String {
        val resId = when (kind) {
            Subscription.Kind.STANDARD -> R.string.label_standard_title
            Subscription.Kind.PREMIUM -> R.string.label_premium_title
            Subscription.Kind.AUDIO -> R.string.label_audio_title
            Subscription.Kind.LIMITED_AUDIO -> R.string.label_limited_audio_title
        }

        // A null or empty tariffName gives the title alone; otherwise a title T and tariff X give
        // "T • X".
        return if (tariffName.isNullOrEmpty()) context.getString(resId) else context.getString(resId) + " \u2022 " + tariffName
    }
}
