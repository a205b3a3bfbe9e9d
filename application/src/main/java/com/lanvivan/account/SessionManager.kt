package com.lanvivan.account

import com.lanvivan.account.session.SessionInfo
import rx.Completable
import rx.Observable
import rx.Single

/**
 * Контракт сервиса, отвечающего за управление сессией.
 */
interface SessionManager {

	/** @return информацию о текущей сессии. */
	val currentSessionInfo: SessionInfo

	/**
	 * Обновляет информацию о текущей сессии.
	 *
	 * @param updateSessionFunc Функция, возвращающая обновленную информацию на основе текущей.
	 */
	fun updateSession(updateSessionFunc: (SessionInfo) -> SessionInfo)

	/**
	 * Ищет информацию о сессии и возвращает флаг успешности выполнения.
	 *
	 * @return true, если информация о сессии была успешно восстановлена.
	 */
	fun restoreSession(): Single<Boolean>

	/**
	 * Открывает сессию.
	 *
	 * @param sessionInfo информация о сессии.
	 */
	fun openSession(sessionInfo: SessionInfo): Completable

	/**
	 * @return Observable, отслеживающий событие открытия сессии.
	 */
	fun observeSessionOpened(): Observable<SessionInfo>

	/**
	 * @return Observable, отслеживающий событие восстановления сессии.
	 */
	fun observeSessionRestored(): Observable<SessionInfo>

	/**
	 * @return Observable, отслеживающий любые изменения сессии.
	 */
	fun observeSessionChanges(): Observable<SessionInfo?>

	/**
	 * Закрывает текущую сессию.
	 *
	 * @param fromApplication true, если запрос пришёл из приложения.
	 */
	fun closeSession(fromApplication: Boolean): Completable

	/** @return true, если текущая сессия открыта. */
	val isOpen: Boolean
}
