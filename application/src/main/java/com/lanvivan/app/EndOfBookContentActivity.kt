/*
 * Shown after a book is finished. It holds the book's title, the user's impression or a button to
 * add one, a button for the next part and a list of related books. The book comes from the "book"
 * extra and goes to presenter.loadBook in onCreate. renderState then shows or hides each part
 * depending on whether the state holds it. Related-list actions go to the presenter or open the
 * book's screen, and downloads are confirmed through a dialog that reports back to the presenter.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.lanvivan.app.adapters.MixedBooksListAdapter
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.presenters.comicbook.EndOfBookContentPresenter
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.openBookScreen
import javax.inject.Inject

/**
 * Shown when a book or comic is finished: the reader's impression of it, the next part of its
 * series and related books.
 */
class EndOfBookContentActivity : BaseMvpActivity<EndOfBookContentPresenter, EndOfBookContentPresenter.ViewState, EndOfBookContentPresenter.Event>("EndOfBookContentActivity"),
    BookItemListener {

    @Inject
    override lateinit var presenter: EndOfBookContentPresenter

    private lateinit var bookTitle: TextView
    private lateinit var impression: TextView
    private lateinit var addImpression: Button
    private lateinit var readNext: Button
    private lateinit var related: LoadableRecyclerView

    private val adapter = MixedBooksListAdapter()

    override fun getContentLayoutRes(): Int = R.layout.activity_end_of_book_content

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.endofbook().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookTitle = findViewById(R.id.title)
        impression = findViewById(R.id.impression)
        addImpression = findViewById(R.id.add_impression)
        readNext = findViewById(R.id.read_next)
        related = findViewById(R.id.related)
        // Set before setup, so taps on related books reach this activity's BookItemListener
        // methods.
        adapter.setListener(this)
        related.withAdapter(adapter).withLinearLayoutManager().setup()
        // The cast throws if the screen was opened without a book extra; ComicbookIntentBuilder
        // requires one.
        val book = intent.getSerializableExtra("book") as IBook
        addImpression.setOnClickListener {
            trackAddImpression()
            // Only an ImpressionResource can be passed. For any other type, setBook gets null and
            // the impression builder's isValid returns false, since neither a book nor a uuid is
            // set.
            CreateImpressionActivity.Builder(this).setBook(book as? ImpressionResource).setIsFinished(true).start()
        }
        readNext.setOnClickListener {
            trackReadNext()
            // Uses the snapshot at click time; nothing opens while nextPart is null.
            presenter.viewStateSnapshot().nextPart?.let { openBookScreen(it) }
        }
        presenter.loadBook(book)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume with the uuid from the current state, which may be null.
        trackReaderComicsEnd(presenter.viewStateSnapshot().book?.uuid)
    }

    override fun renderState(viewState: EndOfBookContentPresenter.ViewState) {
        bookTitle.text = viewState.book?.title
        impression.text = viewState.impression?.content
        // Exactly one of the impression text and the add button is visible.
        impression.setVisible(viewState.impression != null)
        addImpression.setVisible(viewState.impression == null)
        readNext.text = viewState.nextPart?.title
        readNext.setVisible(viewState.nextPart != null)
        adapter.setItems(viewState.related)
    }

    override fun showEvent(event: EndOfBookContentPresenter.Event) {
        when (event) {
            is EndOfBookContentPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.error)
            is EndOfBookContentPresenter.Event.ShowBookDownloadDialog ->
                DownloadBookDialog.showDownloadDialog(this, event.book, event.episodes) { presenter.confirmDownload(event.book, it) }
        }
    }

    override fun onBookClick(book: IBook) {
        openBookScreen(book)
    }

    override fun onBookAdd(book: IBook) = presenter.addToLibrary(book)

    override fun onBookDownload(book: IBook) = presenter.downloadBook(book)

    /**
     * Removing a download has no action on this screen.
     */
    override fun onBookRemove(book: IBook) = Unit

    /** Opens this screen after a finished comic. */
    class ComicbookIntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var comicbook: Comicbook? = null

        fun setComicbook(comicbook: Comicbook?) = apply { this.comicbook = comicbook }

        /**
         * The book extra is required, so without a comic isValid is false.
         */
        override fun isValid(): Boolean = comicbook != null

        override fun createIntent(): Intent = Intent(context, EndOfBookContentActivity::class.java).putExtra("book", comicbook)
    }
}
