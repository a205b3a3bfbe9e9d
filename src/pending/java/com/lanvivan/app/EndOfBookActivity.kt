/*
 * Shows the end-of-book screen for the book passed in the launching intent. The header shows the
 * book and the reader's impression, with actions to create, edit or share it. A card lists related
 * books. The injected presenter gets the book in injectDependencies, and its view state drives
 * onViewStateChanged. That method fills the header and rebuilds the related list. Each list item
 * reports taps back through BookListItemListener, which either opens another screen or forwards
 * the action to the presenter. The root view appears with a circular reveal, and finish plays that
 * reveal in reverse before the activity closes.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.app.base.BaseActivity
import com.lanvivan.app.base.setupActivity
import com.lanvivan.app.presenters.book.EndOfBookPresenter
import com.lanvivan.app.views.AllHeaderContainer
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.BookListItemListener
import com.lanvivan.app.views.BookOptionsDialog
import com.lanvivan.app.views.EndOfBookHeaderView
import com.lanvivan.architecture.presenter.BasePresenter
import com.lanvivan.common.android.appendView
import com.lanvivan.common.android.circularReveal
import com.lanvivan.common.android.runWhenLaidOut
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.notImplemented
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.repository.BookRepository
import com.lanvivan.utils.sharing.SharableImpression
import com.lanvivan.utils.sharing.ShareManager
import javax.inject.Inject

class EndOfBookActivity : BaseActivity<EndOfBookPresenter, EndOfBookPresenter.ViewState, BasePresenter.Event>("EndOfBookActivity"), BookListItemListener {
    /**
     * Read from the presenter's live data, so it is null until the presenter has published a book.
     */
    val currentBookId: String?
        get() = presenter.bookLiveData.value?.id
    @Inject
    override lateinit var presenter: EndOfBookPresenter
    @BindView(R.id.all_header_container)
    lateinit var allHeaderContainer: AllHeaderContainer
    @BindView(R.id.header_view)
    lateinit var headerView: EndOfBookHeaderView
    @BindView(R.id.related_books_card)
    lateinit var relatedBooksCard: ViewGroup
    @BindView(R.id.related_books_container)
    lateinit var relatedBooksContainer: ViewGroup
    @BindView(R.id.root)
    lateinit var root: ViewGroup
    override val layoutId: Int?
        get() = R.layout.activity_end_of_book

    override fun injectDependencies(applicationComponent: ApplicationComponent) {
        applicationComponent.endOfBookComponent().inject(this)
        // The cast throws if the extra is missing or is not a Book; Builder.isValid refuses to
        // build without a book.
        val book = intent.getSerializableExtra(EXTRA_BOOK) as Book
        presenter.setBook(book)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActivity(activityConfig())
        // The create action opens the impression editor for the book currently held by the
        // presenter, which may be null.
        headerView.setOnCreateImpressionClickListener({
            trackCreateImpression()
            CreateImpressionActivity.Builder(this).setBook(presenter.bookLiveData.value).start()
        })
        headerView.setOnEditImpressionClickListener({ impression ->
            CreateImpressionActivity.Builder(this).setImpression(impression).setMode(CreateImpressionActivity.Mode.EDIT).start()
        })
        headerView.setOnShareImpressionClickListener({ impression -> ShareManager.get(this).share(SharableImpression(impression)) })
        allHeaderContainer.setTitle(R.string.end_of_book_related_title).setOnAllClickListener(View.OnClickListener {
            trackEvent("books", "related")
            BooksListActivity.Builder(this@EndOfBookActivity).setParams(BookRepository.Params(BookRepository.ListKind.RELATED_FOR_BOOK, bookId = presenter.bookLiveData.value?.id)).setTitle(getString(R.string.title_related)).setBookId(presenter.bookLiveData.value?.id).start()
        })
        // On Lollipop and later, both pending animations are replaced with do_not_move, leaving
        // the circular reveal as the visible entry effect.
        applyActivityTransition()
        // The root stays hidden until it is laid out, then it is revealed from the top center
        root.hide()
        root.runWhenLaidOut(RootRevealAction(root, this))
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    override fun onViewStateChanged(viewState: EndOfBookPresenter.ViewState) {
        headerView.setBook(viewState.book)
        headerView.setImpression(viewState.impression)
        // The card is shown only when the state has related books, so an empty list hides it
        // entirely.
        relatedBooksCard.setVisible(viewState.relatedBooks.isNotEmpty())
        // Items are rebuilt only when the count changes; with 3 children and 3 books, the existing
        // items stay as they were bound.
        if (relatedBooksContainer.childCount != viewState.relatedBooks.size) {
            relatedBooksContainer.removeAllViews()
            for (book in viewState.relatedBooks) {
                val item = BookListItem(this, showAuthor = true)
                item.setListener(this)
                item.bind(book)
                relatedBooksContainer.appendView(item)
            }
        }
    }

    /**
     * This screen handles no presenter events; notImplemented returns Nothing, so any event that
     * reaches it does not return normally.
     */
    override fun onEvent(event: BasePresenter.Event): Nothing = notImplemented()

    override fun openBookDetails(book: IBook) {
        // Every item here was bound from viewState.relatedBooks, and the cast assumes each of
        // those IBook values is a Book.
        BookActivity.Builder(this).setBook(book as Book).start()
    }

    override fun onBookPrimaryAction(book: IBook) {
        presenter.onPrimaryAction(book as Book)
    }

    override fun showBookOptions(book: IBook) {
        // The dialog's callback receives the checked choice and passes it to the presenter along
        // with the same book.
        BookOptionsDialog.show(this, book) { checked -> presenter.onBookOptionSelected(book as Book, checked) }
    }

    override fun onBookSecondaryAction(book: IBook) {
        presenter.onSecondaryAction(book as Book)
    }

    @OnClick(R.id.root)
    fun rootClicked() {
        finish()
    }

    override fun finish() {
        // The reveal runs backwards from the top center. The real finish happens in the completion
        // callback, so the screen closes only after the animation ends. The transition override
        // follows super.finish so that it also covers the exit animation.
        root.circularReveal(false, root.width / 2, 0) {
            root.hide()
            super@EndOfBookActivity.finish()
            applyActivityTransition()
        }
    }

    /** @return true if the transition is applied, false otherwise (automatic transition is used).  */
    private fun applyActivityTransition(): Boolean {
        // Returns false below Lollipop, where the default animation stays; the callers here ignore
        // the result.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move)
            true
        } else {
            false
        }
    }

    /**
     * Builds the intent that opens this screen; isValid fails when no book was set.
     */
    class Builder(context: Context) : BaseIntentBuilder(context) {
        private var book: Book? = null

        fun setBook(book: Book?): Builder {
            this.book = book
            return this
        }

        override fun isValid(): Boolean {
            return book != null
        }

        override fun buildIntent(): Intent {
            // The book is stored under EXTRA_BOOK and read back with getSerializableExtra in
            // injectDependencies.
            return Intent(context, EndOfBookActivity::class.java).putExtra(EXTRA_BOOK, book)
        }
    }

    companion object {
        private const val EXTRA_BOOK = "book"
    }
}
