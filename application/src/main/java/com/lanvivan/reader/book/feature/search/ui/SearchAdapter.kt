/*
 * Shows search hits in a RecyclerView, each as a text snippet with the matched range in bold and
 * underlined, a progress percentage and, where needed, a chapter heading. ListAdapter compares
 * each new list with diffCallback, and onCreateViewHolder inflates a row. onBindViewHolder decides
 * whether the chapter heading appears, and the holder fills the views. A tap on a row passes that
 * result's cfi to openReader.
 */
package com.lanvivan.reader.book.feature.search.ui

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.feature.search.SearchResult

class SearchAdapter(
    private val openReader: (String) -> Unit,
    private val isEpisode: Boolean,
) : ListAdapter<SearchResult, SearchAdapter.SearchViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val item = getItem(position)
        // A heading shows only outside episode mode, for a non-blank title that differs from the
        // previous row's title, so consecutive hits in one chapter share a heading; for rows with
        // chapters A, A, B, it shows on rows 0 and 2.
        val showChapter =
            !isEpisode && item.chapterTitle.isNotBlank() &&
                (position == 0 || getItem(position - 1).chapterTitle != item.chapterTitle)
        holder.bind(item, showChapter, openReader)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        return SearchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_search, parent, false),
        )
    }

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val searchItemView: TextView = itemView.findViewById(R.id.searchItem)
        private val chapterView: TextView = itemView.findViewById(R.id.searchChapter)
        private val progressView: TextView = itemView.findViewById(R.id.searchProgress)

        fun bind(item: SearchResult, isChapterTitleVisible: Boolean, openReader: (String) -> Unit) {
            chapterView.setVisibleOrGone(isChapterTitleVisible)
            chapterView.text = item.chapterTitle
            val textSnippet = SpannableStringBuilder()
            textSnippet.append(item.textSnippet)
            // The range is inclusive, while setSpan takes an exclusive end, hence last + 1; for
            // range 4..7 the span covers chars 4 to 7 with end 8, and the range must lie inside
            // the snippet or setSpan throws.
            textSnippet.setSpan(
                StyleSpan(Typeface.BOLD),
                item.range.first,
                item.range.last + 1,
                0,
            )
            textSnippet.setSpan(UnderlineSpan(), item.range.first, item.range.last + 1, 0)
            // SpannedString makes an immutable copy, so later edits to the builder do not reach
            // the view.
            searchItemView.text = SpannedString(textSnippet)
            // The listener is replaced on every bind, so a recycled row opens the cfi of the item
            // it now shows.
            searchItemView.setOnClickListener {
                openReader(item.cfi)
            }
            progressView.text = progressView.context
                .getString(R.string.reader_progress_percentage, item.progress)
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SearchResult>() {
            override fun areItemsTheSame(
                oldItem: SearchResult,
                newItem: SearchResult,
            ): Boolean {
                // A row keeps its identity through its cfi, while full equality in
                // areContentsTheSame decides whether it is rebound.
                return oldItem.cfi == newItem.cfi
            }

            override fun areContentsTheSame(
                oldItem: SearchResult,
                newItem: SearchResult,
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
