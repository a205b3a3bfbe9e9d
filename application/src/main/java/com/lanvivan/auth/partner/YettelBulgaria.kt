/*
 * Declares the Yettel Bulgaria partner, reusing Yettel's UI with only the welcome button text
 * replaced, and its own "bg" country, "28405" operator and two account codes.
 */
package com.lanvivan.auth.partner

object YettelBulgaria : Partner(
        "yettel_bulgaria",
        Yettel.ui.copy(
                welcomeLoginButton = Yettel.ui.welcomeLoginButton.copy(
                    textRes = R.string.partner_yettel_bulgaria_welcome_screen_main_button
                )
        ),
        Attributes(
                subscriptionCountryCodes = listOf("bg"),
                mccMncCodes = listOf("28405"),
                mobileOperatorCode = "359",
                supportedPartnerAccounts = listOf("telenorbulgariarecurrent", "telenorbulgariabundlerecurrent")
        )
)
