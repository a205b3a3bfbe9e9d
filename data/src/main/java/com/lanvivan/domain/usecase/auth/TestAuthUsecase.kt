/*
 * Fetches an auth token and the user profile together and combines them into one entrance result,
 * and forwards account removal to the auth repository. Both methods subscribe on one injected
 * scheduler, deliver on another and log any failure at ERROR priority before the subscriber sees
 * it, without swallowing it.
 */
package com.lanvivan.domain.usecase.auth

import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.repository.AuthRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.BaseUsecase
import javax.inject.Inject
import javax.inject.Named
import rx.Scheduler
import rx.Single

class TestAuthUsecase @Inject constructor(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    @Named("subscription") observeScheduler: Scheduler,
    @Named("subscription") subscribeScheduler: Scheduler
) : BaseUsecase(observeScheduler, subscribeScheduler) {

    fun authByCustomToken(): Single<EntranceResult> {
        // The last two fields are fixed at false and null, so every result from this method
        // carries those values.
        val toEntranceResult: (EntranceResult.Token, UserProfile) -> EntranceResult = { token, profile ->
            EntranceResult(token, profile, false, null)
        }
        // zip emits only once both sources succeed; if either one fails, the whole Single fails
        // and no result is built.
        return Single.zip(
            authRepository.getToken(),
            userRepository.getProfile(),
            toEntranceResult
        )
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "authByCustomToken()", it)
                }
            }
    }

    fun removeAccount(login: String, password: String) =
        authRepository.removeAccount(login, password)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .doOnError {
                val priority = Logger.Priority.ERROR
                if (priority >= Logger.minPriority) {
                    Logger.log(priority, TAG, "removeAccount(): login = $login", it)
                }
            }

    companion object {

        private const val TAG = "TestAuthUsecase"
    }
}
