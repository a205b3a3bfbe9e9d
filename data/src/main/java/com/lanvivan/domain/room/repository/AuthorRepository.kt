package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.repository.Repository
import io.reactivex.Single

/**
 * Интерфейс для работы с картой автора.
 */
interface AuthorRepository : Repository {

    /**
     * Возвращает автора по [name] и [uuid].
     */
    fun getAuthor(name: String?, uuid: String?): Single<Author>

    /**
     * Возвращает произведения автора по его UUID.
     */
    fun getAuthorWorks(uuid: String): Single<List<AuthorWorks<*>>>

    /**
     * Возвращает страницу аудиокниг, являющихся произведениями автора.
     * @param uuid UUID автора.
     * @param role роль автора.
     * @param page номер страницы.
     * @param orderBy поле запроса, по которому нужно сортировать данные в ответе.
     * @param orderDirection направление сортировки.
     */
    fun getAuthorAudiobooks(uuid: String, role: AuthorWorks.Role, page: Int, orderBy: String, orderDirection: String): Single<PagedList<Audiobook>>

    /**
     * Возвращает страницу книг, являющихся произведениями автора.
     * @param uuid UUID автора.
     * @param role роль автора.
     * @param page номер страницы.
     * @param orderBy поле запроса, по которому нужно сортировать данные в ответе.
     * @param orderDirection направление сортировки.
     */
    fun getAuthorBooks(uuid: String, role: AuthorWorks.Role, page: Int, orderBy: String, orderDirection: String): Single<PagedList<Book>>

    /**
     * Возвращает страницу комиксов, являющихся произведениями автора.
     * @param uuid UUID автора.
     * @param role роль автора.
     * @param page номер страницы.
     * @param orderBy поле запроса, по которому нужно сортировать данные в ответе.
     * @param orderDirection направление сортировки.
     */
    fun getAuthorComicbooks(uuid: String, role: AuthorWorks.Role, page: Int, orderBy: String, orderDirection: String): Single<PagedList<Comicbook>>

    /**
     * Возвращает страницу серий, включающих произведения автора.
     * @param uuid UUID автора.
     * @param role роль автора.
     * @param page номер страницы.
     */
    fun getAuthorSeries(uuid: String, role: AuthorWorks.Role, page: Int): Single<PagedList<Series>>
}
