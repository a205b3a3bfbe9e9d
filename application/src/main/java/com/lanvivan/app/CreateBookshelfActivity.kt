/*
 * Collects a title and description for a new bookshelf and asks the presenter to create it. A
 * checkbox toggles the hidden state, which the presenter keeps. When the presenter reports the
 * shelf saved, a book passed in the intent goes on to CreatePostActivity for that shelf. This
 * screen then finishes with the shelf as its result.
 */
package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.bookshelf.CreateBookshelfPresenter
import com.lanvivan.common.android.hide
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IBook
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Creates a bookshelf (title, description, hidden or published). Opened with a book, it goes on to
 * post that book to the new shelf.
 */
class CreateBookshelfActivity : BaseToolbarActivity<CreateBookshelfPresenter, CreateBookshelfPresenter.ViewState, CreateBookshelfPresenter.Event>("CreateBookshelfActivity") {

    @Inject
    override lateinit var presenter: CreateBookshelfPresenter

    private lateinit var titleInput: EditText
    private lateinit var annotationInput: EditText
    private lateinit var hiddenCheck: CheckBox
    private lateinit var saveButton: Button

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.createBookshelf().inject(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_create_form

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.create_bookshelf_title)
        findViewById<TextView>(R.id.form_subtitle).hide()
        titleInput = findViewById(R.id.form_title_input)
        annotationInput = findViewById(R.id.form_text_input)
        hiddenCheck = findViewById(R.id.form_hidden_check)
        saveButton = findViewById(R.id.form_save_button)
        // The checkbox does not hold the state itself: each click toggles it in the presenter, and
        // renderState sets isChecked back from viewState.state.
        hiddenCheck.setOnClickListener { presenter.toggleBookshelfState() }
        saveButton.setOnClickListener {
            trackSave("shelf")
            presenter.createBookshelf(titleInput.text.toString(), annotationInput.text.toString(), null)
        }
    }

    override fun renderState(viewState: CreateBookshelfPresenter.ViewState) {
        // Checked only for HIDDEN; any other state shows unchecked.
        hiddenCheck.isChecked = viewState.state == Bookshelf.State.HIDDEN
        // Disabled while a request runs, so a second tap cannot send another create.
        saveButton.isEnabled = !viewState.isLoading
    }

    override fun showEvent(event: CreateBookshelfPresenter.Event) {
        when (event) {
            is CreateBookshelfPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is CreateBookshelfPresenter.Event.ShowChangedStateToastEvent -> Unit
            is CreateBookshelfPresenter.Event.ShowBookshelfUpdatedEvent -> {
                (intent.getSerializableExtra(EXTRA_BOOK) as IBook?)?.let { book ->
                    CreatePostActivity.IntentBuilder(this).setBookshelf(event.bookshelf).setBook(book).start()
                }
                // The new shelf goes back under EXTRA_BOOKSHELF for a caller that started this
                // screen for a result.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_BOOKSHELF, event.bookshelf))
                finish()
            }
        }
    }

    /**
     * Opens the screen from a context or a fragment. isValid is always true because a new shelf
     * needs no input.
     */
    open class IntentBuilder : BaseIntentBuilder {
        constructor(context: Context) : super(context)
        constructor(fragment: Fragment) : super(fragment)

        private var book: IBook? = null

        /**
         * A null book means the screen only creates the shelf and skips the post step.
         */
        fun book(book: IBook?) = apply { this.book = book }

        override fun isValid(): Boolean = true

        override fun createIntent(): Intent = Intent(context, CreateBookshelfActivity::class.java)
            .putExtra(EXTRA_BOOK, book)
    }

    /** The name that my books uses for the same builder. */
    class Builder(fragment: Fragment) : IntentBuilder(fragment)

    companion object {
        private const val EXTRA_BOOK = "book"
        private const val EXTRA_BOOKSHELF = "bookshelf"
    }
}
