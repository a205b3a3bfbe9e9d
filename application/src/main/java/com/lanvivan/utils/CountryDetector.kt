/*
 * Works out a country code and stores it in Preferences.subscriptionCountry, trying sources in a
 * fixed order: SIM country ISO, network country ISO, a country obtained through
 * DetectCountryUsecase with Google Play billing product details, and finally the device locale.
 * The first two sources are read synchronously, so the preference is written during the
 * detectCountry call itself and an already completed Completable is returned. Only the Google Play
 * path defers the write until the returned Completable is subscribed. Each synchronous source logs
 * its result at INFO priority when the logger's minimum priority allows it.
 */
package com.lanvivan.utils

import android.content.Context
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.subscription.GooglePlayBillingHelper
import com.lanvivan.common.android.telephonyManager
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.nullIfEmpty
import com.lanvivan.domain.usecase.common.DetectCountryUsecase
import com.lanvivan.utils.test.TestHacks
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import rx.Completable
import rx.Single

@Singleton
class CountryDetector @Inject constructor(
    private val context: Context,
    private val detectCountryUsecase: DetectCountryUsecase
) {
    companion object {
        private const val TAG = "CountryDetector"
    }

    private fun detectCountryByDeviceLocale(): String? {
        // An empty default-locale country becomes null, which moves on to the configuration
        // locale's country and then to Locale.ENGLISH.
        val country = Locale.getDefault().country.nullIfEmpty()
            ?: context.resources.configuration.locale.country
            ?: Locale.ENGLISH.country

        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, TAG, "detectCountryByDeviceLocale: $country", null)
        }

        return country
    }

    /**
     * Any error from the usecase becomes a null result, which detectCountry treats as the cue to
     * fall back to the device locale.
     */
    private fun detectCountryByGooglePlay(): Single<String?> =
        detectCountryUsecase.detectCountry { GooglePlayBillingHelper.queryOneTimeProductDetails(it).map<Int?> { price -> price } }
            .onErrorResumeNext(Single.just(null))

    private fun detectCountryByNetworkCountryIso(): String? {
        val country = context.telephonyManager.networkCountryIso

        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, TAG, "detectCountryByNetworkCountryIso: $country", null)
        }

        // An empty ISO string is mapped to null so detectCountry moves on to the next source.
        return if (country.isNullOrEmpty()) null else country
    }

    private fun detectCountryBySimCountryIso(): String? {
        val country = context.telephonyManager.simCountryIso

        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority()) {
            Logger.log(priority, TAG, "detectCountryBySimCountryIso: $country", null)
        }

        // Same mapping as the network check: an empty SIM ISO string means no answer from this
        // source.
        return if (country.isNullOrEmpty()) null else country
    }

    fun detectCountry(): Completable {
        // Skip detection when a test SIM MCC/MNC is set
        if (TestHacks.preferences?.simMccMnc != null) return Completable.complete()

        detectCountryBySimCountryIso()?.also {
            Preferences.subscriptionCountry = it
            return Completable.complete()
        }

        detectCountryByNetworkCountryIso()?.also {
            Preferences.subscriptionCountry = it
            return Completable.complete()
        }

        return detectCountryByGooglePlay()
            .map {
                if (it == null)
                    Preferences.subscriptionCountry = detectCountryByDeviceLocale()
                else
                    Preferences.subscriptionCountry = it
            }
            .toCompletable()
    }
}
