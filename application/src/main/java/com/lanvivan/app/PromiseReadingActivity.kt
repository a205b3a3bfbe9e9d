/*
 * Edits a yearly reading pledge on the generic create-form layout, hiding every field except the
 * title input and the save button. inject starts the presenter with the current calendar year and
 * the count passed in the intent, which defaults to 0. Typing updates the presenter only when the
 * text parses as an integer. renderState shows the year as the title and enables saving only while
 * nothing is loading and the count is above zero.
 */
package com.lanvivan.app

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.achievements.PromiseReadingPresenter
import com.lanvivan.common.android.doOnTextChanged
import com.lanvivan.common.android.hide
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import java.util.Calendar
import javax.inject.Inject

/**
 * Sets how many books I promise to read this year. No screen of the app opens it.
 */
class PromiseReadingActivity : BaseToolbarActivity<PromiseReadingPresenter, PromiseReadingPresenter.ViewState, PromiseReadingPresenter.Event>("PromiseReadingActivity") {

    @Inject
    override lateinit var presenter: PromiseReadingPresenter

    private lateinit var countInput: EditText
    private lateinit var saveButton: Button

    /** The pledge is the year's; the analytics name it by its year. */
    val pledgeId: Int?
        get() = presenter.viewStateSnapshotIfExists()?.year

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.promiseReading().inject(this)
        // init has to run here, because onCreate reads viewStateSnapshot for the first text of the
        // input.
        presenter.init(Calendar.getInstance().get(Calendar.YEAR), intent.getIntExtra(EXTRA_PROMISED_BOOKS_COUNT, 0))
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_create_form

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.form_subtitle).hide()
        findViewById<TextView>(R.id.form_text_input).hide()
        findViewById<TextView>(R.id.form_hidden_check).hide()
        countInput = findViewById(R.id.form_title_input)
        saveButton = findViewById(R.id.form_save_button)
        // Filled once from the presenter. Later states never rewrite the text, so what the user
        // types is not overwritten.
        countInput.setText(presenter.viewStateSnapshot().promisedBooksCount.toString())
        // Text that does not parse keeps the previous count. For example, "" keeps 5, while "0"
        // sets 0 and so disables save.
        countInput.doOnTextChanged { text -> text.toIntOrNull()?.let { presenter.setPromisedBooksCount(it) } }
        saveButton.setOnClickListener {
            trackSave()
            presenter.save()
        }
        trackPledge()
    }

    override fun renderState(viewState: PromiseReadingPresenter.ViewState) {
        setToolbarTitle(viewState.year.toString())
        saveButton.isEnabled = !viewState.isLoading && viewState.promisedBooksCount > 0
    }

    override fun showEvent(event: PromiseReadingPresenter.Event) {
        // A saved pledge closes the screen.
        when (event) {
            is PromiseReadingPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is PromiseReadingPresenter.Event.ShowChallengeSaved -> finish()
        }
    }

    companion object {
        const val EXTRA_PROMISED_BOOKS_COUNT = "promised_books_count"
    }
}
