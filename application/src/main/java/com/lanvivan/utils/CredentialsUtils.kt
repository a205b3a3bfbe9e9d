/*
 * Each check takes a nullable CharSequence and returns false for null. Email, login and code are
 * trimmed before matching, the phone loses spaces, dashes and parentheses, and the password is
 * checked as typed.
 */
package com.lanvivan.utils

import android.util.Patterns

/**
 * The checks that sign-in and sign-up forms run before a request is sent.
 */
object CredentialsUtils {
    private const val MIN_PASSWORD_LENGTH = 6
    /**
     * At least three letters, digits, underscores, dots or dashes: "a.b" passes, "ab" fails.
     */
    private val loginPattern = Regex("^[A-Za-z0-9_.-]{3,}$")
    /**
     * An optional leading plus, then 7 to 15 digits: "+7 (900) 123-45-67" becomes "+79001234567",
     * which has 11 digits and passes.
     */
    private val phonePattern = Regex("^\\+?[0-9]{7,15}$")
    private val confirmationCodePattern = Regex("^[0-9]{4,8}$")

    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    @JvmStatic
    fun isValidLogin(login: CharSequence?): Boolean = login != null && loginPattern.matches(login.trim())

    /**
     * The password is not trimmed, but six spaces fail because isNotBlank rejects an all-blank
     * string despite its length.
     */
    @JvmStatic
    fun isValidPassword(password: CharSequence?): Boolean =
        password != null && password.length >= MIN_PASSWORD_LENGTH && password.isNotBlank()

    @JvmStatic
    fun isValidPhoneNumber(phone: CharSequence?): Boolean =
        phone != null && phonePattern.matches(phone.filterNot { it == ' ' || it == '-' || it == '(' || it == ')' })

    @JvmStatic
    fun isValidConfirmationCode(code: CharSequence?): Boolean = code != null && confirmationCodePattern.matches(code.trim())
}
