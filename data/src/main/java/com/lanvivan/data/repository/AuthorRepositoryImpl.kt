/*
 * Fetches author data through the REST API and turns each response into domain objects emitted as
 * a Single. Every call runs the same chain: filterUnsuccessfulResult on the API result, conversion
 * with toSingleV2, then mapping of the payload. The four paged lookups ask for 20 items per page
 * and map each item on its own. An item whose mapping throws is logged and skipped, and the page
 * is marked full when the server sent exactly 20 raw items. The grouped-works lookup drops groups
 * with no works and logs a warning with the count, and the only state held is the api passed in at
 * construction.
 */
package com.lanvivan.data.repository

import com.lanvivan.common.logger.Logger
import com.lanvivan.common.rx.interop.toSingleV2
import com.lanvivan.data.mapper.AuthorWorksMapper
import com.lanvivan.data.mapper.AuthorsMapper
import com.lanvivan.data.mapper.toDomain
import com.lanvivan.data.remote.model.toDomain
import com.lanvivan.data.remote.rest.AuthorRestApi
import com.lanvivan.data.remote.results.AudiobooksResult
import com.lanvivan.data.remote.results.BooksResult
import com.lanvivan.data.remote.results.ComicbooksResult
import com.lanvivan.data.remote.results.ListSeriesResult
import com.lanvivan.data.utils.filterUnsuccessfulResult
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.room.repository.AuthorRepository
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.toPagedList
import io.reactivex.Single

/**
 * Holds no cache or mutable state, so calls may be made in any order and each one goes to the API.
 */
class AuthorRepositoryImpl constructor(
    private val api: AuthorRestApi
) : AuthorRepository {

    /**
     * When uuid is given, the uuid lookup is used and name is ignored. When both are null, the
     * exception is thrown on the calling thread when this method is called, not emitted later as a
     * Single error.
     */
    override fun getAuthor(name: String?, uuid: String?): Single<Author> {
        return when {
            uuid != null -> {
                api.getAuthorByUuid(uuid)
                        .filterUnsuccessfulResult()
                        .toSingleV2()
                        .map { AuthorsMapper.modelToDomain(it.author) }
            }
            name != null -> {
                api.getAuthorByName(name)
                        .filterUnsuccessfulResult()
                        .toSingleV2()
                        .map(AuthorsMapper::toDomain)
            }
            else -> throw IllegalArgumentException("Name or uuid must not be null")
        }
    }

    /**
     * The role enum is turned into the API's string form by AuthorWorksMapper.roleToString. The
     * page size is fixed at 20, and that number must match the full-page check at the end of the
     * chain.
     */
    override fun getAuthorAudiobooks(
        uuid: String,
        role: AuthorWorks.Role,
        page: Int,
        orderBy: String,
        orderDirection: String
    ): Single<PagedList<Audiobook>> =
            api.getAuthorAudiobooks(
                    uuid = uuid,
                    role = AuthorWorksMapper.roleToString(role),
                    page = page,
                    perPage = 20,
                    orderBy = orderBy,
                    orderDirection = orderDirection
            )
                    .filterUnsuccessfulResult()
                    .toSingleV2()
                    .map(AudiobooksResult::audiobooks)
                    .map { models ->
                        // Items that fail to map are logged and skipped; a full page means more may follow
                        val audiobooks = ArrayList<Audiobook>()
                        for (model in models) {
                            // Catching Throwable per item keeps one malformed record from failing
                            // the whole Single; the item simply becomes null.
                            val audiobook: Audiobook? = try {
                                model.toDomain()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                // The error is written only when ERROR is at or above
                                // Logger.minPriority, so raising the minimum silences these
                                // messages.
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                                }
                                null
                            }
                            if (audiobook != null) {
                                audiobooks.add(audiobook)
                            }
                        }
                        // The flag comes from the raw model count, not the mapped list. For
                        // example, 20 models with 2 failing give a list of 18 that is still
                        // flagged as a full page; 7 models give false.
                        audiobooks.toPagedList(models.size == 20)
                    }

    /**
     * Works like the audiobook lookup, with the same fixed page size of 20 and the same per-item
     * skip rule, but for books.
     */
    override fun getAuthorBooks(
        uuid: String,
        role: AuthorWorks.Role,
        page: Int,
        orderBy: String,
        orderDirection: String
    ): Single<PagedList<Book>> =
            api.getAuthorBooks(
                    uuid = uuid,
                    role = AuthorWorksMapper.roleToString(role),
                    page = page,
                    perPage = 20,
                    orderBy = orderBy,
                    orderDirection = orderDirection
            )
                    .filterUnsuccessfulResult()
                    .toSingleV2()
                    .map(BooksResult::books)
                    .map { models ->
                        // Items that fail to map are logged and skipped; a full page means more may follow
                        val books = ArrayList<Book>()
                        for (model in models) {
                            val book: Book? = try {
                                // A throw here only drops this book; any books already added stay
                                // in the list.
                                model.toDomain()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                                }
                                null
                            }
                            if (book != null) {
                                books.add(book)
                            }
                        }
                        // A page of fewer than 20 raw books is treated as the last one, even if
                        // some of its items mapped successfully.
                        books.toPagedList(models.size == 20)
                    }

    /**
     * Unlike the audiobook and book calls, the API call here receives orderBy but not
     * orderDirection.
     */
    override fun getAuthorComicbooks(
        uuid: String,
        role: AuthorWorks.Role,
        page: Int,
        orderBy: String,
        orderDirection: String
    ): Single<PagedList<Comicbook>> =
            api.getAuthorComicbooks(
                    uuid = uuid,
                    role = AuthorWorksMapper.roleToString(role),
                    page = page,
                    perPage = 20,
                    orderBy = orderBy
            )
                    .filterUnsuccessfulResult()
                    .toSingleV2()
                    .map(ComicbooksResult::comicbooks)
                    .map { models ->
                        // Items that fail to map are logged and skipped; a full page means more may follow
                        val comicbooks = ArrayList<Comicbook>()
                        for (model in models) {
                            val comicbook: Comicbook? = try {
                                // A failed comicbook mapping is logged with the model's string
                                // form and then left out of the result.
                                model.toDomain()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                                }
                                null
                            }
                            if (comicbook != null) {
                                comicbooks.add(comicbook)
                            }
                        }
                        // As above, the full-page test counts raw comicbook models, so skipped
                        // items do not change it.
                        comicbooks.toPagedList(models.size == 20)
                    }

    /**
     * Series are fetched with no ordering arguments; only the role, the page and the fixed page
     * size of 20 are sent.
     */
    override fun getAuthorSeries(
        uuid: String,
        role: AuthorWorks.Role,
        page: Int
    ): Single<PagedList<Series>> =
            api.getAuthorSeries(
                    uuid = uuid,
                    role = AuthorWorksMapper.roleToString(role),
                    page = page,
                    perPage = 20
            )
                    .filterUnsuccessfulResult()
                    .toSingleV2()
                    .map(ListSeriesResult::series)
                    .map { models ->
                        // Items that fail to map are logged and skipped; a full page means more may follow
                        val seriesList = ArrayList<Series>()
                        for (model in models) {
                            val series: Series? = try {
                                // The local is named series, so the result list is called
                                // seriesList to keep the two apart.
                                model.toDomain()
                            } catch (e: Throwable) {
                                val priority = Logger.Priority.ERROR
                                if (priority >= Logger.minPriority) {
                                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $model", e)
                                }
                                null
                            }
                            if (series != null) {
                                seriesList.add(series)
                            }
                        }
                        // When the API returns an empty list, this produces an empty page flagged
                        // as having no more items.
                        seriesList.toPagedList(models.size == 20)
                    }

    /**
     * Unlike the other lookups, this call is not paged and returns every group at once.
     */
    override fun getAuthorWorks(uuid: String): Single<List<AuthorWorks<*>>> =
            api.getAuthorWorks(uuid, 10)
                    .filterUnsuccessfulResult()
                    .toSingleV2()
                    .map { res ->
                        // Groups without any works are dropped; the number dropped is logged
                        val works = AuthorWorksMapper.toDomain(res.groupedWorks).filter {
                            // A group is kept only if its objects list has at least one entry.
                            it.objects.isNotEmpty()
                        }
                        // The count is taken from the raw groups before mapping, so the difference
                        // covers every raw group missing from the result. For example, 5 groups
                        // with 2 empty log "filtered 2".
                        val size = res.groupedWorks.size
                        if (size != works.size) {
                            val priority = Logger.Priority.WARNING
                            if (priority >= Logger.minPriority) {
                                Logger.log(
                                        priority,
                                        "logFiltered()",
                                        "filtered ${size - works.size} elements of type ${AuthorWorks::class}",
                                        null
                                )
                            }
                        }
                        // The filtered groups are returned even when some were dropped; the
                        // warning is only logged and never becomes an error.
                        works
                    }

    companion object
}
