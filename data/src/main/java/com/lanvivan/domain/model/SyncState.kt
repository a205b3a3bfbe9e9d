/*
 * Mutable holder of three long sync counters, compared, hashed and printed by all three fields.
 */
package com.lanvivan.domain.model

class SyncState {
    /**
     * All counters start at 0, so two fresh instances are equal.
     */
    var changesCount: Long = 0
    var fullSyncBefore: Long = 0
    var currentTime: Long = 0

    /**
     * The fields equals and hashCode read are mutable vars, so changing one changes the instance's
     * hash, which matters while it sits in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SyncState) return false

        if (changesCount != other.changesCount) return false
        if (fullSyncBefore != other.fullSyncBefore) return false
        if (currentTime != other.currentTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = changesCount.hashCode()
        result = 31 * result + fullSyncBefore.hashCode()
        result = 31 * result + currentTime.hashCode()
        return result
    }

    override fun toString(): String =
        "SyncState(changesCount=$changesCount, fullSyncBefore=$fullSyncBefore, " +
            "currentTime=$currentTime)"
}
