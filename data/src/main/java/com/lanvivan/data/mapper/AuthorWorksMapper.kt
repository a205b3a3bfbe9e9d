package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.AuthorWorksModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.remote.model.SeriesModel
import com.lanvivan.data.remote.model.toDomain as toSeriesDomain
import com.lanvivan.domain.model.AudiobooksWorks
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.BooksWorks
import com.lanvivan.domain.model.ComicbooksWorks
import com.lanvivan.domain.model.SeriesWorks
import com.google.gson.reflect.TypeToken

object AuthorWorksMapper {

    fun roleToString(role: AuthorWorks.Role): String {
        return when (role) {
            AuthorWorks.Role.AUTHOR -> "author"
            AuthorWorks.Role.TRANSLATOR -> "translator"
            AuthorWorks.Role.NARRATOR -> "narrator"
            AuthorWorks.Role.ILLUSTRATOR -> "illustrator"
            AuthorWorks.Role.PUBLISHER -> "publisher"
        }
    }

    // Entries that fail to map, or have an unknown role or works type, are skipped
    fun toDomain(works: List<AuthorWorksModel>): List<AuthorWorks<*>> {
        // mapNotNull drops every null that comes from the role branch, the type branch or the
        // catch, so the output can be shorter than the input while keeping the order of the
        // entries that survive. For example, three entries where the second has role "editor" give
        // two results.
        return works.mapNotNull { model ->
            try {
                // Matching is exact and case-sensitive, so "Author" falls through to the else
                // branch and the entry is dropped.
                when (model.role) {
                    "author" -> AuthorWorks.Role.AUTHOR
                    "translator" -> AuthorWorks.Role.TRANSLATOR
                    "illustrator" -> AuthorWorks.Role.ILLUSTRATOR
                    "publisher" -> AuthorWorks.Role.PUBLISHER
                    "narrator" -> AuthorWorks.Role.NARRATOR
                    else -> {
                        // Checking the priority first skips building the interpolated message when
                        // warnings are filtered out.
                        if (Logger.Priority.WARNING >= Logger.minPriority) {
                            Logger.log(
                                Logger.Priority.WARNING,
                                "AuthorWorksMapper",
                                "toDomain(): unknown role ${model.role}",
                                null
                            )
                        }
                        // A null role makes the ?.let below skip, so an entry with an unknown role
                        // never has its works type examined.
                        null
                    }
                }?.let { role ->
                    when (model.worksType) {
                        "books" -> {
                            // The anonymous TypeToken subclass carries List<BookModel> into
                            // runtime, which the type argument alone would not, because of
                            // erasure. A null parse result falls through to the emptyList
                            // fallback, so the entry still becomes a BooksWorks with no items.
                            val books = Mapper.instance.fromJsonElement<List<BookModel>>(
                                model.works,
                                object : TypeToken<List<BookModel>>() {}.type
                            )?.mapNotNull { book ->
                                try {
                                    // An exception from this conversion drops only this book, not
                                    // the other books or the entry.
                                    book.toBook()
                                } catch (e: Throwable) {
                                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                                        Logger.log(
                                            Logger.Priority.ERROR,
                                            "mapNotNullSafely()",
                                            "unable to transform object: $book",
                                            e
                                        )
                                    }
                                    null
                                }
                            } ?: emptyList()
                            // worksCount is copied from the model, not counted from books, so it
                            // can differ from the items kept: a count of 40 with 10 parsed books
                            // gives 40 alongside 10 items.
                            BooksWorks(books, role, model.worksCount)
                        }
                        "audiobooks" -> {
                            // This follows the same parse, per-item catch and empty fallback as
                            // the books branch, with AudiobookModel as the element type.
                            val audiobooks = Mapper.instance.fromJsonElement<List<AudiobookModel>>(
                                model.works,
                                object : TypeToken<List<AudiobookModel>>() {}.type
                            )?.mapNotNull { audiobook ->
                                try {
                                    audiobook.toAudiobook()
                                } catch (e: Throwable) {
                                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                                        Logger.log(
                                            Logger.Priority.ERROR,
                                            "mapNotNullSafely()",
                                            "unable to transform object: $audiobook",
                                            e
                                        )
                                    }
                                    null
                                }
                            } ?: emptyList()
                            AudiobooksWorks(audiobooks, role, model.worksCount)
                        }
                        "series" -> {
                            val series = Mapper.instance.fromJsonElement<List<SeriesModel>>(
                                model.works,
                                object : TypeToken<List<SeriesModel>>() {}.type
                            )?.mapNotNull { item ->
                                try {
                                    item.toSeriesDomain()
                                } catch (e: Throwable) {
                                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                                        Logger.log(
                                            Logger.Priority.ERROR,
                                            "mapNotNullSafely()",
                                            "unable to transform object: $item",
                                            e
                                        )
                                    }
                                    null
                                }
                            } ?: emptyList()
                            // As with books, the count comes from the model, and a failed or null
                            // parse still produces a SeriesWorks with an empty list.
                            SeriesWorks(series, role, model.worksCount)
                        }
                        "comicbooks" -> {
                            // Comic books follow the same pattern, and each item that fails
                            // toComicbook is dropped on its own.
                            val comicbooks = Mapper.instance.fromJsonElement<List<ComicbookModel>>(
                                model.works,
                                object : TypeToken<List<ComicbookModel>>() {}.type
                            )?.mapNotNull { comicbook ->
                                try {
                                    comicbook.toComicbook()
                                } catch (e: Throwable) {
                                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                                        Logger.log(
                                            Logger.Priority.ERROR,
                                            "mapNotNullSafely()",
                                            "unable to transform object: $comicbook",
                                            e
                                        )
                                    }
                                    null
                                }
                            } ?: emptyList()
                            ComicbooksWorks(comicbooks, role, model.worksCount)
                        }
                        else -> {
                            if (Logger.Priority.WARNING >= Logger.minPriority) {
                                Logger.log(
                                    Logger.Priority.WARNING,
                                    "AuthorWorksMapper",
                                    "toDomain(): unknown works type ${model.worksType}",
                                    null
                                )
                            }
                            // A works type outside the four known strings, such as "podcasts",
                            // drops the entry after the warning.
                            null
                        }
                    }
                }
            } catch (e: Throwable) {
                // This catch covers failures outside the per-item catches, such as an exception
                // thrown by fromJsonElement or by a wrapper constructor, and it drops the whole
                // entry.
                if (Logger.Priority.ERROR >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.ERROR,
                        "mapNotNullSafely()",
                        "unable to transform object: $model",
                        e
                    )
                }
                null
            }
        }
    }
}
