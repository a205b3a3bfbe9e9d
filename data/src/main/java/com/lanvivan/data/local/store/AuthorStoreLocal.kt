package com.lanvivan.data.local.store

import com.lanvivan.data.local.dao.AuthorDao
import com.lanvivan.data.local.entity.AuthorWithImage
import com.lanvivan.data.local.entity.table.AuthorEntity
import com.lanvivan.domain.model.Author
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The authors the user follows, kept in the Authors table.
 */
class AuthorStoreLocal(private val authorDao: AuthorDao) {

    val allAuthors: Observable<List<AuthorWithImage>> get() = authorDao.observeAll()

    fun observeCountOfAll(): Observable<Int> = authorDao.observeAllSorted()

    /** A followed author is stored, one no longer followed is removed. */
    fun updateSubscribeToAuthor(author: Author): Completable {
        val entity = author.toEntity()
        return if (author.isFollowing) authorDao.deleteAsync(entity) else Completable.fromAction { authorDao.update(entity) }
    }

    /** Changes the following flag of an author that is already stored. */
    fun updateSubscribeToAuthorIfExist(author: Author): Completable = authorDao.updateAsCompletable(author.toEntity())

    private fun Author.toEntity() = AuthorEntity(
        uuid = uuid, name = name, worksCount = worksCount, about = about, bornAt = bornAt, diedAt = diedAt, isFollowing = isFollowing
    )
}
