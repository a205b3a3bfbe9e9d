/*
 * Drives the screen for creating or editing a book impression. init stores the mode and its
 * inputs, fetches the available emotions, and loads the book when only a book uuid is known. The
 * view state holds the loader flag, the titles, the available emotions and the current selection,
 * and each later change copies the latest snapshot. toggleEmotion edits the selection, then
 * createImpression or editImpression send it to the save use case, hide the loader and emit an
 * event. init must run first, because mode is lateinit and the save paths read fields that init
 * fills.
 */
package com.lanvivan.app.presenters.impression

import com.lanvivan.app.base.BasePresenter
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.addSubscription
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Emotion
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.domain.usecase.book.GetBooksUsecase
import com.lanvivan.domain.usecase.common.GetAvailableEmotionsUsecase
import com.lanvivan.domain.usecase.impression.SaveImpressionUsecase
import javax.inject.Inject

class CreateImpressionPresenter @Inject constructor(
    private val getEmotionsUsecase: GetAvailableEmotionsUsecase,
    private val getBooksUsecase: GetBooksUsecase,
    private val saveImpressionUsecase: SaveImpressionUsecase
) : BasePresenter<CreateImpressionPresenter.ViewState, CreateImpressionPresenter.Event>() {
    /**
     * Reading this before init has run throws, because it is lateinit.
     */
    lateinit var mode: Mode
    /**
     * Per-emotion tally: selecting adds 1 and deselecting subtracts 1, with a missing entry
     * counting as 0.
     */
    private val emotionsCount: MutableMap<Emotion, Int>
    /**
     * Set only in EDIT mode, and editImpression relies on it being non-null.
     */
    var impression: Impression? = null
        private set
    private var bookUuid: String? = null
    private var bookResource: ImpressionResource? = null
    /**
     * Set only in CREATE mode; in EDIT mode it stays false.
     */
    var showAddImpressionBanner = false
        private set

    init {
        emotionsCount = LinkedHashMap()
        // The loader stays visible, with no titles or emotions, until the emotions request
        // finishes.
        setViewState(ViewState(true, null, null, null, emptyList()))
    }

    fun init(
        modeToSet: Mode, impressionToSet: Impression?, emotionToSet: Emotion?,
        bookToSet: ImpressionResource?, bookUuidToSet: String?,
        showAddImpressionBannerToSet: Boolean, emojiUnicode: String?
    ) {
        mode = modeToSet
        if (modeToSet == CreateImpressionPresenter.Mode.EDIT) {
            // EDIT mode requires a non-null impression; a null one throws here.
            impression = impressionToSet!!
        } else {
            bookResource = bookToSet
            bookUuid = bookUuidToSet
            showAddImpressionBanner = showAddImpressionBannerToSet
        }
        subscriptions.addSubscription(getEmotionsUsecase.fetchAvailableEmotions()
                .subscribe({ availableEmotions: List<Emotion> ->
                    val showLoader = !bookUuidToSet.isNullOrEmpty() && bookToSet == null
                    // The edited impression's resource takes precedence over the passed book, for
                    // both title and subtitle.
                    val title = impression?.resource?.title ?: bookToSet?.title
                    val author = impression?.resource?.subtitle ?: bookToSet?.subtitle
                    setViewState(
                        viewStateSnapshot().copy(
                            showLoaderDialog = showLoader, title = title,
                            authorTitle = author,
                            availableEmotions = availableEmotions,
                            selectedEmotions = impression?.emotions?.filterIsInstance<Emotion>() ?: emptyList()))
                    // An explicit emotion wins; otherwise it is matched by unicode among the
                    // loaded emotions, and no match toggles nothing.
                    var emotion = emotionToSet
                    if (emotion == null) {
                        emotion = availableEmotions.find { it.unicode == emojiUnicode }
                    }
                    if (emotion != null) {
                        // This runs after the selection was set above, so in EDIT mode an emotion
                        // that is already selected gets toggled off.
                        toggleEmotion(emotion)
                    }
                    if (showLoader) {
                        startLoadBook()
                    }
                }) { throwable: Throwable -> onLoadEmotionsError(throwable) })
    }

    private fun onLoadEmotionsError(throwable: Throwable) {
        setViewState(viewStateSnapshot().copy(showLoaderDialog = false))
        sendEvent(Event.ShowUnableToLoadEmotionsEvent(throwable))
    }

    fun setBookResource(f: ImpressionResource?) {
        bookResource = f
    }

    private fun startLoadBook() {
        // A null book makes the map throw, which routes to onLoadBookError instead of the success
        // branch.
        subscriptions.addSubscription(getBooksUsecase.getBook(bookUuid!!).map { it!! }
            .subscribe({ book: Book ->
                setBookResource(book)
                setViewState(viewStateSnapshot().copy(showLoaderDialog = false, title = book.title,
                        authorTitle = book.subtitle))
            }) { throwable: Throwable -> onLoadBookError(throwable) })
    }

    private fun onLoadBookError(throwable: Throwable) {
        setViewState(viewStateSnapshot().copy(showLoaderDialog = false))
        sendEvent(Event.ShowUnableToLoadBook(throwable))
    }

    /**
     * Example: with selection [A stucked, B], toggling stucked C gives [B, C]; toggling B gives
     * [A]. An emotion preselected from the edited impression has no count, so deselecting it
     * records -1.
     */
    fun toggleEmotion(newEmotion: Emotion) {
        val selectedEmotions = viewStateSnapshot().selectedEmotions
        setViewState(viewStateSnapshot().copy(
                selectedEmotions = if (selectedEmotions.contains(newEmotion)) {
                    emotionsCount[newEmotion] = (emotionsCount[newEmotion] ?: 0) - 1
                    selectedEmotions.minus(newEmotion)
                } else if (newEmotion.isStucked) {
                    // A stucked emotion replaces any other stucked one
                    increaseEmotionCount(newEmotion)
                    selectedEmotions.filter { !it.isStucked }.plus(newEmotion)
                } else {
                    increaseEmotionCount(newEmotion)
                    selectedEmotions.plus(newEmotion)
                }))
    }

    private fun increaseEmotionCount(newEmotion: Emotion) {
        emotionsCount[newEmotion] = (emotionsCount[newEmotion] ?:0) + 1
    }

    fun createImpression(newContent: String?) {
        // Without a book resource the call returns silently, showing no loader and sending no
        // event.
        val bookResource = bookResource ?: return
        setViewState(viewStateSnapshot().copy(showLoaderDialog = true))
        // Blank or empty content is sent as null, while editImpression passes its content through
        // unchanged.
        subscriptions.addSubscription(saveImpressionUsecase.createImpression(bookResource, newContent.takeIf { !it.isNullOrBlank() }, viewStateSnapshot().selectedEmotions)
                .subscribe({ it ->
                    setViewState(viewStateSnapshot().copy(showLoaderDialog = false))
                    sendEvent(Event.ShowImpressionCreated(it))
                    notifyCreated(it)
                }) { throwable: Throwable -> onCreateImpressionError(throwable) })
    }

    private fun onCreateImpressionError(throwable: Throwable) {
        setViewState(viewStateSnapshot().copy(showLoaderDialog = false))
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    fun editImpression(newContent: String?) {
        setViewState(viewStateSnapshot().copy(showLoaderDialog = true))
        subscriptions.addSubscription(saveImpressionUsecase.updateImpression(impression!!, newContent, viewStateSnapshot().selectedEmotions)
                .subscribe({ it ->
                    setViewState(viewStateSnapshot().copy(showLoaderDialog = false))
                    sendEvent(Event.ShowImpressionEdited(it))
                    notifyChanged(it)
                }) { throwable: Throwable -> onEditImpressionError(throwable) })
    }

    private fun onEditImpressionError(throwable: Throwable) {
        setViewState(viewStateSnapshot().copy(showLoaderDialog = false))
        sendEvent(Event.ShowErrorToastEvent(throwable))
    }

    enum class Mode {
        CREATE, EDIT
    }

    /**
     * availableEmotions is null only before the first emotions load succeeds.
     */
    data class ViewState(
        val showLoaderDialog: Boolean, val title: String?, val authorTitle: String?,
        val availableEmotions: List<Emotion>?,
        val selectedEmotions: List<Emotion>) : Presenter.ViewState

    /**
     * One-off signals, separate from the view state: results of a save, or the failures of loading
     * and saving.
     */
    sealed class Event(): Presenter.Event {
        class ShowImpressionCreated(val impression: Impression) : Event()
        class ShowImpressionEdited(val impression: Impression) : Event()
        class ShowErrorToastEvent(val throwable: Throwable) : Event()
        class ShowUnableToLoadEmotionsEvent(val throwable: Throwable) : Event()
        class ShowUnableToLoadBook(val throwable: Throwable) : Event()
    }
}
