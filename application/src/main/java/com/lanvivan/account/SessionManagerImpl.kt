package com.lanvivan.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import com.lanvivan.account.observer.SessionClosingListener
import com.lanvivan.account.observer.SessionOpeningListener
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.account.storage.SessionStorage
import com.lanvivan.common.SynchronizedDelegate
import com.lanvivan.common.logger.Logger
import dagger.Lazy
import rx.Completable
import rx.Observable
import rx.Single
import rx.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * Класс, отвечающий за управление сессией.
 *
 * @param accountManager         Сервис для управления прикреплёнными аккаунтами.
 * @param sessionStorage         Сохранялка для сессий.
 * @param sessionMigration       Сохранялка для сессии, из которой происходит миграция.
 * @param sessionOpeningListener Слушатель, который будет обрабатывать события открытия сессии.
 * @param sessionClosingListener Слушатель, который будет обрабатывать события закрытия сессии.
 */
class SessionManagerImpl @Inject constructor(
	private val accountManager: AccountManager,
	private val sessionStorage: SessionStorage,
	private val sessionMigration: Lazy<SessionMigration>,
	private val sessionOpeningListener: Lazy<SessionOpeningListener>,
	private val sessionClosingListener: Lazy<SessionClosingListener>
) : SessionManager {

	private val openedSubject = BehaviorSubject.create<SessionInfo>()
	private val restoredSubject = BehaviorSubject.create<SessionInfo>()
	private val changesSubject = BehaviorSubject.create<SessionInfo?>()
	private val closedSubject = BehaviorSubject.create<Boolean>()

	private var sessionInfo: SessionInfo? by SynchronizedDelegate(null)

	private val currentInfo: SessionInfo?
		get() = sessionInfo

	private val closeInProgress = AtomicBoolean()

	override val currentSessionInfo: SessionInfo
		get() {
			return currentInfo ?: run {
				val error = IllegalStateException("info: session must be opened")
				val priority = Logger.Priority.ERROR
				if (priority >= Logger.minPriority) {
					Logger.log(priority, "SessionManagerImpl", "info: session must be opened", null)
				}
				throw error
			}
		}

	/**
	 * Throws when no session is open; the function gets the current info and its result becomes
	 * the new session. One update at a time: the request threads (a new temporary token) and the
	 * sync (a new profile) update the session at once, and each must start from the other's result.
	 */
	@Synchronized
	override fun updateSession(updateSessionFunc: (SessionInfo) -> SessionInfo) {
		val currentSessionInfo = currentInfo ?: throw IllegalStateException("update(): session must be opened")

		updateSessionFunc(currentSessionInfo).also {
			val priority = Logger.Priority.DEBUG
			if (priority >= Logger.minPriority) {
				Logger.log(priority, "SessionManagerImpl", "update(): updated sessionInfo = $it", null)
			}
			// Storage is written and awaited before the in-memory value changes, so a failed save
			// throws and leaves the current session in place.
			sessionStorage.save(it).await()
			sessionInfo = it
			changesSubject.onNext(currentInfo)
		}
	}

	override fun restoreSession(): Single<Boolean> {
		// An already loaded session skips storage, re-emits only to change observers and not to
		// restored observers.
		currentInfo?.let {
			changesSubject.onNext(it)
			return Single.just(true)
		}

		return sessionStorage.get()
			.map { fetchedInfo ->
				var updatedInfo = fetchedInfo
				// Migration runs only when the new storage has nothing. The old store is cleared
				// even if restoreSessionInfo returned null.
				if (updatedInfo == null && sessionMigration.get().hasAuthToken()) {
					// если данные сессии == null, но в старом хранилище найден токен, то заменяем
					// updatedInfo на объект из старого хранилища
					val priority = Logger.Priority.INFO
					if (priority >= Logger.minPriority) {
						Logger.log(priority, "SessionManagerImpl", "tryToRestore(): migrate old info", null)
					}
					updatedInfo = sessionMigration.get().restoreSessionInfo()
					updatedInfo?.let { sessionStorage.save(it).await() }
					sessionMigration.get().clearSession()
				}
				updatedInfo
			}
			.doOnSuccess { info ->
				// может получиться такая ситуация, что в AccountManager - прикреплён аккаунт, а
				// данные сессии отсутсвуют - важно разлогинить пользователя
				if (info == null && hasStoredAccounts()) {
					val priority = Logger.Priority.WARNING
					if (priority >= Logger.minPriority) {
						Logger.log(priority, "SessionManagerImpl", "User account exists, but session info is null", null)
					}
					removeAccounts().await()
				}
				// Also set to null, keeping isOpen false after a failed restore.
				sessionInfo = info
			}
			.doOnSuccess {
				if (it != null) {
					restoredSubject.onNext(it)
					changesSubject.onNext(it)
				}
			}
			.map { it != null }
	}

	private fun hasStoredAccounts(): Boolean {
		return accountManager.getAccountsByType("com.lanvivan").isNotEmpty()
	}

	private fun removeAccounts(): Completable {
		return Completable.fromAction {
			for (account in accountManager.getAccountsByType("com.lanvivan")) {
				@Suppress("DEPRECATION")
				accountManager.removeAccount(account, null, null)
			}
		}
	}

	override fun openSession(sessionInfo: SessionInfo): Completable {
		return Completable.fromAction {
			val priority = Logger.Priority.DEBUG
			if (priority >= Logger.minPriority) {
				Logger.log(priority, "SessionManagerImpl", "open(): sessionInfo = $sessionInfo", null)
			}
			// An anonymous session may be replaced by a real one. Any other open session makes
			// this throw.
			if (isOpen && currentInfo?.profile?.anonym != true) {
				throw IllegalStateException("Session already opened! [sessionInfo = $sessionInfo]")
			}

			val newAccount = Account(sessionInfo.profile.login, "com.lanvivan")
			// Replacing an anonymous session adds the account and goes on to saving and enabling
			// sync, without failing when the account could not be added.
			if (currentInfo?.profile?.anonym == true) {
				accountManager.addAccountExplicitly(newAccount, null, null)
				saveSessionAndEnableSync(sessionInfo, newAccount)
				return@fromAction
			}

			// False means the account could not be added, for example because one with this login
			// already exists.
			if (!accountManager.addAccountExplicitly(newAccount, null, null)) {
				if (currentInfo?.profile?.anonym != true) {
					// аккаунт с таким именем существует, что плохо
					throw RuntimeException("Authentication error")
				}
			}

			// The session is held in memory before storage is saved. openedSubject emits only
			// after storage and the opening listener complete.
			saveSessionAndEnableSync(sessionInfo, newAccount)
		}
			.andThen(sessionStorage.save(sessionInfo))
			.andThen(sessionOpeningListener.get().onSessionOpened(sessionInfo))
			.doOnCompleted { openedSubject.onNext(sessionInfo) }
	}

	private fun saveSessionAndEnableSync(sessionInfo: SessionInfo, account: Account) {
		this.sessionInfo = sessionInfo
		ContentResolver.setSyncAutomatically(account, "com.lanvivan.provider", true)
	}

	override fun observeSessionOpened(): Observable<SessionInfo> {
		return openedSubject.asObservable()
	}

	override fun observeSessionRestored(): Observable<SessionInfo> {
		return restoredSubject.asObservable()
	}

	override fun observeSessionChanges(): Observable<SessionInfo?> {
		return changesSubject.asObservable()
	}

	override fun closeSession(fromApplication: Boolean): Completable {
		// Checked when called, not on subscribe. If a close is running or no session is open, an
		// already completed Completable is returned.
		if (isOpen && closeInProgress.compareAndSet(false, true)) {
			val priority = Logger.Priority.DEBUG
			if (priority >= Logger.minPriority) {
				Logger.log(priority, "SessionManagerImpl", "close(): run close", null)
			}

			// The flag is set when this call starts the close, before the Completable is subscribed.
			return Completable.fromAction { closeInProgress.set(true) }
				.andThen(removeAccounts())
				.andThen(sessionStorage.remove())
				.andThen(sessionClosingListener.get().onSessionClosed(fromApplication))
				.doOnError {
					val errorPriority = Logger.Priority.WARNING
					if (errorPriority >= Logger.minPriority) {
						Logger.log(errorPriority, "SessionManagerImpl", "close(): error was occurred, throwable = $it", null)
					}
				}
				.onErrorComplete()
				.doOnCompleted {
					// closedSubject emits and the session is cleared only if one is still held.
					if (currentInfo != null) {
						val infoPriority = Logger.Priority.INFO
						if (infoPriority >= Logger.minPriority) {
							Logger.log(infoPriority, "SessionManagerImpl", "close(): session was successfully closed", null)
						}
						closedSubject.onNext(fromApplication)
						sessionInfo = null
					} else {
						val warningPriority = Logger.Priority.WARNING
						if (warningPriority >= Logger.minPriority) {
							Logger.log(warningPriority, "SessionManagerImpl", "close(): session closed", null)
						}
					}
					closeInProgress.set(false)
				}
		}

		val priority = Logger.Priority.DEBUG
		if (priority >= Logger.minPriority) {
			Logger.log(priority, "SessionManagerImpl", "close(): in progress = ${closeInProgress.get()}, isOpen = $isOpen", null)
		}
		return Completable.complete()
	}

	override val isOpen: Boolean
		get() = currentInfo != null

	companion object
}
