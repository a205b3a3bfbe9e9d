/*
 * Converts a raw search response into the domain SearchResult. mapSearchResult maps the best match
 * and each topic section on its own. The best match carries its main object and its spare objects
 * as JSON. mapBestMatch first checks the declared types, then deserializes both with the shared
 * Gson mapper and reads the state. Any runtime failure there turns the whole best match into null.
 * Topic sections convert their objects one at a time, log and drop any object whose conversion
 * throws, and derive paging data from the section meta.
 */
package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.AuthorModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.remote.model.SearchModel
import com.lanvivan.data.remote.model.SeriesModel
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.SearchTopicContent
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

// Keeps the generic arguments of T so Gson can deserialize parameterized types
private inline fun <reified T> typeFor(): Type = object : TypeToken<T>() {}.type

/**
 * Only the three exact lowercase strings are accepted; any other value throws
 * IllegalStateException, which mapBestMatch catches and turns into a null best match.
 */
private fun SearchModel.BestMatch.toBestMatchState(): SearchResult.BestMatch.State =
    when (mainObjectState) {
        "banned" -> SearchResult.BestMatch.State.BANNED
        "closed" -> SearchResult.BestMatch.State.CLOSED
        "available" -> SearchResult.BestMatch.State.AVAILABLE
        else -> throw IllegalStateException("Unknown main object state, mainObjectState = $mainObjectState")
    }

/**
 * Runs before any JSON is parsed, so a type mismatch fails the best match without deserializing
 * anything.
 */
@Throws(IllegalStateException::class)
private fun SearchModel.BestMatch.checkObjectTypes(
    mainObjectsType: String,
    spareObjectsType: String
) {
    // The `!= false` lets a null comparison count as a pass. For example, with expected types
    // "author"/"book", a missing spare or a spare with no type passes, spare type "book" passes,
    // and spare type "series" throws.
    check((mainObjectType == mainObjectsType) && (spare?.type?.let { it == spareObjectsType } != false)) {
        "Unknown object type, mainObjectType = $mainObjectType, " +
                "spareObjectsType = ${spare?.type}"
    }
}

/**
 * Dispatches on mainObjectType. Every branch repeats the same order: type check, main object,
 * state, spare list, total. Authors expect book spares, while the other branches expect spares of
 * their own type.
 */
fun SearchModel.BestMatch.mapBestMatch(): SearchResult.BestMatch<*, *>? {
    // Any RuntimeException becomes null here. That covers an unknown type, an unknown state,
    // a failed type check, malformed JSON and the NullPointerException from a `!!` on a missing
    // main object or spare element.
    return try {
        when (mainObjectType) {
            "author" -> {
                checkObjectTypes(
                    "author", "book"
                )

                // The nullable cast accepts a null result from Gson. A null here is only caught
                // later, when the `!!` on mainObject throws.
                val mainObject = (Mapper.gsonMapper.fromJson(this.mainObject, typeFor<AuthorModel>()) as AuthorModel?)
                    ?.let { AuthorsMapper.modelToDomain(it) }
                // The state is read even after a successful parse, so an unknown state still
                // discards an otherwise valid best match.
                val state = toBestMatchState()
                // A missing spare or missing objects gives an empty list. A single element whose
                // conversion returns null fails the whole best match instead of being skipped,
                // unlike in the topic sections below.
                val spare =
                    (Mapper.gsonMapper.fromJson(this.spare?.objects, typeFor<ArrayList<BookModel>>()) as List<BookModel>?)
                        ?.map { it.toBook()!! }.orEmpty()
                // Defaults to 0 when spare or its meta is absent. It is taken from the response,
                // not counted, so it can differ from the spare list size.
                val total = this.spare?.meta?.total ?: 0

                SearchResult.BestMatch.AuthorBestMatch(
                    mainObject!!,
                    state,
                    spare,
                    total
                )
            }
            "book" -> {
                // Book branch: same steps as the author branch, with BookModel for both the main
                // object and the spares.
                checkObjectTypes(
                    "book", "book"
                )
                val mainObject = (Mapper.gsonMapper.fromJson(this.mainObject, typeFor<BookModel>()) as BookModel?)
                    ?.toBook()
                val state = toBestMatchState()
                val spare =
                    (Mapper.gsonMapper.fromJson(this.spare?.objects, typeFor<ArrayList<BookModel>>()) as List<BookModel>?)
                        ?.map { it.toBook()!! }.orEmpty()
                val total = this.spare?.meta?.total ?: 0

                SearchResult.BestMatch.BookBestMatch(
                    mainObject!!,
                    state,
                    spare,
                    total
                )
            }
            "comicbook" -> {
                checkObjectTypes(
                    "comicbook", "comicbook"
                )
                // Comicbook branch: same steps, converting with toComicbook.
                val mainObject = (Mapper.gsonMapper.fromJson(this.mainObject, typeFor<ComicbookModel>()) as ComicbookModel?)
                    ?.toComicbook()
                val state = toBestMatchState()
                val spare =
                    (Mapper.gsonMapper.fromJson(this.spare?.objects, typeFor<ArrayList<ComicbookModel>>()) as List<ComicbookModel>?)
                        ?.map { it.toComicbook()!! }.orEmpty()
                val total = this.spare?.meta?.total ?: 0

                SearchResult.BestMatch.ComicbookBestMatch(
                    mainObject!!,
                    state,
                    spare,
                    total
                )
            }
            "audiobook" -> {
                checkObjectTypes(
                    "audiobook", "audiobook"
                )
                // Audiobook branch: same steps, converting with toAudiobook.
                val mainObject = (Mapper.gsonMapper.fromJson(this.mainObject, typeFor<AudiobookModel>()) as AudiobookModel?)
                    ?.toAudiobook()
                val state = toBestMatchState()
                val spare =
                    (Mapper.gsonMapper.fromJson(this.spare?.objects, typeFor<ArrayList<AudiobookModel>>()) as List<AudiobookModel>?)
                        ?.map { it.toAudiobook()!! }.orEmpty()
                val total = this.spare?.meta?.total ?: 0

                SearchResult.BestMatch.AudiobookBestMatch(
                    mainObject!!,
                    state,
                    spare,
                    total
                )
            }
            "series" -> {
                checkObjectTypes(
                    "series", "series"
                )
                val mainObject = (Mapper.gsonMapper.fromJson(this.mainObject, typeFor<SeriesModel>()) as SeriesModel?)
                    ?.toDomain()
                val state = toBestMatchState()
                val spare =
                    (Mapper.gsonMapper.fromJson(this.spare?.objects, typeFor<ArrayList<SeriesModel>>()) as List<SeriesModel>?)
                        ?.map { it.toDomain()!! }.orEmpty()
                val total = this.spare?.meta?.total ?: 0

                SearchResult.BestMatch.SeriesBestMatch(
                    mainObject!!,
                    state,
                    spare,
                    total
                )
            }
            else -> throw IllegalStateException("Unknown main object type, mainObjectType = $mainObjectType")
        }
    } catch (e: RuntimeException) {
        // The message is null, so only the exception is logged. Unlike the section mappers, this
        // log is not gated on Logger.minPriority.
        Logger.log(Logger.Priority.ERROR, "SearchResultMapper", null, e)
        null
    }
}

/**
 * hasMore is true while the items covered so far fall short of total. For example, page 2 with
 * perPage 20 and total 45 gives 40 < 45, which is true. Page 3 gives 60 < 45, which is false.
 * perPage is used only for this and is not copied into the result.
 */
private fun SearchModel.Item.Meta.mapItemMeta(): SearchResult.Item.Meta =
    SearchResult.ItemImpl.MetaImpl(
        total = this@mapItemMeta.total,
        page = this@mapItemMeta.page,
        hasMore = (page * perPage) < total,
        query = this@mapItemMeta.query,
        matchesUserLang = matchesUserLang
    )

/**
 * A null objects list gives an empty list. An object whose conversion returns null is dropped by
 * mapNotNull. An object whose conversion throws anything, including an Error, is logged and
 * dropped, so one bad entry never fails the section.
 */
fun SearchModel.Item.AudiobooksItem.mapAudiobooksItem(): SearchResult.ItemImpl.Audiobooks =
    SearchResult.ItemImpl.Audiobooks(
        meta = meta.mapItemMeta(),
        objects = objects?.mapNotNull {
            try {
                it.toAudiobook()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                // Checking the threshold first skips building the message string, including the
                // object's toString, when ERROR-level logging is turned off.
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $it", e)
                }
                null
            }
        }.orEmpty()
    )

/**
 * Authors are converted entirely by AuthorsMapper, without the per-object catch used by the other
 * sections.
 */
fun SearchModel.Item.AuthorsItem.mapAuthorsItem(): SearchResult.ItemImpl.Authors =
    SearchResult.ItemImpl.Authors(
        meta = this.meta.mapItemMeta(),
        objects = AuthorsMapper.modelsToDomain(this.objects)
    )

/**
 * Same per-object guard as the audiobook section, converting with toBook.
 */
fun SearchModel.Item.BooksItem.mapBooksItem(): SearchResult.ItemImpl.Books =
    SearchResult.ItemImpl.Books(
        meta = this.meta.mapItemMeta(),
        objects = this.objects?.mapNotNull {
            try {
                it.toBook()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $it", e)
                }
                null
            }
        }.orEmpty()
    )

/**
 * Same per-object guard, converting with toBookshelf.
 */
fun SearchModel.Item.BookshelvesItem.mapBookshelvesItem(): SearchResult.ItemImpl.Bookshelves =
    SearchResult.ItemImpl.Bookshelves(
        meta = this.meta.mapItemMeta(),
        objects = this.objects?.mapNotNull {
            try {
                it.toBookshelf()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $it", e)
                }
                null
            }
        }.orEmpty()
    )

/**
 * Same per-object guard, converting with toComicbook.
 */
fun SearchModel.Item.ComicbooksItem.mapComicbooksItem(): SearchResult.ItemImpl.Comicbooks =
    SearchResult.ItemImpl.Comicbooks(
        meta = this.meta.mapItemMeta(),
        objects = this.objects?.mapNotNull {
            try {
                it.toComicbook()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $it", e)
                }
                null
            }
        }.orEmpty()
    )

fun SearchModel.Item.SeriesItem.mapSeriesItem(): SearchResult.ItemImpl.SeriesSearch =
    SearchResult.ItemImpl.SeriesSearch(
        meta = this.meta.mapItemMeta(),
        objects = this.objects?.mapNotNull {
            try {
                it.toDomain()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $it", e)
                }
                null
            }
        }.orEmpty()
    )

/**
 * Same per-object guard, converting with toUserProfile.
 */
fun SearchModel.Item.UsersItem.mapUsersItem(): SearchResult.ItemImpl.Users =
    SearchResult.ItemImpl.Users(
        meta = this.meta.mapItemMeta(),
        objects = this.objects?.mapNotNull {
            try {
                it.toUserProfile()
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $it", e)
                }
                null
            }
        }.orEmpty()
    )

/**
 * Only the best match can be null: either it was absent from the response or mapBestMatch rejected
 * it. Every section is mapped unconditionally from its field.
 */
fun SearchModel.mapSearchResult(): SearchResult = SearchResult(
    bestMatch = this.bestMatch?.mapBestMatch(),
    audiobooks = this.audiobooks.mapAudiobooksItem(),
    authors = this.authors.mapAuthorsItem(),
    books = this.books.mapBooksItem(),
    bookshelves = this.bookshelves.mapBookshelvesItem(),
    comicbooks = this.comicbooks.mapComicbooksItem(),
    series = this.series.mapSeriesItem(),
    users = this.users.mapUsersItem()
)

/**
 * Returns content as an untyped list, so callers must check element types themselves.
 */
val SearchTopicContent.items: List<*>
    get() = this.content
