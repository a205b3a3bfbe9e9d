package com.lanvivan.jobs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.login.EmailAuthActivity
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.datasync.LanvivanSyncService
import com.lanvivan.domain.model.auth.EntranceResult
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.stubs.backend.BackendStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The steps that the lists jobs' tests share: signing in as a user does, and waiting for the app. */
internal object ListsJobSteps {

    val app: Lanvivan get() = RuntimeEnvironment.getApplication() as Lanvivan

    /**
     * An account of the backend, signed in as the email screen does: its presenter's auth request,
     * then the session opened with the answer's profile and token.
     */
    fun signIn(store: BackendStore, email: String, password: String = "secret1"): BackendStore.Account {
        val account = store.createAccount(email.substringBefore('@'), email, password, "Reader")
        val intent = EmailAuthActivity.IntentBuilder(app).email(email).authMode(UserRegisteredResult(true, null)).build()
        val presenter = Robolectric.buildActivity(EmailAuthActivity::class.java, intent).setup().get().presenter
        var result: EntranceResult? = null
        presenter.authUsecase.get().performAuthByPassword(true, email, password, null, null).subscribe { result = it }
        waitUntil { result != null }
        val entrance = result!!
        var opened = false
        presenter.sessionManager.openSession(SessionInfo(entrance.profile, SessionInfo.Token(entrance.token.value, entrance.token.secret)))
            .subscribe({ opened = true }, { throw it })
        waitUntil { opened }
        return account
    }

    /**
     * Runs the data sync that the app started on the sign-in (LanvivanSyncService), as the system
     * runs a started service, until it reports its end; true when it completed.
     */
    fun runStartedSync(): Boolean {
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        val intent = started.last { it.component?.className == LanvivanSyncService::class.java.name }
        var result: String? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { result = intent.action }
        }
        app.registerReceiver(receiver, LanvivanSync.syncCompletedFilter(), Context.RECEIVER_NOT_EXPORTED)
        app.registerReceiver(receiver, LanvivanSync.syncFailedFilter(), Context.RECEIVER_NOT_EXPORTED)
        Robolectric.buildIntentService(LanvivanSyncService::class.java, intent).create().startCommand(0, 1)
        waitUntil { result != null }
        app.unregisterReceiver(receiver)
        return result == LanvivanSync.ACTION_SYNC_COMPLETED
    }

    /** Runs the main looper while the app's background work goes on, until [done] or 10 s. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The texts that a view and its children show. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
