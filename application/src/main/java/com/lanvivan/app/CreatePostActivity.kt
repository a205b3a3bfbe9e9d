/*
 * Collects the text of a bookshelf post and hands it to the presenter to save. It either puts a
 * book on a shelf or edits an existing post. inject derives the mode from whether a post extra was
 * passed and gives the presenter the shelf, post, book and shelf uuid. onCreate reads the
 * presenter's state snapshot to fill in the text in EDIT mode. A save finishes with RESULT_OK,
 * while a book already on the shelf only shows a toast.
 */
package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.bookshelf.CreatePostPresenter
import com.lanvivan.common.android.hide
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Post
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Puts a book on a bookshelf with a few words about it, or edits such a post.
 */
class CreatePostActivity : BaseToolbarActivity<CreatePostPresenter, CreatePostPresenter.ViewState, CreatePostPresenter.Event>("CreatePostActivity") {

    enum class Mode { CREATE, EDIT }

    @Inject
    override lateinit var presenter: CreatePostPresenter

    private lateinit var subtitleView: TextView
    private lateinit var annotationInput: EditText
    private lateinit var saveButton: Button

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.createPost().inject(this)
        // Only the presence of a post extra decides EDIT mode; no mode is sent in the intent.
        val post = intent.getSerializableExtra(EXTRA_POST) as Post?
        presenter.initialize(
            if (post != null) Mode.EDIT else Mode.CREATE,
            intent.getSerializableExtra(EXTRA_BOOKSHELF) as Bookshelf?,
            post,
            post?.book ?: intent.getSerializableExtra(EXTRA_BOOK) as IBook?,
            intent.getStringExtra(EXTRA_BOOKSHELF_UUID)
        )
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_create_form

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.create_post_title)
        subtitleView = findViewById(R.id.form_subtitle)
        annotationInput = findViewById(R.id.form_text_input)
        saveButton = findViewById(R.id.form_save_button)
        findViewById<TextView>(R.id.form_title_input).hide()
        findViewById<TextView>(R.id.form_hidden_check).hide()
        // Read once here; it relies on inject having set the mode and post.
        val state = presenter.viewStateSnapshot()
        if (state.mode == Mode.EDIT) {
            annotationInput.setText(state.post?.annotation)
            trackEditShelfPost(state.post?.uuid)
        }
        saveButton.setOnClickListener {
            // The snapshot is taken at click time, so the uuid is the current post's, or null when
            // creating.
            trackSave("shelf_post", presenter.viewStateSnapshot().post?.uuid)
            presenter.save(annotationInput.text.toString())
        }
    }

    override fun renderState(viewState: CreatePostPresenter.ViewState) {
        // Joins the book title and shelf title with " / " and drops a missing one; a shelf given
        // only by uuid shows just the book while bookshelf is null.
        subtitleView.text = listOfNotNull(viewState.postResource?.title, viewState.bookshelf?.title).joinToString(" / ")
        // Saving needs a Bookshelf object in the state, so the button stays disabled while only a
        // uuid is known.
        saveButton.isEnabled = !viewState.showLoaderDialog && viewState.bookshelf != null
    }

    override fun showEvent(event: CreatePostPresenter.Event) {
        when (event) {
            is CreatePostPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is CreatePostPresenter.Event.ShowBookAlreadyOnBookshelfEvent ->
                Toast.makeText(this, R.string.create_post_book_already_on_bookshelf, Toast.LENGTH_SHORT).show()
            is CreatePostPresenter.Event.ShowPostCreatedEvent,
            is CreatePostPresenter.Event.ShowPostEditedEvent -> {
                // RESULT_OK carries no data; ComicbooksListFragment starts this screen for a
                // result.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * setBookshelf and bookshelf set the same field, and so do setBook and book.
     */
    open class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var bookshelf: Bookshelf? = null
        private var bookshelfUuid: String? = null
        private var book: IBook? = null
        private var post: Post? = null

        fun setBookshelf(bookshelf: Bookshelf?) = apply { this.bookshelf = bookshelf }

        fun bookshelf(bookshelf: Bookshelf?) = setBookshelf(bookshelf)

        fun setBookshelfUuid(uuid: String?) = apply { this.bookshelfUuid = uuid }

        fun setBook(book: IBook?) = apply { this.book = book }

        fun book(book: IBook?) = setBook(book)

        fun setPost(post: Post?) = apply { this.post = post }

        /**
         * && binds tighter than ||, so a post alone is enough; otherwise a book plus a shelf, as
         * object or uuid, is needed. Example: a book with bookshelfUuid is valid, while a shelf
         * without a book is not.
         */
        override fun isValid(): Boolean = post != null || book != null && (bookshelf != null || bookshelfUuid != null)

        override fun createIntent(): Intent = Intent(context, CreatePostActivity::class.java)
            .putExtra(EXTRA_BOOKSHELF, bookshelf)
            .putExtra(EXTRA_BOOKSHELF_UUID, bookshelfUuid)
            .putExtra(EXTRA_BOOK, book)
            .putExtra(EXTRA_POST, post)
    }

    companion object {
        private const val EXTRA_BOOKSHELF = "bookshelf"
        private const val EXTRA_BOOKSHELF_UUID = "bookshelf_uuid"
        private const val EXTRA_BOOK = "book"
        private const val EXTRA_POST = "post"
    }
}
