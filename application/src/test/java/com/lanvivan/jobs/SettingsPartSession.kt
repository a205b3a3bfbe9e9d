package com.lanvivan.jobs

import android.os.Looper
import android.widget.CheckBox
import com.lanvivan.R
import com.lanvivan.app.login.EmailAuthActivity
import com.lanvivan.domain.model.auth.UserRegisteredResult
import com.lanvivan.injection.sessionManager
import com.lanvivan.start.AppHost
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The settings part's jobs begin signed in: a new reader signs up on the app's email screen as a
 * user does (password, consent, the button), and the job goes on once the session is open.
 */
internal fun signUpThroughEmailScreen(email: String) {
    val app = RuntimeEnvironment.getApplication()
    AppHost.hostServices()
    val intent = EmailAuthActivity.IntentBuilder(app).email(email).authMode(UserRegisteredResult(false, null)).createIntent()
    val auth = Robolectric.buildActivity(EmailAuthActivity::class.java, intent).setup().get()
    auth.inputPassword.setText("secret12")
    auth.findViewById<CheckBox>(R.id.checkbox_gdpr).isChecked = true
    auth.onButtonClick()
    idleUntil("the session opens") { app.sessionManager.isOpen }
}

/**
 * Runs the main looper, a frame at a time, until [done] holds, giving background threads (Rx io,
 * OkHttp) time.
 */
internal fun idleUntil(what: String, done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (done()) return
        Thread.sleep(25)
    }
    assertTrue("timed out waiting until $what", done())
}
