/*
 * Declares the partner with identifier "activ" for subscription country "hu" and operator "21601",
 * with its own button and login background shapes and a font-based logo.
 */
package com.lanvivan.auth.partner

/**
 * titleRes is set to null, so the login screen has no title resource, while the welcome button
 * text colour borrows the Yettel background colour.
 */
object YettelHungary : Partner(
        "activ",
        UI(
                welcomeLoginButton = UI.WelcomeLoginButton(
                    backgroundRes = R.drawable.shape_activ_welcome_login_button,
                    backgroundResRound = 2131231083,
                    logoRes = R.drawable.ic_partner_white_logo_activ,
                    textRes = R.string.partner_activ_welcome_screen_main_button,
                    textColorRes = R.color.partner_yettel_background_color
                ),

                loginScreen = UI.LoginScreen(
                        statusBarColorRes = R.color.partner_activ_background_color,
                        backgroundRes = R.drawable.shape_activ_login_background,
                        logoRes = UI.LogoRes.LogoWithFontRes(2132018706),
                        titleRes = null
                )
        ),
        Attributes(
                subscriptionCountryCodes = listOf("hu"),
                mccMncCodes = listOf("21601"),
                mobileOperatorCode = "36",
                supportedPartnerAccounts = listOf("yettel_hungary")
        )
)
