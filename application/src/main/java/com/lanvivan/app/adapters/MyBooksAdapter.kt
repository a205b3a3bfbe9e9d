/*
 * Drives the My Books list from a few fields. The rows are derived anew from these fields on every
 * read: an optional banner, a header and a navigation row that are always present, an optional
 * add-books row, and one row per book. Each setter changes one field, then redraws everything. The
 * callbacks are read when a tap happens, so they may be set in any order. Every row view is built
 * in code and bound from the current fields.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvivan.R
import com.lanvivan.app.views.MyBooksBannerView
import com.lanvivan.app.views.NavigationItemView
import com.lanvivan.app.views.ProfileNavigationView
import com.lanvivan.app.views.SimpleBookItemListener
import com.lanvivan.app.views.SimpleBookListItem
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IBook

/**
 * The My Books tab: the banner while there is one, the reader's avatar with the settings button,
 * the collections with their counters, the add and upload buttons while the library is empty,
 * then the books being read. A tap on a book opens it for reading, a long tap opens its card.
 */
class MyBooksAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns these ordinals, and onCreateViewHolder maps them back through
     * values().
     */
    private enum class Row { BANNER, HEADER, NAVIGATION, ADD_BOOKS, BOOK }

    private var counters = ProfileNavigationView.empty
    private var myAvatar: String? = null
    private var showAddBooksButton = false
    /**
     * The books shown after the fixed rows, one row each.
     */
    private var seledkaBooks: List<IBook> = emptyList()
    private var contentIsPrivate = false
    private var bannerType: MyBooksBannerView.BannerType = MyBooksBannerView.BannerType.None

    private var addBooksClick: (() -> Unit)? = null
    private var settingsClick: (() -> Unit)? = null
    private var bookClick: ((IBook) -> Unit)? = null
    private var bookBound: ((IBook) -> Unit)? = null
    private var bookOpened: ((IBook) -> Unit)? = null
    private var navigationItemClick: ((NavigationItemView.Kind) -> Unit)? = null
    private var uploadClick: (() -> Unit)? = null
    private var bookshelfClick: ((Bookshelf) -> Unit)? = null
    private var requestBannerRefresh: (() -> Unit)? = null
    private var bannerClick: (() -> Unit)? = null

    /**
     * Recomputed on every read. For example, a banner, the add-books row and three books give 7
     * rows, with the first book at index 4.
     */
    private val rows: List<Row>
        get() = listOfNotNull(
            Row.BANNER.takeIf { bannerType != MyBooksBannerView.BannerType.None },
            Row.HEADER,
            Row.NAVIGATION,
            Row.ADD_BOOKS.takeIf { showAddBooksButton }
        ) + seledkaBooks.map { Row.BOOK }

    fun onAddBooksClick(action: () -> Unit) { addBooksClick = action }
    fun onSettingsClick(action: () -> Unit) { settingsClick = action }
    fun onBookClick(action: (IBook) -> Unit) { bookClick = action }
    fun onBookBound(action: (IBook) -> Unit) { bookBound = action }
    fun onBookOpened(action: (IBook) -> Unit) { bookOpened = action }
    fun onNavigationItemClick(action: (NavigationItemView.Kind) -> Unit) { navigationItemClick = action }
    fun onUploadClick(action: () -> Unit) { uploadClick = action }
    fun onBookshelfClick(action: (Bookshelf) -> Unit) { bookshelfClick = action }
    fun onRequestBannerRefresh(action: () -> Unit) { requestBannerRefresh = action }
    fun onBannerClick(action: () -> Unit) { bannerClick = action }

    fun getBannerType(): MyBooksBannerView.BannerType = bannerType

    fun setCounters(value: ProfileNavigationView.Counters) = update { counters = value }
    fun setMyAvatar(value: String?) = update { myAvatar = value }
    fun setShowAddBooksButton(value: Boolean) = update { showAddBooksButton = value }
    fun setSeledkaBooks(value: List<IBook>) = update { seledkaBooks = value }
    fun setContentIsPrivate(value: Boolean) = update { contentIsPrivate = value }
    fun setBannerType(value: MyBooksBannerView.BannerType) = update { bannerType = value }

    /**
     * Every change redraws all rows, because positions shift when the banner or the add-books row
     * appears or goes.
     */
    private fun update(change: () -> Unit) {
        change()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position].ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view: View = when (Row.values()[viewType]) {
            Row.BANNER -> MyBooksBannerView(context).apply {
                // These lambdas read the callbacks at tap time, so callbacks set after the view is
                // made still work.
                myBooksBannerClickListener = { bannerClick?.invoke() }
                remindLatterClickListener = { requestBannerRefresh?.invoke() }
            }
            Row.HEADER -> HeaderView(context)
            Row.NAVIGATION -> ProfileNavigationView(context).apply {
                myself = true
                onItemClickListener = { navigationItemClick?.invoke(it) }
            }
            Row.ADD_BOOKS -> LinearLayout(context).apply {
                addView(button(context, R.string.my_books_add_books) { addBooksClick?.invoke() })
                addView(button(context, R.string.my_books_upload) { uploadClick?.invoke() })
            }
            Row.BOOK -> SimpleBookListItem(context)
        }
        // Every row is full width and as tall as its content.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BaseRecyclerAdapter.SimpleViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val view = holder.itemView) {
            is MyBooksBannerView -> view.setBannerType(bannerType)
            is HeaderView -> view.bind(myAvatar, contentIsPrivate)
            is ProfileNavigationView -> view.setCounters(counters)
            is SimpleBookListItem -> {
                // Finds the book by subtracting the position of the first BOOK row. With rows
                // [BANNER, HEADER, NAVIGATION, BOOK, BOOK], position 4 gives book 1.
                val book = seledkaBooks[position - rows.indexOf(Row.BOOK)]
                // Both actions of the listener go to bookClick.
                view.listener = SimpleBookItemListener({ bookClick?.invoke(it) }, { bookClick?.invoke(it) })
                view.bind(book)
                // Returning true consumes the long tap.
                view.setOnLongClickListener { bookOpened?.invoke(book); true }
                // Reports every bind, so a recycled row reports its book again when it is scrolled
                // back into view.
                bookBound?.invoke(book)
            }
        }
    }

    /**
     * A plain Button titled from a string resource.
     */
    private fun button(context: Context, title: Int, action: () -> Unit) = Button(context).apply {
        setText(title)
        setOnClickListener { action() }
    }

    /** The reader's avatar, the privacy of their reading and the settings button. */
    private inner class HeaderView(context: Context) : LinearLayout(context) {
        private val avatar = ImageView(context)
        private val privacy = TextView(context).apply { setText(R.string.my_books_content_private) }

        init {
            gravity = android.view.Gravity.CENTER_VERTICAL
            addView(avatar, LayoutParams(48.dpToPx(), 48.dpToPx()))
            addView(privacy, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(button(context, R.string.my_books_settings) { settingsClick?.invoke() })
        }

        fun bind(avatarUrl: String?, contentIsPrivate: Boolean) {
            // A null or empty URL shows the bundled avatar; otherwise Glide loads the image
            // cropped to a circle.
            if (avatarUrl.isNullOrEmpty()) avatar.setImageResource(R.drawable.entry_avatar)
            else Glide.with(this).load(avatarUrl).circleCrop().into(avatar)
            privacy.show(contentIsPrivate)
        }
    }

    companion object {
        /**
         * A vertical divider between rows, for the host to add to its list.
         */
        fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    }
}
