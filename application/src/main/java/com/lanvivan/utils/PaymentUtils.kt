/*
 * Formats plan durations through plural resources and prices for display. Prices arrive in
 * hundredths and become a decimal string. That string is placed into a per-currency format read
 * from the price_formats array and cached after the first hit. Without a usable format, the value
 * is followed by the currency code.
 */
package com.lanvivan.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.lanvivan.R
import com.lanvivan.domain.model.payment.Duration
import com.lanvivan.domain.model.payment.Plan
import java.text.DecimalFormat
import java.util.Locale
import javax.annotation.Nonnegative

object PaymentUtils {

    private val PRICE_FORMATS_REGEX = "\\|".toRegex()
    /**
     * Keyed by upper-case currency code. Only found, supported formats are stored, so a currency
     * without one rescans the resources on each call.
     */
    private val CACHED_PRICE_FORMATS: MutableMap<String, String> = mutableMapOf()

    fun getDurationString(context: Context, duration: Duration): String {
        return context.resources.getQuantityString(
                duration.period.periodPluralsRes,
                duration.count,
                duration.count)
    }

    fun getPriceString(context: Context, plan: Plan): String {
        return getPriceString(context, plan.price, plan.currency)
    }

    fun getPriceString(context: Context, @Nonnegative price: Int, currency: String): String {
        val currencyUpperCase = currency.toUpperCase(Locale.ROOT)
        // For example, 12345 becomes 123.45, while 1500 becomes 15.00 and is trimmed to 15. The
        // separator follows the default locale, hence both comma and dot in the pattern.
        val valueStr = DecimalFormat("#.00").format(price.toDouble() / 100)
                .replace("[,.]00$".toRegex(), "")
        val priceFormat = CACHED_PRICE_FORMATS[currencyUpperCase]
                ?: context.findFormatForCurrency(currencyUpperCase)
                        ?.takeIf { isCurrencySignSupported(currencyUpperCase) }
                        ?.also { CACHED_PRICE_FORMATS[currencyUpperCase] = it }
        return priceFormat?.let { String.format(it, valueStr) }
                ?: "$valueStr $currencyUpperCase"
    }

    private val Duration.Period.periodPluralsRes: Int
        get() = when (this) {
            Duration.Period.DAY -> R.plurals.x_days
            Duration.Period.MONTH -> R.plurals.x_months
            Duration.Period.YEAR -> R.plurals.x_years
        }

    private fun Context.findFormatForCurrency(requiredCurrency: String): String? {
        resources.getStringArray(R.array.price_formats).forEach { str ->
            val (currency, format) = str.split(PRICE_FORMATS_REGEX, 2)
            if (currency == requiredCurrency) return format
        }
        return null
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun isCurrencySignSupported(currency: String): Boolean {
        // RUB formats are used only from Lollipop on; every other currency passes this check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || currency != "RUB"
    }
}
