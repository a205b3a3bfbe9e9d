/*
 * Shows one showcase topic as a paged list of subtopic titles and sections, with a loader that
 * retries. The navigation arrives in the intent and is handed to the injected presenter in inject.
 * onCreate then wires the list's load-more and the loader's retry to the presenter and starts the
 * first load. Each view state the presenter produces is drawn by renderState.
 */
package com.lanvivan.app.topics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.adapters.ShowcaseAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.topics.TopicsActivityPresenter
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.injection.ApplicationComponent
import javax.inject.Inject

/**
 * A showcase topic: its subtopics and its sections, page after page, opened from a deep link or
 * a showcase section.
 */
class TopicsActivity : BaseToolbarActivity<TopicsActivityPresenter, TopicsActivityPresenter.ViewState, Presenter.Event>("TopicsActivity") {

    @Inject
    override lateinit var presenter: TopicsActivityPresenter

    private lateinit var recyclerView: LoadableRecyclerView
    private lateinit var loaderView: LoaderView
    private lateinit var adapter: ShowcaseAdapter

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.topics().inject(this)
        // The navigation is set only when the presenter reports no existing view state, so a
        // presenter that already holds state keeps its navigation instead of being reset from the
        // intent.
        if (presenter.viewStateSnapshotIfExists() == null) {
            // The extra is written by IntentBuilder under the same key. If it is absent, the cast
            // of null to the non-null ShowcaseNavigation throws.
            presenter.setNavigation(intent.getSerializableExtra(EXTRA_NAVIGATION) as ShowcaseNavigation)
        }
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_quotes_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Track changes reported by the adapter's rows go straight to the presenter.
        adapter = ShowcaseAdapter(this, presenter::onTrackChanged)
        recyclerView = findViewById(R.id.recycler_view)
        loaderView = findViewById(R.id.loader_view)
        recyclerView.withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoaderView(loaderView)
            .withLoadMoreListener { presenter.load() }
            .setup()
        loaderView.onRetry { presenter.reload() }
        // The same load call serves both the first page here and every later page requested by the
        // load-more listener.
        presenter.load()
        // The uuid comes from the navigation in the presenter's snapshot, which inject has set or
        // kept.
        trackShowcaseTopic(presenter.viewStateSnapshot().navigation.params.uuid)
    }

    override fun renderState(viewState: TopicsActivityPresenter.ViewState) {
        // The header title wins, and the navigation title is used only when it is empty; for
        // example, header "" and navigation "Poetry" gives "Poetry".
        setToolbarTitle(viewState.header.title.ifEmpty { viewState.navigation.title })
        // Subtopics with a null title are dropped, and a null subtopic list reaches the adapter as
        // null.
        adapter.setTopics(viewState.subTopics?.mapNotNull { it.title })
        adapter.setSections(viewState.sections)
        recyclerView.setLoadingState(viewState.isLoading, viewState.error, viewState.hasMore)
    }

    override fun showEvent(event: Presenter.Event) = Unit

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var navigation: ShowcaseNavigation? = null

        fun setNavigation(navigation: ShowcaseNavigation) = apply { this.navigation = navigation }

        /**
         * Valid only after setNavigation has been called with a value.
         */
        override fun isValid(): Boolean = navigation != null

        override fun createIntent(): Intent = Intent(context, TopicsActivity::class.java)
            .putExtra(EXTRA_NAVIGATION, navigation)
    }

    companion object {
        private const val EXTRA_NAVIGATION = "navigation"
    }
}
