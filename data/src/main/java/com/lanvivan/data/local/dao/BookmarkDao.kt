/*
 * Reads, counts and deletes user_bookmarks rows by uuid or all at once. It also streams the
 * bookmarks of given books in reading order through a Flowable.
 */
package com.lanvivan.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.lanvivan.data.local.dao.base.BaseDao
import com.lanvivan.data.local.entity.table.UserBookmarkEntity
import io.reactivex.Flowable

@Dao
interface BookmarkDao : BaseDao<UserBookmarkEntity> {
    @Query("SELECT COUNT(*) FROM user_bookmarks")
    fun count(): Long

    /**
     * Returns null when no bookmark has this uuid.
     */
    @Query("SELECT * FROM user_bookmarks WHERE uuid = :uuid")
    fun getByUuid(uuid: String): UserBookmarkEntity?

    @Query("SELECT COUNT(*) FROM user_bookmarks WHERE uuid = :uuid")
    fun countByUuid(uuid: String): Long

    @Query("SELECT * FROM user_bookmarks")
    fun getAll(): List<UserBookmarkEntity>

    @Query("DELETE FROM user_bookmarks")
    fun deleteAll()

    /**
     * An empty list deletes nothing.
     */
    @Query("DELETE FROM user_bookmarks WHERE uuid IN (:uuid)")
    fun deleteByUuids(uuid: List<String>)

    /**
     * Rows are sorted by chapter, then by word position. For example, chapter 1 word 50 comes
     * before chapter 2 word 3. Room emits again on each change to user_bookmarks.
     */
    @Query("SELECT * FROM user_bookmarks WHERE book_uuid IN (:bookUuids) ORDER BY chapter_index_place ASC, word_index ASC")
    fun observeByBookUuids(bookUuids: List<String>): Flowable<List<UserBookmarkEntity>>
}
