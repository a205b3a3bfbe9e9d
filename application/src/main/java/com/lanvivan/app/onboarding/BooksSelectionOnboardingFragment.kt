/*
 * Onboarding step that lets the user toggle books in a list, keeps the selection across state
 * restores and shows the next button only while at least one book is chosen. A Builder packs the
 * books and a has-more flag into the arguments, which onCreate reads. onViewCreated restores the
 * selection and wires the adapter and container, and the host feeds further pages through
 * showBooks.
 */
package com.lanvivan.app.onboarding

import android.os.Bundle
import android.view.View
import com.lanvivan.R
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.view.addSpacing
import com.lanvivan.domain.model.Book

internal class BooksSelectionOnboardingFragment : BaseOnboardingFragment() {

    companion object {}

    /**
     * Creates a BooksSelectionOnboardingFragment with the given books.
     */
    class Builder {
        /**
         * Left null if withBooks is never called; onCreate then reads no array and starts with an
         * empty list.
         */
        private var parcels: Array<BookParcel>? = null
        private var hasMore = false

        fun withBooks(books: List<Book>) = apply { this.parcels = books.toParcelArray() }

        /**
         * Flag that indicates that more books can be loaded.
         *
         * @param hasMore True if more books exist, false otherwise.
         */
        fun withHasMore(hasMore: Boolean) = apply { this.hasMore = hasMore }

        fun build() = BooksSelectionOnboardingFragment().apply {
            arguments = Bundle().apply {
                putParcelableArray("arg_books", parcels)
                putBoolean("arg_has_more", this@Builder.hasMore)
            }
        }
    }

    private var initialBooks = listOf<Book>()
    private var hasMore = true
    private var selectedBooks: MutableList<Book> = mutableListOf()
    private lateinit var booksAdapter: OnboardingBooksAdapter

    /** Called when the list requests more books. */
    var onFinished: (() -> Unit)? = null

    /** Called with the selected books when user clicks the next button. */
    var onSelectionChanged: ((List<Book>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // filterIsInstance drops any entry that is not a BookParcel before unwrapping; a missing
        // array yields an empty list.
        initialBooks = arguments?.getParcelableArray("arg_books")
                ?.filterIsInstance<BookParcel>()?.toTypedArray()
                .asUnwrappedBooks()
        hasMore = arguments?.getBoolean("arg_has_more", false) ?: false
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host callbacks, so clicks or load-more requests after detach reach no host.
        onSelectionChanged = null
        onFinished = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArray("arg_collected_books", selectedBooks.toParcelArray())
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a restored state carries a selection; a first creation starts empty.
        selectedBooks = savedInstanceState
                ?.getParcelableArray("arg_collected_books")
                ?.filterIsInstance<BookParcel>()?.toTypedArray()
                .asUnwrappedBooks()
                ?.toMutableList()
                ?: mutableListOf()

        booksAdapter = OnboardingBooksAdapter()
                .apply {
                    onBookClick = ::aggregateBooks
                    // The adapter receives this same list instance, and aggregateBooks reassigns
                    // it after each change.
                    selectedBooks = this@BooksSelectionOnboardingFragment.selectedBooks
                    setBooks(initialBooks)
                }

        contentContainer.withAdapter(booksAdapter)
                .applyFlexboxLayout()
                .withLoadMoreListener { onFinished?.invoke() }
                .setup()
        contentContainer.addSpacing(view.context.getDimensionPixelOffset(R.dimen.spacing_default))

        nextButton.setOnClickListener { onSelectionChanged?.invoke(selectedBooks) }
        setNextButtonVisible(selectedBooks.isNotEmpty())
    }

    /**
     * Needs onViewCreated to have run, since booksAdapter is lateinit; the given books go to
     * setBooks as in onViewCreated.
     */
    fun showBooks(books: List<Book>, hasMore: Boolean) {
        booksAdapter.setBooks(books)
        contentContainer.setLoadingState(false, null, hasMore)
    }

    /**
     * Toggles membership by equality: with [A] selected, clicking A tracks a deselect and empties
     * the list, so the next button slides out; clicking B then gives [B] and slides the button
     * back in.
     */
    private fun aggregateBooks(book: Book) {
        if (book in selectedBooks) {
            trackDeselectBook(contentId = book.uuid)
            selectedBooks.remove(book)
        } else {
            trackSelectBook(contentId = book.uuid)
            selectedBooks.add(book)
        }

        booksAdapter.selectedBooks = selectedBooks
        setNextButtonVisible(selectedBooks.isNotEmpty())
    }
}
