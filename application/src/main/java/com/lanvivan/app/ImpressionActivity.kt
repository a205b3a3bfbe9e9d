/*
 * Shows one impression with its comments. `inject` takes the impression uuid from the intent, and
 * the impression itself if one was passed, and gives them to the presenter. `onCreate` then wires
 * the list, paging and comment input and starts the load, and `renderState` pushes each view state
 * into the adapter and the loader view. The impression card is the commentable header of a
 * `CommentableRecyclerAdapter`. `IntentBuilder` writes the three extras that `inject` and
 * `onCreate` read back.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.adapters.CommentableRecyclerAdapter
import com.lanvivan.app.presenters.impression.ImpressionPresenter
import com.lanvivan.app.views.ImpressionCardView
import com.lanvivan.domain.model.Impression
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast

/**
 * An impression with its comments, opened by uuid (deep links, pushes) or with the impression
 * itself (feed, book cards).
 */
class ImpressionActivity : CommentableActivity<ImpressionPresenter, ImpressionPresenter.ViewState, ImpressionPresenter.Event>("ImpressionActivity") {

    private val adapter = ImpressionAdapter()

    /**
     * Runs before `onCreate`'s `presenter.load`. The uuid comes from the passed impression when
     * there is one, else from the uuid extra, and the non-null assertion throws when the intent
     * carries neither.
     */
    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.impression().inject(this)
        val impression = intent.getSerializableExtra(EXTRA_IMPRESSION) as Impression?
        presenter.impressionUuid = impression?.uuid ?: intent.getStringExtra(EXTRA_UUID)!!
        // Passes the impression, which may be null, to the presenter alongside the uuid.
        presenter.setImpressionIfAbsent(impression)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.impression_title)
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .setup()
        // The adapter's more-comments row loads further comments through the base activity's
        // `loadComments`.
        adapter.onMoreClickListener = { loadComments() }
        listenToComments(adapter)
        loaderView.onRetry { presenter.load() }
        // The open-comments extra counts as false when it is absent.
        setupCommentInput(intent.getBooleanExtra(EXTRA_OPEN_COMMENTS, false))
        presenter.load()
        trackImpression(presenter.impressionUuid)
    }

    /**
     * A state without an impression leaves the adapter's header as it was, while the loading flag
     * and comments are still applied. The loader shows an error only while no impression is known,
     * so a failure after the impression arrived keeps the content. With neither an impression nor
     * an error it shows loading.
     */
    override fun renderState(viewState: ImpressionPresenter.ViewState) {
        val impression = viewState.resource
        if (impression != null) {
            commentable = impression
            adapter.resource = impression
            adapter.totalComments = impression.commentsCount
        }
        adapter.isCommentsLoading = viewState.isCommentsLoading
        viewState.comments?.let { adapter.updateComments(it.list) }
        when {
            impression == null && viewState.error != null -> loaderView.showError(viewState.error)
            impression == null -> loaderView.showLoading()
            else -> loaderView.showContent()
        }
    }

    /**
     * `ShowImpressionRemovedEvent` closes the screen. `ShowBookDownloadDialog` is answered at once
     * by calling `downloadBook` with false, and no dialog is shown.
     */
    override fun showEvent(event: ImpressionPresenter.Event) {
        when (event) {
            is ImpressionPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            is ImpressionPresenter.Event.ShowImpressionRemovedEvent -> finish()
            is ImpressionPresenter.Event.ShowBookDownloadDialog -> presenter.downloadBook(event.book, false)
        }
    }

    /**
     * Binds the impression, as the commentable resource, to an `ImpressionCardView`.
     */
    private class ImpressionAdapter : CommentableRecyclerAdapter<Impression>() {
        override fun createCommentableViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImpressionCardView(parent.context)) {}

        override fun bindCommentableHolder(holder: RecyclerView.ViewHolder, resource: Impression) {
            (holder.itemView as ImpressionCardView).impression = resource
        }
    }

    open class IntentBuilder : BaseIntentBuilder {
        constructor(context: Context) : super(context)
        private var impressionUuid: String? = null
        private var impression: Impression? = null
        private var openComments = false

        fun setImpressionUuid(uuid: String?) = apply { this.impressionUuid = uuid }

        fun setImpression(impression: Impression?) = apply { this.impression = impression }

        fun withImpression(impression: Impression?) = setImpression(impression)

        /** Opens the screen with the comment input focused. */
        fun withFlag(openComments: Boolean) = apply { this.openComments = openComments }

        fun setFocusOnInput(openComments: Boolean) = withFlag(openComments)

        /**
         * Either an impression or a uuid is enough, which matches what `inject` needs to find the
         * uuid.
         */
        override fun isValid(): Boolean = impression != null || impressionUuid != null

        override fun createIntent(): Intent = Intent(context, ImpressionActivity::class.java)
            .putExtra(EXTRA_UUID, impressionUuid)
            .putExtra(EXTRA_IMPRESSION, impression)
            .putExtra(EXTRA_OPEN_COMMENTS, openComments)
    }

    /** The name that the feed uses for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    /**
     * Keys shared by `createIntent` and the reads in `inject` and `onCreate`.
     */
    companion object {
        private const val EXTRA_UUID = "impression_uuid"
        private const val EXTRA_IMPRESSION = "impression"
        private const val EXTRA_OPEN_COMMENTS = "open_comments"
    }
}
