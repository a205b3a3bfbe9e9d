/*
 * Runs the reader screen for one book. onCreate reuses the BookReader already kept for the book's
 * uuid or creates one with the paywall listeners attached, passes it to the presenter, and adds
 * the fragment only when none is attached, so a recreated activity keeps the restored one. The
 * fragment's overlay visibility shows or hides the bottom panel. As ApplicationFeatureBridge the
 * activity answers the reader with dialogs, intents or presenter calls. As CommonEventTracker it
 * turns reader settings and context-menu actions into analytics calls. The shared BookReader
 * instance is released only when the activity finishes.
 */
package com.lanvivan.app.reader

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.lanvivan.R
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.app.reader.exception.SubscriptionExceptionDetector
import com.lanvivan.app.reader.exception.SubscriptionExceptionResolver
import com.lanvivan.app.reader.paywall.PaywallManager
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.presenters.reader.BookReaderActivityPresenter
import com.lanvivan.domain.model.Book
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.reader.book.BookReader
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.eventTracking.CommonEventTracker
import com.lanvivan.reader.book.ui.page.contextmenu.ContextMenuAction
import com.lanvivan.reader.book.BookReaderFragment
import com.lanvivan.reader.book.BookReaderFragment.Companion.CfiArg
import com.lanvivan.reader.book.BookReaderFragment.Companion.ChapterArg
import com.lanvivan.reader.book.feature.selection.SelectionState
import com.lanvivan.reader.book.model.marker.Marker
import com.lanvivan.reader.book.ui.BookReaderSettingsDialog
import com.lanvivan.reader.book.ui.ContentsMenuBuilder
import com.lanvivan.reader.book.ui.Typography
import com.lanvivan.translator.TranslationManager
import com.lanvivan.translator.model.Language
import com.lanvivan.translator.model.QuotePreferences
import com.lanvivan.translator.model.TypographicPreferences
import com.lanvivan.translator.view.TranslatorDialog
import com.lanvivan.reader.book.ui.presenter.ApplicationFeatureBridge
import com.lanvivan.reader.book.ui.presenter.exception.base.ErrorResolvingResult
import io.reactivex.Maybe
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import javax.inject.Inject

/**
 * The book reader: registers the book's [BookReader] with this screen as its bridge to the app,
 * has the presenter configure it for the book of the intent, and hosts [BookReaderFragment] opened
 * at the position that the intent asks for (a quote, a chapter, a cfi, or the card's last place).
 * Quotes and notes go through the presenter; links, sharing and the volume keys are handled here.
 * A tap on the page's middle shows the panel with the contents, the settings and the night mode
 * (a long tap on it opens the night mode settings); a translation is shown in the translator.
 */
class BookReaderActivity :
    BaseMvpActivity<BookReaderActivityPresenter, BookReaderActivityPresenter.ViewState, BookReaderActivityPresenter.Event>("BookReaderActivity"),
    ApplicationFeatureBridge, CommonEventTracker {

    @Inject
    override lateinit var presenter: BookReaderActivityPresenter

    /**
     * Read from the intent on every access. A missing EXTRA_BOOK makes requireNotNull throw
     * IllegalArgumentException with this message, so the screen cannot run without a book.
     */
    private val book: Book
        get() = requireNotNull(intent.getSerializableExtra(EXTRA_BOOK) as Book?) { "No book is specified for BookReaderActivity intent" }

    /**
     * Looked up by tag each time, so it finds the fragment the manager restored after recreation;
     * it is null until the first commit.
     */
    private val readerFragment: BookReaderFragment?
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as BookReaderFragment?

    private var contentsDisposable: Disposable? = null

    override fun getContentLayoutRes(): Int = R.layout.activity_book_reader

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.bookReader().injectBookReaderActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once into a local so the intent is not parsed again, and so the paywall lambdas
        // below capture this value.
        val book = book
        // Because onDestroy removes the instance only when finishing, a configuration change finds
        // it here and reuses it as is. The listeners inside apply are therefore attached once,
        // when the instance is created.
        val reader = BookReader.getInstance(book.uuid) ?: BookReader.createInstance(book.uuid, this).apply {
            // Past the preview of a book the user has no access to, the reader stops at the paywall.
            val subscriptionManager = Lanvivan.from(this@BookReaderActivity).applicationComponent.subscriptionManager()
            readerListeners += SubscriptionExceptionDetector(PaywallManager({ book }, subscriptionManager))
            readerStateListeners += SubscriptionExceptionResolver { fromMode ->
                PaywallActivity.IntentBuilder(this@BookReaderActivity).setFromMode(fromMode).setBook(book).start()
                // CONSUMED is returned at once, without waiting for the outcome of the paywall
                // screen.
                Single.just(ErrorResolvingResult.CONSUMED)
            }
        }
        // Runs on every onCreate, recreation included. Without an EXTRA_SERIAL the serial is null.
        presenter.open(reader, book, intent.getSerializableExtra(EXTRA_SERIAL) as Book?, this)
        // On recreation the fragment manager has already restored the fragment, and adding another
        // here would put a second reader into the container.
        if (readerFragment == null) {
            // The opened book is recorded only on this first open, not on recreation.
            Preferences.openedBookUuid = book.uuid
            // commitNow makes the fragment findable right away, which the overlay callback set
            // just below relies on.
            supportFragmentManager.beginTransaction().add(R.id.container, createFragment(book.uuid), FRAGMENT_TAG).commitNow()
        }
        val panel = findViewById<View>(R.id.reader_panel)
        // Assigned again on every onCreate because panel is a view of the current activity
        // instance.
        readerFragment?.onOverlayVisibilityChanged = { panel.visibility = if (it) View.VISIBLE else View.GONE }
        findViewById<View>(R.id.reader_contents).setOnClickListener { showContents(reader) }
        findViewById<View>(R.id.reader_settings).setOnClickListener { showSettings() }
        findViewById<View>(R.id.reader_night_mode).apply {
            setOnClickListener {
                trackNightMode()
                presenter.switchNightMode()
            }
            setOnLongClickListener {
                trackNightModeLongTap()
                startActivity(Intent(this@BookReaderActivity, NightModeSettingsActivity::class.java))
                // Returning true consumes the long tap, so it does not also count as a click that
                // would switch the night mode.
                true
            }
        }
        trackReader(book.uuid)
    }

    /** The book's table of contents; a chapter chosen opens in the reader. */
    private fun showContents(reader: BookReader) {
        trackContents()
        // A previous request that is still running is disposed, so only the latest tap opens a
        // contents dialog.
        contentsDisposable?.dispose()
        // The table of contents is read on the io scheduler, and the dialog is built on the main
        // thread.
        contentsDisposable = reader.document.resourceProvider.getTableOfContents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chapters ->
                trackReaderContents(book.uuid)
                // Declared before it is assigned so the chapter listener can dismiss the dialog
                // that show() returns; by the time a chapter can be tapped, menu is set.
                var menu: android.app.Dialog? = null
                menu = ContentsMenuBuilder.create(chapters)
                    .setChapterListener { chapter ->
                        trackChapter()
                        menu?.dismiss()
                        // The dialog is dismissed first, then the fragment is moved to the
                        // chapter's item id and fragment.
                        readerFragment?.open(chapter.itemId, chapter.fragment)
                    }
                    .show(this)
            }, { sendError(it) })
    }

    private fun showSettings() {
        // Only the more-settings callback does work here: it tracks the tap and opens
        // ReaderSettingsActivity. The other callbacks do nothing, and Flowable.never never emits.
        BookReaderSettingsDialog.showDialog(
            supportFragmentManager, null, {}, { _, _ -> }, { trackMoreSettings(); startActivity(Intent(this, ReaderSettingsActivity::class.java)) }, Flowable.never<Unit>(), book.language
        )
    }

    /**
     * Errors from this activity's own requests end in the same toast as the presenter's error
     * events.
     */
    private fun sendError(throwable: Throwable) = showEvent(BookReaderActivityPresenter.Event.ShowErrorEvent(throwable))

    private fun createFragment(bookUuid: String): BookReaderFragment {
        val quoteCfi = intent.getStringExtra(EXTRA_QUOTE_CFI)
        val chapterItemId = intent.getStringExtra(EXTRA_CHAPTER_ITEM_ID)
        val cfi = intent.getStringExtra(EXTRA_CFI)
        // The first extra present wins, in order: quote cfi, chapter, then plain cfi. For example,
        // an intent with both EXTRA_QUOTE_CFI and EXTRA_CFI opens at the quote, and an intent with
        // none opens through newInstance.
        return when {
            // A quote's cfi differs from a plain cfi only by the true flag and the quote text
            // passed along with it.
            quoteCfi != null -> BookReaderFragment.newInstanceWithCfi(bookUuid, CfiArg(quoteCfi, true, intent.getStringExtra(EXTRA_QUOTE)))
            chapterItemId != null -> BookReaderFragment.newInstanceWithChapter(bookUuid, ChapterArg(chapterItemId, intent.getStringExtra(EXTRA_CHAPTER_FRAGMENT)), null, null)
            cfi != null -> BookReaderFragment.newInstanceWithCfi(bookUuid, CfiArg(cfi, false, null))
            else -> BookReaderFragment.newInstance(bookUuid)
        }
    }

    override fun onDestroy() {
        // The contents request is disposed before the base class tears the activity down.
        contentsDisposable?.dispose()
        super.onDestroy()
        // The shared reader is dropped only when the activity is finishing, so a configuration
        // change keeps it for the next onCreate.
        if (isFinishing) BookReader.removeInstance(book.uuid)
    }

    /**
     * The fragment sees each key first; the activity handles the key only when the fragment does
     * not return true.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        readerFragment?.dispatchKeyEvent(event) == true || super.dispatchKeyEvent(event)

    /**
     * This view state carries nothing that the screen draws.
     */
    override fun renderState(viewState: BookReaderActivityPresenter.ViewState) = Unit

    override fun showEvent(event: BookReaderActivityPresenter.Event) {
        when (event) {
            is BookReaderActivityPresenter.Event.ShowErrorEvent -> Toast.makeText(this, event.throwable.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getMarkers(): Single<MutableList<Marker>> = presenter.getMarkers()

    override fun createMarker(selectionState: SelectionState): Marker = presenter.createMarker(selectionState)

    override fun clearSelection() = Unit

    override fun deleteMarker(marker: Marker) = presenter.deleteMarker(marker)

    override fun hideMenu() = Unit

    /** Asks for the quote's note, starting from the one it has; completes empty when cancelled. */
    override fun loadMarkerNote(marker: Marker): Maybe<String> = Maybe.create { emitter ->
        val input = EditText(this).apply { setText(marker.note) }
        // The title is the quote's content. OK emits the typed text even when it is empty, while
        // Cancel, Back or a tap outside completes without a value.
        AlertDialog.Builder(this).setTitle(marker.content).setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> emitter.onSuccess(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> emitter.onComplete() }
            .setOnCancelListener { emitter.onComplete() }
            .show()
    }

    override fun openLink(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun saveNote(content: String, cfi: String, itemUuid: String) = presenter.saveNote(content, cfi, itemUuid)

    override fun shareQuote(content: String) {
        // The chooser has no title and lists any app that accepts plain text.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content), null))
    }

    /**
     * The translator on the selected text; a translation kept as a note goes to the callback. The
     * reader's typography counts in its own steps (a font-size step, a line-height index), not in
     * the sp and line multiplier that the translator's view takes, so the view keeps its own.
     */
    override fun showNoteDialog(content: String, cfi: String, progress: Int?, typography: Typography, createNoteCallback: (String) -> Unit) {
        // Only the translation reaches createNoteCallback; the original text and the cfi given to
        // the listener are not passed on.
        val saveNote = object : TranslatorDialog.OnSaveNoteClickListener {
            override fun onSaveNote(text: String, translation: String, cfi: String) = createNoteCallback(translation)
        }
        val chooser = object : TranslatorDialog.BottomSheetHelper {
            // The languages are shown as a plain list dialog, and the tapped index is mapped back
            // to its Language.
            override fun showChooser(context: Context, languagesData: TranslatorDialog.LanguagesData, onItemSelected: (Language) -> Unit) {
                AlertDialog.Builder(context).setItems(languagesData.languages.map { it.name }.toTypedArray()) { _, index ->
                    onItemSelected(languagesData.languages[index])
                }.show()
            }
        }
        val translator = Lanvivan.from(this).applicationComponent.translator()
        // The dependencies are set on TranslationManager before every show, using this screen's
        // strings and the two listeners above.
        TranslationManager.setDependencies(translator, getString(R.string.reader_translation_error), getString(R.string.reader_translation_save_note), saveNote, chooser)
        // The bottom-sheet theme and the fullscreen flag are read from BookReaderSettings at the
        // moment of showing.
        TranslationManager.show(
            this, BookReaderSettings.bottomSheetThemeStyle, BookReaderSettings.isFullscreen, 0,
            QuotePreferences(book.uuid, book.language, content, cfi),
            TypographicPreferences(), saveNote
        )
    }

    override fun showUndoSnackbar(isHidden: Boolean, markerUuid: String, onUndoAction: () -> Unit) {
        // isHidden picks the message. Undo only calls back, and reverting is left to the caller.
        Snackbar.make(findViewById(R.id.container), if (isHidden) R.string.reader_quote_hidden else R.string.reader_quote_shown, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo) { onUndoAction() }
            .show()
    }

    /**
     * Every way out emits a value (OK gives true; Cancel or Back gives false), so the Single
     * always succeeds.
     */
    override fun showTurnPageByVolumeKeysDialog(): Single<Boolean> = Single.create { emitter ->
        AlertDialog.Builder(this).setMessage(R.string.reader_turn_page_by_volume_keys)
            .setPositiveButton(android.R.string.ok) { _, _ -> emitter.onSuccess(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> emitter.onSuccess(false) }
            .setOnCancelListener { emitter.onSuccess(false) }
            .show()
    }

    /** A changed setting goes to the analytics under the name of its control. */
    override fun trackSettingChange(property: BookReaderSettings.Property) = when (property) {
        // Properties with no branch of their own fall through to Unit, so nothing is tracked for
        // them.
        BookReaderSettings.Property.THEME -> trackTheme()
        BookReaderSettings.Property.FONT_FAMILY -> trackFontFamily()
        BookReaderSettings.Property.FONT_SIZE -> trackFontSize()
        BookReaderSettings.Property.LINE_HEIGHT -> trackLineHeight()
        BookReaderSettings.Property.PADDING -> trackPadding()
        BookReaderSettings.Property.NAVIGATION_MODE -> trackMode()
        BookReaderSettings.Property.IS_TURN_PAGE_BY_VOLUME_KEYS -> trackUseVolumeToTurn()
        // This uses the same event as the panel's night mode button, so the two sources cannot be
        // told apart in analytics.
        BookReaderSettings.Property.NIGHT_MODE_IS_ENABLED -> trackNightMode()
        else -> Unit
    }

    override fun trackSettingsState(snapshot: BookReaderSettings.BookReaderSettingsSnapshot) = Unit

    /**
     * Note and Translate are compared as objects, while Update and ChangeQuoteAccessLevel are
     * matched by type. Any other action is sent as a click named by its lowercased class name, so
     * a class ShareAction would be sent as "shareaction".
     */
    override fun trackContextMenuAction(action: ContextMenuAction) = when (action) {
        ContextMenuAction.Note -> trackNote()
        ContextMenuAction.Translate -> trackTranslate()
        is ContextMenuAction.Update -> trackUpdateQuote()
        is ContextMenuAction.ChangeQuoteAccessLevel -> if (action.makeHidden) trackMakePrivate() else trackMakePublic()
        else -> TrackingAdapter.trackClick(action.javaClass.simpleName.lowercase())
    }

    /**
     * Sent as a click named page_numbering, with "on" or "off" as its value.
     */
    override fun trackPageNumberingChanged(isEnabled: Boolean) = TrackingAdapter.trackClick("page_numbering", if (isEnabled) "on" else "off")

    /** Opens the reader on a book (required), at the quote, chapter or position given. */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        // Extras collect on this intent, and the book is held apart until createIntent.
        private val intent = Intent(context, BookReaderActivity::class.java)
        // Kept out of the intent so that isValid can check it.
        private var book: Book? = null

        fun setBook(book: Book?) = apply { this.book = book }

        fun setSerial(serial: Book?) = apply { intent.putExtra(EXTRA_SERIAL, serial as Serializable?) }

        fun setQuote(cfi: String?, quote: String?) = apply { intent.putExtra(EXTRA_QUOTE_CFI, cfi).putExtra(EXTRA_QUOTE, quote) }

        fun setChapterRef(fragment: String?, itemId: String?) = apply { intent.putExtra(EXTRA_CHAPTER_FRAGMENT, fragment).putExtra(EXTRA_CHAPTER_ITEM_ID, itemId) }

        // setCfi and startAt write the same key, so the last call wins.
        fun setCfi(cfi: String) = apply { intent.putExtra(EXTRA_CFI, cfi) }

        fun setFragment(blockId: String?) = apply { intent.putExtra(EXTRA_BLOCK_ID, blockId) }

        // setBookmark and setPosition only forward to setFragment and setProgress.
        fun setBookmark(blockId: String?) = setFragment(blockId)

        fun setPosition(blockId: String?, cfi: String?) = setProgress(blockId, cfi)

        // The block id is written even when it is null, while a null cfi leaves any EXTRA_CFI set
        // earlier in place.
        fun setProgress(blockId: String?, cfi: String?) = apply { setFragment(blockId); cfi?.let(::setCfi) }

        fun setUserAction(isUserAction: Boolean) = apply { intent.putExtra(EXTRA_USER_ACTION, isUserAction) }

        fun startAt(cfi: String, withSyncProgressDialog: Boolean) = apply {
            setCfi(cfi)
            intent.putExtra(EXTRA_SYNC_PROGRESS_DIALOG, withSyncProgressDialog)
        }

        // A builder with no book is invalid, matching onCreate, which cannot run without
        // EXTRA_BOOK.
        override fun isValid(): Boolean = book != null

        // Builds a copy of the collected intent, so later builder calls do not change an intent
        // already created.
        override fun createIntent(): Intent = Intent(intent).putExtra(EXTRA_BOOK, book as Serializable?)
    }

    companion object {
        /**
         * This tag links the fragment added in onCreate to the readerFragment lookup.
         */
        private const val FRAGMENT_TAG = "BookReaderFragment"
        const val EXTRA_BOOK = "extra_book"
        const val EXTRA_SERIAL = "extra_serial"
        const val EXTRA_QUOTE_CFI = "extra_quote_cfi"
        const val EXTRA_QUOTE = "extra_quote"
        const val EXTRA_CHAPTER_FRAGMENT = "extra_chapter_fragment"
        const val EXTRA_CHAPTER_ITEM_ID = "extra_chapter_item_id"
        const val EXTRA_CFI = "extra_cfi"
        const val EXTRA_BLOCK_ID = "extra_block_id"
        const val EXTRA_USER_ACTION = "extra_user_action"
        const val EXTRA_SYNC_PROGRESS_DIALOG = "extra_sync_progress_dialog"
    }
}
