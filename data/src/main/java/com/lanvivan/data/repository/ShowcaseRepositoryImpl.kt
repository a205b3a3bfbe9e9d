package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.SectionMapper
import com.lanvivan.data.mapper.TopicsMapper
import com.lanvivan.data.mapper.toAudiobook
import com.lanvivan.data.mapper.toBook
import com.lanvivan.data.mapper.toBookshelf
import com.lanvivan.data.mapper.toComicbook
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.data.remote.store.ShowcaseRemoteStore
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.model.Section
import com.lanvivan.domain.model.Showcase
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.domain.model.Topic
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.ShowcaseNavigationType
import com.lanvivan.domain.repository.ShowcaseRepository
import rx.Single

class ShowcaseRepositoryImpl(
    private val remote: ShowcaseRemoteStore,
    private val commonRepository: CommonRepository
) : ShowcaseRepository {

    /**
     * Each of the four resource lists is treated as empty when null. Each converted list keeps
     * only the items whose mapper returns non-null without throwing.
     */
    override fun getCommonResourcesByTopicUuid(uuid: String): Single<CommonTopic> {
        return remote.getCommonResourcesByTopicUuid(uuid).map { topicCommonResources ->
            CommonTopic(
                topicUuid = uuid,
                audiobooks = topicCommonResources.audiobooks.orEmpty().mapNotNullSafely { audiobook ->
                    audiobook.toAudiobook()
                },
                books = topicCommonResources.books.orEmpty().mapNotNullSafely { book ->
                    book.toBook()
                },
                comicbooks = topicCommonResources.comicbooks.orEmpty().mapNotNullSafely { comicbook ->
                    comicbook.toComicbook()
                },
                bookshelves = topicCommonResources.bookshelves.orEmpty().mapNotNullSafely { bookshelf ->
                    bookshelf.toBookshelf()
                }
            )
        }
    }

    override fun getSection(language: String, showcaseSlug: String, contentType: String, sectionSlug: String): Single<Section> {
        return remote.getSection(language, showcaseSlug, contentType, sectionSlug)
            .map(SectionMapper::toDomain)
    }

    override fun getShowcaseContent(showcase: ShowcaseNavigation, page: Int): Single<Showcase> {
        val contentType = showcase.params.contentType
        val slug = showcase.params.slug
        val language = showcase.params.language
        // requireNotNull throws IllegalArgumentException synchronously, at the call itself, rather
        // than as an error emitted by the returned Single.
        requireNotNull(language) { "Language must not be null" }
        requireNotNull(contentType) { "ContentType must not be null" }
        // The page size is fixed at 10, and a null slug is sent as an empty string.
        return remote.getShowcaseContent(language, slug.orEmpty(), contentType, page, 10)
            .map { (showcaseModel, meta) -> showcaseModel.toDomain(meta) }
    }

    override fun getShowcaseNavigationByResourse(navigationType: ShowcaseNavigationType, bookUuid: String): Single<List<ShowcaseNavigation>> {
        return remote.getShowcaseNavigationByResource(navigationType.type, bookUuid)
            .map { list -> list.toDomain() }
            // Fall back to an empty list when the request fails
            .onErrorResumeNext { Single.just(emptyList<ShowcaseNavigation>()) }
    }

    override fun getShowcaseTopics(showcase: ShowcaseNavigation): Single<List<ShowcaseNavigation>> {
        val contentType = showcase.params.contentType
        val slug = showcase.params.slug
        val language = showcase.params.language
        requireNotNull(language) { "Language must not be null" }
        requireNotNull(contentType) { "ContentType must not be null" }
        // Uses the same validation and empty-slug rule as getShowcaseContent, but the request is
        // not paged.
        return remote.getShowcaseTopics(language, slug.orEmpty(), contentType).map { list -> list.toDomain() }
    }

    override fun getShowcases(): Single<List<ShowcaseNavigation>> {
        // If the cached language lookup fails, that error passes straight through and no remote
        // call is made.
        return commonRepository.getCachedLibraryLanguage()
            .flatMap { language ->
                remote.getShowcaseList(language.code)
            }
            .map { list -> list.toDomain() }
    }

    override fun getSubtopic(language: String, topicSlug: String, subtopicSlug: String): Single<Topic> {
        return remote.getSubtopic(language, topicSlug, subtopicSlug).map(TopicsMapper::toDomain)
    }

    companion object
}

/**
 * Maps each element, skipping elements that map to null and logging and skipping
 * elements whose transformation throws.
 */
private inline fun <T, R : Any> Iterable<T>.mapNotNullSafely(transform: (T) -> R?): List<R> {
    val result = ArrayList<R>()
    for (item in this) {
        // Catching Throwable means any failure thrown from transform becomes a skipped item, not
        // only Exception subclasses.
        val mapped = try {
            transform(item)
        } catch (e: Throwable) {
            val priority = Logger.Priority.ERROR
            // The message string, including the item's toString, is built only when ERROR meets
            // the logger's minimum priority.
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
            }
            null
        }
        // A null from transform and a caught failure both arrive here as null, so both are left
        // out. The kept items stay in input order.
        if (mapped != null) {
            result.add(mapped)
        }
    }
    return result
}
