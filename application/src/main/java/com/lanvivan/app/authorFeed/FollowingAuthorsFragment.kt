/*
 * Shows the authors the user follows as a paged list with an empty state, and keeps follow state
 * in step with what happens on an author's page. The presenter is injected and then pushes view
 * states into render, which fills the adapter and the loader. Follow taps go straight to the
 * presenter. Author taps open the author screen through a result launcher, and the follow state it
 * reports back is handed to the presenter. The empty-state title ends in a link that opens the
 * main screen on a chosen tab.
 */
package com.lanvivan.app.authorFeed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.lanvivan.R
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.adapters.AllUserAuthorsAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.main.MainActivity
import com.lanvivan.app.presenters.authors.UserAuthorsPresenter
import com.lanvivan.app.presenters.authors.UserFollowingAuthorsPresenter
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

class FollowingAuthorsFragment : BaseFragment<UserFollowingAuthorsPresenter, UserFollowingAuthorsPresenter.ViewState, Presenter.Event>("FollowingAuthorsFragment") {

    /**
     * Nullable because it is bound only once the view exists.
     */
    private var loadableRecyclerView: LoadableRecyclerView? = null
    private var loaderView: LoaderView? = null
    @Inject
    override lateinit var presenter: UserFollowingAuthorsPresenter
    /**
     * Created in onViewCreated, so render must not run before the view is set up.
     */
    private lateinit var adapter: AllUserAuthorsAdapter
    /**
     * Set in onViewCreated before the author click action can fire, so author taps go through it
     * once it exists.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    private fun bindViews(view: View) {
        loadableRecyclerView = view.findViewById<View>(R.id.fragment_search_books_loadable) as LoadableRecyclerView
        loaderView = view.findViewById<View>(R.id.book_card_loader_view) as LoaderView
    }

    override val layoutId = R.layout.fragment_books

    /**
     * Only the error-toast event is handled; any other event falls through the when and is
     * ignored.
     */
    override fun handleEvent(event: Presenter.Event) {
        when (event) {
            is UserAuthorsPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(activity, event.error)
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) =
        applicationComponent.userFollowing().inject(this)

    /**
     * The order matters: views are bound and the launcher registered before the loader, adapter
     * and list use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment(logTag)
        bindViews(view)
        registerResultLauncher()
        loaderView?.setEmptyImage(R.drawable.empty_library_my_library)?.withTitle(createTitleSpan(), true)

        adapter = AllUserAuthorsAdapter()
        adapter.setOnFollowClickedAction { presenter.toggleSubscription(it) }
        adapter.setOnAuthorClickedAction { item ->
            activityResultLauncher?.launch(
                AuthorActivity.IntentBuilder(requireActivity()).uuid(item.uuid).build()
            )
        }
        // The list is wired only when both views were found. Scrolling for more calls
        // presenter.refresh, and the list's work is disposed when the view is destroyed.
        loadableRecyclerView?.let { loadableRecyclerView ->
            loaderView?.let { loaderView ->
                loadableRecyclerView.withAdapter(adapter).withLinearLayoutManager()
                    .withLoadMoreListener(presenter::refresh)
                    .withLoaderView(loaderView)
                    .withDefaultDecoration()
                    .withDisposeObservable(lifecycleObservable.filter { it == FragmentEvent.DESTROY_VIEW })
                    .setup()
            }
        }
    }

    /**
     * Each state replaces the adapter's items outright, then passes the loading, error and
     * has-more flags to the list.
     */
    override fun render(v: UserFollowingAuthorsPresenter.ViewState) {
        adapter.updateItems(v.authors)
        loadableRecyclerView?.setLoadingState(v.isLoading, v.error, v.hasMore)
    }

    private fun createTitleSpan(): SpannableString {
        val title = requireContext().getString(R.string.fragment_empty_state_your_following_authors_title)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // CLEAR_TOP with SINGLE_TOP brings back an existing main screen instead of
                // stacking a new one on top.
                startActivity(
                    MainActivity.IntentBuilder(requireContext())
                        .withTabId(-3L)
                        .build()
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            }
        }
        // The last word of the title becomes the link
        val spanStart = title.lastIndexOf(" ") + 1
        // If the title has no space, lastIndexOf gives -1, so spanStart is 0 and the whole title
        // becomes the link. For "Follow some authors" the last space is at 11, so the span covers
        // 12 to 19, the word "authors".
        val spanEnd = title.length
        val spannableString = SpannableString(title)
        // Both spans cover the same range, so the clickable text is also the text drawn in the
        // link colour.
        spannableString.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.link)),
            spanStart,
            spanEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun registerResultLauncher() {
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleActivityResult(result)
            }
    }

    /**
     * Cancelled or failed results change nothing. On success a missing "is_following" extra counts
     * as false, and the presenter gets the author's uuid and new state.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data
        val newStateValue = data?.getBooleanExtra("is_following", false) ?: false
        val uuid = data?.getStringExtra("author_uuid") ?: ""
        presenter.setFollowingState(uuid, newStateValue)
    }
}
