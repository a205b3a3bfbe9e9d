/*
 * Lays out a single book's page as fifteen fixed RecyclerView slots. Each slot is one section:
 * reader counters, annotation, upload button, series variant, episodes, external links, books in
 * the series, related books, quotes, the impressions header, emotion stats, the add-impression
 * button and the top impressions. getDataViewType decides from the adapter's observable properties
 * whether each slot is shown. onCreateViewHolder builds the view for the chosen type and hands it
 * the listener fields, and onBindViewHolder pushes the current property values into it. Each
 * property setter refreshes only the slot positions that read it. The annotation lands in slot 1
 * or 4, and related books in slot 3 or 9, depending on book.isPublished.
 */
package com.lanvivan.app.book2

import com.lanvivan.data.mapper.toSeriesIssues
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.app.adapters.BaseRecyclerAdapter
import com.lanvivan.app.adapters.BaseRecyclerAdapter.SimpleViewHolder
import com.lanvivan.app.adapters.BaseSliderAdapter
import com.lanvivan.app.adapters.ExternalLinksAdapter
import com.lanvivan.app.book2.views.AddImpressionView
import com.lanvivan.app.book2.views.AnnotationView
import com.lanvivan.app.book2.views.CounterBar
import com.lanvivan.app.book2.views.EmotionStatsView
import com.lanvivan.app.book2.views.ItemGroupContainer
import com.lanvivan.app.book2.views.SeriesVariantButton
import com.lanvivan.app.book2.views.UploadBookView
import com.lanvivan.app.views.AllHeaderContainer
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.HorizontalSliderView
import com.lanvivan.app.views.ImpressionCardView
import com.lanvivan.app.views.QuoteCardView
import com.lanvivan.app.views.TabletStretch
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.app.views.cover.MetaCover
import com.lanvivan.app.views.serial.EpisodeItemView
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.setPaddings
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.EmotionRating
import com.lanvivan.domain.model.ExternalLink
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.Quote
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesIssue
import com.lanvivan.domain.model.SeriesPart
import com.lanvivan.domain.model.ShowcaseNavigation
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * contentViewCallback receives a ContentListViewModel each time one of the book sliders reports
 * its visible content (see setUpBooksSlider).
 */
class IBookAdapter(
    private val contentViewCallback: (ContentListViewModel) -> Unit
) : BaseRecyclerAdapter() {

    /**
     * Passed to every EpisodeItemView on each bind of the episodes slot, so a new value takes
     * effect on the next bind of that slot.
     */
    var episodeClickListener: (Book.() -> Unit)? = null
    /**
     * Copied into the episodes container when it is created, so later reassignment does not reach
     * an existing view.
     */
    var allClickListener: (() -> Unit)? = null
    /**
     * Captured when ExternalLinksAdapter is constructed in setUpExternalLinksSlider, so it must be
     * set before that slider is created.
     */
    var externalLinkClickListener: ((ExternalLink) -> Unit)? = null

    /**
     * Read at click time by the in-series header's all button, which passes the first SeriesIssue
     * derived from the book's genres.
     */
    var seriesIssueClickListener: (SeriesIssue.() -> Unit)? = null
    /**
     * Read at click time by each cover in the in-series slider, with that cover's SeriesPart as
     * receiver.
     */
    var seriesClickListener: (SeriesPart.() -> Unit)? = null

    /**
     * setUpRelatedBooksSlider uses this or publisherClickListener as the header's all handler,
     * depending on whether publisherBooks is non-empty when the slider is created.
     */
    var relatedBookClickListener: (View.() -> Unit)? = null
    var publisherClickListener: (View.() -> Unit)? = null
    /**
     * Read at click time by each MetaCover in the related or publisher slider, with the tapped
     * IBook as receiver.
     */
    var relatedBookClickListener2: (IBook.() -> Unit)? = null

    /**
     * These five listeners are shared by quote and impression cards and are assigned to each card
     * when its container creates it.
     */
    var headerListener: CardHeaderView.Listener? = null
    var shareListener: CardFooterView.ShareListener? = null
    var likeListener: CardFooterView.LikeListener? = null
    var commentListener: CardFooterView.CommentListener? = null
    var menuListener: CardFooterView.MenuListener? = null

    /**
     * Set as the quotes group's all-click handler when view type 8 is created.
     */
    var uploadClickListener: (() -> Unit)? = null
    var quoteClickListener: (Quote.() -> Unit)? = null

    /**
     * This and the counter, url, topic, label and annotation-expanded listeners below are copied
     * into their views at creation time.
     */
    var addImpressionClickListener: ((String) -> Unit)? = null
    /**
     * Read at click time by the impressions header and the emotion stats view, but copied into the
     * impressions group at creation.
     */
    var impressionsAllClickListener: (() -> Unit)? = null
    var impressionClickListener: (Impression.() -> Unit)? = null

    var counterClickListener: ((View, String) -> Unit)? = null
    var urlClickListener: ((String) -> Unit)? = null
    var topicClickListener: ((ShowcaseNavigation) -> Unit)? = null
    var labelClickListener: (() -> Unit)? = null
    var annotationExpandedListener: (() -> Unit)? = null

    /**
     * Copied into UploadBookView at creation; that view appears only for an unpublished book in
     * showFull mode.
     */
    var uploadClickListener2: (() -> Unit)? = null

    var seriesVariantClickListener: ((String) -> Unit)? = null


    /**
     * Refreshes all 15 slots on change, because the book drives isPublished checks, external
     * links, the annotation and the episode, quote and impression totals. An equal book by
     * equals() triggers nothing.
     */
    var book: IBook? by object : ObservableProperty<IBook?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: IBook?, newValue: IBook?) {
            if (oldValue != newValue) notifyItemRangeChanged(0, getDataCount())
        }
    }

    /**
     * Slot 0 (through hasCounters) and slot 2 read this flag; slots 1 and 4 are refreshed with it
     * as well.
     */
    var showFull: Boolean by object : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) {
                notifyItemChanged(0)
                notifyItemChanged(2)
                notifyItemChanged(1)
                notifyItemChanged(4)
            }
        }
    }

    /**
     * Slot 0 uses this both for its visibility check in hasCounters and as the values bound into
     * CounterBar.
     */
    var counters: List<Any> by object : ObservableProperty<List<Any>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Any>, newValue: List<Any>) {
            if (oldValue != newValue) {
                notifyItemChanged(0)
            }
        }
    }

    /**
     * Only passed to AnnotationView.bindBook, and the annotation sits at slot 1 or 4, so both are
     * refreshed. For a given isPublished only one of them is visible.
     */
    var isAnnotationExpanded: Boolean by object : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) {
                notifyItemChanged(1)
                notifyItemChanged(4)
            }
        }
    }

    var seriesVariant: Series? by object : ObservableProperty<Series?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Series?, newValue: Series?) {
            if (oldValue != newValue) notifyItemChanged(5)
        }
    }

    /**
     * Slot 6 shows at most the first five of these.
     */
    var episodes: List<Book> by object : ObservableProperty<List<Book>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Book>, newValue: List<Book>) {
            if (oldValue != newValue) notifyItemChanged(6)
        }
    }

    /**
     * Slot 7 also requires the book to be a Book with non-empty externalLinks (hasLinksForBook).
     */
    var showExternalLinks: Boolean by object : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) notifyItemChanged(7)
        }
    }

    var booksInSeries: List<SeriesPart> by object : ObservableProperty<List<SeriesPart>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<SeriesPart>, newValue: List<SeriesPart>) {
            if (oldValue != newValue) notifyItemChanged(8)
        }
    }

    /**
     * Slots 3 and 9 both test hasPublisherOrRelatedBooks, and only one of them passes for a given
     * isPublished. When both lists are set, binding shows publisherBooks.
     */
    var publisherBooks: List<IBook> by object : ObservableProperty<List<IBook>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<IBook>, newValue: List<IBook>) {
            if (oldValue != newValue) {
                notifyItemChanged(9)
                notifyItemChanged(3)
            }
        }
    }
    /**
     * Shown only while publisherBooks is empty, because binding picks the list with ifEmpty; it
     * still refreshes both related slots.
     */
    var relatedBooks: List<IBook> by object : ObservableProperty<List<IBook>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<IBook>, newValue: List<IBook>) {
            if (oldValue != newValue) {
                notifyItemChanged(9)
                notifyItemChanged(3)
            }
        }
    }
    /**
     * Slot 10 shows at most the first three quotes.
     */
    var quotes: List<Quote> by object : ObservableProperty<List<Quote>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Quote>, newValue: List<Quote>) {
            if (oldValue != newValue) notifyItemChanged(10)
        }
    }

    /**
     * Slot 11, the section header, also depends on emotionRatings and is refreshed here too.
     */
    var emotionRatings: List<EmotionRating> by object : ObservableProperty<List<EmotionRating>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<EmotionRating>, newValue: List<EmotionRating>) {
            if (oldValue != newValue) {
                notifyItemChanged(11)
                notifyItemChanged(12)
            }
        }
    }
    /**
     * Slot 13 shows the add-impression button only while this is false.
     */
    var hasMyImpression: Boolean by object : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) notifyItemChanged(13)
        }
    }
    /**
     * Slot 11, the section header, also depends on impressions and is refreshed here too.
     */
    var impressions: List<Impression> by object : ObservableProperty<List<Impression>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Impression>, newValue: List<Impression>) {
            if (oldValue != newValue) {
                notifyItemChanged(11)
                notifyItemChanged(14)
            }
        }
    }


    /**
     * Always 15, whatever is loaded. A hidden section keeps its position and gets view type 8002
     * instead, so the fixed indexes used by notifyItemChanged stay valid.
     */
    override fun getDataCount(): Int = 15


    /**
     * View types are not positions: several slots share a type so they can share creation and
     * binding. Example: a published book with publisherBooks = [p] gives 8002 at position 3 and 7
     * at position 9; an unpublished book flips them. Any condition that fails returns 8002, which
     * no branch in this class creates or binds, so those calls go to the base class.
     */
    override fun getDataViewType(position: Int): Int {
        return when (position) {
            //если нет статистики по ридерам, не показываем
            0 -> if (hasCounters()) 0 else 8002

            //если опубликованная, рисуем аннотацию здесь
            1 -> if (book?.isPublished == true && hasAnnotationContent()) 1 else 8002

            //если не опубликованная и в режиме showFull, рисуем кнопку загрузки
            2 -> if (book?.isPublished == false && showFull) 2 else 8002

            //если не опубликованная, связанные книги рисуем здесь
            3 -> if (book?.isPublished == false && hasPublisherOrRelatedBooks()) 7 else 8002

            //если не опубликованная, показываем аннотацию внизу
            4 -> if (book?.isPublished == false && hasAnnotationContent()) 1 else 8002

            //если это вариант в серии
            5 -> if (seriesVariant != null) 3 else 8002

            //эпизоды сериала
            6 -> if (episodes.isNotEmpty()) 4 else 8002

            //внешние ссылки на книгу
            7 -> if (hasLinksForBook(book)) 5 else 8002

            //книги этой серии
            8 -> if (booksInSeries.isNotEmpty()) 6 else 8002

            //если опубликованная, связанные книги рисуем здесь
            9 -> if (book?.isPublished == true && hasPublisherOrRelatedBooks()) 7 else 8002

            //ТОП-3 цитат
            10 -> if (quotes.isNotEmpty()) 8 else 8002

            //заголовок секции РХ
            11 -> if (hasEmotionsOrImpressions()) 9 else 8002

            //распределение эмоций
            12 -> if (emotionRatings.isNotEmpty()) 10 else 8002

            //кнопка добавления РХ
            13 -> if (!hasMyImpression) 11 else 8002

            //ТОП-3 РХ
            14 -> if (impressions.isNotEmpty()) 12 else 8002

            else -> super.getItemViewType(position)

        }
    }

    /**
     * Creation depends only on viewType, so a view for type 1 serves slot 1 or slot 4 alike.
     * Listener fields read here are fixed into the view for its lifetime.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = CounterBar(parent.context).apply {
                    layoutParams = createLayoutParams()
                    onCounterClick = counterClickListener
                }
                SimpleViewHolder(view)
            }

            1 -> {
                val view = AnnotationView(parent.context).apply {
                    layoutParams = createLayoutParams()
                    // Horizontal 16dp padding with 12dp on top; the bottom stays 0 so spacing
                    // comes from the next section's top padding.
                    setPaddings(dpToPx(16), dpToPx(12), dpToPx(16), 0)
                    onUrlClick = urlClickListener
                    onTopicClick = topicClickListener
                    onLabelClick = labelClickListener
                    onAnnotationExpanded = annotationExpandedListener
                }
                SimpleViewHolder(view)
            }

            2 -> {
                val view = UploadBookView(parent.context).apply {
                    layoutParams = createLayoutParams()
                    setPaddings(dpToPx(16), dpToPx(20), dpToPx(16), 0)
                    onUploadClick = uploadClickListener2
                }
                SimpleViewHolder(view)
            }
            3 -> {
                val view = SeriesVariantButton(parent.context).apply {
                    layoutParams = createLayoutParams()
                    setPaddings(dpToPx(16), dpToPx(20), dpToPx(16), 0)
                    onSeriesVariantClick = seriesVariantClickListener
                }
                SimpleViewHolder(view)
            }
            4 -> {
                // The header title and the divider drawable are resource ids set once here; the
                // divider call also receives a count of 3.
                val view = ItemGroupContainer<Book, EpisodeItemView>(parent.context).apply {
                    layoutParams = createLayoutParams()
                    setPaddings(0, dpToPx(32), 0, 0)
                    setUpHeader(2132018899)
                    setDividers(ContextCompat.getDrawable(context, 2131231179), 3)
                    onAllClick = allClickListener
                }
                SimpleViewHolder(view)
            }
            // Types 5, 6 and 7 all wrap a HorizontalSliderView in an AllHeaderContainer, and
            // binding casts back through that structure.
            5, 6, 7 -> createSliderViewHolder(parent, viewType)

            8 -> {
                val view = ItemGroupContainer<Quote, QuoteCardView>(parent.context).apply {
                    layoutParams = createLayoutParams()
                    setPaddings(0, dpToPx(20), 0, 0)
                    setUpHeader(2132019006)
                    onAllClick = uploadClickListener
                }
                SimpleViewHolder(view)
            }
            9 -> {
                // Header-only container for the impressions section; its all button reads
                // impressionsAllClickListener at click time.
                val view = AllHeaderContainer(parent.context, tabletStretch = TabletStretch.NONE).apply {
                    layoutParams = createLayoutParams()
                    setPaddings(0, dpToPx(20), 0, 0)
                    setTitleRes(2132018998)
                    setOnAllClickListener {
                        impressionsAllClickListener?.invoke()
                    }
                }
                SimpleViewHolder(view)
            }
            10 -> {
                val view = EmotionStatsView(parent.context).apply {
                    layoutParams = createLayoutParams()
                    setPaddings(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                    setOnClickListener {
                        //по тапу на статистику срабатывает тот же обработчик, что и «все РХ»
                        impressionsAllClickListener?.invoke()
                    }
                }
                SimpleViewHolder(view)
            }
            11 -> {
                val view = AddImpressionView(parent.context).apply {
                    layoutParams = createLayoutParams()
                    onAddImpressionClick = addImpressionClickListener
                }
                SimpleViewHolder(view)
            }
            12 -> {
                val view = ItemGroupContainer<Impression, ImpressionCardView>(parent.context).apply {
                    layoutParams = createLayoutParams()
                    onAllClick = impressionsAllClickListener
                }
                SimpleViewHolder(view)
            }


            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The suppression covers the casts to generic ItemGroupContainer and BaseSliderAdapter types,
     * which cannot be checked at runtime. Dispatch is on holder.itemViewType, not position, so one
     * case binds both annotation slots and both related slots. Types without a case here,
     * including 2 and 11, go to the base class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                (holder.itemView as CounterBar).setCounters(counters)
            }
            1 -> {
                book?.let {
                    (holder.itemView as AnnotationView).bindBook(it, isAnnotationExpanded)
                }
            }
            3 -> {
                seriesVariant?.let {
                    (holder.itemView as SeriesVariantButton).bindSeries(it)
                }
            }
            // Shows at most 5 episodes, with the total taken from episodesCount; an IBook that is
            // not a Book gives 0. The last argument is a string resource passed to the container.
            4 -> {
                (holder.itemView as ItemGroupContainer<Book, EpisodeItemView>).setItems(
                    episodes.take(5),
                    (book as? Book)?.episodesCount ?: 0,
                    { context -> EpisodeItemView(context) },
                    { episode, view -> view.bind(episode, episodeClickListener) },
                    holder.itemView.context.getString(2132018510)
                )
            }
            // Only a Book has externalLinks, and hasLinksForBook returns type 5 only for a Book,
            // so the safe cast passes whenever this type is bound.
            5 -> {
                (book as? Book)?.let { book ->
                    with((holder.itemView as AllHeaderContainer).child as HorizontalSliderView) {
                        (adapter as ExternalLinksAdapter).submitList(book.externalLinks)
                    }
                }
            }
            6 -> {
                // The adapter was installed by setUpInSeriesSlider when the holder was created, so
                // binding only swaps the items.
                with((holder.itemView as AllHeaderContainer).child as HorizontalSliderView) {
                    (adapter as BaseSliderAdapter<SeriesPart, *>).updateItems(booksInSeries)
                }
            }
            7 -> {
                // Example: publisherBooks empty and relatedBooks [a, b] binds [a, b];
                // publisherBooks [p] binds [p] and ignores relatedBooks.
                val list = publisherBooks.ifEmpty { relatedBooks }
                with((holder.itemView as AllHeaderContainer).child as HorizontalSliderView) {
                    (adapter as BaseSliderAdapter<IBook, *>).updateItems(list)
                }
            }
            // Shows at most 3 quotes against the book's quotesCount, or 0 when the book is not a
            // Book.
            8 -> {
                (holder.itemView as ItemGroupContainer<Quote, QuoteCardView>).setItems(
                    quotes.take(3),
                    (book as? Book)?.quotesCount ?: 0,
                    { context ->
                        //create
                        QuoteCardView(context).apply {
                            // This create lambda runs when the container needs a new card, so the
                            // listener fields are read at that moment rather than at adapter
                            // creation.
                            layoutParams = createLayoutParams()
                            quoteHeaderListener = this@IBookAdapter.headerListener
                            onQuoteClickListener = this@IBookAdapter.quoteClickListener
                            quoteLikeListener = this@IBookAdapter.likeListener
                            quoteCommentListener = this@IBookAdapter.commentListener
                            quoteShareListener = this@IBookAdapter.shareListener
                            quoteMenuListener = this@IBookAdapter.menuListener
                            // Cards here use no book size and disallow editing and removing.
                            bookSize = null
                            editingAllowed = false
                            removingAllowed = false
                        }
                    },
                    {quote, view ->
                        view.quote = quote
                    }
                )
            }
            // Worked example: 2 impressions with impressionsCount 10 shows the button, and a null book
            // gives 0, which always hides it.
            9 -> {
                (holder.itemView as AllHeaderContainer).allHeaderView.apply {
                    setAllButtonVisible(impressions.size < (book?.impressionsCount ?: 0))
                }
            }
            10 -> {
                (holder.itemView as EmotionStatsView).setEmotions(emotionRatings)
            }
            // At most 3 impressions are passed, with the same impressionsCount fallback of 0 used for
            // the header.
            12 -> {
                (holder.itemView as ItemGroupContainer<Impression, ImpressionCardView>).setItems(
                    impressions.take(3),
                    book?.impressionsCount ?: 0,
                    { context ->
                        //create
                        ImpressionCardView(context).apply {
                            // Impression cards get the same shared header, like, comment, share
                            // and menu listeners as quote cards, but no explicit layoutParams.
                            impressionHeaderListener = this@IBookAdapter.headerListener
                            onImpressionClickListener = this@IBookAdapter.impressionClickListener
                            impressionLikeListener = this@IBookAdapter.likeListener
                            impressionCommentListener = this@IBookAdapter.commentListener
                            impressionShareListener = this@IBookAdapter.shareListener
                            impressionMenuListener = this@IBookAdapter.menuListener
                            bookSize = null
                        }
                    },
                    {impression, view ->
                        view.impression = impression
                    }
                )
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Builds the header and slider pair with a 20dp top padding, then configures the title, the
     * all handler and the adapter per view type. Any state read during setup, such as
     * publisherBooks, is fixed for the life of that holder; binding only replaces items.
     */
    private fun createSliderViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<AllHeaderContainer> {
        val header = AllHeaderContainer(parent.context, tabletStretch = TabletStretch.NONE).apply {
            setPaddings(0, dpToPx(20), 0, 0)
        }
        val slider = HorizontalSliderView(parent.context).also { header.setChildView(it) }

        when (viewType) {
            5 -> setUpExternalLinksSlider(header, slider)
            6 -> setUpInSeriesSlider(header, slider)
            7 -> setUpRelatedBooksSlider(header, slider)
        }

        return SimpleViewHolder(header)
    }

    private fun setUpBooksSlider(slider: HorizontalSliderView, adapter: BaseSliderAdapter<*, *>, sliderName: String) {
        // The content-view listener builds a ContentListViewModel tagged "book", with the book
        // uuid read when the callback fires and sliderName as listType. It then applies 8dp
        // horizontal padding to the slider.
        slider.withAdapter(adapter).withItemSpacing().withContentViewListener {
            contentViewCallback(ContentListViewModel("book", book?.uuid, listType = sliderName, contentModelList = it))
        }
            .setPaddings(left = dpToPx(8), right = dpToPx(8))


    }

    private fun setUpExternalLinksSlider(header: AllHeaderContainer, slider: HorizontalSliderView) {
        setUpAllHeader(header, 2132017345)
        // ExternalLinksAdapter captures the current externalLinkClickListener value here.
        slider.setAdapter(ExternalLinksAdapter(externalLinkClickListener))
        slider.setPaddings(left = dpToPx(12), right = dpToPx(12))
        // When the boolean resource read here is true, a PagerSnapHelper makes the links slider
        // settle on one item per fling.
        if (slider.context.resources.getBoolean(2131034121)) PagerSnapHelper().attachToRecyclerView(slider)
    }

    private fun setUpInSeriesSlider(header: AllHeaderContainer, slider: HorizontalSliderView) {
        val adapter = BaseSliderAdapter<SeriesPart, Cover>(
            { Cover(it.context, null) },
            { cover, seriesPart ->
                seriesPart.resource?.let { cover.bind(it) }
                cover.withSource("cover_series")
                cover.setOnClickListener {
                    seriesClickListener?.invoke(seriesPart)
                }
            }
        )

        // The all button opens the first series issue derived from the book's genres; if there is
        // none, the tap does nothing.
        setUpAllHeader(header, 2132017919) {
            getFirstSeriesIssue()?.let { seriesIssueClickListener?.invoke(it) }
        }

        setUpBooksSlider(slider, adapter, "in_this_series")
    }

    private fun setUpRelatedBooksSlider(header: AllHeaderContainer, slider: HorizontalSliderView) {
        // Decided once, when the holder is created, and used for the title, the all handler, the
        // analytics slider name and the cover source.
        val isPublisherRelated = publisherBooks.isNotEmpty()

        setUpAllHeader(
            header,
            if (isPublisherRelated) 2132019021 else 2132019012,
            if (isPublisherRelated) publisherClickListener else relatedBookClickListener
        )

        val sliderName = if (isPublisherRelated) "publisher" else "related"
        val coverSource = if (isPublisherRelated) "cover_publisher" else "cover_related"

        val adapter = BaseSliderAdapter<IBook, MetaCover>(
            { MetaCover(it.context) },
            { cover, book ->
                cover.bind(book).withCoverControl(coverSource).setOnClickListener {
                    relatedBookClickListener2?.invoke(book)
                }
            }
        )

        setUpBooksSlider(slider, adapter, sliderName)
    }

    /**
     * A null onAllClick passes a null listener to the container; otherwise the function is wrapped
     * as a View.OnClickListener.
     */
    private fun setUpAllHeader(container: AllHeaderContainer, titleRes: Int, onAllClick: ((View) -> Unit)? = null) {
        container.setTitleRes(titleRes)
        container.setAllClickListener(if (onAllClick != null) View.OnClickListener { onAllClick(it) } else null)
    }

    /**
     * Returns null if the book, its genres or the derived list is null or empty.
     */
    private fun getFirstSeriesIssue(): SeriesIssue? = book?.genres?.toSeriesIssues()?.firstOrNull()

    /**
     * Full width with wrapped height; margin-capable so sections can be offset.
     */
    private fun createLayoutParams() = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    /**
     * Example: annotation null, labels empty and formats [x] gives true; a null book gives false.
     */
    private fun hasAnnotationContent(): Boolean {
        return book?.run {
            !annotation.isNullOrEmpty() || labels.isNotEmpty() || formats.isNotEmpty()
        } ?: false
    }

    /**
     * Requires both showFull and at least one counter, so counters stay hidden in the short view.
     */
    private fun hasCounters() = showFull && counters.isNotEmpty()

    /**
     * The is check smart-casts book to Book so that externalLinks can be read.
     */
    private fun hasLinksForBook(book: IBook?): Boolean {
        return book is Book && showExternalLinks && book.externalLinks.isNotEmpty()
    }

    /**
     * Decides the impressions header in slot 11, which is why both of these lists refresh that
     * slot.
     */
    private fun hasEmotionsOrImpressions() = emotionRatings.isNotEmpty() || impressions.isNotEmpty()

    /**
     * Shared by slots 3 and 9; which one shows is decided by isPublished in getDataViewType.
     */
    private fun hasPublisherOrRelatedBooks() = publisherBooks.isNotEmpty() || relatedBooks.isNotEmpty()

    companion object
}
