/*
 * Drives a profile screen as a RecyclerView list: four fixed rows (header, counter bar,
 * added-books slider, navigation) come first, followed by one card per bookshelf. Each fixed row
 * gets its own view type only while its data is present, so setting user, achievement or
 * addedBooks changes what is shown. The two observable delegates refresh only the row they feed.
 * Click callbacks and the follow listener are copied into views when holders are created, so their
 * setters must run before the list is first laid out. Bookshelves are replaced through a DiffUtil
 * pass whose positions sit after the fixed rows.
 */
package com.lanvivan.app.adapters

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.BookshelfListItem
import com.lanvivan.app.views.CardBookshelfListItem
import com.lanvivan.app.views.FollowableItemListener
import com.lanvivan.app.views.ProfileBooksSliderView
import com.lanvivan.app.views.ProfileCounterBar
import com.lanvivan.app.views.ProfileNavigationView
import com.lanvivan.app.views.UserHeaderView
import com.lanvivan.common.android.animateRevealIn
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.ReadingAchievement
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.utils.dispatchUpdatesTo
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class UserAdapter : SingleEntityAdapter<UserProfile>() {

    override val entity: UserProfile?
        get() = user

    /**
     * These callbacks and the listener are read only in onCreateViewHolder, so each holder keeps
     * whatever value was set when it was created; later setter calls do not reach views that
     * already exist.
     */
    private var onHeaderClick: (() -> Unit)? = null
    private var onSocialClick: ((Any?) -> Unit)? = null
    private var onBookClick: ((Bookshelf) -> Unit)? = null
    private var onNavigationItemClick: ((Any?) -> Unit)? = null
    private var listener: FollowableItemListener<Bookshelf>? = null

    private val entityDelegate = UpdateEntityDelegate()

    var user: UserProfile? by entityDelegate

    /**
     * Reassigning an equal achievement does nothing; a different one refreshes only row 0, the
     * header, which also uses it to decide its visibility.
     */
    private val achievementDelegate = object : ObservableProperty<ReadingAchievement?>(null) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: ReadingAchievement?,
            newValue: ReadingAchievement?
        ) {
            if (oldValue != newValue) notifyItemChanged(0)
        }
    }

    var achievement: ReadingAchievement? by achievementDelegate

    /**
     * List equality is structural, so assigning a new list with the same elements does not refresh
     * row 2.
     */
    private val addedBooksDelegate = object : ObservableProperty<List<Bookshelf>>(emptyList()) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: List<Bookshelf>,
            newValue: List<Bookshelf>
        ) {
            if (oldValue != newValue) notifyItemChanged(2)
        }
    }

    var addedBooks: List<Bookshelf> by addedBooksDelegate

    private var bookshelves: List<Bookshelf> = emptyList()

    /**
     * Set on the first header bind with a user and never cleared here, so the reveal animation
     * runs at most once per adapter.
     */
    private var headerAnimated: Boolean = false

    /**
     * Fixed rows occupy positions 0 to 3; bookshelf cards start at position 4 and find their
     * bookshelf at position minus this count.
     */
    override val entityCount: Int
        get() = 4

    // 8002 is the view type used for a row whose data is absent
    override fun getDataViewType(position: Int): Int = when (position) {
        0 -> if (user != null) 0 else 8002
        1 -> if (user != null) 1 else 8002
        2 -> if (addedBooks.isNotEmpty()) 2 else 8002
        3 -> if (user != null) 3 else 8002
        else -> 4
    }

    override val extraCount: Int
        get() = bookshelves.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 ->
            UserHeaderView(parent.context)
                .apply {
                    onSocialClickedAction = onSocialClick
                }
                .setOnAchievementClickedAction(onHeaderClick)
                .let { BaseRecyclerAdapter.SimpleViewHolder(it) }
        1 -> ProfileCounterBar(parent.context).let { BaseRecyclerAdapter.SimpleViewHolder(it) }
        2 -> ProfileBooksSliderView(parent.context).also {
            it.setOnBookClickListener(onBookClick)
        }.let { BaseRecyclerAdapter.SimpleViewHolder(it) }
        3 -> ProfileNavigationView(parent.context)
            .also {
                it.myself = false
                it.onItemClickListener = onNavigationItemClick
            }
            .let { BaseRecyclerAdapter.SimpleViewHolder(it) }
        4 -> CardBookshelfListItem(parent.context).also {
            it.listener = listener
        }.let { BaseRecyclerAdapter.SimpleViewHolder(it) }
        else ->
            super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)

        // The force unwraps of user for types 0, 1 and 3 rely on getDataViewType having given
        // those types only while user was non-null.
        when (holder.itemViewType) {
            0 -> (holder.itemView as UserHeaderView).let { view ->
                view.visibility = if (headerAnimated || achievement != null) View.VISIBLE else View.INVISIBLE
                view.bind(user!!) {
                    if (user != null && !headerAnimated) {
                        headerAnimated = true
                        // Handler() binds to the current thread's looper, so the reveal runs on a
                        // later message, after this bind has returned.
                        Handler().post {
                            view.animateRevealIn()
                        }
                    }
                }
                view.showAchievement(achievement)
            }
            1 -> (holder.itemView as ProfileCounterBar).bindUser(user!!)
            2 -> (holder.itemView as ProfileBooksSliderView).bind(addedBooks)
            3 -> (holder.itemView as ProfileNavigationView).setCounters(
                user!!.counters.run {
                    // Books being read and books saved for later are summed, e.g. 2 + 3 gives an
                    // unread count of 5.
                    val unread = nowReadingLibraryCardsCount + readLaterLibraryCardsCount
                    val impressions = impressionsCount
                    val quotes = quotesCount
                    val read = finishedLibraryCardsCount
                    val followedSeries = followingSeriesCount
                    // Each Counter pairs a count with a flag that is true when there is at least
                    // one new entry, e.g. a newSeriesCount of 1 marks followed series as new.
                    val newCounter = ProfileNavigationView.Counters.Counter(followedSeries, newSeriesCount > 0)
                    val all = libraryCardsCount
                    val bookshelfCount = bookshelvesCount
                    val users = userAuthorsCount
                    val followedBookshelves = followingBookshelvesCount
                    val followedBookshelfCounter = ProfileNavigationView.Counters.Counter(followedBookshelves, newFollowingCount > 0)

                    ProfileNavigationView.Counters(
                        unread,
                        impressions,
                        quotes,
                        read,
                        all,
                        newCounter,
                        users,
                        bookshelfCount,
                        followedBookshelfCounter
                    )
                }
            )
            4 -> (holder.itemView as BookshelfListItem).apply {
                // A card at adapter position 6 shows bookshelves[2]; NO_POSITION (-1) gives index
                // -5, so getOrNull yields null and the method returns without binding.
                val item = bookshelves.getOrNull(holder.adapterPosition - entityCount) ?: return
                bind(item)
            }
        }
    }

    fun setOnHeaderClick( callback: (() -> Unit)?){
        onHeaderClick = callback
    }


    fun setOnBookClick( callback: ((Bookshelf) -> Unit)?){
        onBookClick = callback
    }

    fun setOnNavigationItemClick( callback: ((Any?) -> Unit)?){
        onNavigationItemClick = callback
    }

    fun setOnSocialClick(callback : ((Any?) -> Unit)?){
        onSocialClick = callback
    }

    fun setListener(listener: FollowableItemListener<Bookshelf>?) {
        this.listener = listener
    }

    /**
     * Diffs the current bookshelves against value, matching items by uuid and comparing contents
     * with equals, with move detection off, so reorders show as removals and insertions.
     */
    fun updateBookshelves(value: List<Bookshelf>) = value
        .let {
            // Captured before the swap so the callback compares against the list the adapter was
            // showing.
            val oldValue = bookshelves
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldValue[oldItemPosition].uuid == value[newItemPosition].uuid
                }

                override fun getOldListSize(): Int {
                    return oldValue.size
                }

                override fun getNewListSize(): Int {
                    return value.size
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldValue[oldItemPosition] == value[newItemPosition]
                }
            }, false)
        }
        .also {
            // The new list is stored before updates are dispatched, so binds triggered by the
            // notifications read value; entityCount passed with the result matches the offset
            // onBindViewHolder subtracts.
            bookshelves = value
        }
        .dispatchUpdatesTo(this, entityCount, null)
}
