package com.lanvivan.domain.model

import java.io.Serializable

/**
 * Модель данных сториса
 */
data class BmjStories(
    /** Идентификатор сториса */
    val uuid: String,
    /** Цвет фона */
    val backgroundColor: String,
    /** Ссылка на статичную картинку background */
    val backgroundImageUrl: String?,
    /** Ссылка на видео background */
    var backgroundVideoUrl: String?,
    /** Ссылка на изображение контента сториса */
    val contentImageUrl: String?,
    /** Продолжительность сториса в секундах */
    val durationSeconds: Int?,
    /** Тип отображения сториса */
    val layout: String,
    /** Флаг просмотра сториса пользователем */
    val readByUser: Boolean,
    /** Подзаголовок */
    val subTitle: String,
    /** Цвет текста */
    val textColor: String,
    /** Ссылка для превью */
    val thumbnailImageUrl: String?,
    /** Заголовок сториса */
    val title: String,
    /** Текст на кнопке перехода по ссылке */
    val buttonText: String?,
    /** Ссылка для перехода */
    val buttonLink: String
) : Serializable

/** "animated", если у сториса есть видео фона, иначе "static" */
fun BmjStories.resolveAnimationType() = run {
    // An empty URL counts the same as null, so both give "static". backgroundVideoUrl is a var, so
    // the result follows its value at the moment of the call, not at construction.
    if (backgroundVideoUrl.isNullOrEmpty()) {
        "static"
    } else {
        "animated"
    }
}
