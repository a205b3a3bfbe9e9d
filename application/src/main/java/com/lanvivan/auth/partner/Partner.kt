/*
 * Holds the fixed description of a partner: a tag, resource ids for its welcome-screen login
 * button and login screen, and the codes used to match it against a subscriber. Partner is
 * abstract, so each partner is a subclass that fills in one UI and one Attributes value. The
 * nested classes only hold data; the one behaviour here is toString returning the tag.
 */
package com.lanvivan.auth.partner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.lanvivan.R

abstract class Partner(
    private val tag: String,
    val ui: UI,
    val attributes: Attributes
) {

    /**
     * Returns the tag, so string templates that include a partner, such as the error message in
     * toPartnerType, show the tag.
     */
    override fun toString(): String = tag

    /**
     * The code lists may be empty; showForWholeCountry is false unless a partner sets it.
     */
    data class Attributes(
        val mobileOperatorCode: String,
        val mccMncCodes: List<String>,
        val subscriptionCountryCodes: List<String>,
        val supportedPartnerAccounts: List<String>,
        val showForWholeCountry: Boolean = false
    )

    data class UI(
        val welcomeLoginButton: WelcomeLoginButton,
        val loginScreen: LoginScreen,
        val termsOfSubscription: TermsOfSubscription? = null
    ) {

        /**
         * Both ids default to 0 and are private, so other code can reach them only through the
         * generated equals, hashCode, toString and copy.
         */
        data class TermsOfSubscription(
            @StringRes private var descriptionTextRes: Int = 0,
            @StringRes private var urlRes: Int = 0
        )

        /**
         * weight defaults to 0, while textAppearanceRes and strokeColorRes default to null.
         */
        data class WelcomeLoginButton(
            @DrawableRes val backgroundRes: Int,
            @DrawableRes val backgroundResRound: Int,
            @DrawableRes val logoRes: Int,
            @StringRes val textRes: Int,
            @ColorRes val textColorRes: Int,
            @IntegerRes val weight: Int = 0,
            @StyleRes val textAppearanceRes: Int? = null,
            @ColorRes val strokeColorRes: Int? = null,
            val isHiddenByDefault: Boolean = false
        )

        /**
         * Only statusBarColorRes, backgroundRes and logoRes have no default. Because backgroundRes
         * comes after defaulted parameters, a positional call would also have to pass every
         * parameter before it.
         */
        data class LoginScreen(
            @ColorRes val statusBarColorRes: Int,
            @ColorRes val textColorRes: Int = android.R.color.white,
            @ColorRes val inputColorRes: Int = android.R.color.white,
            @ColorRes val inputHintColorRes: Int = R.color.text3,
            @ColorRes val logoTintRes: Int? = android.R.color.white,
            @DrawableRes val backgroundRes: Int,
            val logoRes: LogoRes,
            @StringRes val descriptionTextRes: Int? = null,
            @StringRes val secondaryDescriptionTextRes: Int? = null,
            @StringRes val titleRes: Int? = null,
            val button: Button = Button(android.R.color.white, R.color.black_charcoal),
            @ColorRes val editTextColor: Int? = R.color.account_header_grey_text,
            @ColorRes val checkboxColor: Int? = android.R.color.white,
            @StringRes val gdprRulesTextRes: Int? = null,
            @StringRes val gdprLinkTextRes: Int? = null,
            val gdprTermOfServiceUrl: String? = null
        )

        /**
         * Only textColorRes is required. The default Button in LoginScreen uses white for the
         * background and black_charcoal for the text.
         */
        data class Button(
            @ColorRes val backgroundColorRes: Int = android.R.color.white,
            @ColorRes val textColorRes: Int,
            @ColorRes val cursorDrawableTintRes: Int? = null
        )

        /**
         * Sealed with two subclasses, so a when over a logo can be exhaustive without an else
         * branch: it is either a drawable id or a string id.
         */
        sealed class LogoRes {
            class LogoWithDrawableRes(@DrawableRes val logoImageRes: Int) : LogoRes()
            class LogoWithFontRes(@StringRes val logoFontRes: Int) : LogoRes()
        }


    }

}
