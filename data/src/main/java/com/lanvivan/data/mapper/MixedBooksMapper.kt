package com.lanvivan.data.mapper

import com.lanvivan.common.logger.Logger
import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.ComicbookModel
import com.lanvivan.data.remote.model.MixedBookModel
import com.lanvivan.domain.model.IBook
import com.google.gson.reflect.TypeToken

object MixedBooksMapper {

    /**
     * Order is kept, and a failing item never stops the loop. An item that is not a
     * MixedBookModel, or a conversion that throws, is caught; an unknown type gives null. Either
     * way the item is left out, and an empty input gives an empty list.
     */
    fun toDomain(list: List<*>): List<IBook> {
        val mappedBooks = ArrayList<IBook>()
        for (item in list) {
            // Items that cannot be mapped are logged and skipped
            var mappedBook: IBook? = null
            try {
                val mixedBookModel = item as MixedBookModel
                mappedBook = when (mixedBookModel.type) {
                    "book" -> (Mapper.fromJson(
                        mixedBookModel.entity,
                        object : TypeToken<BookModel>() {}.type
                    ) as BookModel?).toBook()
                    "audiobook" -> (Mapper.fromJson(
                        mixedBookModel.entity,
                        object : TypeToken<AudiobookModel>() {}.type
                    ) as AudiobookModel?).toAudiobook()
                    "comicbook" -> (Mapper.fromJson(
                        mixedBookModel.entity,
                        object : TypeToken<ComicbookModel>() {}.type
                    ) as ComicbookModel?).toComicbook()
                    else -> null
                }
            } catch (e: Throwable) {
                val priority = Logger.Priority.ERROR
                // The message is built only when ERROR priority passes the logger's current
                // minimum.
                if (priority >= Logger.minPriority()) {
                    Logger.log(priority, "mapNotNullSafely()", "unable to transform object: $item", e)
                }
            }
            if (mappedBook != null) {
                mappedBooks.add(mappedBook)
            }
        }
        return mappedBooks
    }
}
