/*
 * Hosts the comics reader fragment for the comicbook passed in the intent and forwards its UI
 * toggles to the presenter. The presenter's view state drives the visibility of the top bar and
 * the subscription offer in renderState. One-off presenter events open the paywall, open the
 * end-of-content screen or show toasts in showEvent. The popup menu maps each item to a tracking
 * call followed by a presenter action. Within onCreate, views must be bound and the presenter
 * opened before the fragment listener can call back into the presenter.
 */
package com.lanvivan.app.comics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.CreateImpressionActivity
import com.lanvivan.app.EndOfBookContentActivity
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.common.android.showToast
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.ICard
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.reader.comics.ui.ComicsReaderFragment
import java.io.Serializable
import javax.inject.Inject

/**
 * The comics reader: hosts the reader's fragment for the comicbook of the intent, with a back
 * button, a menu of the comicbook's library actions and, while the comicbook can be read only as
 * a preview, a subscription offer.
 */
class ComicsReaderActivity :
    BaseMvpActivity<ComicsReaderActivityPresenter, ComicsReaderActivityPresenter.ViewState, ComicsReaderActivityPresenter.Event>("ComicsReaderActivity") {

    @Inject
    override lateinit var presenter: ComicsReaderActivityPresenter

    @BindView(R.id.navigation_container)
    lateinit var topContainer: ViewGroup

    @BindView(R.id.subscription_container)
    lateinit var containerSubscription: ViewGroup

    @BindView(R.id.text_view_subscription)
    lateinit var textViewSubscription: TextView

    @BindView(R.id.button_menu)
    lateinit var buttonMenu: View

    /**
     * Reads the intent on every access and throws IllegalArgumentException from requireNotNull
     * when the extra is missing or null.
     */
    private val comicbookExtra: Comicbook
        get() = requireNotNull(intent.getSerializableExtra(EXTRA_COMICBOOK) as Comicbook?) {
            "No comicbook is specified for ComicsReaderActivity intent"
        }

    /**
     * Unlike comicbookExtra this never throws: it prefers the presenter's comicbook, falls back to
     * the intent extra, and returns null when neither exists.
     */
    fun comicId(): String? = presenter.comicbook?.uuid ?: (intent.getSerializableExtra(EXTRA_COMICBOOK) as Comicbook?)?.uuid

    override fun getContentLayoutRes(): Int = R.layout.activity_comics_reader

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.comicsReader().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        val comicbook = comicbookExtra
        presenter.open(this, comicbook)
        // After recreation the fragment manager already holds the fragment under FRAGMENT_TAG, so
        // it is reused rather than added twice. A new fragment starts at the card's progress, or 0
        // when the comicbook has no card. commitNow attaches it synchronously before the listener
        // below is set.
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as ComicsReaderFragment?
            ?: ComicsReaderFragment.newInstance(comicbook.uuid, comicbook.card?.progress ?: 0).also {
                supportFragmentManager.beginTransaction().add(R.id.fragment, it, FRAGMENT_TAG).commitNow()
            }
        // Set on both the reused and the new fragment; the presenter turns each toggle into a view
        // state that renderState applies.
        fragment.setOnUiToggledListener { presenter.onUiToggled(it) }
        trackReaderComics(comicbook.uuid)
    }

    override fun renderState(viewState: ComicsReaderActivityPresenter.ViewState) {
        topContainer.visibility = if (viewState.isUiVisible) View.VISIBLE else View.GONE
        // The offer shows only while the UI is visible and access is missing. For example,
        // isUiVisible true with hasAccess false shows it, while hiding the UI hides it regardless
        // of access.
        containerSubscription.visibility = if (viewState.isUiVisible && !viewState.hasAccess) View.VISIBLE else View.GONE
    }

    override fun showEvent(event: ComicsReaderActivityPresenter.Event) {
        when (event) {
            is ComicsReaderActivityPresenter.Event.ShowPaywallEvent -> openPaywall(PaywallInfo.FromMode.END_OF_COMICBOOK_PREVIEW)
            is ComicsReaderActivityPresenter.Event.ShowEndOfComicbookEvent -> {
                EndOfBookContentActivity.ComicbookIntentBuilder(this).setComicbook(event.comicbook).start()
                // The caller receives RESULT_OK, and the reader closes once the end-of-content
                // screen has been started.
                setResult(RESULT_OK)
                finish()
            }
            is ComicsReaderActivityPresenter.Event.ShowComicbookAddedEvent -> showToast(getString(R.string.menu_action_add_to_my_books))
            is ComicsReaderActivityPresenter.Event.ShowErrorEvent -> showToast(event.throwable.message)
        }
    }

    private fun openPaywall(fromMode: PaywallInfo.FromMode) {
        PaywallActivity.IntentBuilder(this)
            .setFromMode(fromMode)
            .setBook(presenter.comicbook)
            .start()
    }

    fun onBuySubscriptionClick(@Suppress("UNUSED_PARAMETER") view: View) {
        openPaywall(PaywallInfo.FromMode.READER_COMICBOOK_CONTEXT_BUTTON)
    }

    fun onBackClick() {
        finish()
    }

    /** Only the items that apply to the comicbook's library card are shown. */
    fun onMenuClick() {
        // Taps do nothing until the presenter holds a comicbook.
        val comicbook = presenter.comicbook ?: return
        val card = comicbook.card
        // isReadable is treated as the in-library flag, so add and remove are always mutually
        // exclusive.
        val inLibrary = comicbook.isReadable
        val popup = PopupMenu(this, buttonMenu)
        popup.inflate(R.menu.comics_reader_popup)
        with(popup.menu) {
            findItem(R.id.addToMyBooks).isVisible = !inLibrary
            findItem(R.id.removeFromMyBooks).isVisible = inLibrary
            // With a null card, card?.state != FINISHED is true, so "mark as finished" shows and
            // "mark as unfinished" stays hidden.
            findItem(R.id.markAsFinished).isVisible = inLibrary && card?.state != ICard.State.FINISHED
            findItem(R.id.markAsUnfinished).isVisible = inLibrary && card?.state == ICard.State.FINISHED
            // A null card counts as not hidden, so "read in private" shows. Both privacy items are
            // hidden whenever presenter.isContentPrivate() is true.
            findItem(R.id.readInPrivate).isVisible = inLibrary && card?.isHidden != true && !presenter.isContentPrivate()
            findItem(R.id.readInPublic).isVisible = inLibrary && card?.isHidden == true && !presenter.isContentPrivate()
            // Download, cancel download and remove from device are not changed here and keep the
            // visibility given by the menu resource.
            findItem(R.id.createImpression).isVisible = presenter.viewStateSnapshot().myImpression == null
        }
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.addToMyBooks -> { trackAddToMyBooks(); presenter.addToLibrary() }
                R.id.removeFromMyBooks -> { trackRemoveFromLibrary(); presenter.removeFromLibrary() }
                R.id.download -> { trackDownloadOption(); presenter.download(isCellularAllowed = true) }
                R.id.cancelDownload -> { trackDownloadCancel(); presenter.cancelDownload() }
                R.id.removeFromDevice -> { trackRemoveFromDevice(); presenter.removeFromDevice() }
                R.id.markAsFinished -> { trackMarkAsRead(); presenter.setState(ICard.State.FINISHED) }
                R.id.markAsUnfinished -> { trackMarkAsNotFinished(); presenter.setState(ICard.State.IN_PROGRESS) }
                R.id.readInPrivate -> { trackReadInPrivate(); presenter.setReadInPrivate(true) }
                R.id.readInPublic -> { trackReadInPublic(); presenter.setReadInPrivate(false) }
                R.id.createImpression -> {
                    trackAddImpression()
                    CreateImpressionActivity.IntentBuilder(this).setBook(comicbook).start()
                }
            }
            // Returns true for every item, including ids not matched above, so each click counts
            // as handled.
            true
        }
        popup.show()
    }

    /** Opens the reader on a comicbook; the comicbook is required. */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var comicbook: Comicbook? = null

        fun setComicbook(comicbook: Comicbook?): IntentBuilder {
            this.comicbook = comicbook
            return this
        }

        override fun isValid(): Boolean = comicbook != null

        /**
         * The cast keeps the Serializable overload of putExtra, matching getSerializableExtra in
         * comicbookExtra and comicId.
         */
        override fun createIntent(): Intent =
            Intent(context, ComicsReaderActivity::class.java).putExtra(EXTRA_COMICBOOK, comicbook as Serializable?)
    }

    companion object {
        private const val EXTRA_COMICBOOK = "comicbook"
        private const val FRAGMENT_TAG = "ComicsReaderFragment"
    }
}
