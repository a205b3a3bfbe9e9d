/*
 * Renders the annotation panel of a details screen from a Bookshelf, a BookItem or a Series: the
 * annotation text (collapsed or full HTML), topic tags, clickable rows of people, an availability
 * notice and the owner and year lines. The constructor inflates the layout and binds the child
 * views, and one of the public bind methods then shows or hides each row from the model it is
 * given. Clicks on URLs, topics, the "more" action and labels go through the nullable listener
 * properties. Those properties are read at click time, so they can be set before or after binding.
 */
package com.lanvivan.app.views

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindInt
import butterknife.BindView
import butterknife.ButterKnife
import c4.n_2
import com.lanvivan.R
import com.lanvivan.R2
import com.lanvivan.app.AuthorActivity
import com.lanvivan.common.android.addChild
import com.lanvivan.common.android.appendStyled
import com.lanvivan.common.android.applyLinkColor
import com.lanvivan.common.android.colorOf
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.makeClickable
import com.lanvivan.common.android.makeRangeClickable
import com.lanvivan.common.android.setCollapsibleText
import com.lanvivan.common.android.setVerticalPadding
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.BookItem
import com.lanvivan.domain.model.Bookshelf
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Series
import com.lanvivan.domain.model.Topic
import com.lanvivan.utils.SpanClicks
import n.h_2
import java.util.Locale

/**
 * The child views and the integer resource are filled by ButterKnife.bind in init, so none of
 * these lateinit fields may be touched before the constructor finishes.
 */
class AnnotationView(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    @BindView(R2.id.container)
    lateinit var container: ViewGroup
    @BindView(R2.id.topics)
    lateinit var topicsContainer: ViewGroup
    @BindView(R2.id.annotation)
    lateinit var annotation: TextView
    @BindView(R2.id.notAvailableAnnotation)
    lateinit var notAvailableAnnotation: TextView
    @BindView(R2.id.authors)
    lateinit var textViewAuthors: TextView
    @BindView(R2.id.translators)
    lateinit var translators: TextView
    @BindView(R2.id.publishers)
    lateinit var publishers: TextView
    @BindView(R2.id.illustrators)
    lateinit var illustrators: TextView
    @BindView(R2.id.original_year)
    lateinit var originalYear: TextView
    @BindView(R2.id.labelWithDescriptionView)
    lateinit var labelWithDescriptionView: LabelWithDescriptionView
    @BindView(R2.id.narrators)
    lateinit var narrators: TextView
    @BindView(R2.id.owner)
    lateinit var owner: TextView
    @BindView(R2.id.publication_year)
    lateinit var publicationYear: TextView

    @BindInt(R2.integer.max_annotation_length)
    @JvmField
    var maxCollapsedAnnotationLength: Int = 0

    var onUrlClickListener: ((String) -> Unit)? = null
    var onTopicClickListener: ((Topic) -> Unit)? = null
    var onExpandAnnotationClickListener: (() -> Unit)? = null
    /**
     * The setter installs a click listener on the label view that invokes the new value, so
     * assigning null leaves a listener that does nothing.
     */
    var onLabelClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value
            labelWithDescriptionView.setOnClickListener { value?.invoke(it) }
        }
    private val textColor = colorOf(R.color.text_context)
    private val brandColor = colorOf(R.color.brand)


    init {
        // Fills the parent's width and wraps the content's height.
        layoutParams = android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The layout must be inflated into this view before ButterKnife.bind runs, or the bound
        // ids would not be found.
        FrameLayout.inflate(context, R.layout.view_annotation, this)
        ButterKnife.bind(this)
    }

    /**
     * Bookshelves have no labels, so the top padding is applied instead. People rows are bound
     * only when details exist and the matching list is non-null.
     */
    fun bindBookshelf(bookshelf: Bookshelf) {
        setLabelsVisible(false)
        // The expand callback repeats the URL wiring, so the text shown after expanding also gets
        // clickable links. Empty URLs are dropped by takeIf.
        setAnnotationText(bookshelf.annotation, onExpandClickListener = {
            SpanClicks.makeAllUrlsClickable(annotation) { url ->
                onUrlClickListener?.takeIf { url.isNotEmpty() }?.invoke(url)
            }
        })
        SpanClicks.makeAllUrlsClickable(annotation) { url ->
            onUrlClickListener?.takeIf { url.isNotEmpty() }?.invoke(url)
        }
        setupTopics(bookshelf.topics)
        bookshelf.details?.let { details ->
            details.authors?.let { bindAuthors(it) }
            details.translators?.let { bindTranslators(it) }
            details.illustrators?.let { bindIllustrators(it) }
            details.narrators?.let { bindNarrators(it) }
        }
    }


    /**
     * The owner and year rows are hidden first, so values from an earlier bind do not stay visible
     * when bindBookDetails is skipped below. A null isNotified is treated as false.
     */
    fun bindBook(book: BookItem, isNotified: Boolean?, isExpanded: Boolean) {
        owner.hide()
        originalYear.hide()
        publicationYear.hide()
        labelWithDescriptionView.bind(book)
        setLabelsVisible(book.labels.isNotEmpty())
        setupNotAvailable(!book.isNotAvailable, isNotified == true)
        // Inside this let, annotation is the String from the model, not the TextView field.
        book.annotation.let { annotation ->
            setAnnotationText(annotation, isExpanded) {
                onExpandAnnotationClickListener?.invoke()
            }
            setupTopics(book.topics)
            bindBookTranslators(book)
            bindPublishers(book)
            // Details appear only when they will not sit below a collapsed annotation. For
            // example, with a maximum of 300, a 500-character collapsed annotation skips them,
            // while the same text expanded shows them.
            if (annotation.isNullOrEmpty() || annotation.length <= maxCollapsedAnnotationLength || isExpanded) {
                bindBookDetails(book)
            }
        }

        // Only the first matching branch runs. Other BookItem types bind no narrator or
        // illustrator row here.
        if (book is Audiobook) {
            bindAudiobook(book)
        } else if (book is Comicbook) {
            bindSeriesIllustrators(book)
        } else if (book is Book) {
            bindBookIllustrators(book)
        }
    }

    private fun bindAudiobook(audiobook: Audiobook) {
        bindNarrators(audiobook.narrators)
    }

    private fun bindSeriesIllustrators(series: Comicbook) {
        bindIllustrators(series.illustrators)
    }

    private fun bindBookIllustrators(book: Book) {
        bindIllustrators(book.illustrators)
    }

    private fun bindPublishers(book: BookItem) {
        // The presence check uses publisherIds. When it is empty, the publishers view is hidden.
        if (book.publisherIds.isNotEmpty()) {
            bindPeople(R.plurals.x_annotation_publishers, book.publishers, publishers, "publisher")
        } else {
            publishers.hide()
        }
    }

    private fun bindBookTranslators(book: BookItem) {
        bindTranslators(book.translators)
    }

    private fun bindNarrators(narrators: List<Author>) {
        bindPeople(R.plurals.x_annotation_narrators, narrators, this.narrators, "narrator")
    }

    /**
     * The view is hidden for null or empty text. When expanded, the HTML is parsed and trimmed.
     * Otherwise the collapsible text cuts at maxCollapsedAnnotationLength and adds a lowercase
     * "more" action in textColor.
     */
    private fun setAnnotationText(
            text: String?,
            expanded: Boolean = false,
            onExpandClickListener: (() -> Unit)? = null) {
        annotation.setVisible(!text.isNullOrEmpty())
        if (expanded) {
            annotation.text = text?.let { Html.fromHtml(it).trim() }
        } else {
            annotation.setCollapsibleText(
                    text,
                    maxCollapsedAnnotationLength,
                    linkColor = textColor,
                    expandActionText = context.getString(R.string.more).toLowerCase(),
                    onExpandClickListener = onExpandClickListener
            )
        }
    }

    /**
     * The notice is visible only when the item is unavailable and isNotified is true. The text is
     * rebuilt on every call.
     */
    private fun setupNotAvailable(isAvailable: Boolean, isNotified: Boolean) {
        notAvailableAnnotation.setVisible(!isAvailable && isNotified)
        val stringBuilder = SpannableStringBuilder().apply {
            append(context.getString(R.string.book_not_available_annotation).toUpperCase(Locale.ROOT))
            append(" ")
            h_2.h(context, R.font.contextmenu_v2)?.let { appendStyled(context.getString(R.string.lanvivan_help), it) }
        }

        notAvailableAnnotation.text = stringBuilder
        // The help text appended at the end opens a popup with an explanation
        val end = notAvailableAnnotation.text.length
        // The clickable range is the last N characters, where N is the length of the help string.
        // For example, a total length of 30 with a 6-character help string gives the range 24 to
        // 30.
        val start = end - context.getString(R.string.lanvivan_help).length
        notAvailableAnnotation.makeRangeClickable(start, end, {
            val buttonText = resources.getString(R.string.notify_me_about_appearance)
            n_2.a(notAvailableAnnotation,
                    resources.getString(R.string.not_available_book_popup_text, buttonText))
        })
    }

    /**
     * The large top padding is applied only when labels are hidden; null is passed for top when
     * they are shown.
     */
    private fun setLabelsVisible(visible: Boolean) {
        labelWithDescriptionView.setVisible(visible)
        container.setVerticalPadding(top = if (visible) null else R.dimen.padding_large)
    }

    private fun bindBookDetails(book: BookItem) {
        bindOwner(book)
        bindOriginalYear(book)
        bindPublicationYear(book)
    }

    private fun bindOwner(book: BookItem) {
        // Whitespace-only titles count as missing.
        val hasData = book.ownerCatalogTitle.isNullOrBlank().not()
        owner.setVisible(hasData)
        if (hasData)
            owner.text = context.getString(R.string.copyright_holder, book.ownerCatalogTitle).toUpperCase()
    }

    private fun bindOriginalYear(book: BookItem) {
        // Only Book and Comicbook carry an original year, so every other item hides this row.
        val originalYearValue = when (book) {
            is Book -> book.originalYear
            is Comicbook -> book.originalYear
            else -> null
        }
        val hasData = originalYearValue != null
        originalYear.setVisible(hasData)
        if (hasData)
            originalYear.text = context.getString(R.string.original_year, originalYearValue).toUpperCase()
    }

    private fun bindPublicationYear(book: BookItem) {
        val year = book.publicationYear
        val hasData = year != null
        publicationYear.setVisible(hasData)
        if (hasData)
            publicationYear.text = context.getString(R.string.publication_year, year).toUpperCase()
    }

    private fun bindAuthors(authors: List<Author>) {
        bindPeople(R.plurals.annotation_authors, authors, textViewAuthors, "author")
    }

    private fun bindIllustrators(illustrators: List<Author>) {
        bindPeople(R.plurals.x_annotation_illustrators, illustrators, this.illustrators, "illustrator")
    }

    private fun bindTranslators(translators: List<Author>) {
        bindPeople(R.plurals.x_annotation_translators, translators, this.translators, "translator")
    }

    /**
     * LinkMovementMethod is required for the ClickableSpan names to react to taps. It is set even
     * when the row is hidden.
     */
    private fun bindPeople(stringResource: Int, people: List<Author>, view: TextView, type: String) {
        val hasData = people.isNotEmpty()
        view.setVisible(hasData)
        if (hasData) {
            view.text = buildPeopleLinks(stringResource, people, type)
        }
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * At most 8 names are listed, each uppercased and opening its author page when tapped, with a
     * comma after every name except the last one in the full list. For example, 10 people give
     * eight names, each followed by a comma, then the "and other" text. The plural prefix is
     * inserted at position 0 last and uses the full count, so 10 selects the plural form for 10
     * even though only 8 names are shown.
     */
    private fun buildPeopleLinks(resourceId: Int, people: List<Author>, type: String): Spannable =
            SpannableStringBuilder().apply {
                people.take(8).forEachIndexed { index, author ->
                    append(SpannableString(author.name.toUpperCase()).makeClickable { openAuthorPage(author, type) })
                    val isFinish = index < people.size - 1
                    if (isFinish)
                        append(", ")
                }
                applyLinkColor(brandColor)
                if (people.size > 8) {
                    append(getUpperString(R.string.and_other))
                }
                insert(0, "${getQuantityText(resourceId, people.size)} ")
            }

    private fun getQuantityText(resourceId: Int, count: Int) =
            resources.getQuantityString(resourceId, count).toUpperCase()

    private fun getUpperString(resourceId: Int) = resources.getString(resourceId).toUpperCase()

    /**
     * trackUrl receives the row type, such as "author" or "narrator", together with the uuid
     * before the author screen opens.
     */
    private fun openAuthorPage(author: Author, type: String) {
        trackUrl(type, author.uuid)
        AuthorActivity.Builder(context)
                .setAuthorUuid(author.uuid)
                .show()
    }

    /**
     * Old tags are removed first so repeated binds do not duplicate them. Each tag looks up
     * onTopicClickListener only when it is clicked.
     */
    private fun setupTopics(topics: List<Topic>) {
        topicsContainer.setVisible(topics.isNotEmpty())
        topicsContainer.removeAllViews()
        topics.forEach { topic ->
            TagView(context).apply {
                setTitle(topic.title)
                setOnClickListener {
                    onTopicClickListener?.invoke(topic)
                }
                topicsContainer.addChild(this)
            }
        }
    }

    /**
     * The annotation starts collapsed with no expand callback, and URL wiring runs after the text
     * is set because it works on the text currently shown.
     */
    fun bindSeries(series: Series) {
        setLabelsVisible(false)
        setAnnotationText(series.annotation)
        setupTopics(series.topics)
        SpanClicks.makeAllUrlsClickable(annotation) { url ->
            onUrlClickListener?.takeIf { url.isNotEmpty() }?.invoke(url)
        }
    }

}
