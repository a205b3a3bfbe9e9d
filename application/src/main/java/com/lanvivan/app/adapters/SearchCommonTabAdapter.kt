/*
 * Flattens a SearchResult into one list of rows and shows each row as a single TextView. Each
 * non-empty kind that is not hidden becomes a Pair of its HeaderType and total, followed by its
 * non-null items. The row's type is decided only by whether it is a Pair, and that type picks the
 * layout. A header click passes its HeaderType to onHeaderClick, and an item click passes the item
 * to onItemClick. setResult rebuilds everything and refreshes the whole list.
 */
package com.lanvivan.app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.SearchResult
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.UserProfile

/**
 * The common search tab: each kind of result under its header, which opens that kind's own tab.
 */
class SearchCommonTabAdapter(
    private val onHeaderClick: (HeaderType) -> Unit,
    private val onItemClick: (Any) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each titleRes is used as a format string that takes the kind's total, as text, as its one
     * argument.
     */
    enum class HeaderType(val titleRes: Int) {
        BOOKS(R.string.search_header_books),
        AUDIOBOOKS(R.string.search_header_audiobooks),
        COMICBOOKS(R.string.search_header_comicbooks),
        AUTHORS(R.string.search_header_authors),
        SERIES(R.string.search_header_series),
        BOOKSHELVES(R.string.search_header_bookshelves),
        USERS(R.string.search_header_users)
    }

    /**
     * Headers are Pair<HeaderType, total> and results are the items themselves; since only the
     * Pair check tells them apart, a result that is itself a Pair would be shown as a header.
     */
    private var rows: List<Any> = emptyList()

    fun setResult(result: SearchResult?, hidden: Set<HeaderType>) {
        // Rows follow the order of this list, not the enum. Example: 2 books out of a total of 40,
        // no authors, users hidden gives [(BOOKS, 40), book1, book2]. The header shows the total
        // even when fewer items are loaded.
        rows = result?.let {
            listOf(
                HeaderType.BOOKS to it.books, HeaderType.AUDIOBOOKS to it.audiobooks,
                HeaderType.COMICBOOKS to it.comicbooks, HeaderType.AUTHORS to it.authors,
                HeaderType.SERIES to it.series, HeaderType.BOOKSHELVES to it.bookshelves,
                HeaderType.USERS to it.users
            ).filter { (header, items) -> header !in hidden && items.isNotEmpty() }
                .flatMap { (header, items) -> listOf(header to items.total) + items.filterNotNull() }
        } ?: emptyList()
        // The list is replaced wholesale, so every row is rebound; a null result clears the tab.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position] is Pair<*, *>) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.item_search_common_header else R.layout.item_search_common_result
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        // Both layouts must have a TextView as their root view, or this cast throws.
        val text = holder.itemView as TextView
        if (row is Pair<*, *>) {
            val header = row.first as HeaderType
            text.text = text.context.getString(header.titleRes, row.second.toString())
            text.setOnClickListener { onHeaderClick(header) }
        } else {
            // Any other kind of item falls back to its toString().
            text.text = when (row) {
                is IBook -> row.title
                is Author -> row.name
                is Series -> row.title
                is Bookshelf -> row.title
                is UserProfile -> row.displayName
                else -> row.toString()
            }
            text.setOnClickListener { onItemClick(row) }
        }
    }
}
