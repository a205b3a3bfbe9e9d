/*
 * Tests the session manager against the Robolectric account manager and the session preferences:
 * opening, restoring, signing out, replacing a session and migrating a session kept in the older
 * storage. Each test builds managers through newManager, whose listeners append to the opened and
 * closed lists, so a test checks which listener calls happened by reading those lists. Two
 * managers built in one test share the same account manager and preferences, so the second one
 * restores whatever the first one stored.
 */
package com.lanvivan.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.lanvivan.account.observer.SessionClosingListener
import com.lanvivan.account.observer.SessionOpeningListener
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.account.storage.SessionPreferences
import com.lanvivan.account.storage.SessionStorageImpl
import com.lanvivan.domain.model.UserProfile
import dagger.Lazy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.Completable

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val accountManager = AccountManager.get(context)
    /**
     * Each call to the opening listener appends the session it got, so a test compares the logins
     * in this list with the sessions it opened.
     */
    private val opened = mutableListOf<SessionInfo>()
    /**
     * Each call to the closing listener appends its fromApplication flag, so the list's size
     * counts the sign-outs that reached the listener.
     */
    private val closed = mutableListOf<Boolean>()

    @Before
    fun setUp() {
        // Binds SessionPreferences to the test application before any manager is built or any
        // assertion reads SessionPreferences.sessionInfo.
        SessionPreferences.init(context)
    }

    /**
     * Each call gives a fresh manager over the same account manager and preferences, which lets a
     * test check that the stored state carries over into a new instance.
     */
    private fun newManager() = SessionManagerImpl(
        accountManager,
        SessionStorageImpl(),
        Lazy { SessionMigration(context) },
        Lazy<SessionOpeningListener> {
            object : SessionOpeningListener {
                /**
                 * Completable.fromAction runs the append only when the returned Completable is
                 * subscribed, so a session lands in opened only if the manager runs the listener's
                 * result.
                 */
                override fun onSessionOpened(sessionInfo: SessionInfo) = Completable.fromAction { opened += sessionInfo }
            }
        },
        Lazy<SessionClosingListener> {
            object : SessionClosingListener {
                override fun onSessionClosed(fromApplication: Boolean) = Completable.fromAction { closed += fromApplication }
            }
        },
    )

    /**
     * Every profile has id 7, zero counters and empty optional fields; only the login and the
     * anonymous flag vary between calls.
     */
    private fun profile(login: String, anonym: Boolean = false) = UserProfile(
        id = 7, anonym = anonym, login = login, name = null, avatarUrl = null, isFollowing = false,
        gender = UserProfile.Gender.FEMALE, info = UserProfile.Info(null, false, null, null),
        counters = UserProfile.Counters(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
        socialNetworks = UserProfile.SocialNetworks(null), hasUnreadNotifications = false,
    )

    /**
     * Both token parts are built from the login, so a test can tell which session was restored
     * from the token value alone.
     */
    private fun session(login: String, anonym: Boolean = false) =
        SessionInfo(profile(login, anonym), SessionInfo.Token("token-$login", "secret-$login"))

    @Test
    fun signOutClosesTheSessionAndClearsWhatItKept() {
        val manager = newManager()
        // await blocks until the open completes, so the checks below see its finished effects.
        manager.openSession(session("reader")).await()
        assertTrue(manager.isOpen)
        assertEquals(listOf("reader"), opened.map { it.profile.login })
        assertEquals("reader", SessionPreferences.sessionInfo?.profile?.login)
        // Opening the session also adds one account of the app's type to the account manager.
        assertEquals(1, accountManager.getAccountsByType("com.lanvivan").size)

        // The stored session survives the process: a new manager restores it.
        val restored = newManager()
        // toBlocking().value() waits for the Single, which yields true here because the first
        // manager stored a session.
        assertTrue(restored.restoreSession().toBlocking().value())
        assertEquals("token-reader", restored.currentSessionInfo.token.value)

        restored.signOut().await()
        assertFalse(restored.isOpen)
        assertNull(SessionPreferences.sessionInfo)
        assertEquals(0, accountManager.getAccountsByType("com.lanvivan").size)
        // The closing listener has been called once, with true for fromApplication.
        assertEquals("a sign-out keeps the app running", listOf(true), closed)
        // Nothing is open any more, so a second sign-out does nothing.
        restored.signOut().await()
        // The list still has one entry, so the second signOut did not reach the closing listener.
        assertEquals(1, closed.size)
    }

    @Test
    fun onlyAnAnonymousSessionMayBeReplaced() {
        val manager = newManager()
        // With an anonymous session open, opening a named session over it is allowed and replaces
        // it.
        manager.openSession(session("guest", anonym = true)).await()
        manager.openSession(session("reader")).await()
        assertEquals("reader", manager.currentSessionInfo.profile.login)

        // A named session is open now, so a further open fails with IllegalStateException;
        // runCatching keeps the failure as a value so the test can check its type and that the
        // current session is unchanged.
        val error = runCatching { manager.openSession(session("other")).await() }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertEquals("reader", manager.currentSessionInfo.profile.login)
    }

    @Test
    fun restoreMigratesTheSessionOfTheOldStorage() {
        // Seeds the older storage: a preferences file named Session with the token and the user as
        // JSON, plus an account whose user data holds the other token part.
        val old = context.getSharedPreferences("Session", Context.MODE_PRIVATE)
        old.edit()
            .putString("authToken", "old-token")
            .putString("user", """{"id": 42, "login": "old-reader", "gender": "f", "followers_count": 3, "facebook": "fb"}""")
            .commit()
        val account = Account("old-reader", "com.lanvivan")
        accountManager.addAccountExplicitly(account, null, null)
        accountManager.setUserData(account, "com.lanvivan.extraKeySecret", "old-secret")

        val manager = newManager()
        // Restore reads the older storage: gender "f" becomes FEMALE, followers_count 3 becomes
        // counters.followersCount and the facebook field becomes socialNetworks.facebook, as
        // checked below.
        assertTrue(manager.restoreSession().toBlocking().value())
        val info = manager.currentSessionInfo
        assertEquals(SessionInfo.Token("old-token", "old-secret"), info.token)
        assertEquals(42L, info.profile.id)
        assertEquals(UserProfile.Gender.FEMALE, info.profile.gender)
        assertEquals(3, info.profile.counters.followersCount)
        assertEquals("fb", info.profile.socialNetworks.facebook)
        assertEquals("the migrated session is stored anew", "old-reader", SessionPreferences.sessionInfo?.profile?.login)
        assertFalse("the old storage is cleared", old.contains("authToken"))
    }

    @Test
    fun anAccountWithoutASessionIsRemovedOnRestore() {
        // An account of the app's type with no stored session: restore yields false, leaves the
        // manager closed and removes the account.
        accountManager.addAccountExplicitly(Account("stray", "com.lanvivan"), null, null)
        val manager = newManager()
        assertFalse(manager.restoreSession().toBlocking().value())
        assertFalse(manager.isOpen)
        assertEquals(0, accountManager.getAccountsByType("com.lanvivan").size)
    }
}
