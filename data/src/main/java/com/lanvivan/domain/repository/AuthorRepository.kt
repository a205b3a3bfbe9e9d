/*
 * Declares author lookups: the author, their works, and paged audiobooks, books, comicbooks and
 * series filtered by role. Each returns an RxJava Single.
 */
package com.lanvivan.domain.repository

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.utils.PagedList
import rx.Single

interface AuthorRepository : Repository {

    /**
     * Both name and uuid are nullable in this signature.
     */
    fun getAuthor(name: String?, uuid: String?): Single<Author>

    fun getAuthorWorks(uuid: String): Single<List<AuthorWorks<*>>>

    fun getAuthorAudiobooks(uuid: String, role: AuthorWorks.Role, page: Int, orderBy: String, orderDirection: String): Single<PagedList<Audiobook>>

    fun getAuthorBooks(uuid: String, role: AuthorWorks.Role, page: Int, orderBy: String, orderDirection: String): Single<PagedList<Book>>

    fun getAuthorComicbooks(uuid: String, role: AuthorWorks.Role, page: Int, orderBy: String, orderDirection: String): Single<PagedList<Comicbook>>

    /**
     * Unlike the other paged calls, series take no ordering arguments.
     */
    fun getAuthorSeries(uuid: String, role: AuthorWorks.Role, page: Int): Single<PagedList<Series>>
}
