/*
 * Supplies the rows of a vertical RecyclerView for a showcase screen. Position 0 is a header,
 * position 1 is a topics strip, then one row per section, then one row per bookshelf row held in a
 * TabularList. Each section row wraps a horizontal slider, grid or pager in an AllHeaderContainer,
 * and that inner list has its own BaseSliderAdapter or BasePagerAdapter. Hosts set the data
 * through setHeader, setTopics, setSections and appendBookshelves, and set click callbacks through
 * the setters. The item callbacks read those fields when a tap happens, and some sliders report
 * visible content through contentViewCallback.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.analytics.model.ContentListViewModel.ContentModel
import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.topics.TopicsActivity
import com.lanvivan.app.views.AllHeaderContainer
import com.lanvivan.app.views.BookshelfShowcaseView
import com.lanvivan.app.views.GridSliderView
import com.lanvivan.app.views.HorizontalContainer
import com.lanvivan.app.views.HorizontalSliderView
import com.lanvivan.app.views.ShowcaseHeaderView
import com.lanvivan.app.views.ShowcasePagerView
import com.lanvivan.app.views.RecommendationItemView
import com.lanvivan.app.views.ShowcaseTopicsView
import com.lanvivan.app.views.cover.MetaCover
import com.lanvivan.app.views.trophy.HypeItemView
import com.lanvivan.app.views.series.SeriesListItemView
import com.lanvivan.app.views.series.SeriesSectionItemView
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.getDimension
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.screenWidth
import com.lanvivan.common.android.setMargins
import com.lanvivan.common.android.setPaddings
import com.lanvivan.domain.model.Banner
import com.lanvivan.domain.model.BannersSection
import com.lanvivan.domain.model.BookResource
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.BookshelvesSection
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.IBooksSection
import com.lanvivan.domain.model.IHypeSection
import com.lanvivan.domain.model.IRecommendationSection
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.model.PostsSection
import com.lanvivan.domain.model.Section
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesSection
import com.lanvivan.domain.utils.analytics.objectType
import com.lanvivan.utils.TabularList
import com.lanvivan.utils.dispatchUpdatesTo

/**
 * contentViewCallback receives every ContentListViewModel built by reportSectionContent.
 * isSalinasUser is passed to each AllHeaderContainer and to the topics view this adapter creates.
 */
class ShowcaseAdapter(
    private val context: Context,
    private val contentViewCallback: (ContentListViewModel) -> Unit,
    private val isSalinasUser: Boolean = false,
) :
    ListAdapter() {

    /**
     * Rows 2 until 2 + sections.size map to this list by index. It is replaced only in
     * setSections, which also sends the matching change notifications.
     */
    private var sections: List<Section> = emptyList()
    /**
     * Each entry of rows becomes one footer item after the sections. It is assigned in init
     * because it needs columnsCount.
     */
    private var bookshelfRows: TabularList<Bookshelf>
    /**
     * A null list and an empty list both make position 1 render as TYPE_NONE.
     */
    private var topics: List<String>? = null
    /**
     * When this is null or empty, position 0 renders as TYPE_NONE. The background is read only
     * when the header is bound.
     */
    private var headerTitle: String? = null
    private var headerBackground: String? = null
    /**
     * Read only when a footer row binds. The setter sends no notification, so rows that are
     * already bound keep the old title.
     */
    private var footerTitle: String? = null
    private var topicClickAction: ((String) -> Unit)? = null
    private var allTopicsClickAction: ((View) -> Unit)? = null
    private var bookClickAction: ((IBook, Section) -> Unit)? = null
    private var recommendationClickAction: ((IBook, Section) -> Unit)? = null
    /**
     * Called with the section when the header's "all" link is tapped. That link is wired only for
     * sections with a non-empty allUrl.
     */
    private var sectionClickAction: ((Section) -> Unit?)? = null
    /**
     * Internal, so code in the same module can set it directly as well as through the getter and
     * setter.
     */
    internal var bookshelfClickAction: ((Bookshelf, Section?) -> Unit)? = null
    private var seriesClickAction: ((Series, Section) -> Unit)? = null
    private var titleClickAction: ((String) -> Unit)? = null
    private var coverClickAction: ((Banner) -> Unit)? = null
    /**
     * Picks the pager variant over the slider variant for bookshelves, posts and series sections.
     * It also forces a single footer column.
     */
    private val isTablet: Boolean = context.resources.getBoolean(R.bool.isTablet)
    /**
     * Off tablets, the number of columns is the screen width divided by the cover width, rounded
     * up. For example, 1080 px / 300 px = 3.6, which gives 4 columns.
     */
    private val columnsCount = if (isTablet) 1 else Math.ceil(
        (context.screenWidth / context.getDimension(R.dimen.photo_book_cover_width)).toDouble()
    ).toInt()
    /**
     * Copied into every ContentListViewModel. Changing it affects only reports made afterwards.
     */
    private var contentSource: String? = null

    /**
     * Init blocks run after the property initializers above, so columnsCount already holds its
     * value here.
     */
    init {
        bookshelfRows = TabularList(columnsCount)
    }

    fun getSectionClickAction(): ((Section) -> Unit?)? {
        return sectionClickAction
    }

    fun setSectionClickAction(value: ((Section) -> Unit?)?) {
        sectionClickAction = value
    }

    fun getCoverClickAction(): ((Banner) -> Unit)? {
        return coverClickAction
    }

    fun setCoverClickAction(value: ((Banner) -> Unit)?) {
        coverClickAction = value
    }

    fun getBookClickAction(): ((IBook, Section) -> Unit)? {
        return bookClickAction
    }

    /**
     * Click listeners read this field when the tap happens, so replacing the action takes effect
     * without rebinding rows.
     */
    fun setBookClickAction(value: ((IBook, Section) -> Unit)?) {
        bookClickAction = value
    }

    /**
     * This value is copied into the topics view only when that view is created. It must be set
     * before the topics row first appears.
     */
    fun setAllTopicsClickAction(value: ((View) -> Unit)?) {
        allTopicsClickAction = value
    }

    fun getBookshelfClickAction(): ((Bookshelf, Section?) -> Unit)? {
        return bookshelfClickAction
    }

    fun setBookshelfClickAction(value: ((Bookshelf, Section?) -> Unit)?) {
        bookshelfClickAction = value
    }

    fun getTitleClickAction(): ((String) -> Unit)? {
        return titleClickAction
    }

    fun setTitleClickAction(action: ((String) -> Unit)?) {
        titleClickAction = action
    }

    fun getRecommendationClickAction(): ((IBook, Section) -> Unit)? {
        return recommendationClickAction
    }

    fun setRecommendationClickAction(action: ((IBook, Section) -> Unit)?) {
        recommendationClickAction = action
    }

    fun getSeriesClickAction(): ((Series, Section) -> Unit)? {
        return seriesClickAction
    }

    fun setSeriesClickAction(action: ((Series, Section) -> Unit)?) {
        seriesClickAction = action
    }

    /**
     * Compares the new list with the current one and sends RecyclerView the minimal changes
     * instead of a full refresh.
     */
    fun setSections(value: List<Section>) {
        val oldSections = sections
        // Sections are matched by equality
        val result = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldSections.size

                override fun getNewListSize(): Int = value.size

                // Identity and contents use the same equality test. A section whose fields changed
                // counts as a removal plus an insertion, not as an in-place change, and move
                // detection is off.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    oldSections[oldItemPosition] == value[newItemPosition]

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    oldSections[oldItemPosition] == value[newItemPosition]
            },
            false
        )
        // The list is assigned before dispatching, so any lookup triggered by the notifications
        // reads the new sections.
        sections = value
        // header and topics rows come before the sections
        result.dispatchUpdatesTo(this, 2)
    }

    /**
     * The given list replaces all bookshelves rather than being added to them. Only the rows
     * beyond the old row count are announced, as an insertion right after the sections. For
     * example, with 5 sections, 2 old rows and 3 new rows, one item is inserted at 5 + 2 + 2 = 9.
     */
    fun appendBookshelves(bookshelves: List<Bookshelf>) {
        val oldCount = bookshelfRows.rows.size
        bookshelfRows = TabularList(bookshelves, columnsCount)
        notifyItemRangeInserted(sections.size + 2 + oldCount, bookshelfRows.rows.size - oldCount)
    }

    /**
     * Position 1 is refreshed, which lets its view type switch between TYPE_NONE and TYPE_TOPICS.
     */
    fun setTopics(topics: List<String>?) {
        this.topics = topics
        notifyItemChanged(1)
    }

    /**
     * Position 0 is refreshed, so the header can switch between TYPE_NONE and TYPE_HEADER.
     */
    fun setHeader(title: String, background: String) {
        headerTitle = title
        headerBackground = background
        notifyItemChanged(0)
    }

    fun setFooterTitle(footerTitle: String?) {
        this.footerTitle = footerTitle
    }

    /**
     * Like the all-topics action, this is handed to the topics view only when that view is
     * created.
     */
    fun setTopicClickAction(topicClickAction: ((String) -> Unit)?) {
        this.topicClickAction = topicClickAction
    }

    fun setContentSource(value: String?) {
        this.contentSource = value
    }

    /**
     * The count is 0 when there are no topics, no sections and no bookshelf rows; a header title
     * alone does not make the list non-empty. Otherwise the two leading slots are always counted,
     * even when they render as TYPE_NONE. For example, 3 sections and 2 bookshelf rows give 3 + 2
     * + 2 = 7.
     */
    override fun getDataCount(): Int {
        if ((topics ?: emptyList()).isEmpty() &&
            sections.isEmpty() && bookshelfRows.isEmpty()
        ) {
            return 0
        }
        return sections.size + 2 + bookshelfRows.rows.size
    }

    /**
     * Maps a position to a row kind. The `is` checks run in order, so a section that implements
     * more than one of these interfaces gets the first matching type, and a section matching none
     * gets TYPE_NONE.
     */
    override fun getDataViewType(position: Int): Int {
        if (position == 0) {
            return if (headerTitle.isNullOrEmpty()) TYPE_NONE else TYPE_HEADER
        }
        if (position == 1) {
            return if ((topics ?: emptyList()).isEmpty()) TYPE_NONE else TYPE_TOPICS
        }
        val sectionPosition = position - 2
        if (sectionPosition < sections.size) {
            val section = sections[sectionPosition]
            return when (section) {
                is IBooksSection<*> -> TYPE_BOOKS_LIST
                is IHypeSection<*> -> TYPE_HYPE_LIST
                is IRecommendationSection<*> -> TYPE_BOOKS_LIST_RECOMMENDATION
                is BookshelvesSection -> if (isTablet) TYPE_BOOKSHELVES_PAGER else TYPE_BOOKSHELVES_SLIDER
                is PostsSection -> if (isTablet) TYPE_POSTS_PAGER else TYPE_POSTS_SLIDER
                is BannersSection -> TYPE_BANNERS_PAGER
                is SeriesSection -> if (isTablet) TYPE_SERIES_PAGER else TYPE_SERIES_SLIDER
                else -> TYPE_NONE
            }
        }
        // Every position after the sections is a bookshelf row. The count from getDataCount keeps
        // positions inside that range.
        return TYPE_BOOKSHELVES_FOOTER
    }

    /**
     * Every section type gets a fresh AllHeaderContainer that supplies the title bar and the slot
     * for the inner list. TYPE_NONE and any unknown type are passed to the superclass.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            TYPE_HEADER -> BaseRecyclerAdapter.SimpleViewHolder(ShowcaseHeaderView(context))
            TYPE_TOPICS -> BaseRecyclerAdapter.SimpleViewHolder(
                ShowcaseTopicsView(context, isSalinasUser = isSalinasUser).apply {
                    setPaddings(
                        bottom = dpToPx(SHOWCASE_MARGIN)
                    )
                    // Both topic actions are copied here once, so a recycled topics view keeps the
                    // actions that were set when it was created.
                    allTopicsClickedAction = allTopicsClickAction
                    topicClickedAction = topicClickAction
                }
            )

            TYPE_HYPE_LIST -> HypeListViewHolder(AllHeaderContainer(context, isSalinas = isSalinasUser))
            TYPE_BOOKS_LIST_RECOMMENDATION -> BooksListRecommendationViewHolder(
                AllHeaderContainer(context, isSalinas = isSalinasUser)
            )
            TYPE_BOOKS_LIST -> BooksListViewHolder(AllHeaderContainer(context, isSalinas = isSalinasUser))
            TYPE_BOOKSHELVES_PAGER -> BookshelvesListPagerViewHolder(
                AllHeaderContainer(context, isSalinas = isSalinasUser)
            )

            TYPE_BOOKSHELVES_SLIDER -> BookshelvesListSliderViewHolder(
                AllHeaderContainer(context, isSalinas = isSalinasUser)
            )

            TYPE_BOOKSHELVES_FOOTER -> FooterBookshelvesViewHolder(
                AllHeaderContainer(context, isSalinas = isSalinasUser)
            )

            TYPE_POSTS_SLIDER -> BookshelfPostsSliderViewHolder(
                AllHeaderContainer(context, isSalinas = isSalinasUser)
            )

            TYPE_POSTS_PAGER -> BookshelfPostsPagerViewHolder(
                AllHeaderContainer(context, isSalinas = isSalinasUser)
            )

            TYPE_BANNERS_PAGER -> BannersPagerViewHolder(
                AllHeaderContainer(context, isSalinas = isSalinasUser)
            )

            TYPE_SERIES_PAGER -> SeriesPagerViewHolder(AllHeaderContainer(context, isSalinas = isSalinasUser))
            TYPE_SERIES_SLIDER -> SeriesSliderViewHolder(AllHeaderContainer(context, isSalinas = isSalinasUser))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The superclass bind runs first. Each branch then recomputes the section index as position -
     * 2 and casts it back to the type that getDataViewType chose from the same list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            TYPE_HEADER -> {
                val header = holder.itemView as ShowcaseHeaderView
                header.bind(headerTitle.orEmpty(), headerBackground.orEmpty())
            }
            TYPE_TOPICS -> {
                val view = holder.itemView as ShowcaseTopicsView
                val topics = topics.orEmpty()
                view.setTopics(topics)
            }
            TYPE_HYPE_LIST -> {
                // Only the outer type was checked by `is IHypeSection<*>`. The element type in
                // this cast is not checked at runtime.
                val section = sections[position - 2] as IHypeSection<out IBook>
                (holder as HypeListViewHolder).bind(section) { action ->
                    sectionClickAction?.invoke(action)
                }
            }
            TYPE_BOOKS_LIST_RECOMMENDATION -> {
                // This section's books are pairs, and the holder keeps only the first element of
                // each pair.
                val section = sections[position - 2] as IRecommendationSection<out BookResource>
                (holder as BooksListRecommendationViewHolder).bind(section) { action ->
                    sectionClickAction?.invoke(action)
                }
            }
            TYPE_BOOKS_LIST -> {
                val section = sections[position - 2] as IBooksSection<out IBook>
                (holder as BooksListViewHolder).bind(section) { action ->
                    sectionClickAction?.invoke(action)
                }
            }
            // One branch covers both layouts. itemViewType, which was fixed by isTablet, decides
            // which holder class to cast to.
            TYPE_BOOKSHELVES_PAGER, TYPE_BOOKSHELVES_SLIDER -> {
                val section = sections[position - 2] as BookshelvesSection
                if (holder.itemViewType == TYPE_BOOKSHELVES_PAGER) {
                    (holder as BookshelvesListPagerViewHolder).bind(section) { action ->
                        sectionClickAction?.invoke(action)
                    }
                } else {
                    (holder as BookshelvesListSliderViewHolder).bind(section) { action ->
                        sectionClickAction?.invoke(action)
                    }
                }
            }

            // Posts get an empty header action, so an "all" link wired for a post section does
            // nothing when tapped.
            TYPE_POSTS_PAGER, TYPE_POSTS_SLIDER -> {
                val section = sections[position - 2] as PostsSection
                if (holder.itemViewType == TYPE_POSTS_PAGER) {
                    (holder as BookshelfPostsPagerViewHolder).bind(section) {}
                } else {
                    (holder as BookshelfPostsSliderViewHolder).bind(section) {}
                }
            }

            TYPE_BANNERS_PAGER -> {
                val section = sections[position - 2] as BannersSection
                (holder as BannersPagerViewHolder).bind(section)
            }

            TYPE_SERIES_PAGER, TYPE_SERIES_SLIDER -> {
                val section = sections[position - 2] as SeriesSection
                if (holder.itemViewType == TYPE_SERIES_PAGER) {
                    (holder as SeriesPagerViewHolder).bind(section) { action ->
                        sectionClickAction?.invoke(action)
                    }
                } else {
                    (holder as SeriesSliderViewHolder).bind(section) { action ->
                        sectionClickAction?.invoke(action)
                    }
                }
            }

            TYPE_BOOKSHELVES_FOOTER -> {
                // Rows are indexed after the header slots and the sections. For example, with 5
                // sections, position 8 reads row 8 - 5 - 2 = 1.
                val bookshelves = bookshelfRows.rows[position - sections.size - 2]
                val footer = holder as FooterBookshelvesViewHolder
                // The title is shown only on the first footer row, where position - 2 equals
                // sections.size, so it appears once above all the bookshelf rows.
                footer.bind(
                    bookshelves, bookshelfRows.columnsCount,
                    footerTitle.orEmpty(), position - 2 == sections.size
                )
            }
        }
    }

    /**
     * This extension reads the holder's adapterPosition and section together with the adapter's
     * context and contentSource. Because section is lateinit, calling this before bindSection
     * throws UninitializedPropertyAccessException.
     */
    fun SectionViewHolder<*>.reportSectionContent(contentModelList: List<ContentModel>) {
        // The screen name depends on the host activity. For any other context the function returns
        // without reporting.
        val screenName = when (context) {
            is MainActivity -> "showcase"
            is TopicsActivity -> "showcase_topic"
            else -> return
        }
        val contentListViewModel = ContentListViewModel(
            screenName,
            contentSource,
            adapterPosition - 2,
            section.uuid,
            "section",
            contentModelList
        )
        contentViewCallback(contentListViewModel)
    }

    /**
     * Base class for section rows. It stores the bound section and sets up the container's title
     * bar, "all" link and top margin on each bind.
     */
    abstract class SectionViewHolder<T : Section>(private val container: AllHeaderContainer) :
        RecyclerView.ViewHolder(container) {

        /**
         * Set in bindSection. Item click lambdas read it when tapped, so they use the section most
         * recently bound to this holder.
         */
        lateinit var section: T

        open fun bindSection(section: T, headerClickAction: (Section) -> Unit) {
            this.section = section
            // An untitled section hides the header and gets a small top margin instead. A titled
            // section gets no top margin.
            val isSectionTitleEmpty = section.title.isNullOrEmpty()
            container
                .setTitle(section.title)
                .setHeaderVisible(!isSectionTitleEmpty)
                .setAllClickListener(
                    if (section.allUrl.isNullOrEmpty()) {
                        null
                    } else {
                        View.OnClickListener { onHeaderClick(headerClickAction, section, it) }
                    }
                )
            val topMargin = if (isSectionTitleEmpty) container.context.getDimensionPixelOffset(R.dimen.small_margin) else 0
            // The margin is set on every bind because a recycled holder may have shown a section
            // with the opposite title state.
            container.setMargins(top = topMargin)
        }

        /**
         * Forwards the section captured when the listener was created to the header action.
         */
        private fun onHeaderClick(
            headerClickAction: (Section) -> Unit,
            section: T,
            v: View
        ) {
            headerClickAction.invoke(section)
        }
    }

    /**
     * Shows up to twelve books of a hype section in a GridSliderView, each with its index. Taps
     * are tracked and then passed to bookClickAction.
     */
    inner class HypeListViewHolder(container: AllHeaderContainer) : SectionViewHolder<IHypeSection<out IBook>>(container) {

        /**
         * Created once per holder and reused across binds. Only its items change in bind.
         */
        private val sliderAdapter: BaseSliderAdapter<IndexedValue<IBook>, HypeItemView> =
            BaseSliderAdapter(
                ShowcaseAdapterHypeListViewHolderViewFactory,
                { view, item ->
                    val (index, book) = item
                    view.bindBook(book, index)
                    view.setOnClickListener {
                        // The click is tracked with a "cover_" label built from the section tag
                        // before the host action runs. The tracking call happens even when
                        // bookClickAction is null.
                        TrackingAdapter.trackClick(
                            "cover_${section.tag}",
                            book.objectType(),
                            book.uuid
                        )
                        bookClickAction?.invoke(book, section)
                    }
                }
            )

        init {
            // The scroll listener turns the slider's visible content models into a section report.
            val slider = GridSliderView(container.context).apply {
                setPaddings(
                    left = dpToPx(CONTENT_MARGIN),
                    right = dpToPx(CONTENT_MARGIN),
                    bottom = dpToPx(SHOWCASE_MARGIN),
                )
            }
                .withAdapter(sliderAdapter)
                .withScrollListener { contentModels -> reportSectionContent(contentModels) }
            container.setChildView(slider)
        }

        fun bind(section: IHypeSection<out IBook>, headerClickAction: (Section) -> Unit) {
            super.bindSection(section, headerClickAction)
            // withIndex runs before take, so indexes 0 to 11 match the books' positions in the
            // full list. For example, 20 books give 12 items indexed 0 to 11.
            sliderAdapter.updateItems(section.books.withIndex().take(12).toList())
        }

    }

    /**
     * Shows recommendation books in a horizontal slider and reports viewed content. Taps go to
     * bookClickAction without the tracking call made by the hype rows.
     */
    inner class BooksListRecommendationViewHolder(container: AllHeaderContainer)
        : SectionViewHolder<IRecommendationSection<out BookResource>>(container) {

        private val sliderAdapter: BaseSliderAdapter<IBook, RecommendationItemView> =
            BaseSliderAdapter(
                ShowcaseAdapterBooksListRecommendationViewHolderViewFactory,
                { view, item ->
                    view.withCoverControl("cover_${section.tag}")
                    view.bind(item)
                    view.setOnClickListener { bookClickAction?.invoke(item, section) }
                }
            )

        init {
            val itemsSlider = HorizontalSliderView(container.context).apply {
                setPaddings(
                    left = dpToPx(CONTENT_MARGIN),
                    right = dpToPx(CONTENT_MARGIN),
                    bottom = dpToPx(16),
                )
            }

            container.setChildView(
                itemsSlider.withAdapter(sliderAdapter)
                    .withDefaultItemSpacing()
                    .withContentViewListener { contentModels -> reportSectionContent(contentModels) }
            )
        }

        fun bind(section: IRecommendationSection<out BookResource>, headerClickAction: (Section) -> Unit) {
            super.bindSection(section, headerClickAction)
            // Each entry is a pair, and only its first element becomes a slider item.
            sliderAdapter.updateItems(section.books.map { pair -> pair.first })
        }

    }

    /**
     * Shows an IBooksSection as a horizontal row of MetaCover views. It reports viewed content the
     * same way as the recommendation row.
     */
    inner class BooksListViewHolder(container: AllHeaderContainer)
        : SectionViewHolder<IBooksSection<out IBook>>(container) {

        private val sliderAdapter: BaseSliderAdapter<IBook, MetaCover> =
            BaseSliderAdapter(
                ShowcaseAdapterBooksListViewHolderViewFactory,
                { view, item ->
                    view.withCoverControl("cover_${section.tag}")
                    view.bind(item)
                    view.setOnClickListener { bookClickAction?.invoke(item, section) }
                }
            )

        init {
            val itemsSlider = HorizontalSliderView(container.context).apply {
                setPaddings(
                    left = dpToPx(CONTENT_MARGIN),
                    right = dpToPx(CONTENT_MARGIN),
                    bottom = dpToPx(SHOWCASE_MARGIN),
                )
            }

            container.setChildView(
                itemsSlider.withAdapter(sliderAdapter)
                    .withDefaultItemSpacing()
                    .withContentViewListener { contentModels -> reportSectionContent(contentModels) }
            )
        }

        fun bind(section: IBooksSection<out IBook>, headerClickAction: (Section) -> Unit) {
            super.bindSection(section, headerClickAction)
            sliderAdapter.updateItems(section.books)
        }

    }

    /**
     * Phone layout for bookshelves: a free-scrolling slider with 8 dp spacing and no content
     * reporting.
     */
    inner class BookshelvesListSliderViewHolder(container: AllHeaderContainer) :
        SectionViewHolder<BookshelvesSection>(container) {

        private val sliderAdapter = BaseSliderAdapter(
            ShowcaseAdapterBookshelvesListSliderViewHolderViewFactory,
            { view, bookshelf: Bookshelf ->
                view
                    .withCover("cover_${section.tag}")
                    .bind(bookshelf)
                // The tap passes the bookshelf together with the section it came from.
                view.setOnClickListener { bookshelfClickAction?.invoke(bookshelf, section) }
            })

        init {
            val itemsSlider = HorizontalSliderView(container.context).apply {
                setPaddings(
                    left = dpToPx(8),
                    top = dpToPx(6),
                    right = dpToPx(8),
                    bottom = dpToPx(SHOWCASE_MARGIN)
                )
            }

            container.setChildView(
                itemsSlider.withAdapter(sliderAdapter)
                    .withItemSpacing(dpToPx(8))
            )
        }

        fun bind(section: BookshelvesSection, headerClickAction: (Section) -> Unit) {
            super.bindSection(section, headerClickAction)
            // Null bookshelves are dropped before display, so the slider never binds a null item.
            sliderAdapter.updateItems(section.bookshelves.filterNotNull())
        }
    }

    /**
     * Tablet layout for bookshelves: the same items, but with a PagerSnapHelper so the list snaps
     * to one item after a fling.
     */
    inner class BookshelvesListPagerViewHolder(container: AllHeaderContainer) :
        SectionViewHolder<BookshelvesSection>(container) {

        private val sliderAdapter = BaseSliderAdapter(
            ShowcaseAdapterBookshelvesListPagerViewHolderViewFactory,
            { view, bookshelf: Bookshelf ->
                view
                    .withCover("cover_${section.tag}")
                    .bind(bookshelf)
                view.setOnClickListener { bookshelfClickAction?.invoke(bookshelf, section) }
            })

        init {
            val itemsSlider = HorizontalSliderView(container.context).apply {
                setPaddings(
                    left = dpToPx(12),
                    right = dpToPx(12),
                    bottom = dpToPx(SHOWCASE_MARGIN),
                    top = dpToPx(6)
                )
            }

            val slider = itemsSlider.withAdapter(sliderAdapter).withDefaultItemSpacing()
            // The snap helper is attached once, in init. Attaching a second helper to the same
            // RecyclerView throws IllegalStateException because a fling listener is already set.
            PagerSnapHelper().attachToRecyclerView(slider)

            container.setChildView(slider)
        }

        fun bind(section: BookshelvesSection, headerClickAction: (Section) -> Unit) {
            super.bindSection(section, headerClickAction)
            sliderAdapter.updateItems(section.bookshelves.filterNotNull())
        }


    }

    /**
     * Phone layout for posts. No click listener is set on the post views.
     */
    inner class BookshelfPostsSliderViewHolder(container: AllHeaderContainer) :
        SectionViewHolder<PostsSection>(container) {

        private val sliderAdapter = BaseSliderAdapter(
            ShowcaseAdapterBookshelfPostsSliderViewHolderViewFactory,
            { view, post: Post ->
                view.bindPost(post)
            })

        init {
            val itemsSlider = HorizontalSliderView(container.context).apply {
                setPaddings(
                    left = dpToPx(CONTENT_MARGIN),
                    right = dpToPx(CONTENT_MARGIN),
                    bottom = dpToPx(SHOWCASE_MARGIN)
                )
            }

            container.setChildView(
                itemsSlider.withAdapter(sliderAdapter)
                    .withItemSpacing(dpToPx(8))
            )
        }

        fun bind(section: PostsSection, headerClickAction: (Section) -> Unit) {
            super.bindSection(section, headerClickAction)
            sliderAdapter.updateItems(section.posts)
        }

    }

    /**
     * Tablet layout for posts: snaps one item at a time and uses 12 dp side padding.
     */
    inner class BookshelfPostsPagerViewHolder(container: AllHeaderContainer) :
        SectionViewHolder<PostsSection>(container) {

        private val sliderAdapter = BaseSliderAdapter(
            ShowcaseAdapterBookshelfPostsPagerViewHolderViewFactory,
            { view, post: Post ->
                view.bindPost(post)
            })

        init {
            val itemsSlider = HorizontalSliderView(container.context).apply {
                setPaddings(
                    left = dpToPx(12),
                    right = dpToPx(12),
                    bottom = dpToPx(SHOWCASE_MARGIN)
                )
            }

            val slider = itemsSlider.withAdapter(sliderAdapter).withDefaultItemSpacing()
            PagerSnapHelper().attachToRecyclerView(slider)

            container.setChildView(slider)
        }

        fun bind(section: PostsSection, headerClickAction: (Section) -> Unit) {
            super.bindSection(section, headerClickAction)
            sliderAdapter.updateItems(section.posts)
        }

    }

    /**
     * Shows one row of bookshelves under the sections. It is not a SectionViewHolder, so it has no
     * bound section and sends no content reports.
     */
    inner class FooterBookshelvesViewHolder(val container: AllHeaderContainer) :
        RecyclerView.ViewHolder(container) {
        private val bookshelvesContainer: HorizontalContainer

        init {
            // The column container is created once and filled again on each bind.
            bookshelvesContainer = HorizontalContainer(container.context)
            container.setChildView(bookshelvesContainer)
        }

        fun bind(
            bookshelves: List<Bookshelf>,
            columnsNumber: Int,
            title: String,
            showTitle: Boolean
        ) {

            container.setTitle(title).setHeaderVisible(showTitle)

            // New BookshelfShowcaseView instances are built on every bind, using the adapter's
            // context. The first lambda argument indexes into this row's bookshelves.
            bookshelvesContainer.populateColumns(columnsNumber) { index: Int, _: Int ->
                BookshelfShowcaseView(context).bind(bookshelves[index])
            }
        }
    }

    /**
     * Shows banners in an auto-sliding ShowcasePagerView. The page factory receives this adapter
     * instance.
     */
    inner class BannersPagerViewHolder(container: AllHeaderContainer) : SectionViewHolder<BannersSection>(container) {

        private val pagerAdapter = BasePagerAdapter(ShowcaseAdapterBannersPagerViewHolderPageFactory(this@ShowcaseAdapter))
        /**
         * Property initializers run before init, so the height is ready when the pager is
         * configured below.
         */
        private val itemWidth = calculateItemWidth(container.context)

        init {
            val pager = ShowcasePagerView(container.context)
                .setAdapter(pagerAdapter)
                .setHeight(itemWidth)
                .setPagePadding(context.resources.getDimensionPixelOffset(R.dimen.common_24dp))
                .enableAutoSlide()

            container.setChildView(pager)
        }

        fun bind(section: BannersSection) {
            // Banner headers get an empty action, so their "all" link has no effect beyond the
            // listener itself.
            super.bindSection(section) {}
            pagerAdapter.setItems(section.banners)
        }

        /**
         * The result is the item width plus 16 dp of padding on each side. For example, 300 px + 2
         * × 48 px = 396 px.
         */
        private fun calculateItemWidth(context: Context): Int {
            val resources = context.resources

            val itemWidth = resources.getDimensionPixelOffset(R.dimen.pager_item_width)
            val pagePadding = resources.getDimensionPixelOffset(R.dimen.common_16dp) * 2
            return itemWidth + pagePadding
        }
    }

    /**
     * Tablet layout for series. Item views are built inline, and the list snaps to one item after
     * a fling.
     */
    inner class SeriesPagerViewHolder(container: AllHeaderContainer) : SectionViewHolder<SeriesSection>(container) {

        private val sliderAdapter = BaseSliderAdapter(
            { parent: ViewGroup -> SeriesSectionItemView(parent.context) },
            { view, series: Series ->
                view.bind(series)
                // The tap passes the series together with its section to seriesClickAction.
                view.setOnClickListener { seriesClickAction?.invoke(series, section) }
            })

        init {
            val itemsSlider = HorizontalSliderView(container.context).apply {
                setPaddings(
                    left = dpToPx(12),
                    top = dpToPx(2),
                    right = dpToPx(12),
                    bottom = dpToPx(SHOWCASE_MARGIN)
                )
            }

            val slider = itemsSlider.withAdapter(sliderAdapter).withDefaultItemSpacing()
            PagerSnapHelper().attachToRecyclerView(slider)

            container.setChildView(slider)
        }

        fun bind(section: SeriesSection, headerClickAction: (Section) -> Unit) {
            super.bindSection(section, headerClickAction)
            sliderAdapter.updateItems(section.series)
        }

    }

    /**
     * Phone layout for series: free-scrolling list items with no snapping.
     */
    inner class SeriesSliderViewHolder(container: AllHeaderContainer) : SectionViewHolder<SeriesSection>(container) {

        private val sliderAdapter = BaseSliderAdapter(
            { parent: ViewGroup -> SeriesListItemView(parent.context) },
            { view, series: Series ->
                view.bind(series)
                view.setOnClickListener { seriesClickAction?.invoke(series, section) }
            })

        init {
            val itemsSlider = HorizontalSliderView(container.context).apply {
                setPaddings(
                    left = dpToPx(12),
                    top = dpToPx(2),
                    right = dpToPx(12),
                    bottom = dpToPx(SHOWCASE_MARGIN)
                )
            }

            container.setChildView(
                itemsSlider.withAdapter(sliderAdapter).withDefaultItemSpacing()
            )
        }

        fun bind(section: SeriesSection, headerClickAction: (Section) -> Unit) {
            super.bindSection(section, headerClickAction)
            sliderAdapter.updateItems(section.series)
        }

    }

    /**
     * View type ids must differ from each other. TYPE_NONE is not handled in onCreateViewHolder,
     * so the superclass receives it.
     */
    companion object {

        private const val TYPE_HEADER = 1
        private const val TYPE_TOPICS = 2
        private const val TYPE_BOOKS_LIST_RECOMMENDATION = 3
        private const val TYPE_BOOKS_LIST = 4
        private const val TYPE_BOOKSHELVES_PAGER = 5
        private const val TYPE_BOOKSHELVES_SLIDER = 6
        private const val TYPE_POSTS_PAGER = 7
        private const val TYPE_POSTS_SLIDER = 8
        private const val TYPE_BANNERS_PAGER = 9
        private const val TYPE_SERIES_PAGER = 10
        private const val TYPE_SERIES_SLIDER = 11
        private const val TYPE_BOOKSHELVES_FOOTER = 12
        private const val TYPE_HYPE_LIST = 13
        private const val TYPE_NONE = 8002

        /**
         * These margins are in dp and are converted with dpToPx wherever they are used.
         */
        private const val SHOWCASE_MARGIN = 24
        private const val CONTENT_MARGIN = 8
    }
}
