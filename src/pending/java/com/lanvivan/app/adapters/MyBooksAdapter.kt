package com.lanvivan.app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.views.MyBooksBannerView
import com.lanvivan.app.views.MyBooksTitleView
import com.lanvivan.app.views.NavigationItemView
import com.lanvivan.app.views.ProfileNavigationView
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.IBook

/**
 * The My Books tab: the user's title, the banner when there is one, the navigation to the user's
 * lists with their counters, the books being read (a click reads, a long click opens the card),
 * then the buttons that add and upload books.
 */
class MyBooksAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private object Title
    private object Banner
    private object Navigation
    private object AddBooks
    private object Upload

    private var onAddBooksClick: (() -> Unit)? = null
    private var onSettingsClick: (() -> Unit)? = null
    private var onBookClick: ((IBook) -> Unit)? = null
    private var onBookBound: ((IBook) -> Unit)? = null
    private var onBookOpened: ((IBook) -> Unit)? = null
    private var onNavigationItemClick: ((NavigationItemView.Kind) -> Unit)? = null
    private var onUploadClick: (() -> Unit)? = null
    private var onBookshelfClick: ((Bookshelf) -> Unit)? = null
    private var onRequestBannerRefresh: (() -> Unit)? = null
    private var onBannerClick: (() -> Unit)? = null

    private var counters = ProfileNavigationView.empty
    private var myAvatar: String? = null
    private var showAddBooksButton = false
    private var seledkaBooks: List<IBook> = emptyList()
    private var contentIsPrivate = false
    private var bannerType: MyBooksBannerView.BannerType = MyBooksBannerView.BannerType.None
    private var rows: List<Any> = buildRows()

    fun onAddBooksClick(action: () -> Unit) { onAddBooksClick = action }
    fun onSettingsClick(action: () -> Unit) { onSettingsClick = action }
    fun onBookClick(action: (IBook) -> Unit) { onBookClick = action }
    fun onBookBound(action: (IBook) -> Unit) { onBookBound = action }
    fun onBookOpened(action: (IBook) -> Unit) { onBookOpened = action }
    fun onNavigationItemClick(action: (NavigationItemView.Kind) -> Unit) { onNavigationItemClick = action }
    fun onUploadClick(action: () -> Unit) { onUploadClick = action }
    fun onBookshelfClick(action: (Bookshelf) -> Unit) { onBookshelfClick = action }
    fun onRequestBannerRefresh(action: () -> Unit) { onRequestBannerRefresh = action }
    fun onBannerClick(action: () -> Unit) { onBannerClick = action }

    fun getBannerType(): MyBooksBannerView.BannerType = bannerType

    fun setCounters(counters: ProfileNavigationView.Counters) = update { this.counters = counters }
    fun setMyAvatar(avatar: String?) = update { myAvatar = avatar }
    fun setShowAddBooksButton(show: Boolean) = update { showAddBooksButton = show }
    fun setSeledkaBooks(books: List<IBook>) = update { seledkaBooks = books }
    fun setContentIsPrivate(isPrivate: Boolean) = update { contentIsPrivate = isPrivate }
    fun setBannerType(type: MyBooksBannerView.BannerType) = update { bannerType = type }

    private fun update(change: () -> Unit) {
        change()
        rows = buildRows()
        notifyDataSetChanged()
    }

    private fun buildRows(): List<Any> = listOf(Title) +
        (if (bannerType is MyBooksBannerView.BannerType.None) emptyList() else listOf(Banner)) +
        listOf(Navigation) + seledkaBooks +
        (if (showAddBooksButton) listOf(AddBooks) else emptyList()) + listOf(Upload)

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        Title -> 0
        Banner -> 1
        Navigation -> 2
        else -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> MyBooksTitleView.ViewHolder(MyBooksTitleView(parent.context).apply {
            onAvatarClickListener = { onSettingsClick?.invoke() }
        })
        1 -> object : RecyclerView.ViewHolder(MyBooksBannerView(parent.context).apply {
            myBooksBannerClickListener = { onBannerClick?.invoke() }
            remindLatterClickListener = { onRequestBannerRefresh?.invoke() }
        }) {}
        2 -> ProfileNavigationView.ViewHolder(ProfileNavigationView(parent.context).apply {
            myself = true
            onItemClickListener = { onNavigationItemClick?.invoke(it) }
        })
        else -> object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_common_result, parent, false)
        ) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            Title -> (holder.itemView as MyBooksTitleView)
                .bindUser(holder.itemView.context.getString(R.string.title_section1), contentIsPrivate, myAvatar)
            Banner -> (holder.itemView as MyBooksBannerView).setBannerType(bannerType)
            Navigation -> (holder.itemView as ProfileNavigationView).setCounters(counters)
            is IBook -> (holder.itemView as TextView).apply {
                text = row.title
                setOnClickListener { onBookClick?.invoke(row) }
                setOnLongClickListener { onBookOpened?.invoke(row); true }
                onBookBound?.invoke(row)
            }
            AddBooks -> (holder.itemView as TextView).apply {
                setText(R.string.my_books_add_books)
                setOnClickListener { onAddBooksClick?.invoke() }
            }
            Upload -> (holder.itemView as TextView).apply {
                setText(R.string.my_books_upload_books)
                setOnClickListener { onUploadClick?.invoke() }
            }
        }
    }

    companion object {
        fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    }
}
