/*
 * Declares the Yettel partner's branded UI resources and the country "rs", operator "22001" and
 * two account codes used for matching.
 */
package com.lanvivan.auth.partner

/**
 * YettelBulgaria builds its UI from this ui value, so a change here also reaches that partner,
 * except for the welcome button text; the login logo reuses the welcome-button logo.
 */
object Yettel : Partner(
        "yettel",
        UI(
                welcomeLoginButton = UI.WelcomeLoginButton(
                    backgroundRes = R.color.partner_yettel_background_color,
                    backgroundResRound = R.drawable.round_button_blue_background,
                    logoRes = R.drawable.ic_partner_white_logo_yettel,
                    textRes = R.string.partner_yettel_welcome_screen_main_button,
                    textColorRes = R.color.partner_yettel_welcome_text_button_color
                ),

                loginScreen = UI.LoginScreen(
                        statusBarColorRes = R.color.partner_yettel_background_color,
                        backgroundRes = R.color.partner_yettel_background_color,
                        logoRes = UI.LogoRes.LogoWithDrawableRes(R.drawable.ic_partner_white_logo_yettel)
                )
        ),
        Attributes(
                subscriptionCountryCodes = listOf("rs"),
                mccMncCodes = listOf("22001"),
                mobileOperatorCode = "381",
                supportedPartnerAccounts = listOf("telenorcurrent", "telenorbundlerecurrent")
        )
)
