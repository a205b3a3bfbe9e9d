/*
 * Declares the Vodafone partner: resources for its welcome button and a login screen that adds
 * GDPR rules text, a link label and a terms-of-service URL, plus its matching attributes.
 */
package com.lanvivan.auth.partner

/**
 * showForWholeCountry = true makes PartnersDetector add it for any "ua" subscription country even
 * without SIM operator "25501"; it is the only partner shown here with that flag set.
 */
object Vodafone : Partner(
        "vodafone",
        UI(
                welcomeLoginButton = UI.WelcomeLoginButton(
                    backgroundRes = R.color.partner_vodafone_login_text_color,
                    backgroundResRound = 2131231082,
                    logoRes = R.drawable.ic_partner_white_logo_vodafone,
                    textRes = R.string.partner_vodafone_welcome_screen_main_button,
                    textColorRes = android.R.color.white
                ),

                loginScreen = UI.LoginScreen(
                        statusBarColorRes = R.color.partner_vodafone_background_color,
                        backgroundRes = R.color.partner_vodafone_login_text_color,
                        logoRes = UI.LogoRes.LogoWithDrawableRes(R.drawable.ic_logo_vodafone_mobile),
                        gdprRulesTextRes = R.string.partner_vodafone_login_screen_gdpr_rules,
                        gdprLinkTextRes = R.string.partner_vodafone_login_screen_gdpr_link,
                        gdprTermOfServiceUrl = "https://www.operator.example/terms"
                )
        ),
        Attributes(
                subscriptionCountryCodes = listOf("ua"),
                mccMncCodes = listOf("25501"),
                mobileOperatorCode = "380",
                supportedPartnerAccounts = listOf("vodafone"),
                showForWholeCountry = true
        )
)
