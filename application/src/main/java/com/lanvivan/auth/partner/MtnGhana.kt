/*
 * Declares the MtnGhana partner as a singleton tagged "activ", with its welcome-button and
 * login-screen resources. Its attributes are operator code "233", MCC-MNC "62001", country "gh"
 * and account "mtn_ghana". The login logo is given as a font style with no tint, and two
 * welcome-button colours are passed as raw resource ids.
 */
package com.lanvivan.auth.partner

import com.lanvivan.R

object MtnGhana : Partner(
    tag = "activ",
    ui = UI(
        welcomeLoginButton = UI.WelcomeLoginButton(
            logoRes = R.drawable.icon_partner_mtn,
            textRes = R.string.partner_mtn_ghana_welcome_screen_main_button,
            textColorRes = 2131231080,
            backgroundRes = R.drawable.bg_partner_mtn,
            backgroundResRound = R.drawable.bg_partner_mtn,
            textAppearanceRes = R.style.Lanvivan_Text_Body1,
            strokeColorRes = 2131100716
        ),
        loginScreen = UI.LoginScreen(
            statusBarColorRes = R.color.colorPartnerMenaMtnStatusBar,
            backgroundRes = R.drawable.bg_login_partner_mtn,
            logoRes = UI.LogoRes.LogoWithFontRes(R.style.Lanvivan_Pacifico),
            logoTintRes = null
        )
    ),
    attributes = Attributes(
        mobileOperatorCode = "233",
        mccMncCodes = listOf("62001"),
        subscriptionCountryCodes = listOf("gh"),
        supportedPartnerAccounts = listOf("mtn_ghana")
    )
)
