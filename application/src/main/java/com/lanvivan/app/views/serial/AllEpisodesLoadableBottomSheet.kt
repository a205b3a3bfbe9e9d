/*
 * A bottom-sheet dialog fragment that lists a serial's episodes with paging, driven by
 * EpisodesListPresenter. Builder packs the serial and an initial PagedList into the fragment
 * arguments, and inject() reads them back to seed the presenter. onViewCreated wires the recycler
 * to ask presenter.load for further pages. Each renderViewState pushes the episodes and the
 * loading, error and hasMore state into the adapter and recycler. Presenter events report loaded
 * episodes to an optional listener, and the header rises with a translationZ animation whenever
 * the list is scrolled away from the top.
 */
package com.lanvivan.app.views.serial

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.R
import com.lanvivan.app.adapters.EpisodesAdapter
import com.lanvivan.app.base.BaseBottomSheetFragment
import com.lanvivan.app.base.logBottomSheet
import com.lanvivan.app.presenters.serial.EpisodesListPresenter
import com.lanvivan.app.presenters.serial.EpisodesListPresenterModule
import com.lanvivan.app.views.base.LoadableRecyclerView
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.FragmentEvent
import com.lanvivan.common.android.isVisible
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.utils.PagedList
import com.lanvivan.domain.utils.emptyPagedList
import com.lanvivan.injection.ApplicationComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.Serializable
import javax.inject.Inject

class AllEpisodesLoadableBottomSheet :
    BaseBottomSheetFragment<EpisodesListPresenter, EpisodesListPresenter.ViewState, EpisodesListPresenter.Event>("AllEpisodesLoadableBottomSheet") {

    /**
     * Collects the arguments for a new sheet; a field that is never set is stored as null in the
     * bundle.
     */
    class Builder {
        private var serial: Book? = null
        private var episodes: EpisodesList? = null

        fun build(): AllEpisodesLoadableBottomSheet {
            val sheet = AllEpisodesLoadableBottomSheet()
            val bundle = Bundle()
            bundle.putSerializable(KEY_SERIAL, serial)
            bundle.putSerializable(KEY_EPISODES, episodes)
            sheet.arguments = bundle
            return sheet
        }

        fun setEpisodes(episodes: PagedList<Book>) = apply {
            // The paged list is wrapped in EpisodesList so the bundle stores a Serializable
            // holder.
            this.episodes = EpisodesList(episodes)
        }

        fun setSerial(serial: Book?) = apply {
            this.serial = serial
        }
    }

    override val layoutId = R.layout.fragment_all_episodes

    @Inject
    override lateinit var presenter: EpisodesListPresenter

    /**
     * Lazy, so resources are read on first use, and the value is null if the fragment has no
     * context at that moment.
     */
    private val headerElevation by lazy { context?.resources?.getDimension(R.dimen.default_shadow_radius)?.toFloat() }
    private var episodesLoadedListener: ((PagedList<Book>) -> Unit?)? = null
    private var itemClickListener: ((Book) -> Unit)? = null

    /**
     * Remembers the last requested state, so an animation starts only when it changes and not on
     * every scroll callback.
     */
    private var headerElevated = false

    private lateinit var adapter: EpisodesAdapter
    private lateinit var all_episodes_header_title: TextView
    private lateinit var recycler_view: LoadableRecyclerView
    private lateinit var loader_view: LoaderView
    private lateinit var header_stub: FrameLayout

    private fun attachShowListener() {
        // Expansion waits for the dialog's show callback, when the sheet container can be found;
        // if dialog is null, no listener is attached.
        dialog?.setOnShowListener { expandBottomSheet(it) }
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        (dialogInterface as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it) }
            ?.apply {
                // With the collapsed state skipped, a downward drag goes from expanded straight to
                // hidden instead of stopping halfway.
                setSkipCollapsed(true)
                state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    /**
     * A hidden list counts as being at the top, so the header stays flat; otherwise only a scroll
     * offset of exactly 0 counts.
     */
    private fun isAtTop(view: RecyclerView): Boolean = !view.isVisible || view.computeVerticalScrollOffset() == 0

    private fun animateHeaderElevation(rise: Boolean) {
        val target = if (rise) headerElevation else 0f
        // Animates over 150 ms, rising to the shadow radius or dropping back to 0.
        header_stub.animate().translationZ(target!!).setDuration(150).start()
    }

    protected fun setHeaderElevated(value: Boolean) {
        if (value != headerElevated) {
            headerElevated = value
            animateHeaderElevation(value)
        }
    }

    fun setItemClickListener(listener: ((Book) -> Unit)?) {
        itemClickListener = listener
    }

    fun setEpisodesLoadedListener(listener: ((PagedList<Book>) -> Unit)?) {
        episodesLoadedListener = listener
    }

    override fun showEvent(event: EpisodesListPresenter.Event) {
        // Only EpisodesLoadedEvent is handled, and it is forwarded to the listener set through
        // setEpisodesLoadedListener, if there is one.
        when (event) {
            is EpisodesListPresenter.Event.EpisodesLoadedEvent -> episodesLoadedListener?.invoke(event.episodes)
        }
    }

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.serialsList(EpisodesListPresenterModule()).inject(this)
        // A missing or wrongly typed argument yields a null book and an empty paged list, not an
        // error.
        presenter.setBook(arguments?.getSerializable(KEY_SERIAL) as? Book)
        presenter.setEpisodes((arguments?.getSerializable(KEY_EPISODES) as? EpisodesList)?.episodes ?: emptyPagedList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is already in place when the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AllEpisodesDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        all_episodes_header_title = view.findViewById<View>(R.id.title) as TextView
        recycler_view = view.findViewById<View>(R.id.recycler) as LoadableRecyclerView
        loader_view = view.findViewById<View>(R.id.loader) as LoaderView
        header_stub = view.findViewById<View>(R.id.header_stub) as FrameLayout

        logBottomSheet(logTag)
        attachShowListener()

        val book = arguments?.getSerializable(KEY_SERIAL) as? Book
        all_episodes_header_title.text = book?.title

        adapter = EpisodesAdapter()
        // The listener is copied into the adapter only here, so setItemClickListener has an effect
        // only if it is called before the view is created.
        adapter.onEpisodeClickListener = itemClickListener

        recycler_view
            .withAdapter(adapter)
            .withLinearLayoutManager()
            .withLoadMoreListener(presenter::load)
            .withLoaderView(loader_view)
            .withDefaultDecoration()
            .withScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Re-checked on every scroll: the header rises once the list leaves the top
                    // and falls back when it returns.
                    setHeaderElevated(!isAtTop(recycler_view))
                }
            })
            .withDisposeObservable(lifecycleObservable.filter { viewLifecycleEvent -> viewLifecycleEvent === FragmentEvent.DESTROY_VIEW })
            .setup()
    }

    override fun renderViewState(viewState: EpisodesListPresenter.ViewState) {
        // Episodes are submitted first, and then the recycler's loader is updated with isLoading,
        // the error and whether more pages remain.
        adapter.submitEpisodes(viewState.episodes)
        recycler_view.setLoadingState(viewState.isLoading, viewState.error, viewState.episodes.hasMore)
    }

    /**
     * Serializable holder for the paged list carried in the arguments; it defaults to an empty
     * list.
     */
    data class EpisodesList(val episodes: PagedList<Book> = emptyPagedList()): Serializable

    companion object {
        private const val KEY_SERIAL = "serial"
        private const val KEY_EPISODES = "episodes"
    }

}
