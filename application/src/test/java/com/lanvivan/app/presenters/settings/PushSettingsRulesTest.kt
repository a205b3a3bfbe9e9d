/*
 * Feeds PushSettingsPresenter a real PushSettingsUsecase whose preferences proxy keeps one
 * PushSettings in the stored field and whose server proxy records each enablePushGroup call. Both
 * presenters in the test share the usecase and that field, so the second starts from what the
 * first left. The assertions run after each presenter's destroy, checking that a net-zero change
 * sends nothing and that a real change sends one call per group.
 */
package com.lanvivan.app.presenters.settings

import com.lanvivan.domain.model.PushSettings
import com.lanvivan.domain.model.PushSettings.Group
import com.lanvivan.domain.repository.CommonRepository
import com.lanvivan.domain.repository.PrefsRepository
import com.lanvivan.domain.usecase.notifications.PushSettingsUsecase
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Completable
import rx.schedulers.Schedulers

/**
 * Push settings: leaving the screen with the groups as they were writes nothing; a changed choice
 * is stored and the server is told every group's new state, and the stored copy then says synced.
 */
@RunWith(RobolectricTestRunner::class)
class PushSettingsRulesTest {

    /**
     * Starts with every Group enabled and false as the second value.
     */
    private var stored: PushSettings? = PushSettings(Group.values().toSet(), false)
    private val sent = mutableListOf<Pair<Group, Boolean>>()
    /**
     * getPushSettings returns the current value and setPushSettings replaces it.
     */
    private val prefs = proxy<PrefsRepository> { name, args ->
        when (name) {
            "getPushSettings" -> stored
            "setPushSettings" -> { stored = args[0] as PushSettings; Unit }
            else -> error("unused: $name")
        }
    }
    /**
     * check allows only enablePushGroup; each call is recorded as group and enabled flag and
     * succeeds.
     */
    private val server = proxy<CommonRepository> { name, args ->
        check(name == "enablePushGroup")
        sent += args[0] as Group to args[1] as Boolean
        Completable.complete()
    }
    private val usecase = PushSettingsUsecase(prefs, server, Schedulers.immediate(), Schedulers.immediate())

    @Test
    fun onlyAChangedChoiceIsStoredAndSent() {
        PushSettingsPresenter(usecase).apply {
            // Off then on returns NEWS to where it started, so nothing is sent.
            setGroupEnabled(Group.NEWS, false)
            setGroupEnabled(Group.NEWS, true)
            destroy()
        }
        assertEquals(emptyList<Any>(), sent)

        // The second presenter reads the settings the first one left.
        PushSettingsPresenter(usecase).apply {
            setGroupEnabled(Group.NEWS, false)
            destroy()
        }

        // Exactly one send concerns NEWS, and it turns NEWS off.
        assertEquals(Group.NEWS to false, sent.single { it.first == Group.NEWS })
        // Four sends: NEWS plus one for each of the three groups in the expected stored set.
        assertEquals(4, sent.size)
        // Only NEWS is gone from the stored set.
        assertEquals(PushSettings(setOf(Group.LIKES, Group.REPLIES, Group.BOOKSHELVES), false), stored)
    }

    /**
     * Routes each interface call to answer by method name, passing an empty array when args is
     * null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
