package com.lanvivan.jobs

import android.app.Activity
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.LaunchActivity
import com.lanvivan.app.R
import com.lanvivan.app.login.LoginOrRegisterActivity
import com.lanvivan.app.login.PhoneAuthActivity
import com.lanvivan.app.login.WelcomeActivity
import com.lanvivan.app.login.mtn_ghana.MtbGhanaRegisterActivity
import com.lanvivan.app.login.yetell_hungary.YettelHungaryRegisterActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.onboarding.OnboardingActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.login.PhoneAuthPresenter
import com.lanvivan.auth.partner.PartnersDetector
import com.lanvivan.auth.partner.Yettel
import com.lanvivan.utils.test.TestHacks
import com.lanvivan.jobs.AuthJobSteps.app
import com.lanvivan.jobs.AuthJobSteps.sessionManager
import com.lanvivan.jobs.AuthJobSteps.settle
import com.lanvivan.start.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A Yettel SIM makes the welcome screen offer the partner's sign-in, whose word reads on its
 * button; its phone screen asks
 * the backend for a code, refuses a wrong one with the server's word, and signs up by the code sent; a Yettel Hungary SIM gets the
 * partner's round button on the sign-in screen, whose register screen signs up by the right code
 * after a wrong one, with the error gone; an MTN
 * Ghana SIM's round button opens the operator's screen, which shows +233 before the number, where a
 * known number signs in by code and a new one signs up by the two boxes and the code. A
 * wrong code on either partner's screen shows the error there and leaves the screen open; on MTN
 * Ghana's, the right code then signs in, the error giving way to the operator's. A new
 * phone account goes on to the onboarding, an existing one signed in by phone skips it for the
 * main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Lanvivan::class)
class PhoneAuthJobTest {

    /**
     * The app's start looks for the country of a phone with no SIM (the store's prices, else the
     * locale) and finds its partners; a SIM goes in once that is done, as on a phone whose SIM was
     * in before the app started, or the start's late answer takes the SIM's country and partners back.
     */
    @Before
    fun host() {
        AuthJobSteps.hostServices()
        settle { Preferences.subscriptionCountry != null }
    }

    /** Puts in a SIM of the country and operator, and finds its partners as the app's start does. */
    private fun insertSim(country: String, mccMnc: String) {
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        telephony.setSimCountryIso(country)
        telephony.setSimOperator(mccMnc)
        Lanvivan.from(app).applicationComponent.countryDetector().detectCountry().await()
        PartnersDetector.detectPartners(app)
    }

    /**
     * The SIM code is read once for the process, so a second SIM takes the testers' setting that
     * stands for it, with the country that its detection would find.
     */
    private fun testerSim(country: String, mccMnc: String) {
        TestHacks.preferences = TestHacks.Preferences(mccMnc)
        Preferences.subscriptionCountry = country
        PartnersDetector.detectPartners(app)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun yettelSimSignsUpByPhoneCode() {
        insertSim("rs", "22001")
        assertEquals(listOf(Yettel), PartnersDetector.determinedPartners)
        // as the launcher leaves it with no session open
        Preferences.shouldShowOnboardingScreen = true

        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, WelcomeActivity.IntentBuilder(app).createIntent()).setup().get()
        val buttons = welcome.findViewById<ViewGroup>(R.id.buttonsContainer)
        settle { buttons.childCount > 0 }
        // the partner's button's word reads on it
        val word = buttons.getChildAt(0).findViewById<TextView>(R.id.textViewTitle)
        assertTrue("\"${word.text}\" at ${MainJobsSupport.contrastOf(word)}:1", MainJobsSupport.contrastOf(word) >= 4.5)
        buttons.getChildAt(0).performClick()

        val toPhone = shadowOf(welcome).nextStartedActivity
        val phone = Robolectric.buildActivity(PhoneAuthActivity::class.java, toPhone).setup().get()
        // the country list's dividers are lines between the countries
        phone.countryCodeChooserView.performClick()
        val countries = ShadowDialog.getLatestDialog().apply { dismiss() }.findViewById<ListView>(R.id.countriesList)
        assertTrue("dividers ${countries.dividerHeight} px high", countries.dividerHeight in 1..2 * countries.resources.displayMetrics.density.toInt())
        phone.inputNumber.setText("641234567")
        phone.loadingButton.performClick()
        val number = (phone.countryCodeChooserView.text.toString() + "641234567").filter(Char::isDigit)
        settle { phone.inputCode.isShown }
        phone.findViewById<CheckBox>(R.id.checkbox_gdpr).isChecked = true
        phone.inputCode.setText(if (backend.store.sentCodes.getValue(number) == "1000") "1001" else "1000")
        phone.loadingButton.performClick()
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Wrong confirmation code", ShadowToast.getTextOfLatestToast())

        // The refused code takes the screen back to asking for a code, which the server sends anew
        val refused = synchronized(backend.store) { backend.store.sentCodes.getValue(number) }
        phone.loadingButton.performClick()
        settle {
            phone.presenter.viewStateSnapshot().authButton.type == PhoneAuthPresenter.ViewState.AuthButton.Type.REGISTER &&
                synchronized(backend.store) { backend.store.sentCodes[number] } != refused
        }
        phone.inputCode.setText(synchronized(backend.store) { backend.store.sentCodes.getValue(number) })
        phone.loadingButton.performClick()
        settle { phone.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(phone).resultCode)
        assertEquals(number, backend.store.findAccount(number)?.phone)
        assertEquals(backend.store.findAccount(number)?.login, sessionManager.currentSessionInfo.profile.login)
        // the new account gets the onboarding
        shadowOf(welcome).receiveResult(toPhone, Activity.RESULT_OK, null)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
    }

    @Test
    fun yettelSimSignsAnExistingAccountInByPhoneToTheMainScreen() {
        testerSim("rs", "22001")
        AuthJobSteps.newProcess()
        Preferences.shouldShowWelcomeScreen = true
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        settle { shadowOf(launch.get()).peekNextStartedActivity() != null }
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(launch.get()).nextStartedActivity).setup().get()
        launch.get().finish()
        val buttons = welcome.findViewById<ViewGroup>(R.id.buttonsContainer)
        settle { buttons.childCount > 0 }
        buttons.getChildAt(0).performClick()

        val toPhone = shadowOf(welcome).nextStartedActivity
        val phone = Robolectric.buildActivity(PhoneAuthActivity::class.java, toPhone).setup().get()
        val number = (phone.countryCodeChooserView.text.toString() + "641234560").filter(Char::isDigit)
        val account = synchronized(backend.store) { backend.store.createAccount("serbian", null, null, "Serbian Reader", number) }
        // a slip put right while its code is asked for leaves the button free to ask again
        phone.inputNumber.setText("641234569")
        phone.loadingButton.performClick()
        phone.inputNumber.setText("641234560")
        settle { !phone.presenter.viewStateSnapshot().authButton.isLoading }
        assertFalse(phone.presenter.viewStateSnapshot().authButton.isLoading)
        phone.loadingButton.performClick()
        settle { phone.inputCode.isShown }
        phone.inputCode.setText(synchronized(backend.store) { backend.store.sentCodes.getValue(number) })
        phone.loadingButton.performClick()
        settle { phone.isFinishing }
        assertEquals(account.login, sessionManager.currentSessionInfo.profile.login)

        shadowOf(welcome).receiveResult(toPhone, shadowOf(phone).resultCode, null)
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
    }

    @Test
    fun yettelHungarySimSignsUpOnItsRegisterScreen() {
        testerSim("hu", "21601")
        // as the launcher leaves it with no session open
        Preferences.shouldShowOnboardingScreen = true
        val login = Robolectric.buildActivity(LoginOrRegisterActivity::class.java, LoginOrRegisterActivity.IntentBuilder(app).createIntent()).setup().get()
        // The partner's round button comes first
        login.findViewById<ViewGroup>(R.id.socialNetworks).getChildAt(0).performClick()

        val register = Robolectric.buildActivity(YettelHungaryRegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val number = register.findViewById<EditText>(R.id.phone_edit_text)
        number.setText("301234560")
        // a digit of the full number is put right by typing over it
        number.text.replace(8, 9, "7")
        register.findViewById<View>(R.id.send_phone_button).performClick()
        val code = register.findViewById<EditText>(R.id.code_edit_text)
        settle { code.isShown }
        register.findViewById<CheckBox>(R.id.checkBoxRules).isChecked = true
        register.findViewById<CheckBox>(R.id.checkBoxAdult).isChecked = true
        // a wrong code's error goes once the right code is joined
        val join = register.findViewById<View>(R.id.join_button)
        val error = register.findViewById<TextView>(R.id.error_text_description)
        code.setText(wrongCode("+36301234567"))
        join.performClick()
        settle { error.isShown }
        code.setText(backend.store.sentCodes.getValue("+36301234567"))
        join.performClick()
        settle { register.isFinishing }

        assertFalse(error.text.toString(), error.isShown)
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        assertEquals(backend.store.findAccount("+36301234567")?.login, sessionManager.currentSessionInfo.profile.login)
        // the new account keeps the onboarding
        assertTrue(Preferences.shouldShowOnboardingScreen)
    }

    @Test
    fun mtnGhanaKnownNumberSignsInByCode() {
        testerSim("gh", "62001")
        val account = backend.store.createAccount("ghana", null, null, "Ghana Reader", "+233241234567")
        val twoSteps = mtnTwoSteps("241234567")
        val code = twoSteps.findViewById<EditText>(R.id.code_edit_text)
        val join = twoSteps.findViewById<View>(R.id.join_button)
        settle { code.isShown && join.isEnabled }
        code.setText(backend.store.sentCodes.getValue("+233241234567"))
        join.performClick()
        // The sign-in goes on past the session's opening (a temporary token, the user's data) until
        // the app reports its success; a test that ends sooner leaves it storing the session into
        // the preferences of the next test's app, which then starts signed in.
        settle { ShadowLog.getLogsForTag("amazon_log").any { it.msg.startsWith("Authentication Successful") } }

        assertEquals(account.login, sessionManager.currentSessionInfo.profile.login)
    }

    @Test
    fun mtnGhanaNewNumberSignsUpByTheBoxesAndCode() {
        testerSim("gh", "62001")
        // as the launcher leaves it with no session open
        Preferences.shouldShowOnboardingScreen = true
        val twoSteps = mtnTwoSteps("241234569")
        // A new number gets the boxes and the code field together
        val code = twoSteps.findViewById<EditText>(R.id.code_edit_text)
        val join = twoSteps.findViewById<View>(R.id.join_button)
        settle { code.isShown && join.isShown }
        val boxes = listOf(R.id.checkBoxRules, R.id.checkBoxAdult).map { twoSteps.findViewById<CheckBox>(it) }
        assertTrue(code.isShown && boxes.all { it.isShown })
        code.setText(backend.store.sentCodes.getValue("+233241234569"))
        boxes[0].performClick()
        // An unticked box keeps Join off
        assertFalse(join.isEnabled)
        boxes[1].performClick()
        assertTrue(join.isEnabled)
        join.performClick()
        settle { ShadowLog.getLogsForTag("amazon_log").any { it.msg.startsWith("Authentication Successful") } }

        assertEquals(backend.store.findAccount("+233241234569")?.login, sessionManager.currentSessionInfo.profile.login)
        // The operator confirms no subscription here, so the screen stays with its word and Join
        // back; the app's next start takes the new account to the onboarding
        val error = twoSteps.findViewById<TextView>(R.id.error_text_description)
        settle { error.isShown }
        assertEquals("The operator did not confirm the subscription", error.text.toString())
        assertTrue(join.isShown)
        AuthJobSteps.newProcess()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        settle { shadowOf(launch.get()).peekNextStartedActivity() != null }
        val next = shadowOf(launch.get()).nextStartedActivity
        launch.get().finish()
        launch.pause().stop().destroy()
        assertEquals(OnboardingActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun mtnGhanaRightCodeAfterAWrongOneSignsInWithNoError() {
        testerSim("gh", "62001")
        val account = backend.store.createAccount("ghana-again", null, null, "Ghana Reader", "+233241234566")
        val twoSteps = mtnTwoSteps("241234566")
        // The view model adds the country's code, which the screen shows before the number
        val field = twoSteps.findViewById<EditText>(R.id.phone_edit_text)
        val prefix = MainJobsSupport.viewWithText(twoSteps, "+233") ?: throw AssertionError("no +233 shown")
        val (at, fieldAt) = listOf(prefix, field).map { IntArray(2).also(it::getLocationOnScreen) }
        assertTrue(at[0] + prefix.width <= fieldAt[0] && at[1] < fieldAt[1] + field.height && fieldAt[1] < at[1] + prefix.height)
        val code = twoSteps.findViewById<EditText>(R.id.code_edit_text)
        val join = twoSteps.findViewById<View>(R.id.join_button)
        val error = twoSteps.findViewById<TextView>(R.id.error_text_description)
        settle { code.isShown && join.isEnabled }
        code.setText(wrongCode("+233241234566"))
        join.performClick()
        settle { error.isShown }
        code.setText(backend.store.sentCodes.getValue("+233241234566"))
        join.performClick()
        settle { ShadowLog.getLogsForTag("amazon_log").any { it.msg.startsWith("Authentication Successful") } }

        assertEquals(account.login, sessionManager.currentSessionInfo.profile.login)
        // the wrong code's error is gone; the operator's refusal of the subscription shows in its place
        settle { error.isShown }
        assertEquals("The operator did not confirm the subscription", error.text.toString())
    }

    /**
     * MTN Ghana's two steps as its SIM reaches them from the sign-in screen, with [number] typed
     * and Continue tapped.
     */
    private fun mtnTwoSteps(number: String): View {
        val login = Robolectric.buildActivity(LoginOrRegisterActivity::class.java, LoginOrRegisterActivity.IntentBuilder(app).createIntent()).setup().get()
        // The partner's round button comes first
        login.findViewById<ViewGroup>(R.id.socialNetworks).getChildAt(0).performClick()

        // No operator network names the phone here, so the easy screen hands over to the two steps
        val register = Robolectric.buildActivity(MtbGhanaRegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        settle { register.supportFragmentManager.findFragmentByTag("MtnGhanaTwoStepRegisterFragment")?.view != null }
        val twoSteps = register.supportFragmentManager.findFragmentByTag("MtnGhanaTwoStepRegisterFragment")!!.requireView()
        twoSteps.findViewById<EditText>(R.id.phone_edit_text).setText(number)
        settle { twoSteps.findViewById<View>(R.id.phone_continue_button).isEnabled }
        twoSteps.findViewById<View>(R.id.phone_continue_button).performClick()
        return twoSteps
    }

    /**
     * A partner's own sign-in screen as its SIM reaches it: the number typed there (a [known] one
     * has an account), the button that asks for the code, and the view that holds its form.
     */
    private class PartnerScreen(
        val country: String, val mccMnc: String, val prefix: String, val number: String, val known: Boolean,
        val send: Int, val screen: Class<out AppCompatActivity>, val form: (AppCompatActivity) -> View?,
    )

    @Test
    fun aWrongCodeOnEitherPartnersScreenShowsTheErrorAndStays() {
        listOf(
            PartnerScreen("hu", "21601", "+36", "301234568", false, R.id.send_phone_button, YettelHungaryRegisterActivity::class.java) {
                it.findViewById(android.R.id.content)
            },
            // No operator network names the phone here, so the easy screen hands over to the two steps
            PartnerScreen("gh", "62001", "+233", "241234568", true, R.id.phone_continue_button, MtbGhanaRegisterActivity::class.java) {
                it.supportFragmentManager.findFragmentByTag("MtnGhanaTwoStepRegisterFragment")?.view
            },
        ).forEach { partner ->
            testerSim(partner.country, partner.mccMnc)
            val phone = partner.prefix + partner.number
            if (partner.known) synchronized(backend.store) { backend.store.createAccount("known-${partner.country}", null, null, "Partner Reader", phone) }
            val login = Robolectric.buildActivity(LoginOrRegisterActivity::class.java, LoginOrRegisterActivity.IntentBuilder(app).createIntent()).setup().get()
            // The partner's round button comes first
            login.findViewById<ViewGroup>(R.id.socialNetworks).getChildAt(0).performClick()
            val register = Robolectric.buildActivity(partner.screen, shadowOf(login).nextStartedActivity).setup().get()
            settle { partner.form(register)?.findViewById<View>(R.id.phone_edit_text) != null }
            val form = partner.form(register)!!
            form.findViewById<EditText>(R.id.phone_edit_text).setText(partner.number)
            settle { form.findViewById<View>(partner.send).isEnabled }
            form.findViewById<View>(partner.send).performClick()
            val code = form.findViewById<EditText>(R.id.code_edit_text)
            settle { code.isShown }
            // A new number's screen asks for the rules and the age first
            listOf(R.id.checkBoxRules, R.id.checkBoxAdult).map { form.findViewById<CheckBox>(it) }.filter { it.isShown }.forEach { it.isChecked = true }
            val join = form.findViewById<View>(R.id.join_button)
            settle { join.isEnabled }
            code.setText(wrongCode(phone))
            join.performClick()
            val error = form.findViewById<TextView>(R.id.error_text_description)
            settle { error.isShown }

            assertTrue(partner.country, error.isShown && error.text.isNotBlank())
            assertFalse(partner.country, register.isFinishing)
            assertFalse(partner.country, sessionManager.isOpen)
        }
    }

    /** A code of the same length as the one sent to [phone], which it is not. */
    private fun wrongCode(phone: String): String =
        synchronized(backend.store) { backend.store.sentCodes.getValue(phone) }.map { if (it == '0') '1' else '0' }.joinToString("")

    @After
    fun forgetPartners() {
        TestHacks.preferences = null
        Preferences.subscriptionCountry = null
        Preferences.ipCountry = null
        PartnersDetector.detectPartners(app)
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
