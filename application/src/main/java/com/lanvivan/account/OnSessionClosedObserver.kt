package com.lanvivan.account

/**
 * Обсервер, который принимает сообщения о закрытии сессии. Не содержит ничего.
 */
internal object OnSessionClosedObserver : (Boolean) -> Unit {
	/**
	 * Accepts the fromApplication flag and does nothing with it.
	 */
	override fun invoke(fromApplication: Boolean) {
	}
}
