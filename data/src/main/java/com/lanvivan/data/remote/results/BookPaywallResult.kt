/*
 * Wraps one required, non-null BookPaywallModel as a Result subtype.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.BookPaywallModel

data class BookPaywallResult(val paywall: BookPaywallModel) : Result()
