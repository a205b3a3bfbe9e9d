package com.lanvivan.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.FollowableItemListener
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.model.IBook

/**
 * One topic at once: its subtopics and the way to all of them, then each kind of content under a
 * header that opens that kind's own page.
 */
class TopicCommonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class HeaderType(@StringRes val titleRes: Int) {
        BOOKS(R.string.topic_tab_books),
        AUDIOBOOKS(R.string.topic_tab_audiobooks),
        COMICBOOKS(R.string.topic_tab_comicbooks),
        BOOKSHELVES(R.string.topic_tab_bookshelves)
    }

    private class Subtopic(val title: String)

    private object AllSubtopics

    private var rows: List<Any> = emptyList()
    private var onHeaderClick: ((HeaderType) -> Unit)? = null
    private var bookItemListener: BookItemListener? = null
    private var followableItemListener: FollowableItemListener<Bookshelf>? = null
    private var onOpenTopicsChooserClick: ((View) -> Unit)? = null
    private var onNavigationClick: ((String) -> Unit)? = null

    fun setOnHeaderClickListener(listener: (HeaderType) -> Unit) {
        onHeaderClick = listener
    }

    fun setBookItemListener(listener: BookItemListener) {
        bookItemListener = listener
    }

    fun setFollowableItemListener(listener: FollowableItemListener<Bookshelf>) {
        followableItemListener = listener
    }

    fun setOnOpenTopicsChooserClickListener(listener: (View) -> Unit) {
        onOpenTopicsChooserClick = listener
    }

    fun setOnNavigationClickListener(listener: (String) -> Unit) {
        onNavigationClick = listener
    }

    fun setTopic(topic: CommonTopic?) {
        rows = topic?.let {
            val subtopics = it.subtopics.map { navigation -> Subtopic(navigation.title) }
            subtopics + (if (subtopics.isEmpty()) emptyList() else listOf(AllSubtopics)) + listOf(
                HeaderType.BOOKS to it.books, HeaderType.AUDIOBOOKS to it.audiobooks,
                HeaderType.COMICBOOKS to it.comicbooks, HeaderType.BOOKSHELVES to it.bookshelves
            ).filter { (_, items) -> items.isNotEmpty() }
                .flatMap { (header, items) -> listOf(header) + items }
        } ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position] is HeaderType) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.item_search_common_header else R.layout.item_search_common_result
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val text = holder.itemView as TextView
        when (val row = rows[position]) {
            is HeaderType -> {
                text.setText(row.titleRes)
                text.setOnClickListener { onHeaderClick?.invoke(row) }
            }
            is Subtopic -> {
                text.text = row.title
                text.setOnClickListener { onNavigationClick?.invoke(row.title) }
            }
            AllSubtopics -> {
                text.setText(R.string.topic_all_subtopics)
                text.setOnClickListener { onOpenTopicsChooserClick?.invoke(it) }
            }
            is IBook -> {
                text.text = row.title
                text.setOnClickListener { bookItemListener?.onBookClick(row) }
            }
            is Bookshelf -> {
                text.text = row.title
                // An item click reaches the listener as onUnfollow, as the bookshelf list items do.
                text.setOnClickListener { followableItemListener?.onUnfollow(row) }
            }
        }
    }
}
