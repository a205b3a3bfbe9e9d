package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.repository.Repository
import io.reactivex.Single

/**
 * Интерфейс для работы с картой автора.
 */
interface AuthorRepository : Repository {

    /**
     * Возвращает автора по [name] и [uuid].
     */
    fun getAuthor(name: String?, uuid: String?): Single<*>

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
    fun getAuthorAudiobooks(uuid: String, role: AuthorWorks.Role, page: Int, orderBy: String, orderDirection: String): Single<*>

    /**
     * Возвращает страницу книг, являющихся произведениями автора.
     * @param uuid UUID автора.
     * @param role роль автора.
     * @param page номер страницы.
     * @param orderBy поле запроса, по которому нужно сортировать данные в ответе.
     * @param orderDirection направление сортировки.
     */
    fun getAuthorBooks(uuid: String, role: AuthorWorks.Role, page: Int, orderBy: String, orderDirection: String): Single<*>

    /**
     * Возвращает страницу комиксов, являющихся произведениями автора.
     * @param uuid UUID автора.
     * @param role роль автора.
     * @param page номер страницы.
     * @param orderBy поле запроса, по которому нужно сортировать данные в ответе.
     * @param orderDirection направление сортировки.
     */
    fun getAuthorComicbooks(uuid: String, role: AuthorWorks.Role, page: Int, orderBy: String, orderDirection: String): Single<*>

    /**
     * Возвращает страницу серий, включающих произведения автора.
     * @param uuid UUID автора.
     * @param role роль автора.
     * @param page номер страницы.
     */
    fun getAuthorSeries(uuid: String, role: AuthorWorks.Role, page: Int): Single<*>
}
