package com.lanvivan.domain.room.repository

import com.lanvivan.domain.model.AudioCard
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.repository.Repository
import com.lanvivan.domain.utils.PagedList
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable
import kotlinx.coroutines.flow.Flow

/**
 * Интерфейс для работы с аудиокнигами.
 */
interface AudiobookRepository : Repository {

    /**
     * Возвращает страницу аудиокниг, удовлетворяющую списку [params].
     */
    fun fetchAudiobookPage(params: Params, page: Int, orderBy: String, orderDirection: String): Single<PagedList<Audiobook>>

    /**
     * Возвращает аудиокнигу по UUID.
     */
    fun getAudiobookFromLocalRemote(uuid: String): Observable<Audiobook>

    /**
     * Сохраняет карточку аудиокниги [audiobook] в локальном хранилище.
     */
    suspend fun addAudiobookToLibrary(audiobook: Audiobook, state: ICard.State?, isHidden: Boolean, fromBookshelfUuid: String?, progress: Int, speed: Float): Audiobook

    /**
     * Обновляет состояние карточки аудиокниги.
     */
    suspend fun updateCardState(audiobookUuid: String, state: ICard.State?, isHidden: Boolean?): Audiobook

    /**
     * Подписание на изменения карточки аудиокниги по UUID аудиокниги.
     */
    fun observeCardByAudiobookId(audiobookUuid: String): Flow<AudioCard?>

    /**
     * Обновляет данные аудиокниги по UUID.
     */
    suspend fun refreshAudiobook(audiobookUuid: String): Audiobook

    /**
     * Сохраняет текущий прогресс аудиокниги [progress] и скорость [speed].
     */
    suspend fun saveListeningProgress(audiobookUuid: String, progress: Int?, speed: Float?): AudioCard?

    /**
     * Возвращает перечисление возможных типа списков аудиокниг.
     */
    enum class ListKind {
        // Params is Serializable, and Java serializes enum constants by name. Renaming or removing
        // a constant here breaks reading Params that were serialized earlier. Adding or reordering
        // constants does not.
        MY,
        SECTION,
        SEARCH,
        AUTHOR,
        RELATED,
        PUBLISHER,
        USER,
        TOPIC,
        IN_SERIES
    }

    /**
     * Возвращает перечисление возможных подмножеств аудиокниг.
     */
    enum class Subset {
        /**
         * Params also holds this enum, so the same naming rule applies. Params.positionInSeries is
         * a non-null Int, so every Params needs a value for it even when kind is not IN_SERIES.
         */
        LISTENING, TO_LISTEN, ADDED, FINISHED, ALL
    }

    /**
     * Возвращает параметры запроса аудиокниг.
     * @param kind тип списка аудиокниг.
     * @param subset подмножество аудиокниг.
     * @param query поисковый запрос.
     * @param login логин пользователя.
     * @param authorUuid UUID автора.
     * @param role роль автора.
     * @param topicUuid UUID подборки.
     * @param seriesUuid UUID серии.
     * @param positionInSeries позиция в серии.
     */
    data class Params(
            val kind: ListKind,
            val subset: Subset?,
            val url: String?,
            val query: String?,
            val login: String?,
            val uuid: String?,
            val authorUuid: String?,
            val role: AuthorWorks.Role?,
            val topicUuid: String?,
            val seriesUuid: String?,
            val positionInSeries: Int
    ): Serializable
}
