/*
 * Shows an author and a paged list of their works from AuthorPresenter. IntentBuilder writes the
 * author uuid and name as extras. inject hands them to the presenter and starts the first load
 * before onCreate binds the views. The recycler's load-more and the loader's retry both call
 * load() again. renderState redraws the header, the works and the follow button from each view
 * state.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import butterknife.ButterKnife
import com.lanvivan.app.adapters.AuthorAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.common.AuthorPresenter
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * An author's page: the author and the works in a list, with a button to follow the author.
 */
class AuthorActivity : BaseToolbarActivity<AuthorPresenter, AuthorPresenter.ViewState, AuthorPresenter.Event>("AuthorActivity") {

    @Inject
    override lateinit var presenter: AuthorPresenter

    lateinit var recyclerView: LoadableRecyclerView
    lateinit var loaderView: LoaderView
    lateinit var subscribtionToAuthorButton: Button

    private lateinit var adapter: AuthorAdapter

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.author().inject(this)
        // Set before load() is called below, so the first load already has the uuid and name.
        presenter.authorUuid = intent.getStringExtra(EXTRA_AUTHOR_UUID)
        presenter.authorName = intent.getStringExtra(EXTRA_AUTHOR_NAME)
        presenter.load()
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_author

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // The name from the intent is a temporary title until renderState has the loaded author.
        setToolbarTitle(intent.getStringExtra(EXTRA_AUTHOR_NAME))
        // The adapter's callback goes straight to the presenter's onTrackChanged.
        adapter = AuthorAdapter(this) { presenter.onTrackChanged(it) }
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .setup()
        loaderView.onRetry { presenter.load() }
        subscribtionToAuthorButton.setOnClickListener { presenter.onSubscribeClick() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on the first start.
        trackAuthor(intent.getStringExtra(EXTRA_AUTHOR_UUID))
    }

    override fun renderState(viewState: AuthorPresenter.ViewState) {
        // The header, title and button change only once an author is present. The works and
        // loading state below are applied on every state.
        viewState.author?.let { author ->
            adapter.author = author
            setToolbarTitle(author.name)
            // The button offers the opposite of the current follow state.
            subscribtionToAuthorButton.setText(if (author.isFollowing) R.string.author_unfollow else R.string.author_follow)
        }
        adapter.works = viewState.works
        // Drives the recycler's loader footer from the loading flag, the error and whether more
        // pages exist.
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun showEvent(event: AuthorPresenter.Event) {
        when (event) {
            is AuthorPresenter.Event.ShowIsSubscribedToAuthor -> ErrorToast.show(
                this, if (event.isSubscribed) R.string.author_followed else R.string.author_unfollowed
            )
            is AuthorPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
            else -> Unit
        }
    }

    open class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var authorUuid: String? = null
        private var authorName: String? = null

        fun setAuthorUuid(authorUuid: String?) = apply { this.authorUuid = authorUuid }

        /**
         * uuid, authorUuid and withAuthorUuid are all other names for setAuthorUuid and write the
         * same field.
         */
        fun uuid(authorUuid: String?) = setAuthorUuid(authorUuid)

        fun authorUuid(authorUuid: String?) = setAuthorUuid(authorUuid)

        fun withAuthorUuid(authorUuid: String?) = setAuthorUuid(authorUuid)

        fun setAuthorName(authorName: String?) = apply { this.authorName = authorName }

        /**
         * Only the uuid is required. The name may stay null, which leaves the first title empty
         * until the author loads.
         */
        override fun isValid(): Boolean = authorUuid != null

        override fun createIntent(): Intent = Intent(context, AuthorActivity::class.java)
            .putExtra(EXTRA_AUTHOR_UUID, authorUuid)
            .putExtra(EXTRA_AUTHOR_NAME, authorName)
    }

    /** The name that the book cards use for the same builder. */
    class Builder(context: Context) : IntentBuilder(context)

    companion object {
        /**
         * These keys are shared by createIntent and by the reads in inject, onCreate and onResume.
         */
        private const val EXTRA_AUTHOR_UUID = "author_uuid"
        private const val EXTRA_AUTHOR_NAME = "author_name"
    }
}
