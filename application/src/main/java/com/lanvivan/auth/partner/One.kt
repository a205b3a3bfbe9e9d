/*
 * Declares the One partner as a singleton tagged "one", with its welcome-button and login-screen
 * resources. Its attributes are operator code "382", MCC-MNC "29701", country "me" and two
 * supported partner account identifiers. The login screen uses the bkLightBlue colour as its
 * background, a drawable logo, and a button with white text and a bkLightBlue cursor tint. The
 * welcome button's logo is that same colour resource.
 */
package com.lanvivan.auth.partner

import com.lanvivan.R

object One : Partner(
    tag = "one",
    ui = UI(
        welcomeLoginButton = UI.WelcomeLoginButton(
            logoRes = R.color.bkLightBlue,
            textRes = R.string.partner_one_welcome_screen_main_button,
            textColorRes = 2131231084,
            backgroundRes = R.drawable.bg_partner_one,
            backgroundResRound = R.drawable.bg_partner_one,
            textAppearanceRes = R.style.Lanvivan_Text_Button,
            strokeColorRes = R.color.bkOneStroke
        ),
        loginScreen = UI.LoginScreen(
            statusBarColorRes = R.color.colorPartnerOneStatusBar,
            backgroundRes = R.color.bkLightBlue,
            logoRes = UI.LogoRes.LogoWithDrawableRes(R.drawable.bg_partner_one),
            button = UI.Button(
                textColorRes = android.R.color.white,
                cursorDrawableTintRes = R.color.bkLightBlue
            )
        )
    ),
    attributes = Attributes(
        mobileOperatorCode = "382",
        mccMncCodes = listOf("29701"),
        subscriptionCountryCodes = listOf("me"),
        supportedPartnerAccounts = listOf(
            "telenormontenegrocurrent",
            "telenormontenegrobundlerecurrent"
        )
    )
)
