/*
 * Holds optional analytics event parameters in mutable nullable fields. The fields are filled
 * through chained setters and read back through matching getters. Every field starts null and
 * stays null until its setter runs. A later call to the same setter overwrites the earlier value,
 * and most setters accept null to clear it.
 */
package com.lanvivan.analytics.model

import com.lanvivan.analytics.Analytics
import com.lanvivan.utils.push.Push

class Params {
    private var bookUuid: String? = null
    private var bannerId: String? = null
    private var errorMessage: String? = null
    private var query: String? = null
    private var topicId: String? = null
    /**
     * Elements are untyped, so a reader must know what each entry holds when taking it back out; a
     * null list and an empty list are both stored exactly as given.
     */
    private var uuids: List<*>? = null
    private var authSource: Analytics.AuthSource? = null
    private var authContext: Analytics.AuthContext? = null
    private var searchType: Analytics.SearchType? = null
    private var searchSection: Analytics.SearchSection? = null
    private var searchContext: Analytics.SearchContext? = null
    private var paymentMethod: Analytics.PaymentMethod? = null
    private var searchIsEmpty: Analytics.SearchIsEmpty? = null
    private var push: Push? = null
    /**
     * Whole-number amount with no unit of its own; currency is set separately, and nothing here
     * ties the two together or checks that both are present.
     */
    private var price: Int? = null
    private var currency: String? = null
    /**
     * The caller's map reference is stored as passed, so later changes made to that same map show
     * through here.
     */
    private var analyticsRaw: Map<*, *>? = null
    private var kind: String? = null

    /**
     * apply returns this same instance, so calls chain: Params().setQuery(q).setKind(k) yields one
     * object with both query and kind set.
     */
    fun setPush(push: Push?) = apply { this.push = push }
    fun setQuery(query: String?) = apply { this.query = query }
    /**
     * Unlike most setters this takes a non-null map, so once analyticsRaw is set it cannot be
     * cleared back to null through this class.
     */
    fun setAnalyticsRaw(data: Map<*, *>) = apply { this.analyticsRaw = data }
    fun setSearchContext(searchContext: Analytics.SearchContext?) = apply { this.searchContext = searchContext }
    fun setSearchIsEmpty(searchIsEmpty: Analytics.SearchIsEmpty?) = apply { this.searchIsEmpty = searchIsEmpty }
    fun setSearchSection(searchSection: Analytics.SearchSection?) = apply { this.searchSection = searchSection }
    fun setSearchType(searchType: Analytics.SearchType?) = apply { this.searchType = searchType }
    /**
     * Takes a non-null String, so once kind is set it cannot be reset to null through this class.
     */
    fun setKind(kind: String) = apply { this.kind = kind }
    fun setTopicId(topicId: String?) = apply { this.topicId = topicId }
    fun setUuids(uuids: List<*>?) = apply { this.uuids = uuids }
    fun setAuthContext(authContext: Analytics.AuthContext?) = apply { this.authContext = authContext }
    fun setAuthSource(authSource: Analytics.AuthSource?) = apply { this.authSource = authSource }
    fun setBannerId(bannerId: String?) = apply { this.bannerId = bannerId }
    fun setBookUuid(bookUuid: String?) = apply { this.bookUuid = bookUuid }
    fun setCurrency(currency: String?) = apply { this.currency = currency }

    fun setErrorMessage(errorMessage: String?) = apply { this.errorMessage = errorMessage }

    /**
     * Each getter returns the stored reference, or null when the matching setter never ran or was
     * last given null.
     */
    fun getAnalyticsRaw() = analyticsRaw
    fun getAuthContext() = authContext
    fun getAuthSource() = authSource
    fun getBannerId() = bannerId
    fun getBookUuid(): String? = bookUuid
    fun getCurrency(): String? = currency
    fun getErrorMessage(): String? = errorMessage
    fun getPaymentMethod() = paymentMethod
    fun getPrice() = price
    fun getPush() = push
    fun getQuery(): String? = query
    fun getSearchContext() = searchContext
    fun getSearchIsEmpty() = searchIsEmpty
    fun getSearchSection() = searchSection
    fun getSearchType() = searchType
    fun getKind(): String? = kind
    fun getTopicId(): String? = topicId
    fun getUuids() = uuids

    fun setPaymentMethod(paymentMethod: Analytics.PaymentMethod?) = apply { this.paymentMethod = paymentMethod }
    fun setPrice(price: Int?) = apply { this.price = price }
    /**
     * Prints every field except kind with its current value, and nulls appear as the text null.
     */
    override fun toString(): String {
        return "Params(bookUuid=$bookUuid, bannerId=$bannerId, errorMessage=$errorMessage, query=$query, topicId=$topicId, uuids=$uuids, authSource=$authSource, authContext=$authContext, searchType=$searchType, searchSection=$searchSection, searchContext=$searchContext, paymentMethod=$paymentMethod, searchIsEmpty=$searchIsEmpty, push=$push, price=$price, currency=$currency, analyticsRaw=$analyticsRaw)"
    }

}
