/*
 * Runs a two-step phone subscription screen: the user enters a number to request an SMS code, then
 * enters that code to activate the subscription. The presenter owns the view state. renderState
 * redraws the labels, the code field and the keyboard focus from the state, which is REQUEST_CODE
 * or ACTIVATE_SUBSCRIPTION. handleEvent turns one-off presenter actions into toasts, or finishes
 * the screen with RESULT_OK. The click handlers read the presenter's current state to choose which
 * presenter call to make, and IntentBuilder supplies the two modes that inject reads back and
 * passes to setModes.
 */
package com.lanvivan.app.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.OnTextChanged
import com.lanvivan.R
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.base.BaseActivity
import com.lanvivan.app.base.setupToolbar
import com.lanvivan.app.presenters.payment.MegafonSchoolPaymentPresenter
import com.lanvivan.app.views.CountryCodeChooserView
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.common.android.applyStyle
import com.lanvivan.common.android.moveCursorToEnd
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.showKeyboard
import com.lanvivan.common.android.showToast
import com.lanvivan.support.SupportSearchActivity
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class MegafonSchoolPaymentActivity : BaseActivity("MegafonSchoolPaymentActivity") {

    override val layoutId: Int = R.layout.activity_megafon_school_subscription

    @Inject
    override lateinit var presenter: MegafonSchoolPaymentPresenter

    @BindView(R.id.countryCodeView)
    lateinit var countryCodeView: CountryCodeChooserView

    @BindView(R.id.inputNumber)
    lateinit var inputNumber: EditText

    @BindView(R.id.textViewDescription)
    lateinit var textViewDescription: TextView

    @BindView(R.id.inputCode)
    lateinit var inputCode: EditText

    @BindView(R.id.textViewBottomAction)
    lateinit var textViewBottomAction: TextView

    @BindView(R.id.loadingButton)
    lateinit var loadingButton: LoadingButton

    // Guards against re-entering onNumberChanged while the formatted number is written back
    private var isFormatting = false

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.paymentComponent().inject(this)

        // The extras are read with the same keys that IntentBuilder.buildIntent writes. If an
        // extra is missing, casting the null to these non-null types throws.
        val levelMode = intent.getSerializableExtra("level_mode") as PaywallInfo.LevelMode
        val fromMode = intent.getSerializableExtra("from_mode") as PaywallInfo.FromMode
        presenter.setModes(levelMode, fromMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(toolbar)
        textViewBottomAction.applyStyle()
    }

    override fun onResume() {
        super.onResume()
        // The screen name is worked out again on each resume, so every return to this screen is
        // tracked.
        trackScreenView(this, toScreenName(presenter.analyticsSource()))
    }

    override fun renderState(viewState: MegafonSchoolPaymentPresenter.ViewState) {
        // The loading flag is applied on every render, but the widgets below depend only on the
        // state.
        loadingButton.setLoading(viewState.isLoading)
        // Everything in this block is driven by ViewState::state. onButtonClick and
        // onBottomTextClick branch on the same value, so the labels always match what a click will
        // do.
        renderIfChanged(MegafonSchoolPaymentPresenter.ViewState::state) { state, _ ->
            inputCode.setVisible(state == MegafonSchoolPaymentPresenter.ViewState.State.ACTIVATE_SUBSCRIPTION)
            // The keyboard moves to whichever field the user must fill next: the number first,
            // then the code.
            when (state) {
                MegafonSchoolPaymentPresenter.ViewState.State.REQUEST_CODE -> {
                    inputNumber.showKeyboard()
                }
                MegafonSchoolPaymentPresenter.ViewState.State.ACTIVATE_SUBSCRIPTION -> {
                    inputCode.showKeyboard()
                }
            }
            // In REQUEST_CODE the button shows get_code, the description we_will_send_free_sms and
            // the bottom link need_help. In ACTIVATE_SUBSCRIPTION they become
            // join_get_subscription, we_sent_free_sms and change_number.
            loadingButton.setTitle(when (state) {
                MegafonSchoolPaymentPresenter.ViewState.State.REQUEST_CODE -> {
                    R.string.get_code
                }
                MegafonSchoolPaymentPresenter.ViewState.State.ACTIVATE_SUBSCRIPTION -> {
                    R.string.join_get_subscription
                }
            })
            textViewDescription.setText(when (state) {
                MegafonSchoolPaymentPresenter.ViewState.State.REQUEST_CODE -> {
                    R.string.we_will_send_free_sms
                }
                MegafonSchoolPaymentPresenter.ViewState.State.ACTIVATE_SUBSCRIPTION -> {
                    R.string.we_sent_free_sms
                }
            })
            textViewBottomAction.setText(when (state) {
                MegafonSchoolPaymentPresenter.ViewState.State.REQUEST_CODE -> {
                    R.string.need_help
                }
                MegafonSchoolPaymentPresenter.ViewState.State.ACTIVATE_SUBSCRIPTION -> {
                    R.string.change_number
                }
            })
        }
    }

    override fun handleEvent(event: MegafonSchoolPaymentPresenter.Action) {
        when (event) {
            is MegafonSchoolPaymentPresenter.Action.InvalidPhoneNumber -> showToast(R.string.incorrect_phone_number)

            is MegafonSchoolPaymentPresenter.Action.ErrorMessage -> showToast(event.message)

            is MegafonSchoolPaymentPresenter.Action.Message -> showToast(
                    event.message ?: getString(R.string.incorrect_confirmation_code)
            )

            is MegafonSchoolPaymentPresenter.Action.Failure -> ErrorToast.showNetworkError(this, event.throwable)

            is MegafonSchoolPaymentPresenter.Action.Completed -> {
                // The result is set before finish so that the caller receives RESULT_OK rather
                // than a cancel.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    @OnEditorAction(R.id.inputCode)
    fun onEditorAction(actionId: Int): Boolean {
        // The Done key on the code field submits in the same way as pressing the button. Any other
        // action returns false, which leaves it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onButtonClick()
            return true
        }
        return false
    }

    @OnTextChanged(R.id.inputNumber)
    fun onNumberChanged() {
        val phoneCode = countryCodeView.getPhoneCode()
        // The presenter gets the text as typed, before any reformatting below.
        presenter.onPhoneInputChanged(phoneCode, inputNumber.text.toString())

        val phoneText: String = inputNumber.text.toString()
        // The number is formatted for the chosen country's code. When formatNumber returns null,
        // the text is left exactly as typed.
        val formattedPhoneNumber = PhoneNumberUtils.formatNumber(phoneText, countryCodeView.getLangCode())

        if (formattedPhoneNumber != null) {
            // setText fires this listener again. On that second pass the formatted text already
            // equals the field's content, so phoneToFormat is null and the loop stops.
            val phoneToFormat: String? = if (formattedPhoneNumber == inputNumber.text.toString()) {
                // skip if there's nothing to update
                null
            } else {
                formattedPhoneNumber
            }
            // The second call still reports the formatted text to the presenter. isFormatting
            // blocks any nested rewrite while the first setText is in progress.
            if (phoneToFormat != null && !isFormatting) {
                isFormatting = true
                inputNumber.setText(phoneToFormat)
                // setText resets the cursor, so it is moved to the end to let typing continue
                // after the last digit.
                inputNumber.moveCursorToEnd() // taking extra care of cursor
                isFormatting = false
            }
        }
    }

    @OnClick(R.id.loadingButton)
    fun onButtonClick() {
        // The state is read from the presenter, so the action always matches the labels drawn from
        // that same state.
        val state = presenter.viewState.state
        when (state) {
            MegafonSchoolPaymentPresenter.ViewState.State.REQUEST_CODE -> {
                presenter.requestCode(countryCodeView.getPhoneCode(), inputNumber.text.toString())
            }
            MegafonSchoolPaymentPresenter.ViewState.State.ACTIVATE_SUBSCRIPTION -> {
                // The activation call sends the number again together with the code, because the
                // presenter is passed both on every call.
                presenter.activateSubscription(
                        countryCodeView.getPhoneCode(),
                        inputNumber.text.toString(),
                        inputCode.text.toString()
                )
            }
        }
    }

    @OnClick(R.id.textViewBottomAction)
    fun onBottomTextClick() {
        val state = presenter.viewState.state
        when (state) {
            MegafonSchoolPaymentPresenter.ViewState.State.REQUEST_CODE -> {
                // In the request step, the bottom link opens support search. In the activation
                // step, it goes back to number entry through the presenter.
                startActivity(Intent(this, SupportSearchActivity::class.java))
            }
            MegafonSchoolPaymentPresenter.ViewState.State.ACTIVATE_SUBSCRIPTION -> {
                presenter.changeNumber()
            }
        }
    }

    @OnClick(R.id.termsOfSubscription)
    fun onTermsOfSubscriptionClick() {
        val terms = presenter.viewState.partner.info.termsOfSubscription
        // Not every partner has subscription terms. When there are none, the click does nothing.
        if (terms != null) {
            BrowserUtils.openBrowser(this, getString(terms.urlResId))
        }
    }

    /**
     * Builds the launch intent. isValid requires both modes, because inject casts each extra to a
     * non-null type.
     */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private var levelMode: PaywallInfo.LevelMode? = null
        private var fromMode: PaywallInfo.FromMode? = null

        fun setLevelMode(levelMode: PaywallInfo.LevelMode?): IntentBuilder {
            this.levelMode = levelMode
            return this
        }

        fun setFromMode(fromMode: PaywallInfo.FromMode?): IntentBuilder {
            this.fromMode = fromMode
            return this
        }

        override fun isValid() = BaseIntentBuilder.allNotNull(levelMode, fromMode)

        override fun buildIntent(): Intent {
            return Intent(context, MegafonSchoolPaymentActivity::class.java)
                    .putExtra("level_mode", levelMode)
                    .putExtra("from_mode", fromMode)
        }
    }

    companion object {

    }
}
