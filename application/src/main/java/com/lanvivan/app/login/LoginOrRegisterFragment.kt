/*
 * Drives a sign-in screen where the user types an email and the presenter decides whether the
 * continue button logs in, registers, retries or does nothing. inject() wires dependencies and
 * starts the presenter with a country code. onViewCreated binds the views and sends every email
 * edit to the presenter. render draws the presenter's view state onto the button and the social
 * row, and handleEvent shows error toasts and the terms dialog. Social buttons are rebuilt from
 * the state's list: two types open their own register screens, and every other type goes to the
 * listener given through setSocialNetworkListener.
 */
package com.lanvivan.app.login

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.login.mtn_ghana.MtbGhanaRegisterActivity
import com.lanvivan.app.login.yetell_hungary.YettelHungaryRegisterActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.login.LoginOrRegisterFragmentPresenter
import com.lanvivan.app.views.LoginButton
import com.lanvivan.common.android.addUpdateListener2
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.doOnTextChanged
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.common.android.setPadding
import com.lanvivan.common.android.telephonyManager
import com.lanvivan.dialogs.WebDialog
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class LoginOrRegisterFragment :
    BaseFragment<LoginOrRegisterFragmentPresenter, LoginOrRegisterFragmentPresenter.ViewState, LoginOrRegisterFragmentPresenter.Event>(
        "LoginOrRegisterFragment",
        true
    ) {

    /**
     * Filled by inject(), which also calls start on it right away, so it must not be read before
     * inject() has run.
     */
    @Inject
    override lateinit var presenter: LoginOrRegisterFragmentPresenter

    /**
     * The view fields stay null until onViewCreated assigns them, which is why every use goes
     * through a safe call.
     */
    private var backButton: ImageButton? = null
    private var emailField: EditText? = null
    private var submitButton: Button? = null
    private var progressBar: ProgressBar? = null
    private var socialButtonsContainer: LinearLayout? = null

    /**
     * Gets every social type that onSocialNetworkSelected does not open itself; while it is null,
     * taps on those buttons do nothing.
     */
    private var socialNetworkListener: ((SocialNetworkType) -> Unit)? = null

    override val layoutId: Int? = R.layout.fragment_login_register

    fun presenterInstance() = presenter

    override fun render(viewState: LoginOrRegisterFragmentPresenter.ViewState) {
        // Button text, enabled flag, alpha, spinner and tint all follow loginButtonState, and the
        // social row follows socialNetworkTypes.
        renderIfChanged(viewState, LoginOrRegisterFragmentPresenter.ViewState::loginButtonState) { loginButtonState ->
            updateLoginButton(loginButtonState)
        }

        renderIfChanged(viewState, LoginOrRegisterFragmentPresenter.ViewState::socialNetworkTypes) { socialNetworkTypes ->
            renderSocialNetworks(socialNetworkTypes)
        }
    }

    private fun updateLoginButton(buttonState: LoginOrRegisterFragmentPresenter.LoginButtonState) {
        submitButton?.text =
            when (buttonState) {
                LoginOrRegisterFragmentPresenter.LoginButtonState.LOGIN -> getString(R.string.login_continue)
                LoginOrRegisterFragmentPresenter.LoginButtonState.REGISTER -> getString(R.string.signup_continue)
                LoginOrRegisterFragmentPresenter.LoginButtonState.FAILED, LoginOrRegisterFragmentPresenter.LoginButtonState.EMPTY -> getString(
                    R.string.button_continue
                )
                // The text is blanked while loading so the spinner shown below is the only thing
                // on the button.
                LoginOrRegisterFragmentPresenter.LoginButtonState.LOADING -> ""
            }
        // Only EMPTY disables the button and fades it to 0.6 alpha over 200 ms; every other state,
        // LOADING and FAILED included, keeps it at full alpha and clickable, and the click handler
        // then ignores LOADING.
        submitButton?.isEnabled = buttonState != LoginOrRegisterFragmentPresenter.LoginButtonState.EMPTY
        val alpha = if (buttonState != LoginOrRegisterFragmentPresenter.LoginButtonState.EMPTY) 1f else 0.6f
        submitButton?.animate()?.alpha(alpha)?.setDuration(200)?.start()

        if (buttonState == LoginOrRegisterFragmentPresenter.LoginButtonState.LOADING) {
            // The spinner fades in over 100 ms but is hidden at once (0 ms), so it never lingers
            // after loading ends.
            progressBar?.animate()?.alpha(1f)?.setDuration(100)?.start()
        } else {
            progressBar?.animate()?.alpha(0f)?.setDuration(0)?.start()
        }

        when (buttonState) {
            // LOGIN uses the card background colour and every other state uses orange, so the tint
            // shows whether the email leads to login or not.
            LoginOrRegisterFragmentPresenter.LoginButtonState.LOGIN -> submitButton?.animateBackgroundTint(R.color.card_background_color)
            else -> submitButton?.animateBackgroundTint(R.color.orange_FF7700)
        }
    }

    // Animates the background tint from its current default color to the given color resource
    private fun View.animateBackgroundTint(colorToRes: Int, durationMs: Long = 100) {
        val colorTo = ContextCompat.getColor(context, colorToRes)
        val colorFrom = backgroundTintList?.defaultColor ?: colorTo
        // With no tint list, colorFrom falls back to colorTo and this returns; a repeated render
        // with the same colour also does nothing.
        if (colorTo == colorFrom) {
            return
        }
        ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
            .setDuration(durationMs)
            .addUpdateListener2 { animator ->
                backgroundTintList = ColorStateList.valueOf(animator.animatedValue as Int)
            }
            .start()
    }

    fun renderSocialNetworks(socialNetworkTypes: List<SocialNetworkType>) {
        // The old children are cleared first, so each render leaves exactly one button per listed
        // type and not duplicates.
        socialButtonsContainer?.removeAllChildren()
        socialNetworkTypes.forEach { addSocialButton(it) }
    }

    private fun addSocialButton(socialNetworkType: SocialNetworkType) {
        // The cast throws ClassCastException for any social type whose style is not
        // StyleBasedOnRes, so every type in the list must map to that style.
        val style = LoginButton.Style.fromSocialNetwork(socialNetworkType) as LoginButton.Style.StyleBasedOnRes

        val button = ImageButton(activity).apply {
            setBackgroundResource(style.backgroundResRound)
            setImageResource(style.iconRes)
            contentDescription = getString(style.titleRes)
            setOnClickListener {
                onSocialNetworkSelected(socialNetworkType)
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setPadding(dpToPx(8))
        }
        // A 40 dp square with 4 dp on each side gives every button 48 dp of row width; its 8 dp
        // padding leaves a 24 dp icon area.
        val params = LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)).apply {
            marginStart = dpToPx(4)
            marginEnd = dpToPx(4)
        }
        socialButtonsContainer?.addView(button, params)
    }

    fun setSocialNetworkListener(listener: ((SocialNetworkType) -> Unit)?) {
        this.socialNetworkListener = listener
    }

    private fun onSocialNetworkSelected(socialNetworkType: SocialNetworkType) {
        when (socialNetworkType) {
            SocialNetworkType.SOCIAL_MTN_GHANA -> {
                // Both dedicated register screens start with the same request code 10121 that the
                // email path uses.
                MtbGhanaRegisterActivity.startForResult(requireActivity(), 10121)
            }
            SocialNetworkType.SOCIAL_YETTEL_HUNGARY -> {
                YettelHungaryRegisterActivity.startForResult(requireActivity(), 10121)
            }
            else -> {
                socialNetworkListener?.invoke(socialNetworkType)
            }
        }
    }

    override fun handleEvent(event: LoginOrRegisterFragmentPresenter.Event) {
        when (event) {
            is LoginOrRegisterFragmentPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(activity, event.throwable)
            is LoginOrRegisterFragmentPresenter.Event.ShowTermsOfService ->
                WebDialog.show(requireActivity(), R.string.terms_of_services_title, event.text.orEmpty(), true)
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.welcomeLogin().inject(this)
        // Uses the stored subscription country, else the SIM country ISO; if both are null, the !!
        // throws NullPointerException before the presenter starts.
        presenter.start(
            (Preferences.subscriptionCountry
                ?: requireActivity().telephonyManager.simCountryIso)!!
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The casts throw if these ids point to views of another type in fragment_login_register.
        backButton = view.findViewById<View>(R.id.back) as ImageButton
        emailField = view.findViewById<View>(R.id.email) as EditText
        submitButton = view.findViewById<View>(R.id.continueButton) as Button
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar
        socialButtonsContainer = view.findViewById<View>(R.id.socialNetworks) as LinearLayout

        backButton?.setOnClickListener {
            requireActivity().finish()
        }

        emailField?.doOnTextChanged {
            presenter.onEmailChanged(it.trim().toString())
        }

        submitButton?.setOnClickListener {
            // The state is read from the presenter's snapshot at click time, so a click acts on
            // the newest state even if render has not drawn it yet.
            when (presenter.viewStateSnapshot().loginButtonState) {
                LoginOrRegisterFragmentPresenter.LoginButtonState.LOGIN,
                LoginOrRegisterFragmentPresenter.LoginButtonState.REGISTER -> {
                    EmailAuthActivity.IntentBuilder(requireActivity())
                        .email(emailField?.text.toString())
                        .authMode(presenter.viewStateSnapshot().userInfo)
                        .startForResult(10121)
                }
                // FAILED sends the current text to the presenter again, which works as a retry of
                // the email check.
                LoginOrRegisterFragmentPresenter.LoginButtonState.FAILED -> {
                    presenter.onEmailChanged(emailField?.text.toString())
                }
                LoginOrRegisterFragmentPresenter.LoginButtonState.EMPTY,
                LoginOrRegisterFragmentPresenter.LoginButtonState.LOADING -> Unit
            }
        }
    }

    companion object {
        fun newInstance(): LoginOrRegisterFragment = LoginOrRegisterFragment()
    }
}
