/*
 * Builds the author screen as one vertical list. Three fixed rows come first: header, about text
 * and featured work. Then comes one horizontal section per entry in works, and finally a row of
 * external links. getDataViewType maps each position to a view type, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder feeds it from author or from works at position minus
 * WORKS_OFFSET. Book, audiobook and comic sections, and series sections on narrow layouts, use a
 * sliding list that reports shown content through contentViewCallback; on wide layouts series use
 * a snapping pager. The click callbacks set on the adapter reach the holders either at click time
 * or once, when a view is created.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.analytics.model.ContentListViewModel
import com.lanvivan.app.views.AllHeaderContainer
import com.lanvivan.app.views.AuthorAnnotationView
import com.lanvivan.app.views.AuthorHeaderView
import com.lanvivan.app.views.BookItemListener
import com.lanvivan.app.views.FeaturedWorkView
import com.lanvivan.app.views.HorizontalSliderView
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.app.views.cover.MetaCover
import com.lanvivan.app.views.series.SeriesListItemView
import com.lanvivan.app.views.series.SeriesSectionItemView
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.setPaddings
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.AudiobooksWorks
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.ExternalLink
import com.lanvivan.domain.model.AuthorWorks
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.BooksWorks
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ComicbooksWorks
import com.lanvivan.domain.model.FeaturedWork
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.SeriesWorks
import com.lanvivan.utils.dispatchUpdatesTo

/**
 * The context is used only to read resources at construction. contentViewCallback receives one
 * ContentListViewModel per report from a slider section.
 */
class AuthorAdapter(
    context: Context,
    private val contentViewCallback: (ContentListViewModel) -> Unit
) : SingleEntityAdapter<Author>() {
    /**
     * Read once at construction. It chooses between series pager and slider, and sets the featured
     * cover size.
     */
    private val wideLayout = context.resources.getBoolean(R.bool.wide_layout)

    private val updateEntityDelegate = UpdateEntityDelegate()

    /**
     * The header, annotation, featured and links rows all read from this; while it is null those
     * rows all get NONE.
     */
    var author: Author? by updateEntityDelegate

    // Diffs against the previous list and dispatches the changes shifted past the header rows
    var works: List<AuthorWorks<*>> = emptyList()
        set(value) {
            // Captured before the field is replaced, because the diff callback compares this old
            // list against the new value.
            val oldWorks = field
            // The false argument turns move detection off, so a reordered section is reported as a
            // removal plus an insertion.
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldWorks.size

                override fun getNewListSize(): Int = value.size

                // Two sections count as the same item when both their role and the class of their
                // first object match. Authored books and translated books are therefore distinct
                // items, while an authored books section whose titles changed stays the same item
                // and only gets a change event.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldWorks[oldItemPosition].role ==
                            value[newItemPosition].role &&
                            oldWorks[oldItemPosition].objects.first()?.javaClass ==
                            value[newItemPosition].objects.first()?.javaClass
                }

                // Relies on AuthorWorks equality; a false result makes the section rebind.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldWorks[oldItemPosition] == value[newItemPosition]
                }
            }, false)
            // The new list is stored before dispatching, so rebinds triggered by the change events
            // already read the new sections and count.
            field = value
            diffResult.dispatchUpdatesTo(this, WORKS_OFFSET, null)
        }

    /**
     * Read when a section's all link is clicked, so replacing it affects holders that already
     * exist.
     */
    var worksClickCallback: ((AuthorWorks<*>) -> Unit)? = null
    /**
     * Read at click time by book, audiobook, comic and featured covers.
     */
    var bookItemListener: BookItemListener? = null
    /**
     * Copied into each series view when that view is created, so later assignments do not reach
     * series views that already exist.
     */
    var seriesClickCallback: ((Series) -> Unit)? = null
    /**
     * Handed to the links holder when it is created; later assignments do not reach an existing
     * links row.
     */
    var externalLinkClickCallback: ((ExternalLink) -> Unit)? = null

    override val entity: Author?
        get() = author

    override val extraCount: Int
        get() = works.size

    /**
     * Counts the four non-works rows: the three fixed rows before the works and the links row
     * tested at the last data position.
     */
    override val entityCount: Int
        get() = 4

    /**
     * Example: an author with about text and a featured work, and works of books then series.
     * Positions 0 to 2 are header, annotation and featured, and 3 is books. Position 4 is the
     * series pager on wide layouts or the slider otherwise. The last data position is links if any
     * exist. A row whose data is missing gets NONE.
     */
    override fun getDataViewType(position: Int): Int = when {
        position == 0 -> if (author == null) NONE else POSITION_AUTHOR_INFO_VIEW
        position == 1 -> if (author?.about.isNullOrEmpty()) NONE else POSITION_AUTHOR_ANNOTATION_VIEW
        position == 2 -> if (author?.featuredWork != null) POSITION_AUTHOR_FEATURED_VIEW else NONE
        // Works rows start at index 3. This test runs before the last-position test, so with empty
        // works nothing matches here and the next row can only be links.
        position - 3 in 0 until works.size -> when (works.getOrNull(position - 3)) {
            is BooksWorks -> POSITION_AUTHOR_BOOKS_WORKS_VIEW
            is AudiobooksWorks -> POSITION_AUTHOR_AUDIO_BOOKS_WORKS_VIEW
            is ComicbooksWorks -> POSITION_AUTHOR_COMIC_BOOKS_WORKS_VIEW
            is SeriesWorks -> if (wideLayout) POSITION_AUTHOR_SERIES_PAGER_WORKS_VIEW else POSITION_AUTHOR_SERIES_WORKS_VIEW
            else -> NONE
        }
        // A links row with null or empty links gets NONE.
        position == getDataCount() - 1 -> if (author?.externalLinks.isNullOrEmpty()) NONE else POSITION_AUTHOR_EXTERNAL_LINKS_VIEW
        else -> NONE
    }

    /**
     * super runs first. Each branch casts the holder to the class onCreateViewHolder builds for
     * that view type, so the two whens must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder.itemViewType) {
            POSITION_AUTHOR_INFO_VIEW -> {
                (holder.itemView as AuthorHeaderView).author = author
            }
            POSITION_AUTHOR_ANNOTATION_VIEW -> {
                (holder.itemView as AuthorAnnotationView).author = author
            }
            POSITION_AUTHOR_FEATURED_VIEW -> {
                // A null featured work skips binding and leaves the holder's previous content.
                author?.featuredWork?.let {
                    (holder as FeaturedWorkViewHolder).bind(it)
                }
            }
            POSITION_AUTHOR_BOOKS_WORKS_VIEW, POSITION_AUTHOR_AUDIO_BOOKS_WORKS_VIEW, POSITION_AUTHOR_COMIC_BOOKS_WORKS_VIEW, POSITION_AUTHOR_SERIES_WORKS_VIEW, POSITION_AUTHOR_SERIES_PAGER_WORKS_VIEW -> {
                // Uses the same offset as getDataViewType. The works entry at this index is the
                // one whose class chose the holder, which the slider's cast to its item type
                // relies on.
                works.getOrNull(position - 3)?.let {
                    (holder as WorksViewHolder).bind(it)
                }
            }
            POSITION_AUTHOR_EXTERNAL_LINKS_VIEW -> {
                author?.externalLinks?.let {
                    (holder as LinksSliderViewHolder).bind(it)
                }
            }
        }
    }

    /**
     * NONE and any other unknown type fall through to super.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        POSITION_AUTHOR_INFO_VIEW -> SimpleViewHolder(
            AuthorHeaderView(parent.context)
        )
        POSITION_AUTHOR_ANNOTATION_VIEW -> SimpleViewHolder(
            AuthorAnnotationView(parent.context)
                .apply {
                    setPaddings(left = dpToPx(8), right = dpToPx(8))
                }
        )
        POSITION_AUTHOR_FEATURED_VIEW -> FeaturedWorkViewHolder(
            container = AllHeaderContainer(parent.context)
        )
        POSITION_AUTHOR_BOOKS_WORKS_VIEW -> BooksViewHolder(parent.context)
        POSITION_AUTHOR_AUDIO_BOOKS_WORKS_VIEW -> AudiobooksViewHolder(parent.context)
        POSITION_AUTHOR_COMIC_BOOKS_WORKS_VIEW -> ComicbooksViewHolder(parent.context)
        POSITION_AUTHOR_SERIES_WORKS_VIEW -> SeriesSliderViewHolder(parent.context)
        POSITION_AUTHOR_SERIES_PAGER_WORKS_VIEW -> SeriesPagerViewHolder(parent.context)
        POSITION_AUTHOR_EXTERNAL_LINKS_VIEW -> LinksSliderViewHolder(
            AllHeaderContainer(parent.context),
            externalLinkClickCallback
        )
        else -> super.onCreateViewHolder(parent, viewType)
    }

    companion object {
        /**
         * The number of fixed rows before works. It is used by the diff dispatch and the analytics
         * index, and it matches the literal 3 in getDataViewType and onBindViewHolder.
         */
        private const val WORKS_OFFSET = 3

        /**
         * Kept apart from the codes 0 to 8 below, so hidden rows reach the super handlers.
         */
        private const val NONE = 8002
        /**
         * Despite the POSITION_ prefix these are view-type codes, not positions; types 3 to 7 are
         * all bound through WorksViewHolder.
         */
        private const val POSITION_AUTHOR_INFO_VIEW = 0
        private const val POSITION_AUTHOR_ANNOTATION_VIEW = 1
        private const val POSITION_AUTHOR_FEATURED_VIEW = 2
        private const val POSITION_AUTHOR_BOOKS_WORKS_VIEW = 3
        private const val POSITION_AUTHOR_AUDIO_BOOKS_WORKS_VIEW = 4
        private const val POSITION_AUTHOR_COMIC_BOOKS_WORKS_VIEW = 5
        private const val POSITION_AUTHOR_SERIES_PAGER_WORKS_VIEW = 6
        private const val POSITION_AUTHOR_SERIES_WORKS_VIEW = 7
        private const val POSITION_AUTHOR_EXTERNAL_LINKS_VIEW = 8
    }

    /**
     * Base for the section holders. It sets the title from the role and content type and wires the
     * all link; subclasses fill their lists and then call this bind.
     */
    abstract inner class WorksViewHolder(container: AllHeaderContainer) : RecyclerView.ViewHolder(container) {

        private val headerContainer = container

        open fun bind(authorWorks: AuthorWorks<*>) {
            // Under AUTHOR and PUBLISHER the title also depends on the content type; the other
            // roles use one title for every type.
            headerContainer.setTitleRes(
                when (authorWorks.role) {
                    AuthorWorks.Role.AUTHOR -> when (authorWorks) {
                        is BooksWorks -> R.string.profile_section_books
                        is AudiobooksWorks -> R.string.profile_section_audiobook
                        is ComicbooksWorks -> R.string.profile_section_comics
                        is SeriesWorks -> R.string.profile_section_series
                    }
                    AuthorWorks.Role.TRANSLATOR -> R.string.profile_section_translations
                    AuthorWorks.Role.NARRATOR -> R.string.profile_section_narrator
                    AuthorWorks.Role.ILLUSTRATOR -> R.string.profile_section_illustrations
                    AuthorWorks.Role.PUBLISHER -> when (authorWorks) {
                        is BooksWorks -> R.string.profile_section_published_books
                        is AudiobooksWorks -> R.string.profile_section_published_audio
                        is ComicbooksWorks -> R.string.profile_section_published_comics
                        is SeriesWorks -> R.string.profile_section_published_series
                    }
                }
            )
            // The "all" link is offered only for sections with at least ten items
            if (authorWorks.objects.size >= 10) {
                // The click hands the whole section to worksClickCallback, which is read at click
                // time.
                headerContainer.setOnAllClickListener {
                    worksClickCallback?.invoke(authorWorks)
                }
            } else {
                headerContainer.setAllClickListener(null)
            }
        }
    }

    private abstract inner class WorksSliderViewHolder<T : Any, V : View>(
        container: AllHeaderContainer,
        onCreateView: (ViewGroup) -> V,
        onBindView: (V, T) -> Unit
    ) : WorksViewHolder(container) {

        private val sliderAdapter = BaseSliderAdapter(onCreateView, onBindView)

        /**
         * Items are set before super.bind updates the header. The unchecked cast holds because
         * each subclass is created only for the view type of its matching works class.
         */
        override fun bind(authorWorks: AuthorWorks<*>) {
            @Suppress("UNCHECKED_CAST")
            sliderAdapter.updateItems(authorWorks.objects as List<T>)
            super.bind(authorWorks)
        }

        init {
            val recyclerView = HorizontalSliderView(container.context).apply {
                setItemSpacing(dpToPx(8), dpToPx(2), dpToPx(8), dpToPx(2))
            }
                .withAdapter(sliderAdapter)
                .withItemDecoration()
                .withContentViewListener { contentModelList ->
                    // Reports the content shown in this section for analytics
                    val i = adapterPosition - WORKS_OFFSET
                    // Analytics list types: NARRATOR, ILLUSTRATOR and TRANSLATOR report one key
                    // each regardless of content type.
                    val type = works.getOrNull(i)?.run {
                        when (role) {
                            AuthorWorks.Role.AUTHOR -> when (this) {
                                is BooksWorks -> "books"
                                is AudiobooksWorks -> "audiobooks"
                                is ComicbooksWorks -> "comics"
                                is SeriesWorks -> "series"
                            }
                            AuthorWorks.Role.TRANSLATOR -> "translator"
                            AuthorWorks.Role.PUBLISHER -> when (this) {
                                is BooksWorks -> "published_books"
                                is AudiobooksWorks -> "published_audiobooks"
                                is ComicbooksWorks -> "published_comics"
                                is SeriesWorks -> "published_series"
                            }
                            AuthorWorks.Role.NARRATOR -> "narrator"
                            AuthorWorks.Role.ILLUSTRATOR -> "illustrator"
                        }
                    }
                    // listPosition is the section index within works, not the adapter position.
                    val containerData = ContentListViewModel(
                        screen = "author",
                        screenUuid = author?.uuid,
                        listPosition = i,
                        listType = type,
                        contentModelList = contentModelList
                    )
                    contentViewCallback.invoke(containerData)
                }
            container.setChildView(recyclerView)
        }
    }

    /**
     * Like the slider holder but with wider spacing and no analytics reporting, and
     * PagerSnapHelper stops each fling on one item.
     */
    private abstract inner class WorksPagerViewHolder<T : Any, V : View>(
        container: AllHeaderContainer,
        onCreateView: (ViewGroup) -> V,
        onBindView: (V, T) -> Unit
    ) : WorksViewHolder(container) {
        private val sliderAdapter = BaseSliderAdapter(onCreateView, onBindView)

        override fun bind(authorWorks: AuthorWorks<*>) {
            @Suppress("UNCHECKED_CAST")
            sliderAdapter.updateItems(authorWorks.objects as List<T>)
            super.bind(authorWorks)
        }

        init {
            val recyclerView = HorizontalSliderView(container.context).apply {
                setItemSpacing(dpToPx(12), dpToPx(2), dpToPx(12), dpToPx(2))
            }
                .withAdapter(sliderAdapter)
                .withItemDecoration()
            PagerSnapHelper().attachToRecyclerView(recyclerView)
            container.setChildView(recyclerView)
        }
    }

    /**
     * Each click passes the bound book to bookItemListener, which is read at click time.
     */
    private inner class BooksViewHolder(context: Context) : WorksSliderViewHolder<Book, MetaCover>(
        AllHeaderContainer(context),
        onCreateView = { MetaCover(it.context) },
        onBindView = { view, book ->
            view.bind(book)
            view.setOnClickListener { bookItemListener?.onBookAdd(book) }
        }
    )

    private inner class AudiobooksViewHolder(context: Context) : WorksSliderViewHolder<Audiobook, MetaCover>(
        AllHeaderContainer(context),
        onCreateView = { MetaCover(it.context) },
        onBindView = { view, audiobook ->
            view.bind(audiobook)
            view.setOnClickListener { bookItemListener?.onBookAdd(audiobook) }
        }
    )

    private inner class ComicbooksViewHolder(context: Context) : WorksSliderViewHolder<Comicbook, MetaCover>(
        AllHeaderContainer(context),
        onCreateView = { MetaCover(it.context) },
        onBindView = { view, comicbook ->
            view.bind(comicbook)
            view.setOnClickListener { bookItemListener?.onBookAdd(comicbook) }
        }
    )

    /**
     * Series views get the click callback at creation. Each bind resets the heights of both the
     * root and the inner root to the slider height dimension, using the holder's constructor
     * context.
     */
    private inner class SeriesSliderViewHolder(context: Context) : WorksSliderViewHolder<Series, SeriesSectionItemView>(
        AllHeaderContainer(context),
        onCreateView = {
            SeriesSectionItemView(it.context).apply {
                seriesClickListener = seriesClickCallback
            }
        },
        onBindView = { view, series ->
            view.bind(series)
            view.root.updateLayoutParams {
                height = context.getDimensionPixelOffset(R.dimen.series_slider_view_height)
            }
            view.seriesSectionItemRoot.updateLayoutParams {
                height = context.getDimensionPixelOffset(R.dimen.series_slider_view_height)
            }
        }
    )

    /**
     * The item root's padding is cleared so that only the pager's item spacing separates pages.
     */
    private inner class SeriesPagerViewHolder(context: Context) : WorksPagerViewHolder<Series, SeriesListItemView>(
        AllHeaderContainer(context),
        onCreateView = {
            SeriesListItemView(it.context).apply {
                root.setPaddings(0, 0, 0, 0)
                seriesClickListener = seriesClickCallback
            }
        },
        onBindView = { view, series ->
            view.bind(series)
        }
    )

    /**
     * Title, child view, click handler and cover size are set once in init; bind only swaps the
     * featured work.
     */
    inner class FeaturedWorkViewHolder(
        container: AllHeaderContainer,
    ) : RecyclerView.ViewHolder(container) {

        private val featuredWorkView = FeaturedWorkView(container.context).apply {
            setPaddings(left = dpToPx(8), right = dpToPx(8))
        }

        init {
            container
                .setChildView(featuredWorkView)
                .setTitleRes(R.string.perfect_work_for_start)

            // Clicks go to bookItemListener, read at click time.
            featuredWorkView.onClickListener = { bookItemListener?.onBookAdd(it) }
            // A smaller cover on wide layouts, a large one otherwise.
            featuredWorkView.coverSize =
                if (wideLayout) Cover.CoverSize.SMALL else Cover.CoverSize.LARGE

        }

        fun bind(featuredWork: FeaturedWork) {
            featuredWorkView.featuredWork = featuredWork
        }
    }

    /**
     * Not an inner class, so it takes the click callback as an argument and reads wide_layout from
     * its own context rather than from the adapter field.
     */
    private class LinksSliderViewHolder(
        private val headerContainer: AllHeaderContainer,
        onExternalLinkClick: ((ExternalLink) -> Unit)?
    ) : RecyclerView.ViewHolder(headerContainer) {

        @StringRes
        private val headerTextResId: Int = R.string.profile_section_external_links

        private val linksAdapter = ExternalLinksAdapter(onExternalLinkClick)

        init {
            val recyclerView = HorizontalSliderView(headerContainer.context).apply {
                adapter = linksAdapter
                setPaddings(left = dpToPx(12), right = dpToPx(12))
            }

            headerContainer.setChildView(recyclerView)

            // Snapping is added only on wide layouts; on narrow layouts the list scrolls freely.
            if (headerContainer.context.resources.getBoolean(R.bool.wide_layout)) {
                PagerSnapHelper().attachToRecyclerView(recyclerView)
            }
        }

        fun bind(externalLinks: List<ExternalLink>) {
            // Title and links are both set on every bind. The links are a list of
            // ExternalLink.
            headerContainer.setTitleRes(headerTextResId)
            linksAdapter.submitList(externalLinks)
        }
    }
}
