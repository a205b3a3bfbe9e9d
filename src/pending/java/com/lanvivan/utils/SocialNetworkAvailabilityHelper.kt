/*
 * Decides whether a social network sign-in option is available on this device. Only VK and YANDEX
 * are checked, and every other type returns true. The check uses the stored subscription country,
 * the SIM and network country codes from TelephonyManager and the default locale's country. In the
 * unrestricted mode it also asks a checker obtained from the context.
 */
package com.lanvivan.utils

import android.content.Context
import android.telephony.TelephonyManager
import c7.i_2
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.android.h0_2
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.injection.t3_2
import java.util.Locale
import l4.n_2
import n4.c_2

object SocialNetworkAvailabilityHelper {

    fun isSocialNetworkAvailable(
        socialNetworkType: SocialNetworkType,
        context: Context,
        isRuSocialsRestricted: Boolean = false
    ): Boolean {
        var result = true
        when (socialNetworkType) {
            SocialNetworkType.VK, SocialNetworkType.YANDEX -> {
                result = isRuSocialsAvailable(context, isRuSocialsRestricted)
            }
            else -> {}
        }
        return result
    }

    private fun isRuSocialsAvailable(context: Context, isRuSocialsRestricted: Boolean): Boolean {
        val telephonyManager: TelephonyManager = h0_2.f(context)
        val ruSocialNetworkRestrictionChecker: i_2 = t3_2.e(context)

        // The subscription country takes precedence over the SIM country
        val country = Preferences.subscriptionCountry?.lowercase(Locale.ROOT)
            ?: telephonyManager.simCountryIso.lowercase(Locale.ROOT)

        // In restricted mode, only "ru" passes; for example, a null subscription country with SIM
        // "RU" gives "ru", so the result is true.
        return if (isRuSocialsRestricted) {
            country == "ru"
        } else {
            // listOfNotNull drops a null subscription country or a null result from c_2.j, so each
            // remaining entry is a lowercased code.
            val countryList = listOfNotNull(
                Preferences.subscriptionCountry?.lowercase(Locale.ROOT),
                telephonyManager.simCountryIso.lowercase(Locale.ROOT),
                telephonyManager.networkCountryIso.lowercase(Locale.ROOT),
                c_2.j(Locale.getDefault().country)?.lowercase(Locale.ROOT)
            )
            // Any "ua" entry blocks the network, even when the SIM is "ru"; otherwise the result
            // is the negation of the checker's r call.
            !countryList.contains("ua") &&
                !ruSocialNetworkRestrictionChecker.r(n_2.d.a().c())
        }
    }

}
