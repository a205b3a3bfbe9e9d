/*
 * Runs a two-step registration screen. The user types a phone number, asks for a code, enters the
 * code, ticks two consent boxes and joins. The fragment passes each input event (number edits,
 * button taps, checkbox changes) to an injected view model and redraws every widget from that view
 * model's uiState. Results go out through OnMtnGhanaListener: navigateNext reports success, a
 * non-empty error text reports failure, and the back arrow asks to go back. Injection happens in
 * onAttach, so the view model exists before onViewCreated wires anything to it.
 */
package com.lanvivan.app.login.mtn_ghana

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.lanvivan.R
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.views.login.GdprView
import com.lanvivan.common.android.doOnCheckedChanged
import com.lanvivan.common.android.doOnTextChanged
import com.lanvivan.common.android.setClickableSpanUnderlined
import com.lanvivan.utils.BrowserUtils
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class MtnGhanaTwoStepRegisterFragment : Fragment() {

    companion object {

        const val TAG = "MtnGhanaTwoStepRegisterFragment"

        fun newInstance(listener: OnMtnGhanaListener): MtnGhanaTwoStepRegisterFragment {
            // The listener is kept only in this field, not in the arguments bundle. A fragment
            // recreated by the system takes its activity as the listener when it attaches.
            return MtnGhanaTwoStepRegisterFragment().apply {
                setCallback(listener)
            }
        }
    }

    /**
     * Set by the injector in onAttach. It must not be touched before that, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var viewModel: MtnGhanaTwoStepRegisterViewModel

    /**
     * This stays null when no listener was given and neither the parent fragment nor the activity
     * implements the interface. Every call on it uses ?., so those events are then dropped.
     */
    var listener: OnMtnGhanaListener? = null

    /**
     * These view fields are filled in onViewCreated. They refer to the current view hierarchy
     * only, so they are valid just while that view exists.
     */
    private lateinit var back_arrow_button: ImageView
    private lateinit var text_description: TextView
    private lateinit var error_text_description: TextView
    private lateinit var checkbox_container_layout: LinearLayout
    private lateinit var join_button_container: FrameLayout
    private lateinit var send_phone_container: FrameLayout
    private lateinit var phone_edit_text: EditText
    private lateinit var send_phone_button: MaterialButton
    private lateinit var code_edit_text: EditText
    private lateinit var join_button: MaterialButton
    private lateinit var join_button_now_clickable: MaterialButton
    private lateinit var checkBoxRules: CheckBox
    private lateinit var checkBoxAdult: CheckBox
    private lateinit var send_phone_progress_bar: ProgressBar
    private lateinit var join_progress_bar: ProgressBar

    private fun setCallback(listener: OnMtnGhanaListener) {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A listener set through newInstance takes priority. Otherwise the parent fragment is
        // tried first, then the host activity.
        if (listener == null) {
            listener = parentFragment as? OnMtnGhanaListener ?: context as? OnMtnGhanaListener
        }

        // Runs in onAttach because onAttach always comes before onCreateView and onViewCreated,
        // which both depend on viewModel.
        Lanvivan.from(requireActivity()).applicationComponent.mtnGhanaPhoneAuth().injectTwoStepRegister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This sets the default night mode for the whole app, not just this screen, and it runs
        // each time the view is inflated.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        return inflater.inflate(R.layout.fragment_mtn_ghana_two_step_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Changes the hosting activity's window, so the white status bar applies to the activity
        // as a whole.
        requireActivity().window.statusBarColor = requireContext().getColor(R.color.white)

        // Each lookup is cast to a non-null type. If the layout lacks one of these ids, the cast
        // throws instead of leaving the field null.
        back_arrow_button = this.view?.findViewById<View>(R.id.back_arrow_button) as ImageView
        join_button_now_clickable = this.view?.findViewById<View>(R.id.join_button_now_clickable) as MaterialButton
        join_progress_bar = this.view?.findViewById<View>(R.id.join_progress_bar) as ProgressBar
        error_text_description = this.view?.findViewById<View>(R.id.error_text_description) as TextView
        checkbox_container_layout = this.view?.findViewById<View>(R.id.checkbox_container_layout) as LinearLayout
        join_button_container = this.view?.findViewById<View>(R.id.join_button_container) as FrameLayout
        send_phone_container = this.view?.findViewById<View>(R.id.send_phone_button_container) as FrameLayout
        phone_edit_text = this.view?.findViewById<View>(R.id.phone_edit_text) as EditText
        send_phone_button = this.view?.findViewById<View>(R.id.phone_continue_button) as MaterialButton
        join_button = this.view?.findViewById<View>(R.id.join_button) as MaterialButton
        checkBoxRules = this.view?.findViewById<View>(R.id.checkBoxRules) as CheckBox
        checkBoxAdult = this.view?.findViewById<View>(R.id.checkBoxAdult) as CheckBox
        code_edit_text = this.view?.findViewById<View>(R.id.code_edit_text) as EditText
        text_description = this.view?.findViewById<View>(R.id.text_description) as TextView
        send_phone_progress_bar = this.view?.findViewById<View>(R.id.send_phone_progress_bar) as ProgressBar

        back_arrow_button.setOnClickListener { listener?.onBackPressed() }

        phone_edit_text.filters = arrayOf(PhoneInputFilter())
        // The view model is told about every edit. The send and join handlers rely on this because
        // sendCodeClicked passes no number.
        phone_edit_text.doOnTextChanged { onNumberChanged() }

        send_phone_button.setOnClickListener {
            viewModel.sendCodeClicked()
        }

        join_button.setOnClickListener {
            viewModel.joinClicked(phone_edit_text.text.toString(), code_edit_text.text.toString())
        }

        // A null registered value counts as false, so onSuccessRegister receives false unless the
        // view model set it to true.
        viewModel.navigateNext.observe(viewLifecycleOwner) {
            if (it) {
                listener?.onSuccessRegister(viewModel.registered == true)
            }
        }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state.errorText.isNotEmpty()) {
                // This observer is separate from the rendering one below. It calls onErrorRegister
                // on each uiState emission whose errorText is non-empty, even when the same error
                // is emitted again.
                listener?.onErrorRegister("MtnGhanaTwoStepRegisterFragment")
            }
        }

        val termsOfServiceText = SpannableString(getString(R.string.gdpr_terms)).setClickableSpanUnderlined(true) {
            BrowserUtils.openBrowserWithTermOfService(requireContext())
        }

        val policyText = SpannableString(getString(R.string.gdpr_policies)).setClickableSpanUnderlined(true) {
            BrowserUtils.openBrowserWithPolicy(requireContext())
        }

        // expandTemplate fills the template's ^1 and ^2 placeholders with the two spanned strings
        // and keeps their clickable spans.
        val consentText = TextUtils.expandTemplate(
            getString(R.string.gdpr_message_mtn_ghana_template), termsOfServiceText, policyText
        )

        // Clickable spans inside the checkbox label react to taps only when the TextView has a
        // movement method.
        checkBoxRules.movementMethod = GdprView.LinkWithPaddingMovementMethod
        checkBoxRules.text = consentText

        checkBoxRules.doOnCheckedChanged { isChecked ->
            viewModel.onRulesCheckedChanges(isChecked)
        }

        checkBoxAdult.doOnCheckedChanged { isChecked ->
            viewModel.onAdultCheckedChanges(isChecked)
        }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->

            send_phone_button.isEnabled = state.sendCodeButtonEnabled

            send_phone_container.isVisible = state.sendCodeButtonVisible

            join_button_container.isVisible = state.joinButtonVisible

            text_description.text = state.descriptionText

            if (state.sendCodeButtonProgress) {
                phone_edit_text.isEnabled = false
                // The label is cleared while loading so that only the progress bar shows inside
                // the button.
                send_phone_button.text = ""
                send_phone_progress_bar.isVisible = true
            } else {
                phone_edit_text.isEnabled = true
                send_phone_button.text = "Send code"
                send_phone_progress_bar.isVisible = false
            }

            checkbox_container_layout.isVisible = state.showCheckbox

            join_button.isEnabled = state.joinButtonEnabled

            if (state.joinButtonProgress) {
                phone_edit_text.isEnabled = false
                code_edit_text.isEnabled = false
                join_button.isVisible = false
                join_button_now_clickable.isVisible = true
                join_progress_bar.isVisible = true
            } else {
                phone_edit_text.isEnabled = !state.sendCodeButtonProgress
                code_edit_text.isEnabled = true
                join_button_now_clickable.isVisible = false
                join_button.isVisible = true
                join_progress_bar.isVisible = false
            }

            code_edit_text.isVisible = state.codeEditTextVisible

            if (state.showError) {
                error_text_description.isVisible = true
                text_description.isVisible = false
            } else {
                error_text_description.isVisible = false
                text_description.isVisible = true
            }

            error_text_description.text = state.errorText
        }
    }

    private fun onNumberChanged() {
        // The raw field text is passed, including any spaces or other non-digits the filter let
        // through.
        viewModel.onPhoneNumberChanged(phone_edit_text.text.toString())
    }

    // Rejects further input once the field already holds nine digits.
    private inner class PhoneInputFilter : InputFilter {

        /**
         * Android keeps the typed text when this returns null and drops it when this returns an
         * empty string.
         */
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // This counts the digits in the current field outside the selected range being
            // replaced. Spaces and other non-digits are ignored, so "024 123 456" counts as 9.
            val digitsSymbolsLength: Int = dest?.let {
                // Characters between dstart and dend are about to be replaced, so they are
                // skipped. For example, with "024123456" and the last three selected (dstart 6,
                // dend 9), the count is 6.
                it.filterIndexed { i, c -> c.isDigit() && (i < dstart || i >= dend) }.length
            } ?: 0
            // Only digits in the incoming text count toward the limit.
            val incoming = source?.subSequence(start, end)?.count { it.isDigit() } ?: 0
            // An insertion that would go past nine digits is dropped whole, not trimmed. With 7
            // digits present, pasting "123" gives 10 and nothing is inserted. With 9 present, any
            // non-empty input, even a space, is rejected. Deletions have start == end and always
            // pass.
            return if ((digitsSymbolsLength >= 9 && start < end) || digitsSymbolsLength + incoming > 9) "" else null
        }
    }

}
