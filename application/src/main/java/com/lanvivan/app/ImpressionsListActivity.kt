/*
 * Lists impressions of the kind passed in the intent. `inject` hands the kind (`MY` when absent),
 * the book and the login to the presenter. `onCreate` wires the adapter's click and card listeners
 * back to this activity, and both paging and retry to `presenter.load`. `renderState` feeds the
 * presenter's list and loading state to the recycler. The card callbacks either open another
 * screen through its `IntentBuilder` or forward likes, removals and reports to the presenter. The
 * add button appears only when the state has a book, and it opens `CreateImpressionActivity` for
 * that book.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import com.lanvivan.app.adapters.ImpressionsListAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.impression.ImpressionsListPresenter
import com.lanvivan.app.users.UserActivity
import com.lanvivan.app.users.UsersListActivity
import com.lanvivan.app.views.CardFooterView
import com.lanvivan.app.views.CardHeaderView
import com.lanvivan.app.views.SimpleBookItemListener
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.showToastRes
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.IBook
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Impression
import com.lanvivan.domain.model.ImpressionResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.OpenableInBook
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.Shareable
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.domain.repository.ImpressionRepository.ListKind
import com.lanvivan.domain.repository.UserRepository
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ClipboardUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.openBookScreen
import com.lanvivan.utils.sharing.ShareManager
import javax.inject.Inject

/**
 * Impressions of one kind: mine, a user's, or those of a book, an audiobook or a comic, with a
 * button that adds one for the book.
 */
class ImpressionsListActivity : BaseToolbarActivity<ImpressionsListPresenter, ImpressionsListPresenter.ViewState, ImpressionsListPresenter.Event>("ImpressionsListActivity"),
    CardHeaderView.Listener, CardFooterView.CommentListener, CardFooterView.LikeListener, CardFooterView.ShareListener {

    /**
     * Filled by `inject`, which then calls `init` on it with the intent's values.
     */
    @Inject
    override lateinit var presenter: ImpressionsListPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    lateinit var loadingButton: LoadingButton

    private val adapter = ImpressionsListAdapter()

    /** The book whose impressions are shown, for the analytics events. */
    val trackingContext: String?
        get() = presenter.viewStateSnapshotIfExists()?.book?.uuid

    /**
     * An absent list kind falls back to `MY`. The book and login are passed as found, possibly
     * null.
     */
    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.impressionsList().inject(this)
        presenter.init(
            intent.getSerializableExtra(EXTRA_LIST_KIND) as ListKind? ?: ListKind.MY,
            intent.getSerializableExtra(EXTRA_BOOK) as IBook?,
            intent.getStringExtra(EXTRA_LOGIN)
        )
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_impressions_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        setToolbarTitleRes(R.string.impressions_title)
        loadingButton.setTitleTextRes(R.string.impressions_add)
        // A card tap opens the impression without focusing the comment input, while the comment
        // button (`onCommentClick`) opens it focused.
        adapter.impressionClickListener = { openImpression(it, false) }
        adapter.headerListener = this
        adapter.commentListener = this
        adapter.likeListener = this
        adapter.shareListener = this
        adapter.bookItemListener = SimpleBookItemListener({ openBookScreen(it) })
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .setup()
        loaderView.onRetry { presenter.load() }
    }

    override fun onResume() {
        super.onResume()
        // Sends the tracking event for the current kind on each resume. `FEED_STORY` is tracked as
        // a book list.
        when (presenter.viewStateSnapshot().listKind) {
            ListKind.MY -> trackMyImpressions()
            ListKind.USER -> trackUserImpressions()
            ListKind.AUDIOBOOK -> trackAudiobookImpressions()
            ListKind.COMICBOOK -> trackComicImpressions()
            ListKind.BOOK, ListKind.FEED_STORY -> trackBookImpressions()
        }
    }

    override fun renderState(viewState: ImpressionsListPresenter.ViewState) {
        // The add button needs a book to create an impression for, so it is shown only when the
        // state has one.
        loadingButton.setVisible(viewState.book != null)
        adapter.submitList(viewState.impressions)
        // Passes loading, error and hasMore to the recycler, whose load-more listener calls
        // `presenter.load`.
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun showEvent(event: ImpressionsListPresenter.Event) {
        when (event) {
            is ImpressionsListPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
        }
    }

    /**
     * Passes the whole impression rather than its uuid. `ImpressionActivity` then takes the uuid
     * from it and hands the impression to its own presenter.
     */
    private fun openImpression(impression: Impression, focusOnInput: Boolean) =
        ImpressionActivity.IntentBuilder(this).setImpression(impression).setFocusOnInput(focusOnInput).start()

    override fun openUserProfile(user: UserProfile) = UserActivity.IntentBuilder(this).setUser(user).start()

    override fun copyResourceToClipboard(resource: IResource) = ClipboardUtils.copyResourceToClipboard(this, resource)

    /**
     * Expects the resource to be an `Impression`, and the cast throws for any other type.
     */
    override fun editImpression(resource: IResource) {
        CreateImpressionActivity.IntentBuilder(this).setImpression(resource as Impression).setMode(CreateImpressionActivity.Mode.EDIT).start()
    }

    /**
     * The card's resource menu click is routed to the presenter's remove action.
     */
    override fun onResourceMenuClick(resource: IResource) = presenter.onRemoveImpressionClick(resource as Impression)

    /**
     * The acknowledgement toast shows before the report is sent, whatever the report's outcome.
     */
    override fun onReportClick(reportable: Reportable) {
        showToastRes(R.string.report_abuse_ack)
        presenter.createReport(reportable)
    }

    /**
     * Opening in a book does nothing on this screen.
     */
    override fun onOpenInBookClick(openableInBook: OpenableInBook) = Unit

    /**
     * Both comment callbacks open the impression, but only the comment button focuses the input.
     */
    override fun onCommentClick(commentable: Commentable) = openImpression(commentable as Impression, true)

    override fun onCommentsCountClick(commentable: Commentable) = openImpression(commentable as Impression, false)

    override fun onLikeToggled(likable: Likable) = presenter.toggleLike(likable)

    /**
     * Opens the list of users who liked this item, using the likable's uuid both as the resource
     * and as the screen id.
     */
    override fun onLikesCountClick(likable: Likable) {
        val params = UserRepository.Params(kind = UserRepository.ListKind.IMPRESSION_LIKERS, resourceUuid = likable.uuid)
        UsersListActivity.IntentBuilder(this).setParams(params).setScreenId(likable.uuid).start()
    }

    override fun onShare(shareable: Shareable) = ShareManager().share(this, shareable)

    /**
     * Returns without tracking or navigating when the state has no book. The book is cast to
     * `ImpressionResource` for the create screen.
     */
    fun onAddImpressionButtonClick() {
        val book = presenter.viewStateSnapshot().book ?: return
        trackAddImpression(target_id = book.uuid)
        CreateImpressionActivity.IntentBuilder(this).setBook(book as ImpressionResource).start()
    }

    /**
     * Each alias writes one of three fields. `setAudiobook` and `setComicbook` store the book in
     * the same book extra, so only the list kind separates those lists. `isValid` needs a list
     * kind, although `inject` would fall back to `MY`.
     */
    open class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var listKind: ListKind? = null
        private var book: IBook? = null
        private var login: String? = null
        fun setListKind(listKind: ListKind?) = apply { this.listKind = listKind }

        fun withListKind(listKind: ListKind?) = setListKind(listKind)

        fun listKind(listKind: ListKind?) = setListKind(listKind)

        fun setKind(listKind: ListKind?) = setListKind(listKind)

        fun setBook(book: IBook?) = apply { this.book = book }

        fun withBook(book: IBook?) = setBook(book)

        fun book(book: IBook?) = setBook(book)

        fun setAudiobook(book: IBook?) = setBook(book)

        fun setComicbook(book: IBook?) = setBook(book)

        fun setLogin(login: String?) = apply { this.login = login }

        override fun isValid(): Boolean = listKind != null

        /**
         * Null fields still put their extras, and `inject` reads them back as null.
         */
        override fun createIntent(): Intent = Intent(context, ImpressionsListActivity::class.java)
            .putExtra(EXTRA_LIST_KIND, listKind)
            .putExtra(EXTRA_BOOK, book)
            .putExtra(EXTRA_LOGIN, login)
    }

    /** The name that the book cards and my books use for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    /**
     * Keys shared by `createIntent` and `inject`.
     */
    companion object {
        private const val EXTRA_LIST_KIND = "list_kind"
        private const val EXTRA_BOOK = "book"
        private const val EXTRA_LOGIN = "login"
    }
}
