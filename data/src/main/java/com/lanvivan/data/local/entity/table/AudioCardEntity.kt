/*
 * Stores one audio card's listening state as a Room entity keyed by uuid: progress, playback
 * speed, a state string, sync fields and started, accessed, finished and preview timestamps.
 * diffWith hands ClassDiff two instances, a label and a fixed list of properties to compare. copy
 * and copyWith build new instances from the current values, and equals, hashCode and toString
 * cover all twelve fields. The companion holds the state strings the card can take.
 */
package com.lanvivan.data.local.entity.table

import androidx.room.Entity
import com.lanvivan.common.ClassDiff
import com.lanvivan.data.local.entity.CardEntity
import com.lanvivan.data.local.entity.SyncableEntityWithDiff
import kotlin.reflect.KMutableProperty1

/**
 * Every parameter has a default, so AudioCardEntity() gives an empty uuid and state, speed 1, zero
 * counters and timestamps, and a null previewFinishedInCycle.
 */
@Entity
class AudioCardEntity(

    override var uuid: String = "",

    var progress: Int? = 0,

    var speed: Float = 1f,

    var state: String = "",

    override var localStatus: String = "",

    var isHidden: Boolean? = false,

    override var changesCount: Long? = 0,

    // region Started Card Part

    var startedAt: Long? = 0,

    var accessedAt: Long? = 0,

    // endregion

    // region Finshed Card Part

    var finishedAt: Long? = 0,

    // endregion

    // region Preview Finished Card Part

    var previewFinishedAt: Long = 0,

    var previewFinishedInCycle: String? = null

    // endregion

) : SyncableEntityWithDiff<AudioCardEntity>, CardEntity {

    /**
     * The typed property array is cast unchecked to Array<KMutableProperty1<Any, Any?>> to match
     * ClassDiff's parameter. Only ten properties are listed; previewFinishedAt and
     * previewFinishedInCycle are not among them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun diffWith(other: AudioCardEntity) = ClassDiff.createDiff(
        this,
        other,
        "AudioCardEntity",
        *arrayOf<KMutableProperty1<AudioCardEntity, *>>(AudioCardEntity::uuid,
        AudioCardEntity::progress,
        AudioCardEntity::speed,
        AudioCardEntity::state,
        AudioCardEntity::localStatus,
        AudioCardEntity::isHidden,
        AudioCardEntity::changesCount,
        AudioCardEntity::startedAt,
        AudioCardEntity::accessedAt,
        AudioCardEntity::finishedAt) as Array<KMutableProperty1<Any, Any?>>
    )

    /**
     * Passes every current field to copyWith, so the result equals this card but is a separate
     * instance.
     */
    override fun copy() = copyWith(
        uuid,
        progress,
        speed,
        state,
        localStatus,
        isHidden,
        changesCount,
        startedAt,
        accessedAt,
        finishedAt,
        previewFinishedAt,
        previewFinishedInCycle
    )

    /**
     * Each parameter defaults to the current value, so copyWith(progress = 30) keeps the other
     * eleven fields. Arguments reach the constructor by position, so this order must match the
     * constructor's.
     */
    fun copyWith(
        uuid: String = this.uuid,
        progress: Int? = this.progress,
        speed: Float = this.speed,
        state: String = this.state,
        localStatus: String = this.localStatus,
        isHidden: Boolean? = this.isHidden,
        changesCount: Long? = this.changesCount,
        startedAt: Long? = this.startedAt,
        accessedAt: Long? = this.accessedAt,
        finishedAt: Long? = this.finishedAt,
        previewFinishedAt: Long = this.previewFinishedAt,
        previewFinishedInCycle: String? = this.previewFinishedInCycle
    ) = AudioCardEntity(
        uuid,
        progress,
        speed,
        state,
        localStatus,
        isHidden,
        changesCount,
        startedAt,
        accessedAt,
        finishedAt,
        previewFinishedAt,
        previewFinishedInCycle
    )

    override fun toString(): String {
        return "AudioCardEntity(uuid=$uuid, progress=$progress, speed=$speed, state=$state, localStatus=$localStatus, isHidden=$isHidden, changesCount=$changesCount, startedAt=$startedAt, accessedAt=$accessedAt, finishedAt=$finishedAt, previewFinishedAt=$previewFinishedAt, previewFinishedInCycle=$previewFinishedInCycle)"
    }

    /**
     * Folds all twelve fields with the multiplier 31; a null nullable field contributes 0 through
     * Kotlin's Any?.hashCode().
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + localStatus.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + changesCount.hashCode()
        result = 31 * result + startedAt.hashCode()
        result = 31 * result + accessedAt.hashCode()
        result = 31 * result + finishedAt.hashCode()
        result = 31 * result + previewFinishedAt.hashCode()
        result = 31 * result + previewFinishedInCycle.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioCardEntity) return false
        if (uuid != other.uuid) return false
        if (progress != other.progress) return false
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which agrees
        // with how Float hashes.
        if (java.lang.Float.compare(speed, other.speed) != 0) return false
        if (state != other.state) return false
        if (localStatus != other.localStatus) return false
        if (isHidden != other.isHidden) return false
        if (changesCount != other.changesCount) return false
        if (startedAt != other.startedAt) return false
        if (accessedAt != other.accessedAt) return false
        if (finishedAt != other.finishedAt) return false
        if (previewFinishedAt != other.previewFinishedAt) return false
        if (previewFinishedInCycle != other.previewFinishedInCycle) return false
        return true
    }

    companion object {

        /**
         * Every state a card can hold, including "removed".
         */
        private val ALL_STATES = arrayOf(
            "to_listen",
            "listening",
            "finished",
            "removed"
        )

        /**
         * The same states minus "removed".
         */
        private val ACTIVE_STATES = arrayOf(
            "to_listen",
            "listening",
            "finished"
        )

        fun allStates(): Array<String> = ALL_STATES

        fun activeStates(): Array<String> = ACTIVE_STATES

        /**
         * SOURCE retention means the State marker is dropped at compile time and has no effect at
         * runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class State
    }
}
