/*
 * Feeds a RecyclerView with a header row followed by one OnboardingBookView per book, with adapter
 * position p showing books[p - 1]. setBooks diffs the old and new lists by uuid and content.
 * Assigning selectedBooks rebinds every row. A click flips the tile's selection on screen and
 * reports the book to onBookClick. The adapter's own selection list changes only when a caller
 * passes in a new list.
 */
package com.lanvivan.app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.adapters.BaseRecyclerAdapter
import com.lanvivan.domain.model.Book
import com.lanvivan.utils.dispatchUpdatesTo

class OnboardingBooksAdapter : BaseRecyclerAdapter() {

    var onBookClick: ((Book) -> Unit)? = null

    private var books: List<Book> = emptyList()

    /**
     * Replacing the list rebinds all rows so each tile's selected flag matches it. Membership is
     * checked with Book equality through contains.
     */
    var selectedBooks: List<Book> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The extra row reserves position 0 for the header, so with no books the count is 1.
     */
    override fun getDataCount() = books.size + 1

    override fun getDataViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> TYPE_BOOK
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.onboarding_header, parent, false)
                SimpleViewHolder<View>(view)
            }

            TYPE_BOOK -> {
                SimpleViewHolder<OnboardingBookView>(OnboardingBookView(parent.context))
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        when (holder.itemViewType) {
            TYPE_HEADER -> {
                val view = holder.itemView as LinearLayout
                val title = view.findViewById<TextView>(R.id.title)
                title.setText(R.string.onboarding_page_two_title)
            }

            TYPE_BOOK -> {
                val view = holder.itemView as OnboardingBookView
                // Subtracting 1 skips the header: adapter position 3 binds books[2].
                val book = books[holder.adapterPosition - 1]
                view.showCover(book.cover.large)
                view.setOnClickListener { onClickInternal(view, book) }
                // Selection is applied after showCover has installed the toggle background whose
                // selected state it drives.
                view.isSelected = selectedBooks.contains(book)
            }
        }
    }

    fun setBooks(books: List<Book>) {
        val self = this
        val oldBooks = self.books

        // detectMoves is false, so a reordered book shows up as a removal plus an insertion rather
        // than a move.
        val diff = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize() = oldBooks.size

                override fun getNewListSize() = books.size

                // Equal items keep their bound view. A changed book with the same uuid is rebound
                // in place.
                override fun areContentsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                ) = oldBooks[oldItemPosition] == books[newItemPosition]

                override fun areItemsTheSame(
                        oldItemPosition: Int,
                        newItemPosition: Int
                ) = oldBooks[oldItemPosition].uuid == books[newItemPosition].uuid
            },
            false
        )

        // The new list is stored before dispatching so that rows bound during the updates read the
        // new data.
        self.books = books
        diff.dispatchUpdatesTo(this, 1, null)
    }

    /**
     * Java sees this as selectBooks, which avoids a clash with the JVM setter generated for the
     * selectedBooks property.
     */
    @JvmName("selectBooks")
    fun setSelectedBooks(books: List<Book>) {
        this.selectedBooks = books
    }

    /**
     * Renamed for Java so it does not clash with the generated setter of the public onBookClick
     * property.
     */
    @JvmName("listenBookClick")
    fun setOnBookClick(onBookClick: ((Book) -> Unit)?) {
        this.onBookClick = onBookClick
    }

    private fun onClickInternal(view: OnboardingBookView, book: Book) {
        // Only the tile is toggled and selectedBooks is left unchanged. A later rebind therefore
        // restores the old state unless the caller updates the selection.
        view.isSelected = !view.isSelected
        onBookClick?.invoke(book)
    }

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_BOOK = 2
    }
}
