/*
 * Screen for editing the comment on a quote card and returning the saved quote to its caller.
 * IntentBuilder packs the quote and a Mode into extras. inject hands the quote to the presenter,
 * and onCreate reads the mode. View states are drawn as an editing copy of the quote, and the save
 * item sends the card's text. Created or edited events finish with RESULT_OK, and close finishes
 * with RESULT_CANCELED.
 */
package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.app.presenters.quote.CreateQuotePresenter
import com.lanvivan.app.views.QuoteCardView
import com.lanvivan.domain.model.Quote
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class CreateQuoteActivity :
    BaseToolbarActivity<CreateQuotePresenter, CreateQuotePresenter.ViewState, CreateQuotePresenter.Event>(
        "CreateQuoteActivity"
    ) {

    @Inject
    override lateinit var presenter: CreateQuotePresenter

    override fun getContentLayoutRes() = R.layout.activity_create_quote

    lateinit var quoteCardView: QuoteCardView

    private lateinit var mode: Mode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivityExtras(tag)
        quoteCardView = findViewById(R.id.quoteCardView)
        // The intent must carry a Mode; IntentBuilder always puts one, defaulting to CREATE, and a
        // missing extra makes this cast throw.
        mode = intent.getSerializableExtra(EXTRA_MODE) as Mode
        quoteCardView.showFooter = false
        findViewById<View>(R.id.closeButton).setOnClickListener(View.OnClickListener { cancel() })
    }

    override val isMiniPlayerEnabled: Boolean = false

    override val menuResIds: IntArray = intArrayOf(R.menu.menu_create_quote)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionSave) {
            // This only starts the save; the screen closes later, when showEvent gets a created or
            // edited event.
            presenter.saveComment(quoteCardView.quoteView.commentInputText)
        }
        return super.onOptionsItemSelected(item)
    }

    fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.createquote().inject(this)
        // Runs right after injection so the presenter holds the quote from the intent; the
        // non-null cast throws if the quote extra is absent.
        presenter.setQuote(intent.getSerializableExtra(EXTRA_QUOTE) as Quote)
    }

    override fun renderState(viewState: CreateQuotePresenter.ViewState) {
        // A null quote in the state clears the card. Otherwise the card gets a copy flagged
        // isEditing, leaving the state's quote unchanged.
        quoteCardView.quote = viewState.quote?.copy(isEditing = true)
    }

    override fun showEvent(event: CreateQuotePresenter.Event) {
        when (event) {
            is CreateQuotePresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is CreateQuotePresenter.Event.ShowQuoteEditedEvent -> {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_QUOTE, event.quote))
                finish()
            }
            is CreateQuotePresenter.Event.ShowQuoteCreatedEvent -> {
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_QUOTE, event.quote))
                finish()
            }
        }
    }

    class IntentBuilder(context: Context) :
        BaseIntentBuilder(context) {

        private var quote: Quote? = null
        private var mode: Mode = Mode.CREATE

        fun quote(quote: Quote): IntentBuilder = apply { this.quote = quote }

        fun mode(mode: Mode): IntentBuilder = apply { this.mode = mode }

        override fun isValid(): Boolean = when (mode) {
            Mode.CREATE -> false
            Mode.EDIT -> quote != null
        }

        override fun createIntent(): Intent {
            return Intent(context, CreateQuoteActivity::class.java)
                .putExtra(EXTRA_QUOTE, quote)
                .putExtra(EXTRA_MODE, mode)
        }
    }

    enum class Mode {
        CREATE,
        EDIT
    }

    companion object {
        /**
         * Keys both the incoming quote and the quote returned with RESULT_OK, so callers read the
         * saved quote under the same key.
         */
        private const val EXTRA_QUOTE = "quote"
        private const val EXTRA_MODE = "mode"
    }
}
