/*
 * Drives the PartnersDetector singleton through the country values kept in Preferences. Each case
 * sets the subscription or address country, runs detectPartners and reads determinedPartners.
 * Every change of a country must be followed by a new detection before the result is read, because
 * the list only changes on detection.
 */
package com.lanvivan.auth.partner

import com.lanvivan.app.preferences.Preferences
import com.lanvivan.domain.repository.FeaturesRepository.FeatureTogglesConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Which partner operators the sign-in screens offer, from the subscription and address countries. */
@RunWith(RobolectricTestRunner::class)
class PartnersDetectorTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Preferences.init(context)

    @After
    fun tearDown() {
        Preferences.subscriptionCountry = null
        Preferences.ipCountry = null
        PartnersDetector.detectPartners(context)
    }

    @Test
    fun aCountryAloneFindsOnlyThePartnersOfTheWholeCountry() {
        Preferences.subscriptionCountry = "UA"
        PartnersDetector.detectPartners(context)
        assertEquals(listOf(Vodafone), PartnersDetector.determinedPartners)

        // Telmore needs its SIM as well
        Preferences.subscriptionCountry = "dk"
        PartnersDetector.detectPartners(context)
        assertEquals(emptyList<Partner>(), PartnersDetector.determinedPartners)
    }

    @Test
    fun theAddressCountryAddsItsPartnersAfterTheOthersOnce() {
        // Lower-case "ua" and upper-case "UA" give the same partner as each other, and it is
        // listed once although both countries name it.
        Preferences.subscriptionCountry = "ua"
        Preferences.ipCountry = "UA"
        PartnersDetector.detectPartners(context)
        assertEquals(listOf(Vodafone), PartnersDetector.determinedPartners)

        Preferences.ipCountry = "gh"
        PartnersDetector.detectPartners(context)
        assertEquals(listOf(Vodafone, MtnGhana), PartnersDetector.determinedPartners)
        // A subscriber that arrives after detection still gets the current list first, the same
        // list the detector holds.
        assertEquals(listOf(Vodafone, MtnGhana), PartnersNotifier.observe().toBlocking().first())
    }

    @Test
    fun aDisabledToggleHidesOnlyItsPartner() {
        val partners = listOf(Telmore, Yettel)
        with(PartnersDetector) {
            // filterPartners is an extension declared inside PartnersDetector, hence the with
            // block; its predicate receives each partner's feature toggle key.
            assertEquals(listOf(Yettel), partners.filterPartners { it != FeatureTogglesConfig.TELMORE })
            assertEquals(partners, partners.filterPartners { true })
        }
    }
}
