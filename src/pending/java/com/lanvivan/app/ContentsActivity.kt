/*
 * Shows a book's table of contents in a refreshable list and opens the reader at a chapter the
 * user taps. The Book arrives as a serializable intent extra that ContentsIntentBuilder writes and
 * onCreate reads into the presenter, which must happen before the adapter, toolbar title or
 * analytics use presenter.book. The list asks presenter.load for data, and the presenter answers
 * through renderViewState with the chapters, the current position, loading and error state. When
 * the screen is opened from the reader, the menu also offers a way back to the book's page.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import butterknife.BindView
import com.lanvivan.R
import com.lanvivan.app.adapters.ContentsAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.base.setupToolbar
import com.lanvivan.app.presenters.book.ContentsPresenter
import com.lanvivan.app.reader.ReaderActivity
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.presenter.BasePresenter
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.common.Assertions
import com.lanvivan.domain.model.Book
import java.io.Serializable
import javax.inject.Inject

class ContentsActivity : BaseToolbarActivity<ContentsPresenter, ContentsPresenter.ContentsViewState, BasePresenter.ActivityEvent>("ContentsActivity") {

    @Inject override lateinit var presenter: ContentsPresenter
    /**
     * Set from the intent in onCreate and read when the menu is prepared to decide whether the
     * go-to-book item is shown.
     */
    private var isFromReader: Boolean = false

    private lateinit var adapter: ContentsAdapter

    @BindView(R.id.loaderView) lateinit var loaderView: LoaderView
    @BindView(R.id.recyclerView) lateinit var recyclerView: LoadableRecyclerView

    override val layoutId: Int = R.layout.activity_toolbar_recycler_loader

    override val menuIds: IntArray = intArrayOf(R.menu.contents)

    override fun onInject(applicationComponent: ApplicationComponent) {
        applicationComponent.contentsComponent().inject(this)
    }

    fun getFlurryScreenName(): String {
        return presenter.book.uuid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(toolbar)

        isFromReader = intent.getBooleanExtra("is_from_reader", false)

        // The cast fails with an exception if the extra is absent, so callers must supply a book,
        // which ContentsIntentBuilder.isValid demands.
        presenter.book = intent.getSerializableExtra("book") as Book

        setToolbarTitle(presenter.book.title)

        adapter = ContentsAdapter().apply {
            setBookProgress(presenter.book.progress)
            setOnChapterClickListener { position ->
                this@ContentsActivity.reportChapterClick()
                // When the presenter has no bookmark for the tapped position, the tap is reported
                // but the reader is not opened.
                presenter.getBookmark(position)?.let { bookmark ->
                    ReaderActivity.Builder(this@ContentsActivity)
                            .setBook(presenter.book)
                            .setBookmark(bookmark)
                            .setChapter(presenter.getChapter(position))
                            .start()
                }
            }
        }

        // The load listener hands loading to the presenter, whose results come back through
        // renderViewState.
        recyclerView.setup().withAdapter(adapter).withLoaderView(loaderView).withLoadListener(presenter::load).withRefresh().start()
    }

    override fun onResume() {
        super.onResume()
        reportContentsOpened(presenter.book.uuid)
    }

    override fun renderViewState(viewState: ContentsPresenter.ContentsViewState) {
        // A missing position is treated as the first chapter, and missing chapters as an empty
        // list.
        adapter.setCurrentPosition(viewState.currentPosition ?: 0)
        adapter.setItems(viewState.chapters ?: emptyList())

        // The list's loading and error display follows the presenter's state on every render.
        recyclerView.updateState(viewState.isLoading, viewState.error, false)

        // The list scrolls only when the presenter knows a position, so a missing one leaves the
        // scroll where it is.
        viewState.currentPosition?.let { recyclerView.scrollToItem(it) }
    }

    /**
     * The Nothing return type means this screen expects no presenter events, and this method must
     * never return normally.
     */
    override fun handleEvent(event: BasePresenter.ActivityEvent): Nothing {
        Assertions.fail()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val itemGoToBook = menu.findItem(R.id.action_go_to_book)
        itemGoToBook.setVisible(isFromReader)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens the book's page and still falls through to the base handling below.
            R.id.action_go_to_book -> {
                reportGoToBookClick()
                BookActivity.Builder(this).setBook(presenter.book).start()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    class ContentsIntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var book: Book? = null
        private var fromReader: Boolean = false

        fun setBook(book: Book?): ContentsIntentBuilder {
            this.book = book
            return this
        }

        fun setFromReader(fromReader: Boolean): ContentsIntentBuilder {
            this.fromReader = fromReader
            return this
        }

        /**
         * Without a book the activity's cast in onCreate would fail, so the builder treats a null
         * book as invalid.
         */
        override fun isValid(): Boolean {
            return book != null
        }

        override fun createIntent(): Intent {
            // These extra keys must match the ones onCreate reads; fromReader defaults to false
            // when not set.
            return Intent(context, ContentsActivity::class.java)
                    .putExtra("book", book as Serializable?)
                    .putExtra("is_from_reader", fromReader)
        }
    }

    companion object
}
