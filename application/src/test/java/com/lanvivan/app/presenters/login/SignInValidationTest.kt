/*
 * Exercises the input checks of EmailAuthPresenter and ResetPasswordPresenter with no server
 * involved: the partner dependency is a Lazy that throws AssertionError if resolved, so any path
 * reaching it fails the test. Each test builds its own presenter and reads the view state snapshot
 * after each input.
 */
package com.lanvivan.app.presenters.login

import com.lanvivan.domain.model.auth.UserRegisteredResult
import dagger.Lazy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in input rules: what the email form refuses before asking the server, when its sign-up
 * button may be pressed, and when the reset button may be.
 */
@RunWith(RobolectricTestRunner::class)
class SignInValidationTest {

    @Test
    fun emailFormRefusesMalformedCredentialsWithoutLookup() {
        val presenter = EmailAuthPresenter(Lazy { throw AssertionError("no partner") })
        val events = mutableListOf<EmailAuthPresenter.Event>()
        presenter.eventObservable.subscribe { events += it }
        // Initialised with a null partner before any input.
        presenter.initWithPartner(null)

        // The login has spaces and no @, so it is refused locally: one ShowIncorrectCredentials
        // event, no avatar and the auth type left as LOGIN_OR_REGISTRATION.
        presenter.onPasswordInputSelected("not an email!", "secret123")

        assertTrue(events.single() is EmailAuthPresenter.Event.ShowIncorrectCredentials)
        assertEquals(null, presenter.viewStateSnapshot().avatar)
        assertEquals(EmailAuthPresenter.ViewState.AuthType.LOGIN_OR_REGISTRATION, presenter.viewStateSnapshot().authType)
    }

    @Test
    fun signUpButtonWaitsForPasswordAndConsent() {
        val presenter = EmailAuthPresenter(Lazy { throw AssertionError("no partner") })
        presenter.initWithPartner(null)
        // After a not-registered result the snapshot carries an auth button, which the next lines
        // read with !!.
        presenter.onUserRegistered(UserRegisteredResult(false, null))

        // Eight characters without consent leave it disabled; with consent it is enabled; "short"
        // (five characters) disables it again, so both a long enough password and consent are
        // needed.
        presenter.onPasswordTextChanged("secret12")
        assertFalse(presenter.viewStateSnapshot().authButton!!.isEnabled)
        presenter.onPasswordAndConsentChanged("secret12", true)
        assertTrue(presenter.viewStateSnapshot().authButton!!.isEnabled)
        presenter.onPasswordTextChanged("short")
        assertFalse(presenter.viewStateSnapshot().authButton!!.isEnabled)
    }

    @Test
    fun resetButtonFollowsCredentialValidity() {
        val presenter = ResetPasswordPresenter()
        // A well-formed email enables the button, and "no" disables it again.
        presenter.initCredentialState("reader@example.com")
        assertTrue(presenter.viewStateSnapshot().isEnableButton)

        presenter.onCredentialInput("no")
        assertFalse(presenter.viewStateSnapshot().isEnableButton)
    }
}
