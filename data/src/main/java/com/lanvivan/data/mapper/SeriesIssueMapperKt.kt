/*
 * Maps a remote SeriesIssueModel, with its nested next-part metadata and resource id, directly
 * into the storage entity. SeriesIssueMapper uses this when it caches models without building
 * domain objects.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.NextIssueMetaEntity
import com.lanvivan.data.local.entity.ResourceUuidEntity
import com.lanvivan.data.local.entity.table.SeriesIssueEntity
import com.lanvivan.data.remote.model.NextIssueMetaModel
import com.lanvivan.data.remote.model.ResourceUuidModel
import com.lanvivan.data.remote.model.SeriesIssueModel

/**
 * A null receiver gives null, so callers can chain on nullable models.
 */
fun SeriesIssueModel?.toSeriesIssueEntity(): SeriesIssueEntity? = mapSeriesIssueToEntity(this)

private fun mapSeriesIssueToEntity(m: SeriesIssueModel?): SeriesIssueEntity? = m?.let {
    SeriesIssueEntity(
        uuid = it.uuid,
        position = it.position,
        positionLabel = it.positionLabel,
        partUuid = it.partUuid,
        title = it.title,
        nextPart = toNextIssueMetaEntity(it.nextPart),
    )
}

/**
 * Unlike the domain path, this copies the model's resourceType unchanged, with no lowercasing.
 */
private fun toNextIssueMetaEntity(m: NextIssueMetaModel?): NextIssueMetaEntity? = m?.let {
    NextIssueMetaEntity(
        uuid = it.uuid,
        resourceUuid = toResourceUuidEntity(it.resource),
        resourceType = it.resourceType,
        position = it.position,
        positionLabel = it.positionLabel,
    )
}

private fun toResourceUuidEntity(m: ResourceUuidModel): ResourceUuidEntity = ResourceUuidEntity(m.uuid)
