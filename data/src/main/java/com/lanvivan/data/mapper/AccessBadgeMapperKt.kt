/*
 * Maps one access badge at a time among entity, remote model and domain forms by passing text and
 * color positionally to the target constructor. The public map functions are the entry points the
 * list mappers call. The private extensions share names with those in AccessRestrictionMapperKt
 * but do not clash, because private top-level functions are visible only in their own file.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.AccessBadgeEntity
import com.lanvivan.data.remote.model.AccessBadgeModel
import com.lanvivan.domain.model.AccessBadge

/**
 * Kotlin picks this overload over the AccessRestrictionEntity one purely by the argument's static
 * type.
 */
fun mapEntityToDomain(entity: AccessBadgeEntity): AccessBadge {
    return entity.entityToDomain()
}

fun mapModelToDomain(model: AccessBadgeModel): AccessBadge {
    return model.modelToDomain()
}

fun mapModelToEntity(model: AccessBadgeModel): AccessBadgeEntity {
    return model.modelToEntity()
}

fun mapDomainToEntity(badge: AccessBadge): AccessBadgeEntity {
    return badge.domainToEntity()
}

/**
 * The arguments are positional, so text and color must stay in the constructor's parameter order.
 */
private fun AccessBadgeEntity.entityToDomain(): AccessBadge {
    return AccessBadge(
        text,
        color
    )
}

private fun AccessBadgeModel.modelToDomain(): AccessBadge {
    return AccessBadge(
        text,
        color
    )
}

private fun AccessBadgeModel.modelToEntity(): AccessBadgeEntity {
    return AccessBadgeEntity(
        text,
        color
    )
}

private fun AccessBadge.domainToEntity(): AccessBadgeEntity {
    return AccessBadgeEntity(
        text,
        color
    )
}
