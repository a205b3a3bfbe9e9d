/*
 * Runs PrivacySettingsPresenter over a real PrivacySettingsUsecase whose server proxy fails
 * putUserPrivacySettings with IOException and whose preferences proxy records each
 * setPrivacySettings argument. Trampoline scheduling runs the whole toggle, including the failed
 * upload, on the calling thread, so it has finished before the assertion.
 */
package com.lanvivan.app.presenters.privacy

import com.lanvivan.domain.model.PrivacySettings
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.domain.usecase.user.PrivacySettingsUsecase
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Privacy settings: a private shelves switch makes new shelves private too, and what the user
 * chose is kept on the device, marked unsynced, when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsRulesTest {

    /**
     * Every settings object written to the device, in order.
     */
    private val stored = mutableListOf<PrivacySettings>()

    private val presenter = PrivacySettingsPresenter(
        PrivacySettingsUsecase(
            proxy<UserRepository> { name, _ ->
                check(name == "putUserPrivacySettings")
                // The server refuses, as a lost connection would.
                Completable.error(IOException("offline"))
            },
            proxy<PrefsRepository> { name, args ->
                when (name) {
                    "observePrivacySettings" -> emptyFlow<PrivacySettings>()
                    "setPrivacySettings" -> stored.add(args[0] as PrivacySettings).let { Unit }
                    else -> error("unused: $name")
                }
            },
            Schedulers.trampoline()
        )
    )

    @Test
    fun privateShelvesMakeNewShelvesPrivateAndStayUnsyncedOffline() {
        // The observe flow is empty, so the toggle starts from the presenter's own defaults.
        presenter.toggleBookshelvesPrivate()

        // Exactly one write: the second and third flags are true, so the toggle also set the one
        // for new shelves, and isUnsynced is true because the upload failed.
        assertEquals(listOf(PrivacySettings(false, true, true, isUnsynced = true)), stored)
    }

    /**
     * Dynamic proxy for interface T that answers every call through answer by method name, with
     * empty args when null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
