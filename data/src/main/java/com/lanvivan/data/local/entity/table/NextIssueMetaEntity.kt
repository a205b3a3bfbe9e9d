/*
 * Serializable metadata that points to a resource by uuid, type, position and label, filled by
 * Gson from the snake_case JSON names, with hand-written value semantics. Equality compares all
 * five fields, and hashCode combines the same five with the factor 31 so that equal instances hash
 * alike.
 */
package com.lanvivan.data.local.entity.table

import com.google.gson.annotations.SerializedName
import com.lanvivan.data.local.entity.ResourceUuidEntity
import java.io.Serializable

class NextIssueMetaEntity(
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("resource_uuid")
        val resourceUuid: ResourceUuidEntity,
        @SerializedName("resource_type")
        val resourceType: String?,
        @SerializedName("position")
        val position: Int,
        @SerializedName("position_label")
        val positionLabel: String
) : Serializable {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // A null or any other type is never equal. The class is final, so no subclass can
                // pass this check.
                if (other !is NextIssueMetaEntity) return false

                if (uuid != other.uuid) return false
                // This comparison uses ResourceUuidEntity's own equals.
                if (resourceUuid != other.resourceUuid) return false
                if (resourceType != other.resourceType) return false
                if (position != other.position) return false
                if (positionLabel != other.positionLabel) return false

                return true
        }

        override fun hashCode(): Int {
                var result = uuid.hashCode()
                result = 31 * result + resourceUuid.hashCode()
                // A null resourceType adds 0, which matches equals treating two nulls as equal.
                result = 31 * result + (resourceType?.hashCode() ?: 0)
                result = 31 * result + position
                result = 31 * result + positionLabel.hashCode()
                return result
        }

        /**
         * Prints every field, with resourceUuid shown through its own toString.
         */
        override fun toString(): String {
                return "NextIssueMetaEntity(uuid=$uuid, resourceUuid=$resourceUuid, resourceType=$resourceType, position=$position, positionLabel=$positionLabel)"
        }
}
