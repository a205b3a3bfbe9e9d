/*
 * Shows a dialog-styled activity where the user picks a language from a list of bubbles, opening
 * and closing with a circular reveal centred on a point taken from the ViewInfo in the intent.
 * onCreate binds the views, reads the ViewInfo and asks the presenter to load languages. The
 * presenter answers with view states, which renderState turns into bubbles, and with events, which
 * showEvent turns into toasts or closing. A tapped bubble hands its language back to
 * presenter.selectLanguage. Every close path ends in the overridden finish, so the closing
 * animation runs before the activity really finishes.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.core.view.forEach
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.presenters.common.LanguageChooserPresenter
import com.lanvivan.app.views.CheckableBubbleView
import com.lanvivan.common.android.addChildView
import com.lanvivan.common.android.circularReveal
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.runWhenLaidOut
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.ViewInfo
import javax.inject.Inject

class LanguageChooserDialog : BaseMvpActivity<LanguageChooserPresenter, LanguageChooserPresenter.ViewState, LanguageChooserPresenter.Event>(tag = "LanguageChooserDialog") {
    lateinit var root: ViewGroup
    lateinit var scrollView: ScrollView
    lateinit var progressBar: ProgressBar
    lateinit var languagesContainer: ViewGroup

    private lateinit var viewInfo: ViewInfo
    private var dismissed = false

    @Inject
    override lateinit var presenter: LanguageChooserPresenter

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.languageChooser().inject(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.screen_library_language_chooser

    /**
     * Rebuilds the whole list on each state: with three languages and the second as
     * currentLanguage, three bubbles are added and only the second is shown as selected.
     */
    override fun renderState(viewState: LanguageChooserPresenter.ViewState) {
        progressBar.setVisible(viewState.isLoading)
        scrollView.setVisible(!viewState.isLoading)

        // Clearing first keeps repeated states from appending duplicate bubbles.
        languagesContainer.removeAllViews()
        viewState.allLanguages?.forEach { language ->
            val checkableBubble = CheckableBubbleView(this).apply {
                bind(
                    text = language.name,
                    isContainerSelected = language == viewState.currentLanguage
                )
                setOnClickListener {
                    // The scheduling and tracking only run when the tapped language differs from
                    // the current one in the state this bubble was built from, but selectLanguage
                    // is called either way.
                    if (viewState.currentLanguage != language) {
                        ChangeLanguageSubscriptionObservable.scheduleEvent()
                        trackLanguageSelected(
                            type = "library_language",
                            id = language.code
                        )
                    }

                    // Deselects every sibling before selecting this bubble, so the choice shows at
                    // once, before the presenter replies.
                    languagesContainer.forEach {
                        (it as? CheckableBubbleView)?.isSelected = false
                    }
                    isSelected = true
                    presenter.selectLanguage(language)
                }
            }
            languagesContainer.addChildView(checkableBubble)
        }
    }

    override fun showEvent(event: LanguageChooserPresenter.Event) {
        when (event) {
            is LanguageChooserPresenter.Event.LanguagesLoadingFailed -> {
                // Loading failed, so there is nothing to choose from and the dialog closes after
                // the toast.
                ErrorToast.showNetworkError(context = this, throwable = event.throwable)
                finish()
            }
            is LanguageChooserPresenter.Event.LanguageUpdated -> {
                // The caller receives this result code only when the update succeeded.
                setResult(10200)
                finish()
            }
            is LanguageChooserPresenter.Event.LanguageUpdateFailed -> {
                // The dialog stays open after an update failure, so another language can be
                // tapped.
                ErrorToast.showNetworkError(context = this, throwable = event.throwable)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = findViewById(R.id.root)
        scrollView = findViewById(R.id.scroll_view)
        progressBar = findViewById(R.id.progress)
        languagesContainer = findViewById(R.id.languages_container)

        logActivity(tag)

        // The ViewInfo extra is required, and a missing one throws, which is why
        // IntentBuilder.isValid checks for it.
        viewInfo = intent.getParcelableExtra<Parcelable>("view_info") as? ViewInfo
            ?: throw IllegalArgumentException("No viewInfo is specified in LanguageChooserDialog intent")
        disableTransition()

        findViewById<View>(R.id.btnClose).setOnClickListener { closeDialog() }
        // Root stays invisible until it has been laid out, so the reveal from the ViewInfo centre
        // runs on measured bounds.
        root.apply {
            makeInvisible()
            runWhenLaidOut {
                show()
                circularReveal(true, viewInfo.viewCenterX, viewInfo.viewCenterY)
            }
        }

        // Taps on the root background also close the dialog.
        root.setOnClickListener { closeDialog() }

        presenter.loadLanguages()
    }

    /**
     * The close button, background taps and presenter events all come here, and super.finish only
     * runs once the closing reveal toward the same centre has completed.
     */
    override fun finish() {
        root.apply {
            circularReveal(false, viewInfo.viewCenterX, viewInfo.viewCenterY) {
                root.makeInvisible()
                super.finish()
                // Suppresses the exit animation, as onCreate does for the entry animation.
                disableTransition()
            }
        }
    }

    fun closeDialog() {
        finish()
    }

    private fun disableTransition() {
        @Suppress("DEPRECATION")
        overridePendingTransition(R.anim.nothing, R.anim.nothing)
    }

    override val isMiniPlayerEnabled: Boolean
        get() = dismissed

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        private var viewInfo: ViewInfo? = null

        fun withViewInfo(viewInfo: ViewInfo) = apply { this.viewInfo = viewInfo }

        override fun build(): Intent {
            return Intent(context, LanguageChooserDialog::class.java)
                    .putExtra("view_info", viewInfo)
        }

        /**
         * A builder without a ViewInfo is reported as invalid.
         */
        override fun isValid(): Boolean {
            return viewInfo != null
        }
    }

    companion object
}
