/*
 * Fills a RecyclerView screen with six fixed section slots followed by one row per book.
 * Observable properties for the challenge, trophies and empty-books flag notify only the positions
 * that depend on them when their value changes. getDataViewType picks a view type per position, or
 * 8002 to hand a hidden slot to the base adapter. onCreateViewHolder wires the views to the
 * adapter's callback fields, so those fields should be set before views are created. setBooks
 * diffs the new book list against the old one and dispatches the changes past the fixed slots.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.views.AchievementsView
import com.lanvivan.app.views.AllHeaderContainer
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.BookListItem
import com.lanvivan.app.views.CardBookListItem
import com.lanvivan.app.views.NextYearChallengeView
import com.lanvivan.app.views.TabletStretch
import com.lanvivan.common.currentYear
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.ReadingChallenge
import com.lanvivan.domain.model.Trophy
import com.lanvivan.utils.dispatchUpdatesTo
import kotlin.properties.Delegates

class MyAchievementAdapter : SingleEntityAdapter<ReadingAchievement>() {

    private val achievementDelegate = UpdateEntityDelegate()
    /**
     * Positions 0 and 1 (next-year header and challenge view) both depend on nextYearChallenge, so
     * both are refreshed together.
     */
    private val challengeDelegate = Delegates.observable<ReadingChallenge?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue) notifyItemRangeChanged(0, 2)
    }
    /**
     * Only position 4, the trophy row, reads trophies.
     */
    private val trophiesDelegate = Delegates.observable<List<Any>>(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) notifyItemChanged(4)
    }
    /**
     * Flips position 5 between the empty-books message (type 7) and the books header (type 5).
     */
    private val showBooksEmptyDelegate = Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) notifyItemChanged(5)
    }

    var currentYearAchievement: ReadingAchievement? by achievementDelegate
    var nextYearChallenge: ReadingChallenge? by challengeDelegate
    var trophies: List<Any> by trophiesDelegate
    private var showBooksEmpty: Boolean by showBooksEmptyDelegate
    /**
     * Plain field with no notification, so changing it does not refresh positions 0, 1 or 3 by
     * itself.
     */
    var showAchievements: Boolean = false
    private var books: List<Book> = emptyList()
    var onEditClicked: ((year: Int, challenge: ReadingChallenge) -> Unit)? = null
    var onRemoveClicked: ((year: Int) -> Unit)? = null
    var onAchievementShareClicked: ((achievement: ReadingAchievement) -> Unit)? = null
    var onChallengeShareClicked: ((challenge: ReadingChallenge) -> Unit)? = null
    var onRefreshClicked: (() -> Unit)? = null
    var onPromiseClicked: ((year: Int) -> Unit)? = null
    var bookItemListener: BookItemListener? = null
    var onTrophyClicked: ((trophy: Any) -> Unit)? = null
    var onTrophyAction: ((trophy: Any) -> Unit)? = null

    /**
     * Fixed slots 0..5, always counted whether shown or not.
     */
    override val entityCount: Int get() = 6

    override val extraCount: Int get() = books.size

    // Positions 0..5 are fixed sections, books follow from position 6.
    // 8002 leaves the slot to the base adapter.
    override fun getDataViewType(position: Int): Int {
        return when (position) {
            // The next-year header needs both the flag and a challenge, while the challenge view
            // at position 1 needs only the flag.
            0 -> if (showAchievements && nextYearChallenge != null) 0 else 8002
            1 -> if (showAchievements.not()) 8002 else 1
            2 -> if (currentYearAchievement == null) 8002 else 2
            3 -> if (currentYearAchievement == null) 8002 else 3
            4 -> if (trophies.isEmpty()) 8002 else 4
            // The empty message wins over the null checks: with showBooksEmpty true, position 5 is
            // type 7 even when currentYearAchievement is null.
            5 -> when {
                showBooksEmpty -> 7
                currentYearAchievement == null || books.isEmpty() -> 8002
                else -> 5
            }
            else -> 6
        }
    }

    override val entity: ReadingAchievement? get() = currentYearAchievement

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        when (holder.itemViewType) {
            // The header title takes a year argument, and only the next-year header (type 0) adds
            // one, so in 2024 it shows 2025.
            0, 2, 5 -> {
                (holder.itemView as AllHeaderContainer).setTitle(holder.itemView.resources.getString(
                    when (holder.itemViewType) {
                        0 -> R.string.my_achievement_next_year_challenge_title
                        2 -> R.string.my_achievement_current_year_challenge_title
                        5 -> R.string.my_achievement_current_year_books_title
                        else -> throw IllegalArgumentException("Unknown itemViewType: ${holder.itemViewType}")
                    },
                    currentYear() + if (holder.itemViewType == 0) 1 else 0
                ))
            }
            1 -> {
                (holder.itemView as NextYearChallengeView).bindChallenge(nextYearChallenge)
            }
            // getDataViewType gives type 3 only when currentYearAchievement is non-null, which the
            // !! below relies on; the second argument is the inverse of showAchievements.
            3 -> {
                (holder.itemView as AchievementsView).bindAchievement(currentYearAchievement!!, showAchievements.not())
            }
            // Entries of trophies that are not Trophy instances are dropped before binding.
            4 -> {
                (holder as TrophyListViewHolder).bindTrophies(trophies.filterIsInstance<Trophy>())
            }
            6 -> {
                // Book rows start at position 6, so position 8 binds books[2]; an out-of-range
                // index leaves the holder unbound.
                books.getOrNull(holder.adapterPosition - 6)?.let {
                    (holder.itemView as BookListItem)
                        .bind(it)
                        .addNeedToShowFunction { false }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0, 2, 5 -> SimpleViewHolder(AllHeaderContainer(parent.context, null, TabletStretch.CONTENT))
            1 -> SimpleViewHolder((NextYearChallengeView(parent.context)).apply {
                onEditClickedAction = { onEditClicked?.invoke(currentYear() + 1, it) }
                // Clearing nextYearChallenge first refreshes positions 0 and 1 through its
                // observer before the listener is told.
                onRemoveClickedAction = {
                    nextYearChallenge = null
                    onRemoveClicked?.invoke(currentYear() + 1)
                }
                // Copies the callback's value at creation, so a later reassignment of
                // onChallengeShareClicked does not reach existing views; the same holds for the
                // refresh, share, trophy and book listeners below.
                onShareClickedAction = onChallengeShareClicked
                onRefreshClickedAction = onRefreshClicked
                onPromiseClickedAction = {
                    onPromiseClicked?.invoke(currentYear() + 1)
                }
            })
            3 -> SimpleViewHolder((AchievementsView(parent.context)).apply {
                onEditClickedAction = { onEditClicked?.invoke(currentYear(), it) }
                onRemoveClickedAction = { onRemoveClicked?.invoke(currentYear()) }
                onShareClickedAction = onAchievementShareClicked
                onPromiseClickedAction = {
                    onPromiseClicked?.invoke(currentYear())
                }
            })
            4 -> TrophyListViewHolder(AllHeaderContainer(parent.context, null, TabletStretch.CONTENT)).apply {
                listClickListener = onTrophyClicked
                trophyClickListener = onTrophyAction
            }
            6 -> SimpleViewHolder(CardBookListItem(parent.context).apply { listener = bookItemListener })
            // Type 7 message filled with the current year, stretched to full width.
            7 -> {
                (View.inflate(parent.context, R.layout.item_top_books_empty, null) as TextView).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    text = parent.context.getString(R.string.challenge_empty_books_you_need_to_open_book, currentYear())
                }.run {
                    SimpleViewHolder(this)
                }
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    fun setBooks(books: List<Book>) {
        // True only when both the old and new lists are empty: a first call with an empty list
        // shows the message, and a later call with books hides it.
        showBooksEmpty = this.books.isEmpty() && books.isEmpty()
        // Moves are not detected (the false argument), so reordered books are reported as removals
        // and insertions.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = this@MyAchievementAdapter.books.size

            override fun getNewListSize(): Int = books.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Same book means same uuid; equal content is checked separately with == below.
                return this@MyAchievementAdapter.books[oldItemPosition].uuid == books[newItemPosition].uuid
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@MyAchievementAdapter.books[oldItemPosition] == books[newItemPosition]
            }
        }, false)

        this.books = books
        // Passes 6, the first book position, so diff index 0 lands on adapter position 6.
        diff.dispatchUpdatesTo(this, 6, null)
    }
}
