/*
 * Shows a popup that offers a free trial of a subscription plan, optionally tied to one book. The
 * plan, level mode and origin mode come from intent extras, and IntentBuilder puts them there. The
 * book goes to the injected presenter, which supplies covers and counts. The description switches
 * between a short clickable text and a long scrollable text. Each switch applies one of two
 * ConstraintSets, cloned from two separately inflated layouts, to the content container, animated
 * on KitKat and later. Tracking calls go out on resume and on every button, and the popup finishes
 * after a purchase result or a read or listen choice.
 */
package com.lanvivan.app.subscription.trial

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import com.lanvivan.R
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.base.BaseActivity
import com.lanvivan.app.base.setupWindow
import com.lanvivan.app.presenters.payment.TrialPaywallPresenter
import com.lanvivan.app.subscription.PaywallInfo.FromMode
import com.lanvivan.app.subscription.PaywallInfo.LevelMode
import com.lanvivan.app.subscription.SubscriptionNavigator
import com.lanvivan.app.subscription.analyticsNameOf
import com.lanvivan.architecture.presenter.BasePresenter
import com.lanvivan.common.android.ActionClickableSpan
import com.lanvivan.common.android.onClick
import com.lanvivan.common.reportUnexpectedState
import com.lanvivan.common.createCalendar
import com.lanvivan.common.notImplemented
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.addDuration
import com.lanvivan.utils.LocalizedStringsResolver
import com.lanvivan.utils.PaymentUtils

import java.text.SimpleDateFormat

import javax.inject.Inject

class BookTrialPopupActivity : BaseActivity<TrialPaywallPresenter, TrialPaywallPresenter.ViewState, BasePresenter.ActivityEvent>("BookTrialPopupActivity", true) {

    companion object {
        private const val EXTRA_PLAN = "plan"
        private const val EXTRA_LEVEL_MODE = "level_mode"
        private const val EXTRA_FROM_MODE = "from_mode"
        private const val EXTRA_BOOK = "book"

        /**
         * One transition set is shared by every instance. It is null below KitKat, and each use is
         * guarded by the same SDK check, so the null value is never passed to TransitionManager.
         */
        private val transitionSet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionSet().apply {
                addTransition(ChangeBounds())
                addTransition(Fade())
                setInterpolator(DecelerateInterpolator())
                setDuration(300L)
            }
        } else {
            null
        }
    }

    @Inject
    override lateinit var presenter: TrialPaywallPresenter

    private lateinit var constraintSetCollapsed: ConstraintSet
    private lateinit var constraintSetExtended: ConstraintSet
    private lateinit var defaultDescriptionText: SpannableString
    private lateinit var extendedDescriptionText: CharSequence

    private lateinit var trialPlan: Plan
    private lateinit var fromMode: FromMode
    private lateinit var levelMode: LevelMode

    /**
     * The views are looked up once on first access, without synchronization. This is only valid
     * after setContentView has run and only from the main thread.
     */
    private val containerContent by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.container_content) as ConstraintLayout }
    private val trialBooksCoversView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.trial_images) as TrialBooksCoversView }
    private val textViewTitle by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_title) as TextView }
    private val textViewDescription by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_description) as TextView }
    private val textViewTryTrial by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.text_view_try_trial) as TextView }
    private val textViewBottomAction by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.bottom_text) as TextView }
    /**
     * The flag is kept in the saved instance state. onCreate still ends with collapseDescription,
     * which writes it back to false, so a recreated popup always starts collapsed.
     */
    private var isExpanded: Boolean by instanceState(false)

    override val layoutId: Int? = R.layout.activity_book_trial

    /**
     * The book extra is optional. The cast with as? passes null to the presenter when it is
     * absent, and createConstraintSets checks the same extra again to adjust the layout.
     */
    override fun injectDependencies(applicationComponent: ApplicationComponent) {
        applicationComponent.paymentComponent().inject(this)
        presenter.setBook(intent.getSerializableExtra(EXTRA_BOOK) as? Book)
    }

    /**
     * The presenter is not retained, so a configuration change builds a new one.
     */
    override fun createConfig() = PresenterConfig(retainPresenter = false)

    /**
     * The order matters here. readIntentExtras must run before either description builder, because
     * both read trialPlan and fromMode. Both texts and both constraint sets must exist before
     * collapseDescription applies the collapsed state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow(windowStyle)

        readIntentExtras()

        createConstraintSets()

        onClick(R.id.text_view_try_trial) { startTrialPurchase() }
        onClick(R.id.close_button) { closePaywall() }
        onClick(R.id.bottom_text) { toggleDescription() }

        defaultDescriptionText = buildDefaultDescription()
        extendedDescriptionText = buildExtendedDescription()

        // A plan without a duration throws here, because the trial button text needs the duration
        // string.
        textViewTryTrial.text = getString(R.string.try_trial_button_text, PaymentUtils.getDurationString(this, trialPlan.duration!!))

        textViewBottomAction.paintFlags = (textViewBottomAction.paintFlags or Paint.UNDERLINE_TEXT_FLAG)

        textViewDescription.setOnClickListener {
            trackExpandDescriptionClick()
            expandDescription()
        }

        collapseDescription()
    }

    override fun render(viewState: TrialPaywallPresenter.ViewState) {
        // renderIfChanged runs each block only when that property differs from the last rendered
        // state. A null book list leaves the covers view as it was.
        renderIfChanged(TrialPaywallPresenter.ViewState::book) { book, _ ->
            trialBooksCoversView.bindBook(book)
        }

        renderIfChanged(TrialPaywallPresenter.ViewState::books) { books, _ ->
            if (books != null) {
                trialBooksCoversView.showBooks(books)
            }
        }
    }

    /**
     * The presenter sends no events to this screen. notImplemented returns Nothing, so any event
     * throws.
     */
    override fun handleEvent(event: BasePresenter.ActivityEvent): Nothing = notImplemented()

    fun getFromModeName(): String = analyticsNameOf(fromMode)

    /**
     * Each set is cloned from a freshly inflated, detached copy of a layout, not from the live
     * view tree. The collapsed set therefore reflects the XML defaults and not any state applied
     * at runtime.
     */
    private fun createConstraintSets() {
        val layoutInflater = LayoutInflater.from(this)

        constraintSetCollapsed = ConstraintSet().also {
            val constraintLayout = layoutInflater.inflate(R.layout.activity_book_trial, null)
            it.clone(constraintLayout.findViewById<View>(R.id.container_content) as ConstraintLayout)
            // Without a book, the top guideline is moved to a percent read from a dimension
            // resource. getValue resolves references into the TypedValue, and the float is taken
            // from it.
            if (intent.getSerializableExtra(EXTRA_BOOK) as? Book == null) {
                val topGuidelinePercent = TypedValue().also { topGuidelinePercent ->
                    resources.getValue(R.dimen.trial_covers_view_percent_without_book, topGuidelinePercent, true)
                }
                it.setGuidelinePercent(R.id.top_guideline, topGuidelinePercent.float)
            }
        }
        constraintSetExtended = ConstraintSet().also {
            val constraintLayout = layoutInflater.inflate(R.layout.activity_book_trial_content_extended, null)
            it.clone(constraintLayout.findViewById<View>(R.id.container_content) as ConstraintLayout)
        }
    }

    /**
     * Each extra is cast without a null check. A missing or mismatched extra throws at startup,
     * which is why IntentBuilder.isValid checks all three.
     */
    private fun readIntentExtras() {
        trialPlan = intent.getSerializableExtra(EXTRA_PLAN) as Plan
        levelMode = intent.getSerializableExtra(EXTRA_LEVEL_MODE) as LevelMode
        fromMode = intent.getSerializableExtra(EXTRA_FROM_MODE) as FromMode
    }

    /**
     * Only the part after the last period becomes a link that expands the description, and it is
     * tinted with the context color. For "Try it free. Show more", lastIndexOf gives 11, so the
     * span covers indices 12 to 21. With no period the start is 0 and the whole text is the link.
     * A text ending in a period gets an empty span.
     */
    private fun buildDefaultDescription(): SpannableString {
        require(trialPlan != null) { "trialPlan should not be null!" }

        val description = when (fromMode) {
            FromMode.AFTER_LOGIN_PAYWALL_TRIAL -> getString(R.string.description_trial_popup)
            else -> getString(R.string.trial_paywall_description, PaymentUtils.getDurationString(this, trialPlan.duration!!))
        }

        return SpannableString(description).also { spannableString ->
            // Make a link of the text after the last period
            val showAllSpan = ActionClickableSpan {
                trackExpandDescriptionClick()
                expandDescription()
            }
            val startIndex = spannableString.lastIndexOf('.') + 1
            val endIndex = spannableString.length

            spannableString.setSpan(showAllSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_context)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * The text has two paragraphs separated by a blank line, because each appendln adds a line
     * separator. The first paragraph holds the book and language counts from the presenter. The
     * second holds the duration, the price and an end date. That date is today plus the plan
     * duration, formatted with the default locale's date style.
     */
    private fun buildExtendedDescription(): String {
        require(trialPlan != null) { "trialPlan should not be null!" }

        return buildString {
            appendln(
                    LocalizedStringsResolver.getTrialPremiumSubscriptionText(this@BookTrialPopupActivity,
                            R.string.description_more_languages_trial_popup,
                            presenter.booksCount,
                            presenter.languagesCount
                    )
            )
            appendln()
            append(
                    getString(R.string.trial_paywall_description_expanded,
                            PaymentUtils.getDurationString(this@BookTrialPopupActivity, trialPlan.duration!!),
                            PaymentUtils.getPriceString(this@BookTrialPopupActivity, trialPlan),
                            SimpleDateFormat.getDateInstance().format(addDuration(createCalendar(), trialPlan.duration!!).timeInMillis)
                    )
            )
        }
    }

    /**
     * This runs on every resume, including a return from the purchase screen, so the shown event
     * can be tracked more than once. Audio level mode takes priority over the origin mode when
     * choosing the event.
     */
    override fun onResume() {
        super.onResume()
        if (levelMode == LevelMode.TRIAL_AUDIO) {
            trackAudioTrialPopupShown()
        } else {
            if (fromMode == FromMode.AFTER_LOGIN_PAYWALL_TRIAL) {
                trackTrialPopupShown("new_user")
            } else {
                trackTrialPopupShown()
            }
        }
    }

    /**
     * The purchase is always started with PAYWALL_TRIAL as its origin. The caller's origin only
     * affects the tracked label.
     */
    private fun startTrialPurchase() {
        trackTryTrialClick("subscription", if (fromMode == FromMode.AFTER_LOGIN_PAYWALL_TRIAL) "new_user" else "trial")
        SubscriptionNavigator.startPurchase(this, trialPlan, FromMode.PAYWALL_TRIAL)
    }

    private fun closePaywall() {
        trackCloseClick()
        finish()
    }

    /**
     * When collapsed, the bottom link does not expand the text. It tracks a read click that
     * depends on where the popup came from, then finishes so the user goes back to the content.
     * Origins not listed are reported as unexpected, and the popup still finishes.
     */
    private fun toggleDescription() {
        if (isExpanded) {
            trackCollapseDescriptionClick()
            collapseDescription()
        } else {
            when (fromMode) {

                FromMode.END_OF_AUDIOBOOK_PREVIEW,
                FromMode.END_OF_COMICBOOK_PREVIEW,
                FromMode.END_OF_BOOK_PREVIEW -> trackEndOfPreviewReadClick()


                FromMode.BADGE -> {
                    trackEndOfPreviewReadClick()
                }

                FromMode.START_BOOK_PREVIEW,
                FromMode.START_COMICBOOK_PREVIEW,
                FromMode.START_AUDIOBOOK_PREVIEW -> trackStartOfPreviewReadClick()

                else -> reportUnexpectedState()
            }

            finish()
        }
    }


    /**
     * The delayed transition has to begin before the constraint set is applied, so the bound
     * changes get animated. Unlimited lines with centered text let the short description show in
     * full.
     */
    private fun collapseDescription() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(containerContent, transitionSet)
        }
        constraintSetCollapsed.applyTo(containerContent)
        renderDescription(false)

        textViewDescription.gravity = Gravity.CENTER_HORIZONTAL
        textViewDescription.maxLines = Integer.MAX_VALUE

        isExpanded = false
    }

    /**
     * The long text is capped at a line count from resources and scrolls inside the view, with a
     * scroll bar and faded edges. scrollTo(0, 0) puts the view back at the top each time it is
     * expanded.
     */
    private fun expandDescription() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(containerContent, transitionSet)
        }
        constraintSetExtended.applyTo(containerContent)
        renderDescription(true)

        with(textViewDescription) {
            gravity = Gravity.FILL
            maxLines = resources.getInteger(R.integer.trial_popup_text_lines)
            isVerticalScrollBarEnabled = true
            isVerticalFadingEdgeEnabled = true
            setFadingEdgeLength(resources.getDimensionPixelOffset(R.dimen.trial_paywall_fading_edge))
            movementMethod = ScrollingMovementMethod.getInstance()

            scrollTo(0, 0)
        }

        isExpanded = true
    }

    /**
     * The parameter shadows the field of the same name. Callers pass the state they are switching
     * to, and the field is updated only afterwards. The title is only set in the collapsed state,
     * so the expanded state keeps whichever title was last chosen.
     */
    private fun renderDescription(isExpanded: Boolean) {
        textViewDescription.text = if (isExpanded) {
            extendedDescriptionText
        } else {
            defaultDescriptionText
        }

        if (isExpanded) {
            textViewBottomAction.text = getString(R.string.back)
        } else {
            // The title and bottom label depend on both modes. End-of-preview origins use premium
            // or listen titles, while badge and after-login origins keep the end-of-preview read
            // label. Any other origin picks its title and label from the level mode alone.
            when (fromMode) {
                FromMode.END_OF_AUDIOBOOK_PREVIEW,
                FromMode.END_OF_COMICBOOK_PREVIEW,
                FromMode.END_OF_BOOK_PREVIEW -> {
                    textViewTitle.setText(
                            if (levelMode == LevelMode.TRIAL_PREMIUM) {
                                R.string.trial_paywall_title_end_of_preview
                            } else {
                                R.string.trial_paywall_listen_title_end_of_preview
                            }
                    )
                    textViewBottomAction.setText(R.string.trial_paywall_read_part_end_of_preview)
                }
                FromMode.BADGE -> {
                    textViewTitle.setText(if (levelMode == LevelMode.TRIAL_PREMIUM) R.string.trial_paywall_title else R.string.trial_paywall_audio_title)
                    textViewBottomAction.setText(R.string.trial_paywall_read_part_end_of_preview)
                }
                FromMode.AFTER_LOGIN_PAYWALL_TRIAL -> {
                    textViewTitle.setText(R.string.title_trial_popup)
                    textViewBottomAction.setText(R.string.trial_paywall_read_part_end_of_preview)
                }
                else -> {
                    textViewTitle.setText(if (levelMode == LevelMode.TRIAL_PREMIUM) R.string.trial_paywall_title else R.string.trial_paywall_audio_title)
                    textViewBottomAction.setText(if (levelMode == LevelMode.TRIAL_PREMIUM) R.string.trial_paywall_read_part else R.string.trial_paywall_listen_part)
                }
            }
        }
    }

    /**
     * A popup is built only for a trial plan with one of the two trial level modes. The book is
     * optional and is written as a null extra when it is unset.
     */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

        private val availableLevelModes = listOf(LevelMode.TRIAL_PREMIUM, LevelMode.TRIAL_AUDIO)

        private var plan: Plan? = null
        private var levelMode: LevelMode? = null
        private var fromMode: FromMode? = null
        private var book: Book? = null

        fun setPlan(plan: Plan?) = apply { this.plan = plan }
        fun setLevelMode(levelMode: LevelMode?) = apply { this.levelMode = levelMode }
        fun setFromMode(fromMode: FromMode?) = apply { this.fromMode = fromMode }
        fun setBook(book: Book?) = apply { this.book = book }

        /**
         * The plan is dereferenced with !! only after allNotNull has confirmed all three values,
         * because && stops at the first false check.
         */
        override fun isValid() = BaseIntentBuilder.allNotNull(plan, levelMode, fromMode) && levelMode in availableLevelModes && plan!!.isTrial

        override fun createIntent(): Intent = Intent(context, BookTrialPopupActivity::class.java)
                .putExtra(EXTRA_PLAN, plan)
                .putExtra(EXTRA_LEVEL_MODE, levelMode)
                .putExtra(EXTRA_FROM_MODE, fromMode)
                .putExtra(EXTRA_BOOK, book)
    }

    /**
     * When the result for this request code arrives with result code 1, the popup passes result 1
     * on to its own caller and closes. Every other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 10135 && resultCode == 1) {
            setResult(1)
            finish()
        }
    }
}
