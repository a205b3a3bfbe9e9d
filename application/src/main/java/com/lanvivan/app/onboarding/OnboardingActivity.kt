/*
 * Shows the onboarding step named by the presenter's state as the single fragment in the
 * container. Each render replaces that fragment only when the step changes, except that a books
 * step already on screen takes the new list in place, and then binds the fragment's callbacks to
 * presenter calls. Closing, whether by state or by event, starts the main screen and finishes this
 * one.
 */
package com.lanvivan.app.onboarding

import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.presenters.onboarding.OnboardingPresenter
import com.lanvivan.app.presenters.onboarding.OnboardingPresenter.OnboardingState
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Topic
import com.lanvivan.injection.ApplicationComponent
import javax.inject.Inject

/**
 * Asks a new user for favourite topics, then for books among them, and sends the choice. Each
 * step is a fragment in the container; the presenter's state tells which one shows.
 */
class OnboardingActivity : BaseMvpActivity<OnboardingPresenter, OnboardingPresenter.ViewState, OnboardingPresenter.Event>("OnboardingActivity") {

    @Inject
    override lateinit var presenter: OnboardingPresenter

    /**
     * Looked up on first use, after the content layout is set; lazy NONE takes no lock.
     */
    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<ProgressBar>(R.id.progress_bar) }

    /**
     * The step rendered last. It is null until the first render, so after the activity is made
     * again the current step is built anew.
     */
    private var shownState: OnboardingState? = null

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.onboarding().inject(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_onboarding

    override fun onResume() {
        super.onResume()
        trackOnboarding(null)
    }

    override fun renderState(viewState: OnboardingPresenter.ViewState) {
        // The bar shows for the LOADER step and also while any other step is loading.
        progressBar.setVisible(viewState.isLoading || viewState.currentState == OnboardingState.LOADER)
        when (viewState.currentState) {
            // If the step is the same as before, the fragment in place is kept, so a repeat render
            // does not rebuild it.
            OnboardingState.TOPICS -> if (shownState != OnboardingState.TOPICS) {
                showStep(TopicsSelectionOnboardingFragment.Builder()
                    .topics(viewState.showTopics.topics.filterIsInstance<Topic>())
                    .build()
                    .apply { confirmListener = { topics -> presenter.selectTopics(topics) } })
            }
            OnboardingState.BOOKS -> {
                val books = viewState.showBooks.books.filterIsInstance<Book>()
                val fragment = supportFragmentManager.findFragmentById(R.id.container) as? BooksSelectionOnboardingFragment
                // A books step already on screen with its view created gets the longer list in
                // place. Otherwise, as on the first books render, a new fragment carries the books
                // and hasMore.
                if (shownState == OnboardingState.BOOKS && fragment?.view != null) {
                    fragment.showBooks(books, viewState.showBooks.hasMore)
                } else {
                    showStep(BooksSelectionOnboardingFragment.Builder()
                        .withBooks(books)
                        .withHasMore(viewState.showBooks.hasMore)
                        .build())
                }
            }
            OnboardingState.ERROR -> if (shownState != OnboardingState.ERROR) showStep(ErrorOnboardingFragment())
            OnboardingState.CLOSE -> openMain()
            OnboardingState.NONE, OnboardingState.LOADER -> Unit
        }
        // Set after the when, so the checks above compare against the previous render.
        shownState = viewState.currentState
        bindListeners()
    }

    /** The steps drop their listeners when detached, so they are set again on every render. */
    private fun bindListeners() {
        when (val fragment = supportFragmentManager.findFragmentById(R.id.container)) {
            is TopicsSelectionOnboardingFragment ->
                fragment.confirmListener = { topics -> presenter.selectTopics(topics) }
            is BooksSelectionOnboardingFragment -> {
                fragment.onSelectionChanged = { books -> presenter.sendSelectedBooks(books) }
                fragment.onFinished = { presenter.selectTopics(presenter.viewStateSnapshot().showTopics.selectedTopics) }
            }
            is ErrorOnboardingFragment -> {
                fragment.onRetryListener = { presenter.retry() }
                fragment.onCancelListener = { presenter.close() }
            }
        }
    }

    private fun showStep(fragment: Fragment) {
        // commitNow runs the replacement at once, so bindListeners, called right after in
        // renderState, finds the new fragment by the container id.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
    }

    override fun showEvent(event: OnboardingPresenter.Event) {
        when (event) {
            OnboardingPresenter.Event.Close -> openMain()
            // These events change nothing here; the error step and the progress bar follow from
            // the state in renderState.
            OnboardingPresenter.Event.ShowError, OnboardingPresenter.Event.ShowLoader -> Unit
        }
    }

    private fun openMain() {
        // Both the CLOSE state and the Close event lead here; once the activity is finishing, a
        // second call starts nothing.
        if (isFinishing) return
        trackOk()
        MainActivity.IntentBuilder(this).start()
        finish()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OnboardingActivity::class.java))
        }
    }
}
