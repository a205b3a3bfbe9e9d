package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.ImageEntity
import com.lanvivan.data.remote.model.ImageModel
import com.lanvivan.domain.model.Image
import com.google.gson.reflect.TypeToken

internal object ImageMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: ImageMapper get() = this


    /**
     * If parsing yields null, entityToDomain returns a default Image.
     */
    fun toDomain(entityImage: String): Image {
        return entityToDomain(
            Mapper.gsonMapper.fromJsonType<ImageEntity>(
                json = entityImage,
                type = object : TypeToken<ImageEntity>() {}.type,
            )
        )
    }

    fun modelToEntity(model: ImageModel?): ImageEntity {
        // Both entity builders set id to 0L. A null model gives an entity whose fields are null,
        // with ratio 0.625.
        return ImageEntity(
            id = 0L,
            small = model?.small,
            large = model?.large,
            placeholder = model?.placeholder,
            ratio = model?.ratio ?: 0.625,
            backgroundColorHex = model?.backgroundColorHex,
        )
    }

    fun domainToEntity(image: Image): ImageEntity {
        return ImageEntity(
            id = 0L,
            small = image.small,
            large = image.large,
            placeholder = image.placeholder,
            ratio = image.ratio,
            backgroundColorHex = image.backgroundColorHex,
        )
    }

    fun entityToDomain(entity: ImageEntity?): Image {
        if (entity == null) return Image()
        return Image(
            small = entity.small,
            large = entity.large,
            placeholder = entity.placeholder,
            ratio = entity.ratio,
            backgroundColorHex = entity.backgroundColorHex,
        )
    }

    fun modelToDomain(model: ImageModel?): Image {
        if (model == null) return Image()
        return Image(
            small = model.small,
            large = model.large,
            placeholder = model.placeholder,
            ratio = model.ratio ?: 0.625,
            backgroundColorHex = model.backgroundColorHex,
        )
    }

    /**
     * The !! throws a NullPointerException if gsonMapper.toJson returns null.
     */
    fun modelToJson(model: ImageModel?): String = Mapper.gsonMapper.toJson(modelToEntity(model))!!

    fun domainToJson(image: Image): String = Mapper.gsonMapper.toJson(domainToEntity(image))!!
}
