/*
 * Shows the translation of a selected quote in a dialog that fills the window and serves as the
 * presenter's view. onCreate attaches the dialog to the presenter and requests a translation. The
 * presenter then reports progress through showLoading, showError, showLanguagePair and
 * showTranslation. The two language choosers fetch a list from the presenter and hand it to the
 * bottom sheet helper; a pick updates the presenter's language pair and translates again. The
 * presenter, selectedText and errorMessage must be set before onCreate, which reads them.
 */
package com.lanvivan.translator.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.lanvivan.common.android.enterDialogFullscreen
import com.lanvivan.common.android.exitDialogFullscreen
import com.lanvivan.common.android.highlight
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.common.android.view.DraggableLayout
import com.lanvivan.common.logger.Logger
import com.lanvivan.styler.Background
import com.lanvivan.styler.Control
import com.lanvivan.styler.Role
import com.lanvivan.styler.Styler
import com.lanvivan.styler.Text
import com.lanvivan.styler.roleViews
import com.lanvivan.translator.R
import com.lanvivan.translator.TranslatorPresenter
import com.lanvivan.translator.TranslatorView
import com.lanvivan.translator.model.Language
import com.lanvivan.translator.model.QuotePreferences
import com.lanvivan.translator.model.Translation
import com.lanvivan.translator.model.TypographicPreferences
import com.lanvivan.translator.model.toLanguage

/**
 * darknessOverlayAlpha is applied to the overlay drawable. The quote and typographic preferences
 * are read during onCreate and whenever a translation is retried.
 */
internal class TranslatorDialog(
    context: Context,
    style: Int,
    private val darknessOverlayAlpha: Int,
    private val isFullscreen: Boolean,
    private val quotePreferences: QuotePreferences,
    private val typographicPreferences: TypographicPreferences
) : Dialog(context, style), TranslatorView {

    /**
     * This must be assigned before the dialog is created. onCreate uses it at once, and reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: TranslatorPresenter
    /**
     * This is read once, in onCreate, and shown underlined in the save-note view. Changing it
     * afterwards has no effect on the shown text.
     */
    internal var selectedText: String? = null
    /**
     * This is passed to the translation view only during onCreate, so it must be set before the
     * dialog is shown.
     */
    internal var errorMessage: String? = null

    /**
     * When this is null, the language chooser taps do nothing.
     */
    internal var bottomSheetHelper: BottomSheetHelper? = null
    /**
     * When this is null, a save-note tap only dismisses the dialog.
     */
    internal var saveNoteListener: OnSaveNoteClickListener? = null

    /**
     * This holds the first result of the latest phrase translation. Only phrase results set it,
     * and nothing in this class resets it.
     */
    private var translatedPhrase: String? = null

    /**
     * The set is built on the first onStart, after the content view exists, because it resolves
     * the view lazies. translateFrom and translateTo are registered under both a text role and a
     * control role.
     */
    private val stylerViews: Set<Styler.RoleViews<out View, out Role<out View>>> by lazy {
        setOf(
            roleViews(Background.VIEW_FILL, translatorCard),
            roleViews(Text.PRIMARY, setOf(
                translateFrom,
                translateTo,
                tvArrow,
                translationView.mainText,
                translationView.secondaryText,
                translationView.error
            )),
            roleViews(Text.SECONDARY, setOf(saveNote)),
            roleViews(Control.NORMAL, setOf(translateFrom, translateTo))
        )
    }

    /**
     * Each view lookup resolves on first access. It must come after setContentView, because before
     * that findViewById returns null and the !! throws.
     */
    private val draggableLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<DraggableLayout>(R.id.draggable_layout)!! }
    private val translateFrom by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.translate_from)!! }
    private val translateTo by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.translate_to)!! }
    private val tvArrow by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.tv_arrow)!! }
    private val saveNote by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.save_note)!! }
    private val translationView by lazy(LazyThreadSafetyMode.NONE) { findViewById<TranslationView>(R.id.translation_container)!! }
    private val translatorCard by lazy(LazyThreadSafetyMode.NONE) { findViewById<CardView>(R.id.translator_card)!! }
    private val darknessOverlayView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.darkness_overlay_view)!! }

    /**
     * The language buttons stay disabled until a translation or an error arrives, so the pair
     * cannot change mid-request.
     */
    override fun showLoading() {
        saveNote.hide()
        setButtonsEnabled(false)
        translationView.showLoading()
    }

    /**
     * The buttons are re-enabled so the user can pick another language. The error is logged only
     * when ERROR meets Logger.minPriority.
     */
    override fun showError(t: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "error while translating", t)
        }
        setButtonsEnabled(true)
        translationView.showError()
    }

    override fun showLanguagePair(from: Language, to: Language) {
        translateFrom.text = from.name
        translateTo.text = to.name
    }

    /**
     * For a phrase translation, the save-note view is revealed and highlighted. first() throws
     * NoSuchElementException if results is empty.
     */
    override fun showTranslation(result: Translation) {
        translationView.showTranslation(quotePreferences.text, result)
        showTranslationTitle(result)
        setButtonsEnabled(true)
        if (result is Translation.PhraseTranslation) {
            saveNote.show()
            highlightView(saveNote)
            translatedPhrase = result.results.first()
        }
    }

    /**
     * Fullscreen mode is set before super.onCreate. The content view is set before initViews,
     * whose views depend on it. The presenter is attached inside initContentView, so it is ready
     * before setQuotePreferences and translate run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        updateFullscreenMode()
        super.onCreate(savedInstanceState)
        initContentView()
        initViews()
        applyDarknessOverlay()
        presenter.setQuotePreferences(quotePreferences)
        presenter.translate(quotePreferences.text)
    }

    override fun onStart() {
        super.onStart()
        Styler.instance.register(stylerViews)
    }

    override fun onStop() {
        super.onStop()
        Styler.instance.unregister(stylerViews)
    }

    /**
     * The fullscreen state is applied again each time the window gains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            updateFullscreenMode()
        }
    }

    override fun show() {
        // The window is not focusable while it is being shown
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        super.show()
        // The flag is cleared right after showing, so the visible dialog can take input focus
        // again.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * The presenter is attached right after the layout is inflated. The window is stretched to
     * match the parent so the root view, whose tap dismisses the dialog, covers the whole window.
     */
    private fun initContentView() {
        setContentView(R.layout.view_translate)
        presenter.attachView(this)
        window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun initViews() {
        initTranslationView()
        showSelectedText()
        applyTypography()
        setupListeners()
    }

    private fun applyTypography() {
        with(typographicPreferences) {
            // The typeface is applied only when one is set. Font size and spacing are always
            // applied.
            typeface?.let(translationView::setTypeface)
            translationView.setFontSize(fontSize)
            translationView.setFontSpacing(fontSpacing)
        }
    }

    /**
     * The initial labels come from the presenter's language codes. Retry translates the same quote
     * text again.
     */
    private fun initTranslationView() {
        translateFrom.text = presenter.languagePair.from.toLanguage().name
        translateTo.text = presenter.languagePair.to.toLanguage().name
        translationView.setOnRetryClickListener {
            presenter.translate(quotePreferences.text)
        }
        translationView.setErrorMessage(errorMessage)
    }

    private fun showSelectedText() {
        saveNote.text = SpannableString(selectedText).apply {
            // The underline spans the whole text, from 0 to length.
            setSpan(UnderlineSpan(), 0, length, 0)
        }
    }

    private fun setupListeners() {
        translateFrom.setOnClickListener { chooseSourceLanguage() }
        translateTo.setOnClickListener { chooseDestinationLanguage() }
        saveNote.setOnClickListener { onSaveNoteClick() }
        draggableLayout.setListener(object : DraggableLayout.Listener {
            override fun onDismiss() {
                dismiss()
            }
        })
        // A tap on the root or the card container dismisses the dialog, and so does a drag
        // dismissal reported by the draggable layout.
        findViewById<View>(R.id.layout_root)!!
            .setOnClickListener { dismiss() }
        findViewById<View>(R.id.layout_card_container)!!
            .setOnClickListener { dismiss() }
    }


    /**
     * The alpha scales the overlay colour's opacity on a 0 to 255 range: 255 keeps it, and 128
     * roughly halves it.
     */
    private fun applyDarknessOverlay() {
        val overlayColor =
            ResourcesCompat.getColor(context.resources, R.color.reader_overlay, context.theme)
        val overlayDrawable =
            ColorDrawable(overlayColor).apply { alpha = darknessOverlayAlpha }
        darknessOverlayView.apply {
            background = overlayDrawable
            show()
        }
    }

    private fun updateFullscreenMode() {
        if (isFullscreen) {
            enterDialogFullscreen()
        } else {
            exitDialogFullscreen()
        }
    }

    /**
     * The listener is called only after a phrase translation has arrived. The dialog is dismissed
     * either way. The listener receives the quote text, the translated phrase and the quote's cfi.
     */
    private fun onSaveNoteClick() {
        translatedPhrase?.let {
            val translatedText = quotePreferences.text
            saveNoteListener?.onSaveNote(translatedText, it, quotePreferences.cfi)
        }
        dismiss()
    }

    /**
     * Destination choices come from presenter.languagePairs, without the autodetect entry. The
     * pick replaces only the target code, notifies the presenter and translates again.
     */
    private fun chooseDestinationLanguage() {
        val onError = { error: Throwable -> logDestinationLanguagesError(error) }
        val onSuccess = { languages: List<Language> ->
            val currentLanguage = presenter.languagePair.to.toLanguage()
            showChooser(
                buildLanguagesData(
                    languages,
                    currentLanguage,
                    includeAutodetect = false,
                    isSource = false
                )
            ) {
                presenter.languagePair = presenter.languagePair.copy(to = it.code)
                presenter.selectLanguage(it)
                presenter.translate(quotePreferences.text)
            }
        }

        presenter.languagePairs.subscribe(onSuccess, onError)
    }

    /**
     * Source choices come from presenter.supportedLanguages, with autodetect placed first. The
     * pick replaces only the source code before translating again.
     */
    private fun chooseSourceLanguage() {
        val onError = { error: Throwable -> logSourceLanguagesError(error) }
        val onSuccess = { languages: List<Language> ->

            val currentLanguage = presenter.languagePair.from.toLanguage()
            showChooser(
                buildLanguagesData(
                    languages,
                    currentLanguage,
                    includeAutodetect = true,
                    isSource = true
                )
            ) {
                presenter.languagePair = presenter.languagePair.copy(from = it.code)
                presenter.selectLanguage(it)
                presenter.translate(quotePreferences.text)
            }
        }
        presenter.supportedLanguages.subscribe(onSuccess, onError)
    }

    /**
     * Leading items come first, then the fetched list, with no duplicates removed. For example,
     * leading [en, fr] with autodetect becomes [auto, en, fr]; with 30 fetched languages that
     * gives 33 items and a leadingItemsCount of 3.
     */
    private fun buildLanguagesData(
        languages: List<Language>,
        currentLanguage: Language,
        includeAutodetect: Boolean,
        isSource: Boolean
    ): LanguagesData {

        // toMutableList makes a new list, so inserting autodetect does not change the presenter's
        // leadingLanguages.
        val leadingItems = presenter.leadingLanguages.toMutableList()
        if (includeAutodetect) {
            val languageAutodetect = Language.autodetect(context.resources)
            leadingItems.add(index = 0, element = languageAutodetect)
        }
        val items = leadingItems + languages
        return LanguagesData(items, currentLanguage, leadingItems.size, isSource)
    }

    /**
     * This overwrites the label set by showLanguagePair. With the source code "auto" and a
     * detected language of English, the label reads "English - " followed by the autodetect
     * string.
     */
    private fun showTranslationTitle(result: Translation) {
        val title = StringBuilder(result.from.name)
        if (presenter.languagePair.from == "auto") {
            title.append(" - ")
                .append(context.getString(R.string.translator_autodetect))
        }
        translateFrom.text = title
    }

    /**
     * When no helper is set, nothing is shown.
     */
    private fun showChooser(languagesData: LanguagesData, action: (Language) -> Unit) {
        bottomSheetHelper?.showChooser(context, languagesData) {
            action(it)
        }
    }

    /**
     * Only the two language selectors are toggled. The visibility of the save-note view is handled
     * separately.
     */
    private fun setButtonsEnabled(enable: Boolean) {
        translateFrom.isEnabled = enable
        translateTo.isEnabled = enable
    }

    private fun highlightView(view: View) {
        view.highlight(true, HIGHLIGHT_DELAY_MILLIS)
    }

    private fun logSourceLanguagesError(e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "error while obtaining languages", e)
        }
    }

    private fun logDestinationLanguagesError(e: Throwable) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "error while obtaining languages", e)
        }
    }

    /**
     * The first leadingItemsCount entries of languages are the leading items. isSource tells the
     * chooser which end of the pair is being picked.
     */
    data class LanguagesData(
        val languages: List<Language>,
        val currentLanguage: Language,
        val leadingItemsCount: Int,
        val isSource: Boolean
    )

    /**
     * The listener gets the original quote text, the first translated phrase and the quote's cfi.
     */
    internal interface OnSaveNoteClickListener {
        fun onSaveNote(text: String, translation: String, cfi: String)
    }

    /**
     * The helper shows the language list. onItemSelected runs the pair update and retranslation
     * for the picked language.
     */
    internal interface BottomSheetHelper {
        fun showChooser(
            context: Context,
            languagesData: LanguagesData,
            onItemSelected: (Language) -> Unit
        )
    }

    companion object {
        private const val TAG = "TranslatorDialog"
        private const val HIGHLIGHT_DELAY_MILLIS = 500L
    }
}
