/*
 * Runs the help search screen. The presenter pushes each ViewState into renderState, which fills
 * the article and section lists and toggles the sections panel and the overlay. User input flows
 * back to the presenter: typed queries arrive through the search view listener, and section taps
 * call onSectionSelected. Article taps open the library's article screen. The ask-question button
 * starts the feedback screen for a result, and an OK result closes this screen as well.
 * renderState uses adapters and views that are lateinit and set in onCreate, so reading them
 * earlier throws.
 */
package com.lanvivan.support

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.app.base.ActivityAnalytics
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.common.android.hideKeyboard
import com.lanvivan.common.android.setVisibleAnimated
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.support.adapter.ArticlesAdapter
import com.lanvivan.support.adapter.SectionsAdapter
import com.lanvivan.support.views.SupportSearchView
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_support_search.*
import zendesk.support.guide.ViewArticleActivity

class SupportSearchActivity : BaseMvpActivity<SupportSearchPresenter, SupportSearchPresenter.ViewState, SupportSearchPresenter.Event>(
    "SupportSearchActivity"
) {

    /**
     * Filled by the supportSearchComponent injection in inject().
     */
    @Inject
    override lateinit var presenter: SupportSearchPresenter

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.supportSearchComponent().inject(this)
    }

    override fun getContentLayoutRes() = R.layout.activity_support_search

    /**
     * These views are bound by ButterKnife.bind in onCreate and are unusable before that call.
     */
    @BindView(R.id.loaderView)
    lateinit var loaderView: LoaderView

    @BindView(R.id.sectionsRecyclerView)
    lateinit var sectionsRecyclerView: LoadableRecyclerView

    @BindView(R.id.sectionsContainer)
    lateinit var sectionsContainer: ViewGroup

    @BindView(R.id.articlesRecyclerView)
    lateinit var articlesRecyclerView: LoadableRecyclerView

    @BindView(R.id.searchView)
    lateinit var searchView: SupportSearchView

    @BindView(R.id.overlay)
    lateinit var overlay: View

    private lateinit var articlesAdapter: ArticlesAdapter
    private lateinit var sectionsAdapter: SectionsAdapter

    private var finishOnResult = false
    private var resultPending = false

    fun isSectionsLoading(): Boolean = finishOnResult
    fun isArticlesLoading(): Boolean = resultPending

    override fun renderState(viewState: SupportSearchPresenter.ViewState) {
        searchView.showLoading(viewState.isLoading)

        // A null list is rendered as empty, so the adapter is cleared rather than left showing old
        // rows.
        articlesAdapter.setItems(viewState.articles ?: emptyList())
        // The article list's own loading state is always reset here, whatever viewState.isLoading
        // says; progress is shown only in the search view.
        articlesRecyclerView.setLoadingState(false, null, false)

        sectionsAdapter.setItems(viewState.sections ?: emptyList())
        // Sections appear only when all three hold. For example, isLoading=false, sections=[] and
        // hasQuery=false shows the container even with an empty list, while sections=null keeps it
        // hidden.
        sectionsContainer.setVisibleAnimated(!viewState.isLoading && viewState.sections != null && !viewState.hasQuery)

        // The overlay is visible exactly while there is no query.
        overlay.setVisibleAnimated(!viewState.hasQuery, 200L)
    }

    override fun showEvent(event: SupportSearchPresenter.Event) {
        // Only NetworkError produces visible feedback; any other event is ignored.
        if (event is SupportSearchPresenter.Event.NetworkError) {
            ErrorToast.showNetworkError(this, event.error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the request code and RESULT_OK must match; a cancelled ticket returns the user to
        // this search screen.
        if (requestCode == REQUEST_SUPPORT_TICKET &&
            resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)

        ActivityAnalytics.trackScreen(this, tag)

        articlesAdapter = ArticlesAdapter().apply {
            setOnArticleClickListener { article ->
                ViewArticleActivity
                    .builder(article.id)
                    .withContactUsButtonVisible(false)
                    .show(this@SupportSearchActivity)
            }
        }
        articlesRecyclerView.withAdapter(articlesAdapter).withLinearLayoutManager().withLoaderView(loaderView)

        sectionsAdapter = SectionsAdapter().apply {
            // setQueryText suppresses the text callback, so the presenter receives
            // onSectionSelected with the section, not an onQueryChanged carrying its title.
            setOnSectionClickListener {
                searchView.setQueryText(it.title)
                searchView.hideKeyboard()
                presenter.onSectionSelected(it)
            }
        }
        sectionsRecyclerView.withAdapter(sectionsAdapter).withLinearLayoutManager()

        // Every user edit of the query text is forwarded unfiltered to the presenter.
        searchView.listener = object : SupportSearchView.Listener {
            override fun onQueryTextChanged(query: String) {
                presenter.onQueryChanged(query)
            }

            override fun onBackClick() {
                finish()
            }
        }

        // This button comes from the synthetic layout import, not from ButterKnife.
        askQuestionButton.setOnClickListener { onAskQuestionClick() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation.
        ZendeskHelper.initialize(this)
    }

    /**
     * The request code lets onActivityResult recognise the feedback screen's result.
     */
    private fun onAskQuestionClick(): Unit = startActivityForResult(Intent(this, SendFeedbackActivity::class.java), REQUEST_SUPPORT_TICKET)

    private companion object {
        const val REQUEST_SUPPORT_TICKET = 10200
    }
}
