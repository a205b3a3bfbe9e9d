/*
 * Converts authors between remote models (AuthorModel, AuthorModelOld), local rows (AuthorEntity,
 * AuthorWithImage) and the domain Author. A list of authors can be stored as JSON text with
 * authorsToEntityJson or modelsToEntityJson and read back with entityJsonToDomain, all through the
 * shared Mapper. List conversions catch each item's failure, log it at error priority and drop
 * that item, so the rest of the list is kept. Every conversion that copies about turns blank text
 * into null.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.local.entity.AuthorWithImage
import com.lanvivan.data.local.entity.table.AuthorEntity
import com.lanvivan.data.remote.model.AuthorModel
import com.lanvivan.data.remote.model.AuthorModelOld
import com.lanvivan.data.remote.model.ImageModel
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.ExternalLink
import com.lanvivan.domain.model.Image
import com.google.gson.reflect.TypeToken

object AuthorsMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: AuthorsMapper get() = this


    /**
     * Reads the JSON written by authorsToEntityJson or modelsToEntityJson. A null parse result
     * gives an empty list. imageSrc is always null here; only image is restored, with an empty
     * Image when absent.
     */
    fun entityJsonToDomain(entityString: String?): List<Author> =
        Mapper.instance.fromJson<List<AuthorEntity>>(
            entityString,
            object : TypeToken<List<AuthorEntity>>() {}.type
        )?.mapNotNull {
            // The try covers one element, so a single entity that throws is dropped while the rest
            // are still returned.
            try {
                // The comparison with true treats both null and false as not followed.
                Author(
                    uuid = it.uuid,
                    name = it.name,
                    imageSrc = null,
                    image = it.image ?: Image(),
                    worksCount = it.worksCount,
                    bornAt = it.bornAt,
                    isFollowing = it.isFollowing == true,
                    diedAt = it.diedAt,
                    about = it.about?.takeIf { about -> about.isNotBlank() }
                )
            } catch (e: Throwable) {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $it", e)
                }
                null
            }
        } ?: emptyList()

    /**
     * The constant 0L fills the third constructor argument of every entity. image is set in apply
     * because it is not a constructor parameter, and imageSrc is not stored at all. A null result
     * from toJson gives an empty string.
     */
    fun authorsToEntityJson(authors: List<Author>): String {
        return Mapper.instance.toJson(authors.map {
            AuthorEntity(
                it.uuid,
                it.name,
                0L,
                it.worksCount,
                it.about?.takeIf { about -> about.isNotBlank() },
                it.bornAt,
                it.diedAt
            ).apply {
                image = it.image
            }
        }) ?: ""
    }

    /**
     * A null models list is serialized as an empty JSON list rather than null, and a missing uuid
     * is stored as an empty string.
     */
    fun modelsToEntityJson(models: List<AuthorModel>?): String {
        return Mapper.instance.toJson(models?.mapNotNull {
            try {
                AuthorEntity(
                    it.uuid.orEmpty(),
                    it.name,
                    0L,
                    it.worksCount,
                    it.about?.takeIf { about -> about.isNotBlank() },
                    it.bornAt,
                    it.diedAt
                ).apply {
                    // A missing remote image leaves image null, and entityJsonToDomain later turns
                    // that null into an empty Image().
                    image = it.image?.imageModelToDomain()
                }
            } catch (e: Throwable) {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $it", e)
                }
                null
            }
        } ?: emptyList<AuthorEntity>()) ?: ""
    }

    /** The author of a by-name lookup, which answers the author alone. */
    fun toDomain(result: com.lanvivan.data.remote.results.AuthorResult): Author = modelToDomain(result.author)

    /**
     * A null list gives an empty list, and a model whose modelToDomain throws is dropped and
     * logged.
     */
    fun modelsToDomain(models: List<AuthorModel>?): List<Author> =
        models?.mapNotNull { model ->
            try {
                modelToDomain(model)
            } catch (e: Throwable) {
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $model", e)
                }
                null
            }
        } ?: emptyList()

    /**
     * When setAllFollowing is true, isFollowing is forced to true. When it is false or null, the
     * model's own flag decides, so setAllFollowing=null with model.isFollowing=true still gives
     * true.
     */
    fun modelToDomain(model: AuthorModel, setAllFollowing: Boolean? = false): Author {
        return Author(
            uuid = model.uuid.orEmpty(),
            name = model.name,
            imageSrc = model.imageSrc,
            image = ImageMapper.modelToDomain(model.image),
            worksCount = model.worksCount,
            bornAt = model.bornAt,
            diedAt = model.diedAt,
            isFollowing = setAllFollowing == true || model.isFollowing,
            about = model.about?.takeIf { it.isNotBlank() },
            externalLinks = model.externalLinks?.mapNotNull {
                // Each link is built separately, so one that throws is dropped on its own, and a
                // null link list becomes an empty list.
                try {
                    ExternalLink(it.title, it.description, it.url, it.imageUrl)
                } catch (e: Throwable) {
                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                        Logger.log(Logger.Priority.ERROR, "mapNotNullSafely()", "unable to transform object: $it", e)
                    }
                    null
                }
            } ?: listOf(),
            featuredWork = model.featuredWork?.toFeaturedWork(),
        )
    }

    /**
     * The old model has one image string, which fills both of the first two Image arguments.
     * booksCount becomes worksCount, and fields not passed keep Author's defaults.
     */
    fun oldModelToDomain(model: AuthorModelOld): Author {
        return Author(
            uuid = model.uuid,
            name = model.name,
            image = Image(model.image, model.image),
            worksCount = model.booksCount,
            bornAt = model.bornAt,
            diedAt = model.diedAt,
            about = model.about?.takeIf { it.isNotBlank() }
        )
    }

    /**
     * A null isFollowing value counts as not followed. imageSrc takes the small image.
     */
    fun AuthorWithImage.entityWithImageToDomain(): Author {
        return Author(
            uuid = uuid,
            name = name,
            imageSrc = image?.small,
            image = image ?: Image(),
            worksCount = worksCount,
            bornAt = bornAt,
            diedAt = diedAt,
            isFollowing = isFollowing?.equals(true) ?: false,
            about = about?.takeIf { it.isNotBlank() }
        )
    }

    /**
     * Arguments are passed by position in Image's constructor order, and a missing ratio becomes
     * 0.0.
     */
    fun ImageModel.imageModelToDomain(): Image {
        return Image(small, large, placeholder, ratio ?: 0.0, backgroundColorHex)
    }
}
