/*
 * Maps single access restrictions among entity, remote model and domain forms. Each form carries
 * one value, called level in the entity and model and type in the domain, and these functions only
 * move that value across.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.AccessRestrictionEntity
import com.lanvivan.data.remote.model.AccessRestrictionModel
import com.lanvivan.domain.model.AccessRestriction

fun mapEntityToDomain(entity: AccessRestrictionEntity): AccessRestriction {
    return entity.entityToDomain()
}

fun mapModelToDomain(model: AccessRestrictionModel): AccessRestriction {
    return model.modelToDomain()
}

fun mapModelToEntity(model: AccessRestrictionModel): AccessRestrictionEntity {
    return model.modelToEntity()
}

fun mapDomainToEntity(restriction: AccessRestriction): AccessRestrictionEntity {
    return restriction.domainToEntity()
}

/**
 * The entity's level becomes the domain's type. domainToEntity below passes type back positionally
 * as the entity's only constructor argument.
 */
private fun AccessRestrictionEntity.entityToDomain(): AccessRestriction {
    return AccessRestriction(
        type = level,
    )
}

private fun AccessRestrictionModel.modelToDomain(): AccessRestriction {
    return AccessRestriction(
        type = level,
    )
}

/**
 * The model's level is copied into the entity without any check or conversion.
 */
private fun AccessRestrictionModel.modelToEntity(): AccessRestrictionEntity {
    return AccessRestrictionEntity(
        level,
    )
}

private fun AccessRestriction.domainToEntity(): AccessRestrictionEntity {
    return AccessRestrictionEntity(
        type,
    )
}
