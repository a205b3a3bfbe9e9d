package com.lanvivan.data.remote.model

import com.lanvivan.domain.model.NextIssueMeta
import com.lanvivan.domain.model.ResourceUuid
import com.lanvivan.domain.model.SeriesIssue

/** The next part's resource type goes through ResourceTypeMapper, so an unknown type is null. */
fun SeriesIssueModel.toDomain(): SeriesIssue = SeriesIssue(
    uuid, position, positionLabel, partUuid, title,
    nextPart?.let {
        NextIssueMeta(it.uuid, ResourceUuid(it.resource.uuid), ResourceTypeMapper.toDomain(it.resourceType), it.position, it.positionLabel)
    }
)
