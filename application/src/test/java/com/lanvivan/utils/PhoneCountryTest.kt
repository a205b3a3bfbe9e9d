/*
 * Sets Robolectric's SIM country and checks the country PhoneUtils.getUserCountry picks from it.
 */
package com.lanvivan.utils

import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The country that a phone sign-in starts with, read from the listed countries. */
@RunWith(RobolectricTestRunner::class)
class PhoneCountryTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Sets the SIM country on the shadow of the TelephonyManager that getUserCountry reads.
     */
    private fun simCountry(iso: String) =
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setSimCountryIso(iso)

    @Test
    fun theSimCountryGivesItsCodeAndNumberLength() {
        // An upper-case code is expected to match, giving phone code 36 and at most nine digits.
        simCountry("HU")
        val country = PhoneUtils.getUserCountry(context)!!
        assertEquals("36", country.phoneCode)
        assertEquals(9, country.maxNumberLength)
    }

    @Test
    fun aCountryThatIsNotListedGivesNone() {
        // A code with no listed country gives null rather than a default.
        simCountry("zz")
        assertNull(PhoneUtils.getUserCountry(context))
    }
}
