/*
 * Feeds a RecyclerView with four fixed rows for one ReadingAchievement: a trophy slider, a books
 * header, the achievement card, and a year header or empty-state text. One card per Book follows
 * them. A fixed row falls back to an empty type when its data is missing. Setting trophies or
 * showEmptyBooks, or calling updateBooks, sends change notifications for the affected rows.
 * Listeners should be set before rows are created, since view holders take them at creation.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.views.UserAchievementView
import com.lanvivan.app.views.AllHeaderContainer
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.CardBookListItem
import com.lanvivan.app.views.TabletStretch
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.Trophy
import com.lanvivan.utils.dispatchUpdatesTo as dispatchDiffUpdatesTo
import kotlin.properties.Delegates

class UserAchievementAdapter : SingleEntityAdapter<ReadingAchievement>() {

    private val achievementDelegate = UpdateEntityDelegate()

    var achievement by achievementDelegate

    var books: List<Book> = emptyList()
        private set

    var trophies: List<Trophy> by Delegates.observable(emptyList()) { _, old, new ->
        if (old != new) {
            notifyItemChanged(0)
        }
    }

    private var trophyClickListener: ((Trophy) -> Unit)? = null

    private var bookItemListener: BookItemListener? = null

    private var listClickListener: ((List<Trophy>) -> Unit)? = null

    /**
     * Only row 3 depends on this flag; a change to a different value refreshes that row.
     */
    var showEmptyBooks by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            notifyItemChanged(3)
        }
    }

    fun setListClickListener(l: ((List<Trophy>) -> Unit)?) {
        listClickListener = l
    }

    fun setBookItemListener(l: BookItemListener?) {
        bookItemListener = l
    }

    fun setTrophyClickListener(l: ((Trophy) -> Unit)?) {
        this.trophyClickListener = l
    }

    fun updateBooks(books: List<Book>) {
        val oldBooks = this.books
        // The diff covers the book lists only. Items match by uuid and count as unchanged only
        // when the whole Book is equal. Passing false skips move detection, so a reordered book
        // shows as a removal plus an insertion.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldBooks.size

            override fun getNewListSize(): Int = books.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldBooks[oldItemPosition].uuid == books[newItemPosition].uuid

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldBooks[oldItemPosition] == books[newItemPosition]
        }, false)
        // The new list is stored before dispatching, so the counts and binds that RecyclerView
        // requests after the notifications already see it.
        this.books = books
        // entityCount, the four fixed rows, is passed along with the diff, whose positions count
        // from the first book.
        diffResult.dispatchDiffUpdatesTo(this, entityCount)
        if (oldBooks.isEmpty() != books.isEmpty()) {
            // Row 3 shows the year header only while books is non-empty.
            notifyItemChanged(3)
        }
    }

    override val entityCount: Int get() {
        // Rows 0 to 3 always exist, even when they render as VIEW_TYPE_EMPTY.
        return 4
    }

    override val entity get() = achievement

    override val extraCount: Int get() {
        return books.size
    }

    // Four fixed rows (trophies, books header, achievement, year header), then one row per book
    override fun getDataViewType(position: Int): Int {
        return when (position) {
            0 -> if (trophies.isNotEmpty()) VIEW_TYPE_TROPHY_SLIDER else VIEW_TYPE_EMPTY
            1 -> if (achievement!=null) VIEW_TYPE_ACHIEVEMENT_BOOKS_HEADER else VIEW_TYPE_EMPTY
            2 -> if (achievement!=null) VIEW_TYPE_ACHIEVEMENT else VIEW_TYPE_EMPTY
            // showEmptyBooks is checked first, so when it is set, row 3 shows the empty-state text
            // even if books is non-empty. For example, showEmptyBooks false, an achievement set
            // and two books gives the year header.
            3 -> when {
                showEmptyBooks -> VIEW_TYPE_EMPTY_STATE
                achievement != null && books.isNotEmpty() -> VIEW_TYPE_BOOK_DURING_THE_YEAR_HEADER
                else -> VIEW_TYPE_EMPTY
            }
            else -> VIEW_TYPE_BOOKS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Listeners are copied into the holder now, so setting them later does not reach slider
        // rows already created.
        VIEW_TYPE_TROPHY_SLIDER -> TrophyListViewHolder(AllHeaderContainer(parent.context,tabletStretch = TabletStretch.CONTENT)).also {
            it.listClickListener = listClickListener
            it.trophyClickListener = trophyClickListener
        }
        VIEW_TYPE_ACHIEVEMENT_BOOKS_HEADER,
        VIEW_TYPE_BOOK_DURING_THE_YEAR_HEADER -> BaseRecyclerAdapter.SimpleViewHolder(
            AllHeaderContainer(
                parent.context,
                tabletStretch = TabletStretch.CONTENT
            )
        )
        VIEW_TYPE_BOOKS -> BookListItem.ViewHolder(CardBookListItem(parent.context).apply { listener = bookItemListener })
        VIEW_TYPE_ACHIEVEMENT -> BaseRecyclerAdapter.SimpleViewHolder(UserAchievementView(parent.context))
        VIEW_TYPE_EMPTY_STATE -> {
            View.inflate(parent.context, R.layout.item_empty_text, null).apply {
                (this as TextView).layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // The text is set only here, since onBindViewHolder has no case for this type.
                // With no user in the achievement, the text is null.
                text = when {
                    achievement?.user != null -> {
                        parent.context.getString(
                            if (achievement?.user!!.isMale) R.string.achievements_book_during_the_year_header_empty_text_male
                            else R.string.achievements_book_during_the_year_header_empty_text_female,
                            achievement!!.year,
                            achievement?.user!!.displayName
                        )
                    }
                    else -> null
                }
            }.let(BaseRecyclerAdapter::SimpleViewHolder)
        }
        else -> super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            VIEW_TYPE_TROPHY_SLIDER -> {
                (holder as TrophyListViewHolder).bindTrophies(trophies)
            }
            VIEW_TYPE_ACHIEVEMENT_BOOKS_HEADER,
            VIEW_TYPE_BOOK_DURING_THE_YEAR_HEADER -> {
                with(holder.itemView as AllHeaderContainer) {
                    // Header types are returned only while achievement is non-null, so the !! on
                    // its year holds at bind. The chosen string is formatted with that year.
                    setTitle(context.getString(
                        when (holder.itemViewType) {
                            VIEW_TYPE_ACHIEVEMENT_BOOKS_HEADER -> R.string.achievements_books_header
                            VIEW_TYPE_BOOK_DURING_THE_YEAR_HEADER -> R.string.achievements_book_during_the_year_header
                            else -> 0
                        },
                        achievement!!.year
                    ))
                }
            }
            // Row 2 has this type only while achievement is non-null.
            VIEW_TYPE_ACHIEVEMENT -> (holder.itemView as UserAchievementView).bindAchievement(achievement!!)
            // Book rows start at position 4, so position 5 binds books[1]. getOrNull skips the
            // bind when the position lies outside the list.
            VIEW_TYPE_BOOKS -> books.getOrNull(
                holder.adapterPosition - 4
            )?.let {
                (holder.itemView as BookListItem).bind(it)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_TROPHY_SLIDER = 0
        private const val VIEW_TYPE_ACHIEVEMENT_BOOKS_HEADER = 1
        private const val VIEW_TYPE_ACHIEVEMENT = 2
        const val VIEW_TYPE_BOOK_DURING_THE_YEAR_HEADER = 3
        const val VIEW_TYPE_BOOKS = 4
        const val VIEW_TYPE_EMPTY_STATE = 5
        private const val VIEW_TYPE_EMPTY = 8002
    }

}
