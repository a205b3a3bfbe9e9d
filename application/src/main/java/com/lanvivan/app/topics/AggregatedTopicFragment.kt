/*
 * Shows one common topic as a list and routes the list's clicks to other screens or to the
 * presenter. Builder stores the topic as a serializable argument, and onViewCreated reads it back,
 * hands it to the presenter and attaches a TopicCommonAdapter whose callbacks are wired in
 * createTopicCommonAdapter. View states reach render, which passes the topic result to the
 * adapter, and events reach handleEvent, which shows an error toast or a download dialog. Subtopic
 * clicks read the presenter's snapshot at click time, so they use the most recent state rather
 * than the state from when the adapter was built.
 */
package com.lanvivan.app.topics

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.BookshelfActivity
import com.lanvivan.app.TopicsChooserDialog
import com.lanvivan.app.adapters.TopicCommonAdapter
import com.lanvivan.app.base.BaseFragment
import com.lanvivan.app.base.logFragment
import com.lanvivan.app.presenters.topics.AggregatedTopicFragmentPresenter
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.app.views.SimpleBookItemListener
import com.lanvivan.app.views.SimpleFollowableItemListener
import com.lanvivan.common.android.getFragmentDimensionPixelOffset
import com.lanvivan.common.android.view.addSpacing
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.CommonTopic
import com.lanvivan.domain.model.IBook
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.ViewInfo
import com.lanvivan.utils.openBookScreen
import javax.inject.Inject

class AggregatedTopicFragment : BaseFragment<AggregatedTopicFragmentPresenter, AggregatedTopicFragmentPresenter.ViewState, AggregatedTopicFragmentPresenter.Event>("AggregatedTopicFragment") {
    @Inject
    override lateinit var presenter: AggregatedTopicFragmentPresenter

    override val layoutId: Int = R.layout.fragment_aggregated_topic

    /**
     * Null until onViewCreated builds it, so a render before then does nothing because of the safe
     * call.
     */
    private var adapter: TopicCommonAdapter? = null

    /**
     * Set by the host; header clicks are dropped while it is null, since the adapter's callback
     * only forwards to it.
     */
    var headerClickListener: ((TopicCommonAdapter.HeaderType) -> Unit)? = null

    /**
     * Must run after injection, because presenter::stopDownloadBook and presenter::followBookshelf
     * read the lateinit presenter when the references are created.
     */
    private fun createTopicCommonAdapter() = TopicCommonAdapter().apply {
        setOnHeaderClickListener {
            headerClickListener?.invoke(it)
        }
        // The first two callbacks both go to onBookClick, so both open the book screen; download
        // and stop go to this fragment and the presenter.
        setBookItemListener(
            SimpleBookItemListener(
                ::onBookClick,
                ::onBookClick,
                ::onDownloadBookClick,
                presenter::stopDownloadBook
            )
        )
        setFollowableItemListener(
            SimpleFollowableItemListener(
                {
                    BookshelfActivity.IntentBuilder(requireActivity())
                        .setBookshelf(it)
                        .start()
                },
                presenter::followBookshelf
            )
        )
        // The chooser receives the subtopics of the latest snapshot, which is null while there is
        // no result.
        setOnOpenTopicsChooserClickListener { view ->
            TopicsChooserDialog.IntentBuilder(requireActivity())
                .setNavigation(presenter.viewStateSnapshot().result?.subtopics)
                .setViewInfo(ViewInfo.from(view))
                .start()
        }
        setOnNavigationClickListener { subtopicTitle ->
            val navigation = presenter.viewStateSnapshot().result?.subtopics?.find { it.title == subtopicTitle }
            // The click is tracked even when nothing matches, with a null id.
            trackSubtopic(id = navigation?.params?.uuid)
            // With no match, nothing opens.
            navigation?.let {
                AggregatedTopicActivity.IntentBuilder(requireActivity())
                    .setNavigation(it)
                    .start()
            }
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.aggregatedTopicFragment().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The topic argument is required; a missing one fails the cast
        presenter.showCommonTopic(arguments?.getSerializable(EXTRA_COMMON_TOPIC) as CommonTopic)
        logFragment(logTag)

        (view.findViewById<View>(R.id.recyclerView) as RecyclerView).apply {
            // The same instance goes to the RecyclerView and to the fragment field, so later
            // render calls update the list that is on screen.
            adapter = createTopicCommonAdapter().also {
                this@AggregatedTopicFragment.adapter = it
            }
            layoutManager = LinearLayoutManager(requireActivity())
            addSpacing(getFragmentDimensionPixelOffset(R.dimen.spacing_x_large))
        }
    }

    override fun handleEvent(event: AggregatedTopicFragmentPresenter.Event) {
        when (event) {
            is AggregatedTopicFragmentPresenter.Event.ShowErrorToastEvent -> {
                ErrorToast.showNetworkError(activity, event.error)
            }
            is AggregatedTopicFragmentPresenter.Event.ShowBookDownloadDialog -> {
                // Episodes are narrowed to Book instances: other IBook types are dropped, and a
                // null list stays null.
                DownloadBookDialog.showDownloadDialog(
                    requireActivity(),
                    event.book,
                    event.episodes?.filterIsInstance<Book>()
                ) { accept ->
                    requestNotificationPermission()
                    // The dialog's accept flag is passed on as the cellular choice, after
                    // notification permission has been requested.
                    presenter.downloadBookWithCellularOption(event.book, accept)
                }
            }
        }
    }

    override fun render(viewState: AggregatedTopicFragmentPresenter.ViewState) {
        adapter?.setTopic(viewState.result)
    }

    fun onBookClick(book: IBook) {
        requireActivity().openBookScreen(book)
    }

    fun onDownloadBookClick(book: IBook) {
        presenter.onDownloadBookClick(book)
    }

    companion object {
        /**
         * This key is shared by Builder.build and onViewCreated, so the two must keep using the
         * same constant.
         */
        const val EXTRA_COMMON_TOPIC = "common_topic"
    }

    class Builder {
        private var commonTopic: CommonTopic? = null

        /**
         * A null topic is stored as given; build then puts null under the key, and the non-null
         * cast in onViewCreated fails.
         */
        fun setCommonTopic(value: CommonTopic?): Builder {
            commonTopic = value
            return this
        }

        fun build(): AggregatedTopicFragment {
            return AggregatedTopicFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_COMMON_TOPIC, commonTopic)
                }
            }
        }
    }
}
