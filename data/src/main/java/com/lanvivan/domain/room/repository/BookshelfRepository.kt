package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.repository.Repository
import com.lanvivan.domain.utils.PagedList
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.Serializable

/**
 * Интерфейс для работы с коллекциями.
 */
interface BookshelfRepository : Repository {

    /**
     * Возвращает подборки пользователя.
     */
    fun observeMyBookshelves(): Observable<PagedList<Bookshelf>>

    /**
     * Возвращает страницу полок, удовлетворяющую списку [params].
     */
    fun getBookshelves(params: BookshelfRepository.Params, page: Int): Single<PagedList<Bookshelf>>

    /**
     * Возвращает подборку по [bookshelfUuid].
     */
    fun getBookshelf(bookshelfUuid: String): Single<Bookshelf>

    /**
     * Создает подборку по [title] (название), [annotation] (аннотация), [state] (приватность) и [cover] (обложка).
     */
    fun createBookshelf(title: String, annotation: String, state: Bookshelf.State, cover: File?): Single<Bookshelf>

    /**
     * Редактирует подборку по [bookshelfUuid], [title] (название), [annotation] (аннотация),
     * [state] (приватность) и [cover] (обложка).
     */
    fun editBookshelf(bookshelfUuid: String, title: String, annotation: String, state: Bookshelf.State, cover: File?): Single<Bookshelf>

    /**
     * Удаляет подборку по [uuid].
     */
    fun deleteBookshelf(uuid: String): Completable

    /**
     * Включает или выключает получение пушей из подборки с UUID [bookshelfUuid].
     */
    fun receivePushes(bookshelfUuid: String, enabled: Boolean): Completable

    /**
     * Включает или выключает подписку на подборку с UUID [bookshelfUuid].
     */
    fun followBookshelf(bookshelfUuid: String, follow: Boolean): Completable

    /**
     * Возвращает true, если есть подборки.
     */
    fun hasBookshelves(): Single<Boolean>

    /**
     * Загружает подборки пользователя.
     */
    fun fetchMyBookshelves(): Observable<List<Bookshelf>>

    /**
     * Возвращает перечисление возможных типа списков полок.
     */
    enum class ListKind {
        // Params is Serializable and Java serializes enum constants by name, so renaming or
        // removing a constant breaks reading saved Params. Params carries one bookUuid and no
        // separate audiobook or comicbook id. CONTAINS_BOOK, CONTAINS_AUDIOBOOK and
        // CONTAINS_COMICBOOK are told apart only by this kind. Every other Params field is
        // nullable, so kind is the only value a caller must set.
        MY,
        MY_FOLLOWING,
        USER_FOLLOWING,
        USER,
        LOCAL,
        CONTAINS_BOOK,
        CONTAINS_AUDIOBOOK,
        CONTAINS_COMICBOOK,
        SEARCH,
        SECTION,
        FEED_STORY,
        TOPIC
    }

    /**
     * Возвращает параметры запроса полок.
     * @param kind тип списка полок.
     * @param login логин пользователя.
     * @param bookUuid UUID книги.
     * @param searchQuery поисковой запрос.
     * @param url ссылка.
     * @param storyUuid UUID карточки с блогом.
     * @param storyFeedType тип карточки с блогом.
     * @param authorUuid UUID автора.
     * @param role роль автора.
     * @param topicUuid UUID подборки.
     */
    data class Params(
            val kind: ListKind,
            val login: String?,
            val bookUuid: String?,
            val searchQuery: String?,
            val url: String?,
            val storyUuid: String?,
            val storyFeedType: FeedStory.FeedType?,
            val authorUuid: String?,
            val role: AuthorWorks.Role?,
            val topicUuid: String?
    ): Serializable
}
