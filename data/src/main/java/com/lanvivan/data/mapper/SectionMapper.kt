package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.BannerModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.BookshelfModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.remote.model.SectionModel
import com.lanvivan.data.remote.model.SeriesModel
import com.lanvivan.data.remote.model.ShowcasePostModel
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.domain.model.AudiobooksSection
import com.lanvivan.domain.model.BannersSection
import com.lanvivan.domain.model.BooksSection
import com.lanvivan.domain.model.BookshelvesSection
import com.lanvivan.domain.model.ComicbooksSection
import com.lanvivan.domain.model.HypeAudiobooksSection
import com.lanvivan.domain.model.HypeBooksSection
import com.lanvivan.domain.model.HypeComicbooksSection
import com.lanvivan.domain.model.PostsSection
import com.lanvivan.domain.model.RecommendationAudiobooksSection
import com.lanvivan.domain.model.RecommendationBooksSection
import com.lanvivan.domain.model.Section
import com.lanvivan.domain.model.SeriesSection
import com.google.gson.reflect.TypeToken

object SectionMapper {
    /** The object itself, for callers that reach it as a Java singleton. */
    val instance: SectionMapper get() = this


    // Objects that fail to parse or convert are logged and skipped; a missing list maps to an empty one.
    fun toDomain(model: SectionModel): Section? {
        return when (model.objectsType) {
            "banner" -> BannersSection(
                uuid = model.uuid,
                title = model.title,
                allUrl = model.allUrl,
                tag = model.tag,
                banners = Mapper.gsonMapper
                    .fromJson<List<BannerModel>>(model.objects, object : TypeToken<List<BannerModel>>() {}.type)
                    ?.mapNotNull { o ->
                        try {
                            o.toBanner()
                        } catch (e: Throwable) {
                            val priority = Logger.Priority.ERROR
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                            }
                            null
                        }
                    }
                    ?: emptyList()
            )

            "book" -> when (model.slug) {
                "popular" -> HypeBooksSection(
                    uuid = model.uuid,
                    title = model.title,
                    allUrl = model.allUrl,
                    tag = model.tag,
                    books = Mapper.gsonMapper
                        .fromJson<List<BookModel>>(model.objects, object : TypeToken<List<BookModel>>() {}.type)
                        ?.mapNotNull { o ->
                            try {
                                o.toBook()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                                }
                                null
                            }
                        }
                        ?: emptyList()
                )
                "recommendations" -> RecommendationBooksSection(
                    uuid = model.uuid,
                    title = model.title,
                    allUrl = model.allUrl,
                    tag = model.tag,
                    bookResources = (Mapper.gsonMapper
                        .fromJson<List<BookModel>>(model.objects, object : TypeToken<List<BookModel>>() {}.type)
                        ?.mapNotNull { o ->
                            try {
                                o.toBook()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                                }
                                null
                            }
                        }
                        ?: emptyList())
                        .map { it to null }
                )
                else -> BooksSection(
                    uuid = model.uuid,
                    title = model.title,
                    allUrl = model.allUrl,
                    tag = model.tag,
                    books = Mapper.gsonMapper
                        .fromJson<List<BookModel>>(model.objects, object : TypeToken<List<BookModel>>() {}.type)
                        ?.mapNotNull { o ->
                            try {
                                o.toBook()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                                }
                                null
                            }
                        }
                        ?: emptyList()
                )
            }

            "audiobook" -> when (model.slug) {
                "popular" ->
                    HypeAudiobooksSection(
                        uuid = model.uuid,
                        title = model.title,
                        allUrl = model.allUrl,
                        tag = model.tag,
                        books = Mapper.gsonMapper
                            .fromJson<List<AudiobookModel>>(model.objects, object : TypeToken<List<AudiobookModel>>() {}.type)
                            ?.mapNotNull { o ->
                                try {
                                    o.toAudiobook()
                                } catch (e: Throwable) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority) {
                                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                                    }
                                    null
                                }
                            }
                            ?: emptyList()
                    )
                "recommendations" ->
                    RecommendationAudiobooksSection(
                        uuid = model.uuid,
                        title = model.title,
                        allUrl = model.allUrl,
                        tag = model.tag,
                        bookResources = (Mapper.gsonMapper
                            .fromJson<List<AudiobookModel>>(model.objects, object : TypeToken<List<AudiobookModel>>() {}.type)
                            ?.mapNotNull { o ->
                                try {
                                    o.toAudiobook()
                                } catch (e: Throwable) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority) {
                                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                                    }
                                    null
                                }
                            }
                            ?: emptyList())
                            .map { it to null }
                    )
                else ->
                    AudiobooksSection(
                        uuid = model.uuid,
                        title = model.title,
                        allUrl = model.allUrl,
                        tag = model.tag,
                        books = Mapper.gsonMapper
                            .fromJson<List<AudiobookModel>>(model.objects, object : TypeToken<List<AudiobookModel>>() {}.type)
                            ?.mapNotNull { o ->
                                try {
                                    o.toAudiobook()
                                } catch (e: Throwable) {
                                    val priority = Logger.Priority.ERROR
                                    if (priority >= Logger.minPriority) {
                                        Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                                    }
                                    null
                                }
                            }
                            ?: emptyList()
                    )
            }

            "bookshelf" -> BookshelvesSection(
                uuid = model.uuid,
                title = model.title,
                allUrl = model.allUrl,
                tag = model.tag,
                bookshelves = Mapper.gsonMapper
                    .fromJson<List<BookshelfModel>>(model.objects, object : TypeToken<List<BookshelfModel>>() {}.type)
                    ?.mapNotNull { o ->
                        try {
                            o.toBookshelf()
                        } catch (e: Throwable) {
                            val priority = Logger.Priority.ERROR
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                            }
                            null
                        }
                    }
                    ?: emptyList()
            )

            "comicbook" -> when (model.slug) {
                "popular" -> HypeComicbooksSection(
                    uuid = model.uuid,
                    title = model.title,
                    allUrl = model.allUrl,
                    tag = model.tag,
                    books = Mapper.gsonMapper
                        .fromJson<List<ComicbookModel>>(model.objects, object : TypeToken<List<ComicbookModel>>() {}.type)
                        ?.mapNotNull { o ->
                            try {
                                o.toComicbook()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                                }
                                null
                            }
                        }
                        ?: emptyList()
                )
                else -> ComicbooksSection(
                    uuid = model.uuid,
                    title = model.title,
                    allUrl = model.allUrl,
                    tag = model.tag,
                    books = Mapper.gsonMapper
                        .fromJson<List<ComicbookModel>>(model.objects, object : TypeToken<List<ComicbookModel>>() {}.type)
                        ?.mapNotNull { o ->
                            try {
                                o.toComicbook()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                                }
                                null
                            }
                        }
                        ?: emptyList()
                )
            }

            "post" -> PostsSection(
                uuid = model.uuid,
                title = model.title,
                allUrl = model.allUrl,
                tag = model.tag,
                posts = Mapper.gsonMapper
                    .fromJson<List<ShowcasePostModel>>(model.objects, object : TypeToken<List<ShowcasePostModel>>() {}.type)
                    ?.mapNotNull { o ->
                        try {
                            o.toShowcasePost()
                        } catch (e: Throwable) {
                            val priority = Logger.Priority.ERROR
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                            }
                            null
                        }
                    }
                    ?: emptyList()
            )

            "series" -> SeriesSection(
                uuid = model.uuid,
                title = model.title,
                allUrl = model.allUrl,
                tag = model.tag,
                series = Mapper.gsonMapper
                    .fromJson<List<SeriesModel>>(model.objects, object : TypeToken<List<SeriesModel>>() {}.type)
                    ?.mapNotNull { o ->
                        try {
                            o.toDomain()
                        } catch (e: Throwable) {
                            val priority = Logger.Priority.ERROR
                            if (priority >= Logger.minPriority) {
                                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $o", e)
                            }
                            null
                        }
                    }
                    ?: emptyList()
            )

            else -> null
        }
    }
}
