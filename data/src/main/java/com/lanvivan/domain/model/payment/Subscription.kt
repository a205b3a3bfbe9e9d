/*
 * Holds a user's subscription as Gson reads it from JSON: expiry time, kind, granted access
 * levels, store type, display name, booster flag and an optional recurring billing block. Callers
 * read the expiry through expiresAt, which passes the raw unix value through TimeConverter, and
 * check rights with hasAccessTo or the store with isInApp. Several fields are private, so outside
 * code reaches them only through these members and toString. Equality and hashing cover every
 * field, and Recurrent follows the same pattern, so two subscriptions match only when their
 * recurrent blocks also match.
 */
package com.lanvivan.domain.model.payment

import com.lanvivan.common.time.TimeConverter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Suppress("EqualsOrHashCode")
data class Subscription(
        @field:SerializedName("unix_expires_at")
        val unixExpiresAt: Long,
        @field:SerializedName("kind")
        val kind: Kind?,
        @field:SerializedName("access_to")
        private val accessTo: List<String>,
        @field:SerializedName("type")
        private val type: String,

        @field:SerializedName("human_name")
        private val humanName: String,

        @field:SerializedName("is_booster")
        private val isBooster: Boolean,

        @field:SerializedName("recurrent")
        val recurrent: Subscription.Recurrent?
) : Serializable {

    override fun toString(): String {
        return "Subscription(unixExpiresAt=$unixExpiresAt, kind=$kind, accessTo=$accessTo, type=$type, " +
                "humanName=$humanName, isBooster=$isBooster, recurrent=$recurrent)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Subscription) {
            return false
        }
        return unixExpiresAt == other.unixExpiresAt && kind == other.kind && accessTo == other.accessTo
                && type == other.type && humanName == other.humanName && isBooster == other.isBooster
                && recurrent == other.recurrent
    }

    override fun hashCode(): Int {
        // Folds the 64-bit expiry into an int by xoring its high half into its low half; for 5,
        // the high half is 0, so the seed is 5.
        var result = (unixExpiresAt xor (unixExpiresAt ushr 32)).toInt()
        // A null kind adds 0, so null is handled without a check in equals.
        result = 31 * result + (kind?.hashCode() ?: 0)
        result = 31 * result + accessTo.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + humanName.hashCode()
        // The flag counts as 1 or 0 before weighting.
        result = 31 * result + (if (isBooster) 1 else 0)
        result = 31 * result + (recurrent?.hashCode() ?: 0)
        return result
    }

    /**
     * Computed on every read from unixExpiresAt and not stored.
     */
    val expiresAt: Long
        get() = TimeConverter.convert(unixExpiresAt)

    /**
     * True only when type is exactly "androidinapp", with case counted.
     */
    val isInApp: Boolean
        get() = "androidinapp" == type

    /**
     * An exact, case-sensitive match against one entry in the access list; an empty list grants
     * nothing.
     */
    fun hasAccessTo(subscriptionLevel: String): Boolean {
        return accessTo.contains(subscriptionLevel)
    }

    enum class Kind {
        STANDARD,
        PREMIUM,
        AUDIO,
        LIMITED_AUDIO
    }

    /**
     * Billing details of a renewing subscription; currency, duration and tariffName may be null.
     */
    @Suppress("EqualsOrHashCode")
    data class Recurrent(
            @field:SerializedName("is_active")
            private val isActive: Boolean,
            @field:SerializedName("type")
            val type: String,

            @field:SerializedName("human_name")
            private val humanName: String,

            @field:SerializedName("price")
            private val price: Int,
            @field:SerializedName("currency")
            private val currency: String?,
            @field:SerializedName("duration")
            private val duration: Duration?,
            @field:SerializedName("is_bundle")
            val isBundle: Boolean,
            @field:SerializedName("tariff_name")
            val tariffName: String?
    ) : Serializable {

        override fun toString(): String {
            return "Recurrent(isActive=$isActive, type=$type, humanName=$humanName, price=$price, " +
                    "currency=$currency," + " duration=$duration, isBundle=$isBundle, tariffName=$tariffName)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Recurrent) {
                return false
            }
            return isActive == other.isActive && type == other.type && humanName == other.humanName && price == other.price
                    && currency == other.currency && duration == other.duration && isBundle == other.isBundle
                    && tariffName == other.tariffName
        }

        override fun hashCode(): Int {
            // The active flag seeds the hash as 1 or 0, and each following field is added after
            // multiplying by 31.
            var result = if (isActive) 1 else 0
            result = 31 * result + type.hashCode()
            result = 31 * result + humanName.hashCode()
            result = 31 * result + price
            result = 31 * result + (currency?.hashCode() ?: 0)
            // Duration hashes by count and period, so equal durations give equal recurrent hashes.
            result = 31 * result + (duration?.hashCode() ?: 0)
            result = 31 * result + (if (isBundle) 1 else 0)
            result = 31 * result + (tariffName?.hashCode() ?: 0)
            return result
        }
    }
}
