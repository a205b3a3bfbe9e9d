/*
 * Lets the user edit the comment and colour of a quote marker, then returns the edited marker to
 * the caller. IntentBuilder packs the marker, book and optional serial into extras, and inject
 * hands them to the presenter. renderState copies the presenter's state into the toolbar, quote
 * view and colour picker. Confirm finishes with RESULT_OK and the rebuilt marker under
 * "result_marker"; cancel finishes with RESULT_CANCELED and a null marker. Styler views and
 * listeners are registered in onCreate and unregistered in onDestroy, and scrolling raises or
 * lowers the toolbar.
 */
package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.presenters.quote.EditNotePresenter
import com.lanvivan.app.reader.data.toMarker
import com.lanvivan.app.views.BookTitleToolbarView
import com.lanvivan.app.views.QuoteView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.ignore
import com.lanvivan.domain.model.Book
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.model.marker.Color
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.view.PickColorView
import com.lanvivan.reader.book.utils.applySystemBarColors
import com.lanvivan.styler.Background
import com.lanvivan.styler.Styler
import com.lanvivan.styler.roleViews
import com.lanvivan.utils.OnIntermediateStyleAppliedListener
import com.lanvivan.utils.SystemUiForCurrentThemeListener
import com.lanvivan.utils.applyCurrentThemeColors
import javax.inject.Inject

class EditNoteActivity : BaseMvpActivity<EditNotePresenter, EditNotePresenter.ViewState, Presenter.Event>("EditNoteActivity") {

    @Inject
    override lateinit var presenter: EditNotePresenter

    /**
     * Tracks only whether the scroll view is off the top, so the toolbar animates on transitions
     * and not on every scroll event.
     */
    private var isScrolled = false
    private var isReadOnly = false
    private var isFullscreen = false

    /**
     * Both views are read on first access, which happens in onCreate after super.onCreate, so the
     * views must already exist by then.
     */
    private val styleableViews by lazy {
        setOf(roleViews(Background.READER_FILL, setOf(containerView, toolbarView)))
    }

    private val containerView: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.book_reader_container) as ViewGroup
    }

    private val toolbarView: BookTitleToolbarView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.book_reader_toolbar) as BookTitleToolbarView
    }
    private val scrollView: ScrollView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.book_reader_scroll_view) as ScrollView
    }
    private val quoteView: QuoteView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.book_reader_quote_view) as QuoteView
    }
    private val colorPickerView: PickColorView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.book_reader_color_picker_view) as PickColorView
    }

    private val toolbarElevation: Float by lazy { resources.getDimension(R.dimen.om_toolbar_elevation) }

    private val systemUiListener = SystemUiForCurrentThemeListener(this)
    private val styleListener = OnIntermediateStyleAppliedListener(this)

    override fun getContentLayoutRes(): Int = R.layout.activity_note_edit

    override val isMiniPlayerEnabled get() = isFullscreen

    override fun isRequestOrientationRequired() = isReadOnly

    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme only affects views inflated after it, so it must run before super.onCreate.
        setTheme(BookReaderSettings.themeStyle)
        applySystemBarColors()
        window.applyCurrentThemeColors()
        super.onCreate(savedInstanceState)
        Styler.registerSystemUiListener(systemUiListener)
        Styler.registerStyleListener(styleListener)
        Styler.register(styleableViews)
        scrollView.viewTreeObserver.addOnScrollChangedListener(this::onScrollChanged)

        // Picking a colour sends the text currently typed together with the colour, so a pending
        // comment edit is kept when the colour changes.
        colorPickerView.onColorPicked = { color: Color ->
            trackQuoteColor(type = "quote", id = presenter.quoteUuid)
            presenter.applyComment(quoteView.commentInputText, color)
        }
        toolbarView.setCanBeConfirmed(true)
        toolbarView.setOnCancelClickListener {
            trackClose(type = "quote", id = presenter.quoteUuid)
            finishWithResult(Activity.RESULT_CANCELED)
        }
        toolbarView.setOnConfirmClickListener {
            trackSave(type = "quote", id = presenter.quoteUuid)
            // The marker is built from the presenter's quote with the typed comment applied at the
            // moment of confirming.
            finishWithResult(Activity.RESULT_OK, marker = presenter.withComment(quoteView.commentInputText).toMarker())
        }
        // A non-null bundle means the activity was recreated, so the presenter re-emits its state
        // to the new views.
        if (savedInstanceState != null) {
            presenter.refresh()
        }
        applySystemBarsPadding(findViewById(R.id.book_reader_container))
    }

    override fun onDestroy() {
        Styler.unregister(styleableViews)
        Styler.unregisterSystemUiListener(systemUiListener)
        Styler.unregisterStyleListener(styleListener)
        super.onDestroy()
    }

    override fun onResume() {
        super<BaseMvpActivity>.onResume()
        trackEditQuote(id = presenter.quoteUuid)
    }

    override fun onRetainCustomNonConfigurationInstance(): Any {
        // Assumes the base class retains the presenter. The typed comment is stored in it first,
        // so the text survives a configuration change.
        val retainedPresenter = super.onRetainCustomNonConfigurationInstance() as EditNotePresenter
        retainedPresenter.applyComment(quoteView.commentInputText)
        return retainedPresenter
    }

    override fun renderState(viewState: EditNotePresenter.ViewState) {

        val quote = viewState.quote

        toolbarView.setBook(quote.book)

        // The quote is reassigned only when it differs, so an equal state doesn't reset the quote
        // view.
        if (quoteView.quote != quote) {
            quoteView.quote = quote
        }

        // On the first render the picker has no colours yet, so they are ordered around the
        // quote's colour. Later renders only move the selection.
        if (colorPickerView.currentColors == null) {
            colorPickerView.orderByColorCode(quote.color)
        } else {
            colorPickerView.setCurrentColor(quote.color)
        }
    }

    override fun showEvent(event: Presenter.Event) {
        ignore()
    }

    private fun onScrollChanged() {
        updateScrolledState(scrollView.scrollY != 0)
    }

    /**
     * Scrolling from 0 to 40 raises the toolbar, scrolling from 40 to 80 does nothing, and
     * returning to 0 lowers it to 0f.
     */
    private fun updateScrolledState(value: Boolean) {
        if (value != isScrolled) {
            isScrolled = value
            animateToolbarElevation(value)
        }
    }

    private fun animateToolbarElevation(raise: Boolean) {
        val elevation = if (raise) toolbarElevation else 0f
        toolbarView.animate().translationZ(elevation).setDuration(150L).start()
    }

    /**
     * On cancel the marker is null, so the result intent carries a null "result_marker" extra.
     */
    private fun finishWithResult(resultCode: Int, marker: Marker? = null) {
        setResult(resultCode, Intent().putExtra("result_marker", marker))
        finish()
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent
            .editNote()
            .inject(this)

        // Marker and book use hard casts and throw if their extras are missing. The serial uses a
        // safe cast and becomes null instead.
        presenter.initFromMarker(
            marker = intent.getSerializableExtra("extra_marker") as Marker,
            book = intent.getSerializableExtra("extra_book") as Book,
            serial = intent.getSerializableExtra("extra_serial") as? Book,
        )
    }

    companion object

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {

        private var marker: Marker? = null
        private var book: Book? = null
        private var serial: Book? = null

        /**
         * The check covers the two extras that inject hard-casts, while the serial stays optional.
         */
        override fun hasRequiredParams() = marker != null && book != null

        fun setMarker(marker: Marker) = apply { this.marker = marker }
        fun setBook(book: Book) = apply { this.book = book }
        fun setSerial(serial: Book?) = apply { this.serial = serial }

        override fun build() = Intent(context, EditNoteActivity::class.java).apply {
            putExtra("extra_marker", marker)
            putExtra("extra_book", book)
            putExtra("extra_serial", serial)
        }
    }
}
