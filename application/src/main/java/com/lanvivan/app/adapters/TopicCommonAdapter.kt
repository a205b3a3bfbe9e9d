/*
 * setTopic flattens a CommonTopic into rows: the whole subtopic list as one row, then for each
 * non-empty kind its HeaderType followed by its items. getItemViewType picks a view type from the
 * row's class, onCreateViewHolder builds the matching view in code, and onBindViewHolder
 * dispatches on that view's class. The listeners live in fields and may be set before or after
 * setTopic. Header, subtopic and chooser clicks read their listener when the click happens. Book
 * and bookshelf listeners are copied onto a view when it is bound, so changing them later affects
 * only rows bound afterwards.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.FollowableItemListener
import com.lanvivan.app.views.SimpleBookListItem
import com.lanvivan.app.views.SimpleBookshelfListItem
import com.lanvivan.common.android.dpToPx
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.ShowcaseNavigation

/**
 * The first page of a topic: its subtopics with the button that lists all topics, then each kind
 * of content under its header, which opens that kind's own page.
 */
class TopicCommonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Unlike the search headers, these titles take no format argument.
     */
    enum class HeaderType(val titleRes: Int) {
        BOOKS(R.string.topic_header_books),
        AUDIOBOOKS(R.string.topic_header_audiobooks),
        COMICBOOKS(R.string.topic_header_comicbooks),
        BOOKSHELVES(R.string.topic_header_bookshelves)
    }

    private var topic: CommonTopic? = null
    /**
     * Each row is either the subtopic list, a HeaderType, a Bookshelf, or a book item.
     */
    private var rows: List<Any> = emptyList()
    /**
     * Every listener is invoked with ?., so while one is unset its clicks do nothing.
     */
    private var headerClick: ((HeaderType) -> Unit)? = null
    private var bookItemListener: BookItemListener? = null
    private var followableItemListener: FollowableItemListener<Bookshelf>? = null
    private var openTopicsChooserClick: ((View) -> Unit)? = null
    private var navigationClick: ((String) -> Unit)? = null

    fun setOnHeaderClickListener(listener: (HeaderType) -> Unit) { headerClick = listener }
    fun setBookItemListener(listener: BookItemListener?) { bookItemListener = listener }
    fun setFollowableItemListener(listener: FollowableItemListener<Bookshelf>?) { followableItemListener = listener }
    fun setOnOpenTopicsChooserClickListener(listener: (View) -> Unit) { openTopicsChooserClick = listener }
    fun setOnNavigationClickListener(listener: (String) -> Unit) { navigationClick = listener }

    /** A null topic, while it loads, shows nothing. */
    fun setTopic(value: CommonTopic?) {
        topic = value
        rows = value?.let {
            // The subtopics form a single row so they render in one container. With no subtopics
            // that row is left out, and the button listing all topics goes with it. Example: 2
            // subtopics and 3 books give [subtopics, BOOKS, b1, b2, b3], which is 5 rows.
            val subtopics = if (it.subtopics.isEmpty()) emptyList() else listOf(it.subtopics)
            subtopics + listOf(
                HeaderType.BOOKS to it.books, HeaderType.AUDIOBOOKS to it.audiobooks,
                HeaderType.COMICBOOKS to it.comicbooks, HeaderType.BOOKSHELVES to it.bookshelves
            ).filter { (_, items) -> items.isNotEmpty() }.flatMap { (header, items) -> listOf(header) + items }
        } ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Any row not matched above gets type 2 and is bound as an IBook, so a row of another kind
     * would fail its cast.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is List<*> -> 0
        is HeaderType -> 1
        is Bookshelf -> 3
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = when (viewType) {
            0 -> LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            1 -> TextView(context).apply { setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 8.dpToPx()) }
            3 -> SimpleBookshelfListItem(context)
            else -> SimpleBookListItem(context)
        }
        // The views are built in code with no parent, so they get explicit params; full width
        // makes each row span the list.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BaseRecyclerAdapter.SimpleViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        // The item classes are tested before TextView and LinearLayout, so they match first even
        // if they extend one of those.
        when (val view = holder.itemView) {
            is SimpleBookListItem -> {
                // The listener is set again on every bind, so a recycled view carries the current
                // one.
                view.listener = bookItemListener
                view.bind(row as IBook)
            }
            is SimpleBookshelfListItem -> {
                view.listener = followableItemListener
                view.bind(row as Bookshelf)
            }
            is TextView -> {
                val header = row as HeaderType
                view.setText(header.titleRes)
                view.setOnClickListener { headerClick?.invoke(header) }
            }
            is LinearLayout -> bindSubtopics(view, (row as List<*>).filterIsInstance<ShowcaseNavigation>())
        }
    }

    private fun bindSubtopics(container: LinearLayout, subtopics: List<ShowcaseNavigation>) {
        // A recycled container still holds the subtopics of its last bind; without this they would
        // pile up.
        container.removeAllViews()
        subtopics.forEach { subtopic ->
            container.addView(TextView(container.context).apply {
                text = subtopic.title
                setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
                // The subtopic is reported by its title alone.
                setOnClickListener { navigationClick?.invoke(subtopic.title) }
            })
        }
        // The button that opens the topics chooser is always added last, after every subtopic.
        container.addView(TextView(container.context).apply {
            setText(R.string.topic_all_subtopics)
            setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            setOnClickListener { openTopicsChooserClick?.invoke(it) }
        })
    }
}
