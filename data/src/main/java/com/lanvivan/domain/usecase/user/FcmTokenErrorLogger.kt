/*
 * Error callback that logs a failed push-token send at ERROR priority when Logger's minimum
 * priority allows it.
 */
package com.lanvivan.domain.usecase.user

import com.lanvivan.common.logger.Logger

internal object FcmTokenErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, "SendFcmTokenUsecase", "execute(): cannot send gcmToken", error)
        }
    }
}
