/*
 * Runs a sign-up screen where the user enters a phone number, requests an SMS code, types the code
 * and joins, ticking the rules and adult checkboxes when they are shown. The injected view model
 * drives the whole screen. Every input event is forwarded to it, and its uiState LiveData sets
 * which views are visible, which are enabled and what they say. Its effect LiveData triggers
 * navigation, the resend countdown and an error web view. A completed join returns a result intent
 * with is_user_exist and is_auth_for_anonymous and updates the onboarding preference. onCreate
 * must bind the views and inject the view model before any listener or observer can fire.
 */
package com.lanvivan.app.login.yetell_hungary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.login.web_view.WebViewActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.views.login.GdprView
import com.lanvivan.common.android.doOnCheckedChanged
import com.lanvivan.common.android.doOnTextChanged
import com.lanvivan.common.android.setClickableSpanUnderlined
import com.lanvivan.utils.BrowserUtils
import com.google.android.material.button.MaterialButton
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class YettelHungaryRegisterActivity: AppCompatActivity() {

    /**
     * Opens the web subscription screen. It is registered in onCreate because
     * registerForActivityResult has to be called before the activity reaches the started state.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Shown in place of join_button while a join is in progress; the code only toggles its
     * visibility.
     */
    private lateinit var join_button_now_clickable: MaterialButton
    private lateinit var send_phone_progress_bar: ProgressBar
    private lateinit var code_edit_text: EditText
    private lateinit var join_progress_bar: ProgressBar
    private lateinit var text_description: TextView
    private lateinit var text_description_resend: TextView
    private lateinit var checkBoxRules: CheckBox
    private lateinit var checkBoxAdult: CheckBox
    private lateinit var back_arrow_button: ImageView
    private lateinit var phone_edit_text: EditText
    private lateinit var send_phone_button: MaterialButton
    private lateinit var join_button: MaterialButton
    private lateinit var send_phone_container: FrameLayout
    private lateinit var join_button_container: FrameLayout
    private lateinit var checkbox_container_layout: LinearLayout
    private lateinit var error_text_description: TextView

    /**
     * Filled by the inject call in onCreate, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: YettelHungaryViewModel
    /**
     * Created once in onCreate, started and cancelled only through view-model effects, and
     * cancelled again in onDestroy.
     */
    private var countdownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets light mode as the process-wide default before super.onCreate, so this activity is
        // created with the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yettel_hungary_register)
        window.statusBarColor = getColor(R.color.card_favorite_color)
        // Must run before any code below that touches viewModel, including the two observers.
        Lanvivan.from(this).applicationComponent.yettelHungaryActivityAuth().inject(this)

        join_button_now_clickable = findViewById(R.id.join_button_now_clickable)
        send_phone_progress_bar=findViewById(R.id.send_phone_progress_bar)
        code_edit_text=findViewById(R.id.code_edit_text)
        join_progress_bar=findViewById(R.id.join_progress_bar)
        text_description=findViewById(R.id.text_description)
        text_description_resend=findViewById(R.id.text_description_resend)
        checkBoxRules=findViewById(R.id.checkBoxRules)
        checkBoxAdult=findViewById(R.id.checkBoxAdult)
        back_arrow_button=findViewById(R.id.back_arrow_button)
        phone_edit_text=findViewById(R.id.phone_edit_text)
        send_phone_button=findViewById(R.id.send_phone_button)
        join_button=findViewById(R.id.join_button)
        send_phone_container=findViewById(R.id.send_phone_container)
        join_button_container=findViewById(R.id.join_button_container)
        checkbox_container_layout=findViewById(R.id.checkbox_container_layout)
        error_text_description=findViewById(R.id.error_text_description)

        // A two-minute countdown that ticks once per second; the same instance is reused, and each
        // start counts down from 120000 ms.
        countdownTimer = object : CountDownTimer(
            120000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // For example, 75000 ms left gives 1 minute and 75 % 60 = 15 seconds, which is
                // shown as "01:15".
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                val timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                text_description.setText("Küldtünk Önnek egy SMS-t a megerősítő kóddal. Újra kérheti a kódot " + timeString + " perc múlva")
            }

            // When the time runs out the resend link appears, and tapping it asks for a new code
            // through the same view-model call as send_phone_button.
            override fun onFinish() {
                val text="Új kód küldése"
                val resendString = SpannableString(text)
                // Underlines the whole link text so it reads as tappable.
                resendString.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                text_description_resend.visibility = View.VISIBLE
                text_description_resend.text = resendString
                text_description.setText("Küldtünk Önnek egy SMS-t a megerősítő kóddal.")
                text_description_resend.setOnClickListener {
                    viewModel.sendCodeClicked()
                }
            }
        }

        // When the subscription screen returns RESULT_OK, this sets the same result that a
        // NavigateNext effect sets. The activity finishes whatever the result, so cancelling the
        // web view also closes registration.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = Intent()
                // A null registered value is reported as a new user.
                data.putExtra("is_user_exist", viewModel.registered ?: false)
                // As the social sign-ins do: an existing account skips the onboarding, a new one keeps it.
                Preferences.shouldShowOnboardingScreen = Preferences.shouldShowOnboardingScreen && viewModel.registered != true
                data.putExtra("is_auth_for_anonymous", false)
                setResult(Activity.RESULT_OK, data)
            }
            finish()
        }

        val GDPR_text = getString(R.string.gdpr_text)
        val text_gdpr = SpannableString(GDPR_text).setClickableSpanUnderlined(true) {
            BrowserUtils.openBrowserWithTermOfService(this)
        }
        val POLICY = getString(R.string.policy)
        val policySpannable = SpannableString(POLICY).setClickableSpanUnderlined(true) {
            BrowserUtils.openBrowserWithPolicy(this)
        }

        // expandTemplate puts the terms-of-service span and the policy span into the template's
        // placeholders; each span is underlined and opens the browser when tapped.
        val templateSting = getString(R.string.gdpr_link)
        val resultSpannable = TextUtils.expandTemplate(templateSting, text_gdpr, policySpannable)
        // Without this movement method, taps on the clickable spans inside the checkbox label
        // would not reach them.
        checkBoxRules.movementMethod=GdprView.LinkWithPaddingMovementMethod
        checkBoxRules.text = resultSpannable
        checkBoxRules.doOnCheckedChanged { isRulesChecked ->
            viewModel.onRulesCheckedChanges(isRulesChecked)
        }
        checkBoxAdult.doOnCheckedChanged { isAdultChecked ->
            viewModel.onAdultCheckedChanges(isAdultChecked)
        }

        back_arrow_button.setOnClickListener{
            finish()
        }

        // Assigning the array replaces any filters set in the layout, leaving only the digit
        // limit.
        phone_edit_text.filters=arrayOf(PhoneInputFilter())

        // Each accepted edit sends the field's full current text to the view model.
        phone_edit_text.doOnTextChanged { onNumberChanged() }

        send_phone_button.setOnClickListener {
            viewModel.sendCodeClicked()
        }

        join_button.setOnClickListener {
            // Phone and code are passed exactly as typed, including any separators the filter let
            // through.
            val phone = phone_edit_text.text.toString()
            val code = code_edit_text.text.toString()
            viewModel.joinClicked(phone, code)
        }

        // One-off events from the view model, delivered only while this activity's lifecycle is at
        // least started.
        viewModel.effect.observe(this) { effect ->
            when (effect) {
                is YettelHungaryViewModel.Effect.NavigateToWebSubscription -> {
                    val intent = YettelHungaryWebViewActivity.getIntent(this, effect.url)
                    launcher?.launch(intent)
                }
                is YettelHungaryViewModel.Effect.NavigateNext -> {
                    val data = Intent()
                    data.putExtra("is_user_exist", viewModel.registered ?: false)
                    Preferences.shouldShowOnboardingScreen = Preferences.shouldShowOnboardingScreen && viewModel.registered != true
                    data.putExtra("is_auth_for_anonymous", false)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
                is YettelHungaryViewModel.Effect.StartCountdownTimer -> countdownTimer?.start()
                is YettelHungaryViewModel.Effect.CancelCountdownTimer -> countdownTimer?.cancel()

                is YettelHungaryViewModel.Effect.ShowToManyDeviceErrorWebView -> {
                    // Opens a separate web view and leaves this screen open underneath it.
                    startActivity(
                        WebViewActivity.newIntent(
                            this, effect.resolveUrl, effect.message
                        )
                    )
                }
            }
        }

        // Each emission rewrites every bound view property, so the screen always shows the latest
        // state in full.
        viewModel.uiState.observe(this) { uiState ->

            val showCheckBoxContainer = uiState.showCheckbox
            if (showCheckBoxContainer) checkbox_container_layout.visibility = View.VISIBLE
            else checkbox_container_layout.visibility = View.GONE

            val isSendButtonEnabled = uiState.sendCodeButtonEnabled
            send_phone_button.isEnabled = isSendButtonEnabled

            val isSendCodeVisible = uiState.sendCodeButtonVisible
            if (isSendCodeVisible) send_phone_container.visibility = View.VISIBLE
            else send_phone_container.visibility = View.GONE

            val isJoinButtonVisible = uiState.joinButtonVisible
            if (isJoinButtonVisible) join_button_container.visibility = View.VISIBLE
            else join_button_container.visibility = View.GONE

            val joinText = uiState.joinButtonText
            join_button.setText(joinText)

            val descriptionText = uiState.descriptionText
            text_description.setText(descriptionText)
            // The resend link is hidden on every state update and reappears only when the
            // countdown finishes again.
            text_description_resend.visibility = View.GONE

            val sendCodeLoading = uiState.sendCodeButtonProgress
            // While a code is being requested, the phone field is locked and the button label is
            // cleared so the progress bar shows in its place.
            if (sendCodeLoading) {
                phone_edit_text.isEnabled=false
                send_phone_button.setText("")
                send_phone_progress_bar.visibility = View.VISIBLE
            } else {
                phone_edit_text.isEnabled=true
                send_phone_button.setText("Bejelentkezés SMS kóddal")
                send_phone_progress_bar.visibility = View.GONE
            }

            // Enablement only matters while join_button is visible, and the join-progress branch
            // below may hide it.
            join_button.isEnabled = uiState.joinButtonEnabled

            val isJoinButtonLoading = uiState.joinButtonProgress
            if (isJoinButtonLoading) {
                phone_edit_text.isEnabled=false
                code_edit_text.isEnabled=false
                join_button.visibility = View.GONE
                join_button_now_clickable.visibility = View.VISIBLE
                join_progress_bar.visibility = View.VISIBLE
            } else {
                // Re-enables the phone field only if no code request is running, so this branch
                // does not undo the lock set above.
                phone_edit_text.isEnabled=!sendCodeLoading
                code_edit_text.isEnabled=true
                join_button_now_clickable.visibility = View.GONE
                join_button.visibility = View.VISIBLE
                join_progress_bar.visibility = View.GONE
            }

            val enableCodeEditText = uiState.codeEditTextVisible
            if (enableCodeEditText) code_edit_text.visibility = View.VISIBLE
            else code_edit_text.visibility = View.GONE

            val showError = uiState.showError
            // The error text replaces the description, so the two are never shown together.
            if (showError) {
                error_text_description.visibility = View.VISIBLE
                text_description.visibility = View.GONE
            } else {
                error_text_description.visibility = View.GONE
                text_description.visibility = View.VISIBLE
            }

            val errorText = uiState.errorText
            error_text_description.text = errorText

        }

    }

    override fun onDestroy() {
        // Stops ticks from writing to views after the activity is destroyed.
        countdownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Called from the text watcher on every change.
     */
    private fun onNumberChanged(){
        val phone = phone_edit_text.text.toString()
        viewModel.onPhoneNumberChanged(phone)
    }

    // Rejects further input once the field already holds 9 digits
    private inner class PhoneInputFilter: InputFilter {
        /**
         * Returning "" discards the inserted text, while returning null accepts it unchanged.
         */
        override fun filter(source: CharSequence?,
                            start: Int,
                            end: Int,
                            dest: Spanned?,
                            dstart: Int,
                            dend: Int): CharSequence? {
            // Only digits already in the field and outside the replaced range are counted, so spaces
            // or other separators do not use up the limit. For example, "30 123 4567" counts as 9.
            val digits = dest?.foldIndexed(StringBuilder()) { index, builder, char ->
                if (Character.isDigit(char) && (index < dstart || index >= dend)) builder.append(char)
                builder
            }?.length ?: 0
            // Counts the digits in the text being inserted, so a paste of "12 3" adds 3.
            val incoming = source?.subSequence(start, end)?.count { Character.isDigit(it) } ?: 0

             // With 8 digits in the field, pasting "45" gives 8 + 2 = 10 > 9, so the whole paste
             // is dropped rather than cut short. With 9 digits, any non-empty insertion is
             // dropped, even a space. Deletions have start == end and no digits, so they always
             // pass.
             if ((digits >= 9 && (start < end)) || digits + incoming > 9){
                 return ""
             }
            return null
        }
    }

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, YettelHungaryRegisterActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
