package com.lanvivan.reader.book

import com.jakewharton.rxrelay2.PublishRelay

object DebugHacks {

    /**
     * A PublishRelay emits only to current subscribers and never completes or errors.
     */
    val relay: PublishRelay<Any> = PublishRelay.create()

    /**
     * Master switch: a feature reports active only when this and its own flag are both true.
     */
    private var enabled: Boolean = false

    private var overrideValue: Long? = null

    private var featureOneEnabled: Boolean = false

    private var featureTwoEnabled: Boolean = false

    private var featureThreeEnabled: Boolean = false

    fun isFeatureThreeActive(): Boolean {
        return enabled && featureThreeEnabled
    }

    fun isFeatureOneActive(): Boolean {
        return enabled && featureOneEnabled
    }

    fun isFeatureTwoActive(): Boolean {
        return enabled && featureTwoEnabled
    }

    fun setFeatureOneEnabled(f: Boolean) {
        featureOneEnabled = f
    }

    fun setFeatureTwoEnabled(e: Boolean) {
        featureTwoEnabled = e
    }

    /**
     * Passing null clears the override.
     */
    fun setOverrideValue(d: Long?) {
        overrideValue = d
    }
}
