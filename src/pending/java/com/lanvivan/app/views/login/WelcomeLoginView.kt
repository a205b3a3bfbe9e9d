/*
 * Shows a welcome login screen whose login buttons come from a list of models, with a toggle that
 * reveals the buttons a collapsed screen hides. setButtons stores the models and derives the
 * visible subset. It resets any expanded state and rebuilds the container with only the visible
 * buttons. onMoreOrLessClick then appends or removes the rest. Each button's click goes to the
 * listener property for its model kind, and the email, phone, forgot-account and terms clicks go
 * straight to their own listeners. When all buttons would not fit below the description, the title
 * and description are hidden while the screen is expanded.
 */
package com.lanvivan.app.views.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.app.presenters.login.LoginContract
import com.lanvivan.app.views.LoginButton
import com.lanvivan.auth.mapper.toPartnerType
import com.lanvivan.common.android.getDimensionPixelSize
import com.lanvivan.common.android.animateVisibility
import com.lanvivan.common.android.clearViews
import com.lanvivan.common.android.prepare
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.utils.ViewInfo

class WelcomeLoginView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * Pixel height given to every login button. isDescriptionOverlapped also uses it to estimate
     * the space the buttons need.
     */
    private val loginButtonHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        context.getDimensionPixelSize(R.dimen.button_height)
    }

    /**
     * Applied on all four sides of each button, so a button takes its height plus twice this value
     * vertically.
     */
    private val loginButtonMargin: Int by lazy(LazyThreadSafetyMode.NONE) {
        context.getDimensionPixelSize(R.dimen.padding_medium)
    }

    var onSocialNetworkClickListener: ((socialNetwork: SocialNetworkType) -> Unit)? = null
    var onPartnerLoginClickListener: ((partnerType: PartnerType) -> Unit)? = null
    var onEmailClickListener: (() -> Unit)? = null
    var onPhoneClickListener: (() -> Unit)? = null
    var onForgotAccountClickListener: (() -> Unit)? = null
    var onTermsOfServiceClickListener: (() -> Unit)? = null

    @BindView(R.id.login_buttons_container)
    lateinit var buttonsContainer: ViewGroup

    @BindView(R.id.text_view_welcome_title)
    lateinit var textViewTitle: TextView

    @BindView(R.id.text_view_welcome_description)
    lateinit var textViewDescription: TextView

    @BindView(R.id.text_view_more)
    lateinit var textViewMore: TextView

    @BindView(R.id.text_view_email)
    lateinit var textViewEmail: TextView

    @BindView(R.id.text_view_phone)
    lateinit var textViewPhone: TextView

    @BindView(R.id.email_phone_container)
    lateinit var emailPhoneContainer: ViewGroup

    @BindView(R.id.text_view_forgot_account)
    lateinit var textViewForgotAccount: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The layout must be inflated into this view before binding, because ButterKnife looks up
        // the annotated ids in the inflated hierarchy. Touching a lateinit field before binding
        // throws.
        inflate(context, R.layout.view_welcome_login, this)

        ButterKnife.bind(this)

        textViewEmail.prepare()
        textViewPhone.prepare()
        textViewForgotAccount.prepare()
    }

    private var expanded: Boolean = false

    private var visibleButtons: List<LoginContract.ViewState.LoginButtonModel> = emptyList()
    private var buttons: List<LoginContract.ViewState.LoginButtonModel> = emptyList()
        set(value) {
            // Assigning the list always recomputes visibleButtons, so the two lists cannot drift
            // apart.
            field = value

            visibleButtons = value.filter { it.isVisible }
        }

    fun setButtons(buttons: List<LoginContract.ViewState.LoginButtonModel>, isLocationDetermined: Boolean) {
        this.buttons = buttons

        // The container is rebuilt below with only the visible buttons, so a leftover expanded
        // state is reset to collapsed. The label and the title visibility are reset with it.
        if (expanded) {
            expanded = false
            textViewMore.setText(R.string.more)
            if (isTitleHidingNeeded) {
                textViewTitle.animateVisibility(true, duration = 200)
                textViewDescription.animateVisibility(true, duration = 200)
            }
        }

        buttonsContainer.clearViews()
        visibleButtons.forEach { addButton(it) }

        emailPhoneContainer.animateVisibility(isLocationDetermined)

        // The toggle appears only when the location is known and at least one model is hidden.
        textViewMore.animateVisibility(isLocationDetermined && buttons.size > visibleButtons.size)
    }

    private fun addRemainingButtons() {
        // This takes the last N models, where N is the number of hidden ones. For example, with 5
        // models and 3 visible, the last 2 are appended after the visible buttons.
        val newButtonsCount = buttons.size - visibleButtons.size
        val buttonSubList = buttons.takeLast(newButtonsCount)
        buttonSubList.forEach { addButton(it) }
    }

    private fun removeExtraButtons() {
        // This removes the views appended by addRemainingButtons. For example, with 3 visible of
        // 5, it removes the views at indices 3 and 4.
        val start = visibleButtons.size
        val count = buttons.size - visibleButtons.size
        buttonsContainer.removeViews(start, count)
    }

    private fun addButton(model: LoginContract.ViewState.LoginButtonModel) {
        val button = LoginButton(context).apply {
            style = model.toButtonStyle()
            setOnClickListener(model.createClickListener())
        }
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loginButtonHeight).apply {
            setMargins(loginButtonMargin, loginButtonMargin, loginButtonMargin, loginButtonMargin)
        }

        buttonsContainer.addView(button, layoutParams)
    }

    @OnClick
    @Suppress("UNUSED")
    fun onMoreOrLessClick() {
        if (!expanded) {
            addRemainingButtons()
        } else {
            removeExtraButtons()
        }

        // The flag flips only after the add or remove step, so those helpers run against the
        // previous state.
        expanded = !expanded

        textViewMore.setText(if (expanded) R.string.less else R.string.more)

        if (isTitleHidingNeeded) {
            textViewTitle.animateVisibility(!expanded, duration = 200)
            textViewDescription.animateVisibility(!expanded, duration = 200)
        }
    }

    @OnClick
    @Suppress("UNUSED")
    fun onEmailClick() {
        onEmailClickListener?.invoke()
    }

    @OnClick
    @Suppress("UNUSED")
    fun onPhoneClick() {
        onPhoneClickListener?.invoke()
    }

    @OnClick
    @Suppress("UNUSED")
    fun onForgotAccountClick() {
        onForgotAccountClickListener?.invoke()
    }

    @OnClick
    @Suppress("UNUSED")
    fun onTermsOfServiceClick() {
        onTermsOfServiceClickListener?.invoke()
    }

    /**
     * The value is evaluated once, on first read, from the button count and view positions at that
     * moment. Later calls keep it even if setButtons passes a different list.
     */
    private val isTitleHidingNeeded: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        isDescriptionOverlapped()
    }

    // True when all buttons plus padding would not fit between the description and the bottom of the buttons container
    private fun isDescriptionOverlapped(): Boolean {
        // For example, a height of 48 and a margin of 8 give 64 per button, so 5 buttons need 320.
        // With a padding of 24 the total is 344, and a gap of 300 returns true.
        val buttonsHeight = (loginButtonHeight + loginButtonMargin * 2) * buttons.size

        val additionalPadding = context.getDimensionPixelSize(R.dimen.padding_large)

        val buttonContainerViewInfo = ViewInfo.from(buttonsContainer)
        val descriptionViewInfo = ViewInfo.from(textViewDescription)
        val descriptionBottomMargin = buttonContainerViewInfo.viewBottomY - descriptionViewInfo.viewBottomY
        return descriptionBottomMargin < (buttonsHeight + additionalPadding)
    }

    /**
     * The style comes from the social network or the partner's button type, depending on the model
     * kind.
     */
    private fun LoginContract.ViewState.LoginButtonModel.toButtonStyle(): LoginButton.ButtonStyle {
        return when (this) {
            is LoginContract.ViewState.LoginButtonModel.SocialButtonModel -> LoginButton.ButtonStyle.fromType(socialNetwork)
            is LoginContract.ViewState.LoginButtonModel.PartnerButtonModel -> LoginButton.ButtonStyle.fromType(partner.partnerType.buttonType)
        }
    }

    /**
     * The listener property is read when the button is clicked, not when it is built. A listener
     * assigned after setButtons still receives clicks, and a null listener makes the click do
     * nothing.
     */
    private fun LoginContract.ViewState.LoginButtonModel.createClickListener(): View.OnClickListener {
        return when (this) {
            is LoginContract.ViewState.LoginButtonModel.SocialButtonModel -> View.OnClickListener { onSocialNetworkClickListener?.invoke(socialNetwork) }
            is LoginContract.ViewState.LoginButtonModel.PartnerButtonModel -> View.OnClickListener { onPartnerLoginClickListener?.invoke(partner.toPartnerType()) }
        }
    }

    companion object
}
