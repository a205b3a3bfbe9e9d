package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.UserBookmark
import com.lanvivan.domain.repository.Repository
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Интерфейс для работы с закладками.
 */
interface BookmarkRepository : Repository {

    /**
     * Вставляет или обновляет закладку.
     */
    fun saveBookmark(bookmark: UserBookmark): Completable

    /**
     * Удаляет закладку с указанным UUID.
     */
    fun deleteBookmark(uuid: String): Completable

    /**
     * Возвращает закладки для указанных книг.
     */
    fun observeBookmarksByBookUuids(bookUuids: List<String>): Flowable<List<UserBookmark>>
}
