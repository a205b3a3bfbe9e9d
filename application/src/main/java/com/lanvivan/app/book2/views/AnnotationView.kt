/*
 * Fills the description block of a book, bookshelf or series screen: annotation text that can
 * collapse, topic pills, a coloured label, rows of tappable creator names and extra facts such as
 * language, years and size. Each public bind method fills only the views its model supports and
 * leaves the rest as the layout or an earlier bind left them. Creator rows go through
 * setUpCreators and buildCreatorsSpannable, whose names log an analytics click and open
 * AuthorActivity when tapped. Most callbacks are read at click time, but onUrlClick is captured
 * when links are made clickable, so it must be set before bindBookshelf or bindSeries.
 */
package com.lanvivan.app.book2.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.PluralsRes
import androidx.core.text.HtmlCompat
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.R
import com.lanvivan.common.android.addChildView
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.getColor
import com.lanvivan.common.android.getInteger
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.common.android.setBackgroundColorRes
import com.lanvivan.common.android.setClickableSpanUnderlined
import com.lanvivan.common.android.setCollapsibleText
import com.lanvivan.common.android.setForegroundColor
import com.lanvivan.common.android.setMargins
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Label
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.utils.SpanClicks
import com.google.android.flexbox.FlexboxLayout

/**
 * At most this many names are written into one creator row; any further names are replaced by the
 * dots string.
 */
private const val CREATORS_COUNT_LIMIT = 8

/**
 * These type strings are passed to the analytics click when a creator name in the matching row is
 * tapped.
 */
private const val TYPE_AUTHOR = "author"
private const val TYPE_TRANSLATOR = "translator"
private const val TYPE_ILLUSTRATOR = "illustrator"
private const val TYPE_NARRATOR = "narrator"
private const val TYPE_PUBLISHER = "publisher"

class AnnotationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val labelView: TextView
    /**
     * Read once at construction. The same value is the collapse limit for the annotation and the
     * length threshold in bindBook that decides whether the extra-info rows are filled.
     */
    private val collapsedLength = context.getInteger(R.integer.annotation_collapsed_length)
    private val annotationText: TextView
    private val topicsLayout: FlexboxLayout
    private val ownerView: TextView
    private val originalYearView: TextView
    private val publicationYearView: TextView
    private val publishersView: TextView
    private val authorsView: TextView
    private val narratorsView: TextView
    private val illustratorsView: TextView
    private val translatorsView: TextView
    private val sizeView: TextView

    var onUrlClick: ((String) -> Unit)? = null
    var onTopicClick: ((ShowcaseNavigation) -> Unit)? = null
    var onLabelClick: (() -> Unit)? = null
    var onAnnotationExpanded: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_annotation, this)
        annotationText = findViewById(R.id.annotation_text)
        labelView = findViewById(R.id.annotation_label)
        topicsLayout = findViewById(R.id.topics_layout)
        ownerView = findViewById(R.id.book_language)
        originalYearView = findViewById(R.id.book_original_year)
        publicationYearView = findViewById(R.id.book_pub_date)
        publishersView = findViewById(R.id.book_publishers)
        authorsView = findViewById(R.id.book_authors)
        narratorsView = findViewById(R.id.book_narrators)
        illustratorsView = findViewById(R.id.book_illustrators)
        translatorsView = findViewById(R.id.book_translators)
        sizeView = findViewById(R.id.book_size)
    }

    /**
     * Text and background both come from label.color. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse. Background alpha is set to (255 * 0.2)
     * = 51 so the fill is faint behind the full-colour text.
     */
    private fun setUpLabelView(label: Label) {
        labelView.text = label.title
        labelView.setTextColor(Color.parseColor(label.color))
        labelView.setBackgroundColorRes(Color.parseColor(label.color))
        labelView.background.alpha = (255 * 0.2f).toInt()
        labelView.show()
        labelView.setOnClickListener { onLabelClick?.invoke() }
    }

    /**
     * The expand callback makes URLs clickable again, using the onUrlClick value current at
     * expansion, because the collapsible text is replaced when it expands. Creator lists are
     * filtered to Author, so other element types are dropped.
     */
    fun bindBookshelf(bookshelf: Bookshelf) {
        annotationText.setMargins(right = 0, bottom = 0)
        bindAnnotation(annotation = bookshelf.annotation) { makeUrlsClickable(annotationText, onUrlClick) }
        makeUrlsClickable(annotationText, onUrlClick)
        setUpTopics(bookshelf.showcaseNavigations.filterIsInstance<ShowcaseNavigation>())
        bookshelf.resourceCreators?.let { creators ->
            creators.authors?.let { setUpAuthors(it.filterIsInstance<Author>()) }
            creators.translators?.let { setUpTranslators(it.filterIsInstance<Author>()) }
            creators.illustrators?.let { setUpIllustrators(it.filterIsInstance<Author>()) }
            creators.narrators?.let { setUpNarrators(it.filterIsInstance<Author>()) }
        }
    }

    /**
     * Only the first label is shown; with no labels, labelView is left untouched.
     */
    fun bindBook(book: IBook, isExpanded: Boolean) {
        val annotation = book.annotation
        book.labels.firstOrNull()?.let { setUpLabelView(it) }
        bindAnnotation(book.annotation, isExpanded) { onAnnotationExpanded?.invoke() }
        setUpTopics(book.showcaseNavigations)
        setUpTranslators(book.translators)
        setUpPublishers(book.tags)
        // The raw HTML length is compared, not the rendered text. For example, with a
        // collapsedLength of 300, a 250-character annotation fills the extra-info rows, while a
        // 400-character one leaves those four views untouched.
        if (annotation.isNullOrEmpty() || annotation.length <= collapsedLength) {
            setUpExtraInfo(book)
        }
        // The first matching branch wins; any other IBook type sets neither narrators nor
        // illustrators.
        when (book) {
            is Audiobook -> setUpNarrators(book.narrators)
            is Comicbook -> setUpIllustrators(book.illustrators.filterIsInstance<Author>())
            is Book -> setUpIllustrators(book.illustrators)
        }
    }

    fun bindSeries(series: Series) {
        annotationText.setMargins(right = 0, bottom = 0)
        bindAnnotation(series.description)
        setUpTopics(series.showcaseNavigations)
        makeUrlsClickable(annotationText, onUrlClick)
    }

    /**
     * Expanded mode shows the whole HTML parsed in legacy mode and trimmed. Otherwise
     * setCollapsibleText gets the raw HTML with the collapse limit and a "more" marker in the link
     * colour. Either way, visibility follows the raw string, so a null or empty annotation hides
     * the view.
     */
    private fun bindAnnotation(
        annotation: String?,
        isExpanded: Boolean = false,
        onExpand: (() -> Unit)? = null
    ) {
        val annotationHighlightColor = getColor(R.color.html_link_blue)

        if (isExpanded) {
            annotationText.text = annotation?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).trim() }
        } else {
            annotationText.setCollapsibleText(
                html = annotation,
                maxCollapsedLength = collapsedLength,
                colorForMore = annotationHighlightColor,
                textForMore = context.getString(R.string.more),
                onExpanded = onExpand
            )
        }
        annotationText.setVisible(!annotation.isNullOrEmpty())
    }

    /**
     * The lambda keeps the callback passed in, not the property, so a later change to onUrlClick
     * does not reach links made here. Empty URLs are ignored.
     */
    private fun makeUrlsClickable(text: TextView, onUrlClick: ((String) -> Unit)?) {
        SpanClicks.makeAllUrlsClickable(text) { url ->
            if (url.isNotEmpty()) {
                onUrlClick?.invoke(url)
            }
        }
    }

    private fun setUpAuthors(authors: List<Author>) {
        this.setUpCreators(
            titleResId = R.plurals.lbl_authors_authors,
            authors = authors,
            view = authorsView,
            type = TYPE_AUTHOR
        )
    }

    private fun setUpTranslators(authors: List<Author>) {
        this.setUpCreators(
            titleResId = R.plurals.lbl_translators_translators,
            authors = authors,
            view = translatorsView,
            type = TYPE_TRANSLATOR
        )
    }

    private fun setUpIllustrators(authors: List<Author>) {
        this.setUpCreators(
            titleResId = R.plurals.lbl_illustrators_illustrators,
            authors = authors,
            view = illustratorsView,
            type = TYPE_ILLUSTRATOR
        )
    }

    private fun setUpNarrators(authors: List<Author>) {
        this.setUpCreators(
            titleResId = R.plurals.lbl_narrators_narrators,
            authors = authors,
            view = narratorsView,
            type = TYPE_NARRATOR
        )
    }

    /**
     * An empty list hides the row and leaves its old text in place. LinkMovementMethod is set in
     * every case; without it, the ClickableSpan names would not receive taps.
     */
    private fun setUpCreators(
        @PluralsRes titleResId: Int,
        authors: List<Author>,
        view: TextView,
        type: String
    ) {
        val empty = authors.isEmpty()
        view.setVisible(!empty)
        if (!empty) {
            view.text = buildCreatorsSpannable(titleResId, authors, type)
        }
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The quantity string and the dots test use the full list size, not the eight names shown.
     * With ten authors, names 0 to 7 are written, each followed by ", " because every index is
     * below 9; then the dots are appended and the plural title for 10 is inserted at the front.
     * The foreground colour is applied before the dots and title are added.
     */
    private fun buildCreatorsSpannable(
        @PluralsRes titleResId: Int,
        authors: List<Author>,
        type: String
    ): Spannable {
        val spannable = SpannableStringBuilder()
        authors.take(CREATORS_COUNT_LIMIT).forEachIndexed { index, author ->
            spannable.append(SpannableString(author.name.uppercase()).setClickableSpanUnderlined {
                onAuthorClick(author, type)
            })
            if (index < authors.size - 1) {
                spannable.append(", ")
            }
        }
        spannable.setForegroundColor(getColor(R.color.text_dues))
        if (authors.size > CREATORS_COUNT_LIMIT) {
            val dots = resources.getString(R.string.dots)
            spannable.append(dots.uppercase())
        }
        spannable.insert(0, "${resources.getQuantityString(titleResId, authors.size).uppercase()} ")
        return spannable
    }

    /**
     * A null or blank language hides the row; otherwise the language is formatted into the
     * audiobook_language string and upper-cased.
     */
    private fun setUpOwner(book: IBook) {
        val language = book.language
        val isOwnerValid = !(language.isNullOrBlank())
        ownerView.setVisible(isOwnerValid)
        if (isOwnerValid) {
            ownerView.text =
                context.getString(R.string.audiobook_language, book.language).uppercase()
        }
    }

    /**
     * Only Book and Comicbook carry an original year; for other types the row is hidden.
     */
    private fun setUpOriginalYear(book: IBook) {
        val originalYear = when (book) {
            is Book -> book.originalYear
            is Comicbook -> book.originalYear
            else -> null
        }

        val isYearValid = originalYear != null
        originalYearView.setVisible(isYearValid)
        if (isYearValid) {
            originalYearView.text =
                context.getString(R.string.book_orig_year, originalYear).uppercase()
        }
    }

    private fun setUpPublicationYear(book: IBook) {
        val isYearValid = book.coverUrl != null
        publicationYearView.setVisible(isYearValid)
        if (isYearValid) {
            publicationYearView.text =
                context.getString(R.string.pub_date, book.coverUrl).uppercase()
        }
    }

    /**
     * Visibility follows formatSize, so the row shows only for a Comicbook whose formatted size is
     * non-empty.
     */
    private fun setUpSize(book: IBook) {
        val info = formatSize(book)
        sizeView.text = info
        sizeView.visibility =
            if (info.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The safe call upper-cases only a non-null result, so non-comic books get null.
     */
    private fun formatSize(book: IBook): String? {
        return when (book) {
            is Comicbook -> resources.getString(R.string.size_description, book.mbSize)
            else -> null
        }?.uppercase()
    }

    private fun setUpPublishers(publishers: List<Author>) {
        // Like the other creator rows, an empty list hides publishersView.
        this.setUpCreators(
            titleResId = R.plurals.lbl_publishers_publishers,
            authors = publishers,
            view = publishersView,
            type = TYPE_PUBLISHER
        )
    }

    /**
     * Pills are inflated with no parent, which is why the lint warning is suppressed and layout
     * params are set explicitly before they are added.
     */
    @SuppressLint("InflateParams")
    private fun setUpTopics(topics: List<ShowcaseNavigation>) {
        topicsLayout.setVisible(topics.isNotEmpty())
        // Old pills are removed first, so binding again replaces the list instead of appending to
        // it. An empty list also hides the layout.
        topicsLayout.removeAllChildren()

        for (topic in topics) {
            val topicText =
                LayoutInflater.from(context).inflate(R.layout.component_filter_pill_cropped, null) as TextView
            topicText.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

            // The 8 dp right margin spaces the pills apart inside the flexbox.
            topicText.setMargins(right = dpToPx(8))
            topicText.text = topic.title
            topicText.setOnClickListener { onTopicClick?.invoke(topic) }
            topicsLayout.addChildView(topicText)
        }
    }

    /**
     * Called only from bindBook, and only for short or empty annotations.
     */
    private fun setUpExtraInfo(book: IBook) {
        setUpOwner(book)
        setUpOriginalYear(book)
        setUpPublicationYear(book)
        setUpSize(book)
    }

    /**
     * The click is logged under the row's type string before AuthorActivity is started for the
     * same uuid.
     */
    private fun onAuthorClick(author: Author, type: String) {
        trackAnnotationEvent(type, author.uuid)
        AuthorActivity.IntentBuilder(context).uuid(author.uuid).start()
    }
}
