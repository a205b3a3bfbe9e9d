/*
 * Converts a SeriesModel into a domain Series, handing images, authors and topics to mapper
 * singletons and nested progress to private extensions below. Unknown kind strings are dropped,
 * and an author whose mapping throws is logged and skipped, so neither aborts the conversion.
 */
package com.lanvivan.data.remote.model

import com.lanvivan.common.annotations.secondsToMillis
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.AuthorsMapper
import com.lanvivan.data.mapper.ImageMapper
import com.lanvivan.data.mapper.TopicsMapper
import com.lanvivan.domain.model.NextPart
import com.lanvivan.domain.model.ProgressState
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesKind
import com.lanvivan.domain.model.UserProgress

fun SeriesModel.toDomain(): Series {
  // Kinds match SeriesKind by value, so ["a", "zzz"] with only "a" known yields one kind; a null
  // description becomes "".
  return Series(
    uuid = uuid,
    title = title,
    followersCount = followersCount,
    partsCount = partsCount,
    cover = ImageMapper.instance.modelToDomain(cover),
    kinds = kinds.mapNotNull { SeriesKind.values().firstOrNull { v -> v.value == it } },
    // authors that fail to map are logged and skipped
    authors = authors
      ?.mapNotNull { model ->
        try {
          AuthorsMapper.instance.modelToDomain(model)
        } catch (e: Throwable) {
          val logger = Logger.instance
          val priority = Logger.Priority.ERROR
          // The error is logged only when ERROR reaches the logger's minimum priority.
          if (priority >= logger.minPriority) {
            logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
          }
          // Returning null makes mapNotNull drop this author instead of failing the whole list.
          null
        }
      }
      ?: emptyList(),
    topics = TopicsMapper.instance.modelsToDomain(topics),
    lastPartAddedTime = lastPartAt.secondsToMillis(),
    description = description ?: "",
    isFollowing = following,
    notificationEnabled = notificationsEnabled,
    userProgress = userProgress.toDomain(),
    hasNewParts = hasNewParts,
  )
}

/**
 * Declared on a nullable receiver so a missing userProgress maps straight to null; an unmatched
 * state string yields a null state rather than an error.
 */
private fun UserProgressModel?.toDomain(): UserProgress? {
  if (this != null) {
    return UserProgress(
      state = ProgressState.values().firstOrNull { it.value == state },
      nextPart = nextPart.toDomain()
    )
  } else {
    return null
  }
}

private fun NextPartModel.toDomain(): NextPart {
  // The resource uuid comes from the nested resource object, not a flat field.
  return NextPart(
    uuid = uuid,
    resourceType = ResourceTypeMapper.toDomain(resourceType),
    resourceUuid = resource.uuid,
    position = position,
    positionLabel = positionLabel
  )
}
