package com.lanvivan.utils

import android.content.Context
import com.lanvivan.R
import com.lanvivan.common.android.telephonyManager
import java.util.Locale

/** The countries that phone numbers can be entered for, and the one the user is most likely in. */
object PhoneUtils {

    fun getCountries(context: Context): List<Country> =
        context.resources.getStringArray(R.array.phone_countries).map { Country.create(it) }

    /** The country of the SIM, else of the network, else of the device locale; null when none is listed. */
    fun getUserCountry(context: Context): Country? {
        val iso = listOf(
            context.telephonyManager.simCountryIso,
            context.telephonyManager.networkCountryIso,
            Locale.getDefault().country
        ).firstOrNull { !it.isNullOrEmpty() }?.lowercase() ?: return null
        return getCountries(context).firstOrNull { it.langCode == iso }
    }
}
