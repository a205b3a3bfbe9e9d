/*
 * Builds the welcome login screen from presenter view states: cover images, a title and
 * description, a column of login buttons and the agreement text. render hands the button list to
 * setButtons, which puts the initially visible buttons in the container; the "more" text then adds
 * or removes the rest through toggleButtons. Social buttons go to a listener set by the host, and
 * partner buttons start a registration activity for result. Views are bound in onViewCreated, and
 * onDestroyView clears allButtons so that the next setButtons rebuilds the container of the new
 * view.
 */
package com.lanvivan.app.login

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.login.mtn_ghana.MtbGhanaRegisterActivity
import com.lanvivan.app.login.yetell_hungary.YettelHungaryRegisterActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.presenters.login.WelcomeLoginPresenter
import com.lanvivan.app.presenters.login.WelcomeLoginPresenter.ViewState
import com.lanvivan.app.views.LoginButton
import com.lanvivan.auth.partner.toAnalyticsId
import com.lanvivan.auth.partner.toPartnerType
import com.lanvivan.common.android.animateVisibility
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.common.android.setClickableSpanUnderlined
import com.lanvivan.common.android.show
import com.lanvivan.common.android.telephonyManager
import com.lanvivan.dialogs.WebDialog
import com.lanvivan.domain.model.Image
import com.lanvivan.domain.model.WelcomeScreen
import com.lanvivan.domain.model.auth.PartnerType
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.BrowserUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.ViewInfo
import java.io.IOException
import javax.inject.Inject

class WelcomeLoginFragment :
    BaseFragment<WelcomeLoginPresenter, WelcomeLoginPresenter.ViewState, WelcomeLoginPresenter.Event>(
        "WelcomeLoginWithOptionalRegistrationFragment"
    ) {
    // Strips the "[" and "|...]" markup from page titles
    private val titleTagRegex = Regex("(\\[)|(\\|.*])")

    /**
     * Holds the analytics id of the last partner tapped, and stays null until a partner button is
     * tapped.
     */
    private var partnerName: String? = null

    private lateinit var recyclerViewWelcomeCovers: RecyclerView
    private lateinit var textViewTitle: TextView
    private lateinit var textViewDescription: TextView
    private lateinit var buttonsContainer: ViewGroup
    private lateinit var textViewMore: TextView
    private lateinit var textViewAlreadyRegistered: TextView
    private lateinit var textViewLicenses: TextView

    private lateinit var welcomeCoversHelper: WelcomeCoversHelper

    private val layoutResId = R.layout.fragment_welcome_login
    @Inject
    override lateinit var presenter: WelcomeLoginPresenter

    /**
     * visibleButtons holds the entries of allButtons whose isInitialVisible is true; the container
     * shows these first and appends the extras after them.
     */
    private var visibleButtons: List<ViewState.Button> = emptyList()
    private var allButtons: List<ViewState.Button> = emptyList()

    private var moreButtonEnabled: Boolean = true
    /**
     * Survives setButtons, so a rebuilt list keeps its extras on screen if they were expanded.
     */
    private var showingAllButtons = false

    private var socialNetworkListener: ((socialNetworkType: SocialNetworkType) -> Unit)? = null
    private var alreadyRegisteredListener: (() -> Unit)? = null

    /**
     * Evaluated on the first toggle and then cached for the fragment's lifetime, so later layout
     * or button changes are not re-measured.
     */
    private val titleHidingNeeded: Boolean by lazy(LazyThreadSafetyMode.NONE) { checkButtonsOverlapping() }

    private val loginButtonHeight by lazy(LazyThreadSafetyMode.NONE) {
        requireActivity().getDimensionPixelOffset(R.dimen.login_button_height)
    }

    private val loginButtonMargin by lazy(LazyThreadSafetyMode.NONE) {
        requireActivity().getDimensionPixelOffset(R.dimen.space_10dp)
    }

    override val layoutId: Int? get() = layoutResId

    fun getPartnerName(): String? = partnerName

    private fun bindViews(view: View) {
        recyclerViewWelcomeCovers = view.findViewById(R.id.recyclerViewWelcomeCovers)
        textViewMore = view.findViewById(R.id.textViewMore)
        textViewAlreadyRegistered = view.findViewById(R.id.textViewAlreadyRegistered)
        textViewTitle = view.findViewById(R.id.textViewTitle)
        textViewDescription = view.findViewById(R.id.textViewDescription)
        buttonsContainer = view.findViewById(R.id.buttonsContainer)
        textViewLicenses = view.findViewById(R.id.textViewToc)
    }

    /**
     * Uses the space above the buttons, minus the title, the description and 12dp of padding,
     * clamped to 136..376 dp. In px at density 1: y=500, title 40, description 60 gives
     * 500-112=388, which is clamped to 376. It needs measured views, so callers run it inside
     * post.
     */
    private fun computeCoversHeight(): Int {
        val titlePadding = dpToPx(12)
        val availableHeight = buttonsContainer.y - (textViewTitle.height + textViewDescription.height + titlePadding)
        val minimalCoversHeight = dpToPx(136)
        val maximalCoversHeight = dpToPx(376)
        return availableHeight
            .toInt()
            .coerceIn(minimalCoversHeight, maximalCoversHeight)
    }

    /**
     * Estimates the height of all buttons with their top and bottom margins, plus 48dp for text.
     * Example in px: 5 buttons of 48 with margin 10 give 5*(48+20)=340, plus 48 makes 388. If the
     * gap between the description's bottom and the container's viewBottomY is smaller than that,
     * the title must hide.
     */
    private fun checkButtonsOverlapping(): Boolean {
        val buttonsEstimatedHeight = allButtons.size * (loginButtonHeight + 2 * loginButtonMargin)
        val estimatedSpaceForTextHeight = requireActivity().getDimensionPixelOffset(R.dimen.space_48dp)

        val buttonsContainerTopY = ViewInfo.from(buttonsContainer).viewBottomY
        val descriptionViewBottomY = ViewInfo.from(textViewDescription).viewBottomY

        return buttonsContainerTopY - descriptionViewBottomY < buttonsEstimatedHeight + estimatedSpaceForTextHeight
    }

    /**
     * Removes everything after the visible buttons, so the container must hold the visible buttons
     * followed by the extras.
     */
    private fun removeExtraButtons() {
        buttonsContainer.removeViews(
            visibleButtons.size,
            allButtons.size - visibleButtons.size
        )
    }

    /**
     * Takes the trailing entries of allButtons, which are the hidden ones only when the initially
     * visible buttons lead the list.
     */
    private fun addExtraButtons() {
        allButtons
            .takeLast(allButtons.size - visibleButtons.size)
            .forEach(::addButton)
    }

    /**
     * Resets the toggle state and fills the container from the presenter's current snapshot, so
     * buttons appear before the first render.
     */
    private fun setupClickListeners() {
        moreButtonEnabled = true
        showingAllButtons = false
        textViewMore.setOnClickListener(::onMoreClicked)
        textViewAlreadyRegistered.setOnClickListener(::onAlreadyRegisteredClicked)
        setButtons(presenter.viewStateSnapshot().loginButtons)
    }

    private fun onMoreClicked(view: View) {
        toggleButtons()
    }

    private fun onAlreadyRegisteredClicked(view: View) {
        trackLogin()
        alreadyRegisteredListener?.invoke()
    }

    private fun isTitleHidingNeeded(): Boolean {
        return titleHidingNeeded
    }

    /**
     * The text stays transparent until the posted block runs after layout, when real heights exist
     * for computing the covers height.
     */
    private fun showWelcomeScreen(screen: WelcomeScreen) {
        setTitleAndDescription(screen)
        textViewTitle.alpha = 0F
        textViewDescription.alpha = 0F
        textViewTitle.post {
            textViewTitle.alpha = 1F
            textViewDescription.alpha = 1F

            val coversHeight = computeCoversHeight()
            welcomeCoversHelper.setCovers(screen.covers, coversHeight)
        }
    }

    /**
     * An equal list is a no-op, which keeps repeated renders from rebuilding views. Example: 3
     * buttons with 2 initially visible shows 2 buttons and the "more" text.
     */
    fun setButtons(buttons: List<ViewState.Button>) {
        val previousAllButtons = allButtons

        if (buttons == previousAllButtons) return

        allButtons = buttons
        visibleButtons = allButtons.filter(ViewState.Button::isInitialVisible)

        buttonsContainer.removeAllChildren()
        visibleButtons.forEach(::addButton)
        if (showingAllButtons) addExtraButtons()

        textViewMore.animateVisibility(allButtons.size > visibleButtons.size)
    }

    /**
     * The flag flips after the views change, and the label then reflects the new state.
     */
    private fun toggleButtons() {
        if (!showingAllButtons) {
            addExtraButtons()
        } else {
            removeExtraButtons()
        }

        showingAllButtons = !showingAllButtons
        textViewMore.setText(if (showingAllButtons) R.string.welcome_hide_other_methods else R.string.welcome_more_methods)
        // Title and description hide only while the extras are shown, and only if the cached
        // overlap check found too little room.
        if (isTitleHidingNeeded()) {
            textViewTitle.animateVisibility(!showingAllButtons, duration = 200)
            textViewDescription.animateVisibility(!showingAllButtons, duration = 200)
        }
    }

    /**
     * Each button gets full width, a fixed height and equal margins on all sides, which is the
     * same size checkButtonsOverlapping estimates.
     */
    private fun addButton(button: ViewState.Button) {
        val loginButton = LoginButton(requireActivity(), true).apply {
            style = button.toButtonStyle()
            alignPartnerLogo = button is ViewState.Button.PartnerButton
            this.setOnClickListener(createClickListener(button))
        }
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getLoginButtonHeight())
        layoutParams.setMargins(
            getLoginButtonMargin(),
            getLoginButtonMargin(),
            getLoginButtonMargin(),
            getLoginButtonMargin()
        )
        buttonsContainer.addView(loginButton, layoutParams)
    }

    /**
     * A social button forwards its network type, and a partner button converts its partner to a
     * PartnerType before dispatch.
     */
    private fun createClickListener(button: ViewState.Button): View.OnClickListener = when (button) {
        is ViewState.Button.SocialButton -> View.OnClickListener { onSocialNetworkSelected(button.socialNetworkType) }
        is ViewState.Button.PartnerButton -> View.OnClickListener { onPartnerSelected(button.partner.toPartnerType()) }
    }

    /**
     * Renamed on the JVM so it does not clash with the getter generated for the lazy property of
     * the same name.
     */
    @JvmName("loginButtonHeightValue")
    private fun getLoginButtonHeight() = loginButtonHeight

    @JvmName("loginButtonMarginValue")
    private fun getLoginButtonMargin() = loginButtonMargin

    private fun ViewState.Button.toButtonStyle(): LoginButton.Style = when (this) {
        is ViewState.Button.PartnerButton -> LoginButton.Style.fromPartnerButton(partner.ui.welcomeLoginButton)
        is ViewState.Button.SocialButton -> LoginButton.Style.fromSocialNetwork(socialNetworkType)
    }

    /**
     * Records the partner before tracking. Yettel Bulgaria goes through the social listener
     * instead of an activity, and any partner not listed uses phone auth. Every activity is
     * started with REQUEST_CODE.
     */
    private fun onPartnerSelected(partnerType: PartnerType) {
        partnerName = partnerType.toAnalyticsId()
        trackScreenTitle()
        when (partnerType) {
            PartnerType.TELMORE -> EmailAuthActivity.IntentBuilder(requireActivity())
                .partnerType(partnerType)
                .startForResult(REQUEST_CODE)
            PartnerType.MTN_GHANA -> MtbGhanaRegisterActivity.startForResult(requireActivity(), REQUEST_CODE)
            PartnerType.YETTEL_BULGARIA -> {
                onSocialNetworkSelected(SocialNetworkType.YETTEL_BULGARIA)
            }
            PartnerType.YETTEL_HUNGARY -> YettelHungaryRegisterActivity.startForResult(requireActivity(), REQUEST_CODE)
            else -> PhoneAuthActivity.IntentBuilder(requireActivity(), partnerType).startForResult(REQUEST_CODE)
        }
    }

    private fun onSocialNetworkSelected(socialNetworkType: SocialNetworkType) {
        socialNetworkListener?.invoke(socialNetworkType)
    }

    /**
     * Each file under covers/<language> becomes an Image whose first two fields are the same asset
     * URI. Returns null if the listing is null or throws IOException.
     */
    private fun loadCoverImages(context: Context, language: String): ArrayList<Image>? {
        val assetManager = context.assets
        val dir = "covers/$language"
        try {
            val files = assetManager.list(dir)
            val covers = ArrayList<Image>()
            if (files != null) {
                for (file in files) {
                    val cover = "file:///android_asset/$dir/$file"
                    covers.add(Image(cover, cover, null, 0.667, "#FF5F00", 0))
                }
                return covers
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Offline path: the text comes from string resources and the covers from bundled assets.
     * Covers are set only if loading returns a list.
     */
    private fun showLocalizedWelcome(language: String) {
        textViewTitle.text = getString(R.string.welcome_mvp_title)
        textViewDescription.text = getString(R.string.welcome_mvp_description)

        textViewTitle.alpha = 0F
        textViewDescription.alpha = 0F
        textViewTitle.post {
            textViewTitle.alpha = 1F
            textViewDescription.alpha = 1F

            val coversHeight = computeCoversHeight()
            loadCoverImages(requireContext(), language)?.let {
                welcomeCoversHelper.setCovers(it, coversHeight)
            }
        }
    }

    /**
     * Only the first page is used; a screen with no pages leaves the text unchanged.
     */
    private fun setTitleAndDescription(screen: WelcomeScreen) {
        screen.pages.firstOrNull()?.let { page ->
            val title = page.title
            val description = page.body

            textViewTitle.text = title.replace(titleTagRegex, "")
            textViewDescription.text = description
        }
    }

    /**
     * expandTemplate puts the two clickable spans into the template's placeholders.
     * LinkMovementMethod is needed for the spans to receive taps.
     */
    private fun setupAgreementText() {
        val termsOfServiceLink = SpannableString(getString(R.string.welcome_mvp_terms_of_service))
            .setClickableSpanUnderlined(underline = true) {
                BrowserUtils.openBrowserWithTermOfService(requireActivity())
            }
        val policyLink = SpannableString(getString(R.string.welcome_mvp_confidential_policy))
            .setClickableSpanUnderlined(underline = true) {
                BrowserUtils.openBrowserWithPolicy(requireActivity())
            }
        textViewLicenses.text =
            TextUtils.expandTemplate(
                getString(R.string.term_of_service_template),
                termsOfServiceLink,
                policyLink
            )
        textViewLicenses.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Offline covers load at most once while the shared coversAnimated flag is false. The online
     * screen is applied on every render that carries a welcomeScreen.
     */
    override fun render(viewState: ViewState) {
        setButtons(viewState.loginButtons)

        setupAgreementText()

        textViewAlreadyRegistered.show()

        if (viewState.showOfflineWelcomeScreen) {
            if (!coversAnimated) {
                coversAnimated = true
                viewState.language?.let(::showLocalizedWelcome)
            }
        } else {
            viewState.welcomeScreen?.let(::showWelcomeScreen)
        }
    }

    fun setAlreadyRegisteredListener(listener: (() -> Unit)?) {
        alreadyRegisteredListener = listener
    }

    fun setSocialNetworkListener(listener: ((socialNetworkType: SocialNetworkType) -> Unit)?) {
        this.socialNetworkListener = listener
    }

    /**
     * A null terms URL is passed as an empty string, and events not listed are ignored.
     */
    override fun handleEvent(event: WelcomeLoginPresenter.Event) {
        when (event) {
            is WelcomeLoginPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(
                activity,
                event.error
            )
            is WelcomeLoginPresenter.Event.ShowTermsOfService -> {
                WebDialog.show(
                    requireActivity(),
                    R.string.terms_and_conditions,
                    event.url.orEmpty(),
                    true
                )
            }
            else -> {}
        }
    }

    /**
     * The presenter is initialised right after injection, using the stored subscription country
     * or, failing that, the SIM's country ISO.
     */
    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.welcomeLogin().inject(this)
        presenter.init(Preferences.subscriptionCountry ?: requireActivity().telephonyManager.simCountryIso)
    }

    override fun onDestroy() {
        super.onDestroy()
        welcomeCoversHelper.releaseRecyclerView()
    }

    /**
     * Clearing allButtons makes the next setButtons rebuild the new view, and resetting
     * coversAnimated lets offline covers load again.
     */
    override fun onDestroyView() {
        allButtons = emptyList()
        recyclerViewWelcomeCovers.adapter = null
        coversAnimated = false
        super.onDestroyView()
    }

    /**
     * Views must be bound before setupClickListeners, which fills buttonsContainer, and before the
     * covers helper takes the RecyclerView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupClickListeners()
        welcomeCoversHelper = WelcomeCoversHelper(recyclerViewWelcomeCovers)
    }

    companion object {
        /**
         * Request code used for every registration activity started from this screen.
         */
        private const val REQUEST_CODE = 10121

        // Shared by all instances; reset when the view is destroyed
        private var coversAnimated = false

        fun create() = WelcomeLoginFragment()
    }
}
