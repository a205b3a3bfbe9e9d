/*
 * Edits the text and emotions of an impression. In CREATE mode it is about a book given as an
 * object or a uuid; in EDIT mode it is an existing impression. All intent extras go to
 * presenter.init in inject, and onCreate reads the mode, impression and banner flag from the
 * presenter. The view methods forward clicks and text to the presenter. A progress dialog follows
 * showLoaderDialog in the state. A created or edited impression, or a failure to load the emotions
 * or the book, finishes the screen.
 */
package com.lanvivan.app

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.ButterKnife
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.presenters.impression.CreateImpressionPresenter
import com.lanvivan.app.views.EmotionsKeyboard
import com.lanvivan.app.views.ImpressionPromoView
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Writes a new impression of a book (text and emotions) or edits one of mine.
 */
class CreateImpressionActivity : BaseMvpActivity<CreateImpressionPresenter, CreateImpressionPresenter.ViewState, CreateImpressionPresenter.Event>("CreateImpressionActivity") {

    /**
     * Mirrors CreateImpressionPresenter.Mode, and inject converts by name, so both enums must keep
     * the same constant names.
     */
    enum class Mode { CREATE, EDIT }

    @Inject
    override lateinit var presenter: CreateImpressionPresenter

    lateinit var textViewTitle: TextView
    lateinit var showEmotionsKeyboardButton: TextView
    lateinit var input: EditText
    lateinit var okButton: View
    lateinit var impressionContainer: View
    lateinit var addImpressionBanner: ImpressionPromoView
    lateinit var emotionsContainer: ViewGroup
    lateinit var emotionsKeyboard: EmotionsKeyboard

    private var loaderDialog: ProgressDialog? = null

    /** The impression being edited, for the analytics events. */
    val impressionId: String?
        get() = presenter.impression?.uuid

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.createImpression().inject(this)
        // A missing mode extra means CREATE.
        val mode = intent.getSerializableExtra(EXTRA_MODE) as Mode? ?: Mode.CREATE
        // Passes every extra to the presenter; onCreate and onOkClick depend on the mode and
        // impression set here.
        presenter.init(
            CreateImpressionPresenter.Mode.valueOf(mode.name),
            intent.getSerializableExtra(EXTRA_IMPRESSION) as Impression?,
            intent.getSerializableExtra(EXTRA_EMOTION) as Emotion?,
            intent.getSerializableExtra(EXTRA_BOOK) as ImpressionResource?,
            intent.getStringExtra(EXTRA_BOOK_UUID),
            intent.getBooleanExtra(EXTRA_IS_FINISHED, false),
            intent.getStringExtra(EXTRA_EMOJI_UNICODE)
        )
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_create_impression

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // The presenter does the toggling; the keyboard's selection is redrawn from
        // selectedEmotions in renderState.
        emotionsKeyboard.onEmotionClickListener = { presenter.toggleEmotion(it) }
        addImpressionBanner.setVisible(presenter.showAddImpressionBanner)
        if (presenter.mode == CreateImpressionPresenter.Mode.EDIT) {
            // In EDIT mode the input starts with the existing text; in CREATE mode it starts
            // empty.
            input.setText(presenter.impression?.content)
            trackEditImpression(impressionId)
        }
    }

    /**
     * Dismissed here so the dialog does not outlive the activity's window.
     */
    override fun onDestroy() {
        loaderDialog?.dismiss()
        loaderDialog = null
        super.onDestroy()
    }

    override fun renderState(viewState: CreateImpressionPresenter.ViewState) {
        // Puts the title and the author on separate lines and drops a null part, so a title alone
        // leaves no blank second line.
        textViewTitle.text = listOfNotNull(viewState.title, viewState.authorTitle).joinToString("\n")
        // A null list shows an empty keyboard.
        emotionsKeyboard.availableEmotions = viewState.availableEmotions ?: emptyList()
        emotionsKeyboard.setSelectedEmotions(viewState.selectedEmotions)
        // The null check stops each render from opening another dialog while loading stays true.
        // When the flag turns false, the dialog is dismissed and cleared so the next load can show
        // a new one.
        if (viewState.showLoaderDialog && loaderDialog == null) {
            loaderDialog = ProgressDialog.show(this, null, null, true, false)
        } else if (!viewState.showLoaderDialog) {
            loaderDialog?.dismiss()
            loaderDialog = null
        }
    }

    override fun showEvent(event: CreateImpressionPresenter.Event) {
        when (event) {
            is CreateImpressionPresenter.Event.ShowImpressionCreated,
            is CreateImpressionPresenter.Event.ShowImpressionEdited -> finish()
            is CreateImpressionPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is CreateImpressionPresenter.Event.ShowUnableToLoadEmotionsEvent -> {
                ErrorToast.showNetworkError(this, event.throwable)
                finish()
            }
            is CreateImpressionPresenter.Event.ShowUnableToLoadBook -> {
                ErrorToast.showNetworkError(this, event.throwable)
                finish()
            }
        }
    }

    fun onEmotionsButtonClick() {
        // isShown is also false when a parent is hidden, so in that case this call makes the panel
        // visible.
        emotionsContainer.setVisible(!emotionsContainer.isShown)
    }

    fun onInputClick() {
        emotionsContainer.setVisible(false)
    }

    fun onInputFocusChanged() {
        // Hides the panel only when the input gains focus, not when it loses it.
        if (input.hasFocus()) emotionsContainer.setVisible(false)
    }

    fun onInputTextChanged() {
        // Any text change enables OK; nothing in this class disables it again.
        okButton.isEnabled = true
    }

    fun onOkClick() {
        trackSave()
        // The text may be null, and it is passed on as is; the presenter decides what a null or
        // empty text means.
        val text = input.text?.toString()
        if (presenter.mode == CreateImpressionPresenter.Mode.EDIT) {
            presenter.editImpression(text)
        } else {
            presenter.createImpression(text)
        }
    }

    fun onRootClick() {
        input.requestFocus()
    }

    /**
     * Takes the target book as an object (setBook or setTarget) or as a uuid (setImpressionUuid,
     * which fills bookUuid). setMarkedAsFinished is the same as setIsFinished.
     */
    open class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var book: ImpressionResource? = null
        private var bookUuid: String? = null
        private var impression: Impression? = null
        private var mode: Mode = Mode.CREATE
        private var isFinished = false
        private var emotion: Emotion? = null
        private var emojiUnicode: String? = null

        /** The emotion (or the emoji's unicode) that the new impression starts with. */
        fun emotion(emotion: Emotion?) = apply { this.emotion = emotion }

        fun emojiUnicode(emojiUnicode: String?) = apply { this.emojiUnicode = emojiUnicode }

        fun setBook(book: ImpressionResource?) = apply { this.book = book }

        fun setTarget(book: ImpressionResource?) = setBook(book)

        /** The deep link names the book that the impression is written about. */
        fun setImpressionUuid(uuid: String?) = apply { this.bookUuid = uuid }

        fun setImpression(impression: Impression?) = apply { this.impression = impression }

        fun setMode(mode: Mode) = apply { this.mode = mode }

        fun setIsFinished(isFinished: Boolean) = apply { this.isFinished = isFinished }

        fun setMarkedAsFinished(isFinished: Boolean) = setIsFinished(isFinished)

        /**
         * EDIT needs an impression; CREATE needs a book or a book uuid. Example: CREATE with only
         * bookUuid is valid, while EDIT with only a book is not.
         */
        override fun isValid(): Boolean =
            if (mode == Mode.EDIT) impression != null else book != null || bookUuid != null

        /**
         * Every field is sent even when null. On the other side, a null mode reads as CREATE and a
         * missing finished flag reads as false.
         */
        override fun createIntent(): Intent = Intent(context, CreateImpressionActivity::class.java)
            .putExtra(EXTRA_BOOK, book)
            .putExtra(EXTRA_BOOK_UUID, bookUuid)
            .putExtra(EXTRA_IMPRESSION, impression)
            .putExtra(EXTRA_MODE, mode)
            .putExtra(EXTRA_IS_FINISHED, isFinished)
            .putExtra(EXTRA_EMOTION, emotion)
            .putExtra(EXTRA_EMOJI_UNICODE, emojiUnicode)
    }

    /** The name that the end-of-book screens use for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    companion object {
        private const val EXTRA_BOOK = "book"
        private const val EXTRA_BOOK_UUID = "book_uuid"
        private const val EXTRA_IMPRESSION = "impression"
        private const val EXTRA_MODE = "mode"
        private const val EXTRA_IS_FINISHED = "is_finished"
        private const val EXTRA_EMOTION = "emotion"
        private const val EXTRA_EMOJI_UNICODE = "emoji_unicode"
    }
}
