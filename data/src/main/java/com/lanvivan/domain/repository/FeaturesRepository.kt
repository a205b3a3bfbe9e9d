/*
 * Lets callers ask whether a named feature is on, fetch and cache the toggle list, and clear it.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.FeatureToggle
import rx.Completable
import rx.Single

interface FeaturesRepository {
    fun isEnabled(toggle: FeatureTogglesConfig): Boolean
    fun cacheToggles(): Single<List<FeatureToggle>>
    fun clear(): Completable

    /**
     * Each entry pairs the feature key string with the value used as its default.
     */
    enum class FeatureTogglesConfig(val feature: String, val default: Boolean) {
        KCELL_ACTIVE("kcell_active", false),

        FAMILY_SUBSCRIPTION_ENABLED("family_subscription", false),

        TELMORE("telmore", false),

        STRIPE_PAYMENT_WEB_VIEW_ENABLED("android_web_stripe", false),
        YETTEL_HUNGARY("yettel_hungary", false),
        SHOW_GHANA_MTN_BUTTON("mno_ghana_mtn", false),

        /**
         * This is the only entry whose default is true.
         */
        SHOW_ONLY_GOOGLE_PLAY_PAYMENT_METHOD("show_only_google_play_payment_method", true),

        SHOW_BBF_PAYWALL("bbf_paywall", false)
    }
}
