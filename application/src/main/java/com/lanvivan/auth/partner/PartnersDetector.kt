/*
 * Works out which operator partners apply to the current user and publishes them. detectPartners
 * merges three sources in order: SIM matches on subscription country plus MCC-MNC, partners shown
 * for a whole subscription country, and partners of the IP country. Assigning determinedPartners
 * logs the list and pushes it to PartnersNotifier. filterPartners later drops partners whose
 * feature toggle is off.
 */
package com.lanvivan.auth.partner

import android.content.Context
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.common.android.getSimOperator
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.repository.FeaturesRepository
import com.lanvivan.domain.repository.FeaturesRepository.FeatureTogglesConfig.KCELL_ACTIVE
import com.lanvivan.domain.repository.FeaturesRepository.FeatureTogglesConfig.TELMORE
import com.lanvivan.utils.test.TestHacks

object PartnersDetector {
    private val partners = listOf(
            Telmore,
            Vodafone,
            Yettel,
            One,
            YettelBulgaria,
            MtnGhana,
            YettelHungary
    )

    /**
     * Default toggles for filterPartners; only TELMORE maps to a partner type, so KCELL_ACTIVE
     * never removes a partner.
     */
    private val featureToggles = listOf(
        KCELL_ACTIVE,
        TELMORE
    )

    var determinedPartners: List<Partner> = emptyList()
        /**
         * Every assignment, even of an equal list, logs at debug level and re-publishes; only
         * detectPartners assigns it.
         */
        private set(value) {
            field = value
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "PartnersDetector", "determinedPartners: $value", null)
            }
            PartnersNotifier.put(value)
        }

    /**
     * For example, [KCELL_ACTIVE, TELMORE] maps to [[], [TELMORE]] and flattens to [TELMORE].
     */
    private fun List<FeaturesRepository.FeatureTogglesConfig>.mapTogglesToPartnerTypes():List<PartnerType>{
        return map {
            when (it) {
                TELMORE -> listOf(PartnerType.TELMORE)
                else -> listOf()
            }
        }.flatten()
    }

    fun detectPartners(context: Context) {
        // Lowercased to match the lowercase codes in partner Attributes such as "dk"; a missing
        // preference stays null.
        val subscriptionCountryCode = Preferences.subscriptionCountry?.lowercase()
        val ipCountry = Preferences.ipCountry?.lowercase()

        val simDetectedPartners = mutableListOf<Partner>()
        val overrideMccMnc = TestHacks.preferences?.simMccMnc
        // A test override replaces the SIM reading, and "00000" matches any MCC-MNC, so every
        // partner of the subscription country is taken.
        if (overrideMccMnc != null) {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "PartnersDetector", "determine partner for test subscriptionCountryCode '$subscriptionCountryCode' and mccMncCode '$overrideMccMnc'", null)
            }
            partners.forEach { partner ->
                if (partner.attributes.subscriptionCountryCodes.any { it == subscriptionCountryCode } &&
                        (partner.attributes.mccMncCodes.any { it == overrideMccMnc } || overrideMccMnc == "00000")) {
                    simDetectedPartners.add(partner)
                }
            }
        } else {
            // Both country and operator must match, e.g. "dk" with "23801" selects Telmore.
            val mccMncCode = getSimOperator(context)
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "PartnersDetector", "determine partner for subscriptionCountryCode '$subscriptionCountryCode' and mccMncCode '$mccMncCode'", null)
            }
            partners.forEach { partner ->
                if (partner.attributes.subscriptionCountryCodes.any { it == subscriptionCountryCode } &&
                        partner.attributes.mccMncCodes.any { it == mccMncCode }) {
                    simDetectedPartners.add(partner)
                }
            }
        }

        val detectedWholeCountryCodePartners = mutableListOf<Partner>()

        // Skipped when the subscription country is unknown; partners with showForWholeCountry join
        // without any SIM match, e.g. any "ua" subscriber gets Vodafone.
        subscriptionCountryCode?.let {
            val wholeCountryPartners = partners.filter { it.attributes.showForWholeCountry }
            wholeCountryPartners.forEach { partner ->
                if (partner.attributes.subscriptionCountryCodes.any { it == subscriptionCountryCode}){
                    detectedWholeCountryCodePartners.add(partner)
                }
            }
        }

        val ipDetectedPartners = mutableListOf<Partner>()
        // A partner joins on IP country alone, with no SIM or whole-country check.
        ipCountry?.let {
            val priority = Logger.Priority.DEBUG
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "PartnersDetector", "determine partner by ipCountry '$ipCountry'", null)
            }
            partners.forEach { partner ->
                if (partner.attributes.subscriptionCountryCodes.any { it == ipCountry }) {
                    ipDetectedPartners.add(partner)
                }
            }
        }

        // distinct keeps first occurrences, so SIM matches lead, then whole-country ones, then IP
        // ones; a Telmore found by both SIM and IP appears once.
        determinedPartners = (simDetectedPartners + detectedWholeCountryCodePartners + ipDetectedPartners).distinct()
    }

    /**
     * Toggles failing isEnabled become partner types, and partners whose toPartnerType() is one of
     * them are dropped; with TELMORE off, PartnerType.TELMORE partners go.
     */
    fun List<Partner>.filterPartners(
        featureToggles: List<FeaturesRepository.FeatureTogglesConfig> = PartnersDetector.featureToggles,
        isEnabled: (FeaturesRepository.FeatureTogglesConfig) -> Boolean
    ): List<Partner> {
        val disabledFeatures = featureToggles.filter { !isEnabled(it) }
        val disabledPartnerTypes = disabledFeatures.mapTogglesToPartnerTypes()
        return filter { partner ->
            partner.toPartnerType() !in disabledPartnerTypes
        }
    }
}
