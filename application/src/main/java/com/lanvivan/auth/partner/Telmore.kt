/*
 * Declares the Telmore partner: welcome-button and login-screen resources for its branded UI, plus
 * the country, operator and account codes PartnersDetector matches against.
 */
package com.lanvivan.auth.partner

/**
 * Picked by the SIM check for subscription country "dk" with operator "23801", and by the IP check
 * when the IP country is "dk"; its login logo is a font resource rather than a drawable.
 */
object Telmore : Partner(
        "telmore",
        UI(
                welcomeLoginButton = UI.WelcomeLoginButton(
                        backgroundRes = R.drawable.rect_main_button_red_background,
                        backgroundResRound = R.drawable.round_button_red_background,
                        logoRes = R.drawable.ic_partner_white_logo_telmore,
                        textRes = R.string.partner_telmore_welcome_screen_main_button,
                        textColorRes = android.R.color.white
                ),

                loginScreen = UI.LoginScreen(
                        statusBarColorRes = 2131100713,
                        backgroundRes = R.color.partner_telmore_background_color,
                        logoRes = UI.LogoRes.LogoWithFontRes(2132018713),
                        titleRes = 2132018705
                )
        ),
        Attributes(
                subscriptionCountryCodes = listOf("dk"),
                mccMncCodes = listOf("23801"),
                mobileOperatorCode = "45",
                supportedPartnerAccounts = listOf("telmorebundlerecurrent")
        )
)
