package com.lanvivan.jobs

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.lanvivan.app.Lanvivan
import com.lanvivan.jobs.AuthJobSteps.app
import com.lanvivan.jobs.AuthJobSteps.sessionManager
import com.lanvivan.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 5: the session that the old storage kept taken over at the start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class SessionJobTest {

    @Before
    fun host() = AuthJobSteps.hostServices()

    @Test
    fun oldStorageSessionIsMigrated() {
        val account = backend.store.createAccount("veteran", "veteran@example.com", "secret12", "Veteran")
        val token = backend.store.openSession(account)
        // What the old version kept: the token and user in the "Session" preferences, the secret in the account
        app.getSharedPreferences("Session", Context.MODE_PRIVATE).edit()
            .putString("authToken", token["value"].asString).putString("user", """{"id":${account.id},"login":"veteran"}""").commit()
        val stored = Account("veteran", "com.lanvivan")
        AccountManager.get(app).addAccountExplicitly(stored, null, null)
        AccountManager.get(app).setUserData(stored, "com.lanvivan.extraKeySecret", token["secret"].asString)

        // As the app's start does
        sessionManager.restoreSession().toBlocking().value()

        assertEquals("veteran", sessionManager.sessionInfo2.profile.login)
        assertFalse(app.getSharedPreferences("Session", Context.MODE_PRIVATE).contains("authToken"))
        // The backend takes the migrated credentials
        Lanvivan.from(app).applicationComponent.temporaryToken().getTemporaryToken()
    }

    companion object {
        /** One backend for the JVM, as the app reads its base-URL setting once. */
        private val backend get() = AppHost.backend

        @JvmStatic
        @BeforeClass
        fun backend() {
            AppHost.backend
        }
    }
}
