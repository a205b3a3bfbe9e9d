/*
 * Hosts one comic book's reader screen: onCreate obtains a ComicsReader and presenter by the uuid
 * argument, and onViewCreated builds the page container, previews strip, touch navigation and
 * position tracking around them. onStart subscribes to settings, view states, pages and
 * connectivity, and the first LOADED view state lazily creates the adapters and the navigation
 * manager. toggleUi flips the stored system-UI flag and slides the previews container using
 * animators built once the container has been measured. The reader must have been delivered by the
 * obtain callback before onViewCreated, because every later lifecycle method reads it.
 * onDestroyView undoes the view wiring, and onDestroy disposes the presenter.
 */
package com.lanvivan.reader.comics.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.AscendingPagesMapper
import com.lanvivan.common.android.DescendingPagesMapper
import com.lanvivan.common.android.createAlphaAnimator
import com.lanvivan.common.android.createTranslationYAnimator
import com.lanvivan.common.android.getFragmentDimensionPixelOffset
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.invokeOnPreDraw
import com.lanvivan.common.android.isNetworkAvailable
import com.lanvivan.common.android.playTogether
import com.lanvivan.common.android.reportError
import com.lanvivan.common.android.show
import com.lanvivan.common.android.withDuration
import com.lanvivan.common.logger.Logger
import com.lanvivan.common.notifier.ConnectivityNotifier
import com.lanvivan.common.select
import com.lanvivan.reader.comics.ComicsReader
import com.lanvivan.reader.comics.ComicsReaderSettings
import com.lanvivan.reader.comics.R
import com.lanvivan.reader.comics.feature.navigation.NavigationManager
import com.lanvivan.reader.comics.feature.tracking.PositionTracker
import com.lanvivan.reader.comics.feature.tracking.handlers.CurrentPositionHandler
import com.lanvivan.reader.comics.feature.tracking.handlers.PageShownHandler
import com.lanvivan.reader.comics.feature.tracking.handlers.ReadingStateHandler
import com.lanvivan.reader.comics.ui.helper.CenterScrollLayoutManager
import com.lanvivan.reader.comics.ui.touch.TouchInterceptorView
import com.lanvivan.reader.comics.ui.views.PlaceholderView
import com.lanvivan.reader.comics.ui.views.PreviewsRecyclerAdapter
import com.lanvivan.reader.comics.ui.views.container.AbsPagesView
import com.lanvivan.reader.comics.ui.views.container.DataObserver
import com.lanvivan.reader.comics.ui.views.container.PagesViewFactory
import com.lanvivan.reader.comics.ui.views.container.recycler.PreviewsRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Because retainInstance is set, the reader, presenter, tracking handlers and executor outlive a
 * configuration change, while every view field is rebound on each onViewCreated.
 */
class ComicsReaderFragment : Fragment() {

    private lateinit var reader: ComicsReader
    private lateinit var presenter: ComicsReaderPresenter

    private lateinit var pagesView: AbsPagesView

    private lateinit var touchInterceptorView: TouchInterceptorView
    private lateinit var previewsContainer: ViewGroup
    private lateinit var abovePreviewsContainerNoBackground: FrameLayout
    private lateinit var abovePreviewsContainerWithBackground: FrameLayout
    private lateinit var previewsRecyclerView: PreviewsRecyclerView
    private lateinit var placeholderView: PlaceholderView

    private lateinit var slideUpAnimation: Animator
    private lateinit var slideDownAnimation: Animator

    /**
     * Both flags must be true before toggleUi animates: previewsReady turns true on the first
     * pages emission, and previewsAnimationEnabled turns true only after the lateinit slide
     * animators have been built in the pre-draw callback.
     */
    private var previewsReady: Boolean = false
    private var previewsAnimationEnabled: Boolean = false
    /**
     * Page that both adapters scroll to on their first data change; it is resolved in
     * onViewCreated, before onStart can create the adapters.
     */
    private var launchPosition: Int = 0

    private var settingsSubscription: Disposable? = null
    private var viewStateSubscription: Disposable? = null
    private var connectivitySubscription: Disposable? = null
    private var pagesSubscription: Disposable? = null

    private var onUiToggledListener: ((uiVisible: Boolean) -> Unit)? = null
    private var onPreviewsVisibilityChangedListener: ((previewsVisible: Boolean) -> Unit)? = null
    private var onReadyCallback: (() -> Unit)? = null

    /**
     * Declared as Executor, so onDestroy needs a safe cast to ExecutorService before it can call
     * shutdown.
     */
    private val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Built lazily on first use in onViewCreated and then reused, so onDestroyView removes the
     * very same handler objects that were added. PageShownHandler calls toggleUi only while the
     * system UI is shown, so showing a page hides the UI rather than revealing it.
     */
    private val trackingHandlers: List<PositionTracker.PositionHandler> by lazy(LazyThreadSafetyMode.NONE) {
        val readingState = reader.readingState
        val handlers = listOf<PositionTracker.PositionHandler>(
            ReadingStateHandler(readingState),
            CurrentPositionHandler(),
            PageShownHandler { if (reader.readingState.isSystemUiShown) toggleUi() })
        handlers
    }

    init {
        // Keeps this instance across activity recreation, so onCreate, and with it
        // ComicsReader.obtain, does not run again for a rotation.
        retainInstance = true
    }

    /**
     * Must run before any other use of the lateinit view fields; apply returns rootView unchanged.
     */
    private fun bindViews(rootView: View) = rootView.apply {
        placeholderView = findViewById(R.id.placeholder_view)
        touchInterceptorView = findViewById(R.id.touch_interceptor_view)
        previewsContainer = findViewById(R.id.preview_container)
        abovePreviewsContainerNoBackground =
            findViewById(R.id.above_previews_container_no_background)
        abovePreviewsContainerWithBackground =
            findViewById(R.id.above_previews_container_with_background)
        previewsRecyclerView = findViewById(R.id.previews_recycler_view)
    }

    private fun applyBackgroundColor() {
        pagesView.setBackgroundColor(reader.settings.backgroundColor)
    }

    /**
     * Runs for each LOADED state. The connectivity auto-retry is disposed here because loading has
     * succeeded. The null checks keep repeated LOADED emissions, such as the ones after a
     * resubscribe in onStart, from rebuilding the adapters or the manager; onDestroyView clears
     * them, so a new view gets fresh ones.
     */
    private fun applyViewState(state: ViewModel.UIManager.ViewState) {
        placeholderView.showContent()
        connectivitySubscription?.dispose()

        val invertedPagination = state.invertedPagination

        onPreviewsVisibilityChangedListener?.invoke(invertedPagination)

        if (pagesView.adapter == null) {
            initPagesViewAdapter(invertedPagination)
        }

        if (previewsRecyclerView.adapter == null) {
            initPreviewsViewAdapter(invertedPagination)
        }

        touchInterceptorView.apply {
            if (getNavigationManager() == null) {
                val settings = reader.settings
                val manager = NavigationManager(
                    touchInterceptorView,
                    settings,
                    pagesView,
                    invertedPagination,
                    { toggleUi() })
                setNavigationManager(manager)
            }
            // Reassigned on every call, so touches seen by the interceptor always go to the
            // pagesView of the current view.
            setOnTouchEventAction { pagesView.dispatchTouchEvent(it) }
        }
    }

    /**
     * The observer fires once: the first data change scrolls to launchPosition and then detaches,
     * so later data updates do not jump back to the launch page.
     */
    private fun initPagesViewAdapter(invertedPagination: Boolean) {
        val pagesViewAdapter =
            PagesViewFactory.createAdapter(pagesView, presenter.viewModel, invertedPagination)
        pagesViewAdapter.attachDataObserver(object : DataObserver {

            override fun onDataChanged() {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.DEBUG,
                        "ComicsReaderFragment",
                        "onChanged(), launchPosition = $launchPosition",
                        null
                    )
                }
                pagesView.scrollToPage(launchPosition)
                pagesViewAdapter.detachDataObserver()
            }
        })
        pagesView.adapter = pagesViewAdapter
    }

    private fun initPreviewsViewAdapter(invertedPagination: Boolean) {
        val viewModel = presenter.viewModel
        val previewsViewAdapter =
            PreviewsRecyclerAdapter(viewModel, { position -> pagesView.scrollToPage(position) })
        previewsViewAdapter.attachDataObserver(object : DataObserver {
            override fun onDataChanged() {
                previewsRecyclerView.scrollToPage(launchPosition)
                previewsViewAdapter.detachDataObserver()
            }
        })
        // The descending mapper gets a lambda rather than a number, so it reads itemCount at the
        // time of mapping and not the count at creation.
        when (invertedPagination) {
            true -> {
                previewsViewAdapter.pagesMapper =
                    DescendingPagesMapper { previewsViewAdapter.itemCount }
            }
            false -> {
                previewsViewAdapter.pagesMapper = AscendingPagesMapper
            }
        }
        previewsRecyclerView.apply {
            layoutManager =
                CenterScrollLayoutManager(requireActivity().applicationContext, RecyclerView.HORIZONTAL, false)
            adapter = previewsViewAdapter
            flingMultiplier = 0.4
            setOffsets(
                this@ComicsReaderFragment.getFragmentDimensionPixelOffset(R.dimen.spacing_normal),
                this@ComicsReaderFragment.getFragmentDimensionPixelOffset(R.dimen.spacing_small)
            )
            setOffset(
                this@ComicsReaderFragment.getFragmentDimensionPixelOffset(R.dimen.spacing_normal)
            )
        }
    }

    /**
     * Called from every onStart, so each subscription is recreated after onStop disposes it.
     * Settings changes other than COMICS_COLOR are dropped, and the one that passes is moved to
     * the main thread because it touches pagesView.
     */
    private fun subscribeToSources() {
        settingsSubscription = reader.settings
            .observeChanges()
            .filter { it == ComicsReaderSettings.Property.COMICS_COLOR }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { applyBackgroundColor() }

        viewStateSubscription = presenter.viewModel
            .uiManager
            .viewStates
            .subscribe { viewState ->
                when (viewState.state) {
                    ViewModel.UIManager.State.LOADING -> placeholderView.showLoading()
                    ViewModel.UIManager.State.LOADED -> applyViewState(viewState!!)
                    ViewModel.UIManager.State.ERROR -> {
                        // When errorMessage is null, the error placeholder is still shown but
                        // nothing is reported.
                        placeholderView.showError(PlaceholderView.ErrorState.ErrorWithText(viewState.errorMessage))
                        viewState.errorMessage?.let { requireActivity().reportError(it) }
                    }
                    else -> Unit
                }
            }

        // One-shot: the first pages emission marks the previews as ready and disposes this
        // subscription.
        pagesSubscription = presenter.viewModel
            .uiManager
            .pages
            .subscribe {
                previewsReady = true
                pagesSubscription?.dispose()
            }

        // On network availability, retries loading only while the current state is ERROR. The
        // check and presenter.load run on the io scheduler. The subscription is disposed as soon
        // as a LOADED state arrives, or in onStop.
        connectivitySubscription = ConnectivityNotifier.onAvailableRxJava2()
            .observeOn(Schedulers.io())
            .subscribe {
                val viewState = presenter.viewModel.uiManager.currentViewState
                if (viewState?.state == ViewModel.UIManager.State.ERROR) {
                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.DEBUG,
                            "ComicsReaderFragment",
                            "Connectivity is available, auto retry loading!",
                            null
                        )
                    }
                    presenter.load()
                }
            }
    }

    /**
     * Example: with isSystemUiShown true, uiVisible becomes false, which is stored and passed to
     * the listener, and select picks one of the two slide animators from that flag. An animator
     * that is already running is left alone instead of being restarted.
     */
    private fun toggleUi() {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.DEBUG,
                "ComicsReaderFragment",
                "toggleUi(): ${reader.readingState.isSystemUiShown}, ${reader.settings.mode}",
                null
            )
        }

        val uiVisible = reader.readingState.isSystemUiShown.not()
        reader.readingState.setSystemUiShown(uiVisible)
        onUiToggledListener?.invoke(uiVisible)

        if (previewsAnimationEnabled && previewsReady) {
            val animator =
                uiVisible.select(slideUpAnimation, slideDownAnimation) as Animator

            if (animator.isRunning.not()) {
                animator.start()
            }
        }
    }

    /**
     * Both frames are faded by the same slide animators, so callers choose only whether their
     * content gets the background.
     */
    fun getAbovePreviewsContainer(withBackground: Boolean): FrameLayout {
        return if (withBackground) abovePreviewsContainerWithBackground else abovePreviewsContainerNoBackground
    }

    /**
     * Order matters: views are bound first, pagesView is created to match the vertical-mode
     * setting before tracking attaches to it, and launchPosition is settled before onReadyCallback
     * and before onStart creates adapters that read it.
     */
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        bindViews(rootView)

        val settings = reader.settings
        pagesView =
            if (settings.isVerticalMode(requireActivity()))
                PagesViewFactory.createRecycler(requireActivity(), reader.readingState)
            else
                PagesViewFactory.createPager(requireActivity(), reader.readingState, settings.animation)

        rootView.findViewById<ViewGroup>(R.id.container).apply {
            addView(
                pagesView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        // A retry tap does nothing while the activity reports no network.
        placeholderView.setOnRetryAction {
            if (requireActivity().isNetworkAvailable()) {
                presenter.load()
            }
        }
        placeholderView.setOnClickListener {
            toggleUi()
        }

        previewsRecyclerView.readingState = reader.readingState

        // The container's height is known only at pre-draw, so the animators are built there.
        // Example: with a height of 120 px, slide-down moves translationY from 0 to 120 and fades
        // both overlays from 1 to 0 over 300 ms, then hides the container. Slide-up reverses this
        // and shows the container at its start, so it stays visible while it slides in.
        previewsContainer.let {
            it.invokeOnPreDraw {
                previewsAnimationEnabled = true
                val heightOffset = it.height.toFloat()
                val slideDown = it.createTranslationYAnimator(0.0f, heightOffset)
                val fadeOutTransparentBg =
                    abovePreviewsContainerNoBackground.createAlphaAnimator(1f, 0f)
                val fadeOutContentBg =
                    abovePreviewsContainerWithBackground.createAlphaAnimator(1f, 0f)
                this@ComicsReaderFragment.slideDownAnimation = playTogether(
                    slideDown,
                    fadeOutTransparentBg,
                    fadeOutContentBg
                ).withDuration(300).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            previewsContainer.hide()
                        }
                    })
                }
                val slideUp = it.createTranslationYAnimator(heightOffset, 0.0f)
                val fadeInTransparentBg =
                    abovePreviewsContainerNoBackground.createAlphaAnimator(0f, 1f)
                val fadeInContentBg =
                    abovePreviewsContainerWithBackground.createAlphaAnimator(0f, 1f)
                this@ComicsReaderFragment.slideUpAnimation = playTogether(
                    slideUp,
                    fadeInTransparentBg,
                    fadeInContentBg
                ).withDuration(300).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            previewsContainer.show()
                        }
                    })
                }
                false
            }
        }

        // first() relies on trackingHandlers always holding one CurrentPositionHandler. That
        // handler is given the previews strip and the view model, so position changes reach the
        // previews too.
        reader.positionTracker.apply {
            addHandlers(trackingHandlers)
            trackingHandlers.filterIsInstance<CurrentPositionHandler>().first().apply {
                setPagesView(previewsRecyclerView)
                setViewModel(presenter.viewModel)
            }
            attachPositionChangeable(pagesView)
        }

        applyBackgroundColor()

        // A non-initial reading state wins over the argument. Example: a restored pagePosition of
        // 7 gives 7 even if the argument was 0. An absent argument bundle falls back to 0.
        launchPosition = if (reader.readingState.state != ReadingState.State.initial) {
            val launchPosition = reader.readingState.pagePosition
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.DEBUG,
                    "ComicsReaderFragment",
                    "onViewCreated(): restore launchPosition from ReaderState: $launchPosition",
                    null
                )
            }
            launchPosition
        } else {
            val launchPosition = arguments?.getInt(PAGE_POSITION)
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.DEBUG,
                    "ComicsReaderFragment",
                    "onViewCreated(): get launchPosition from arguments: $launchPosition",
                    null
                )
            }
            launchPosition ?: 0
        }
        onReadyCallback?.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always supplies this argument; a fragment created without it throws here.
        val comicbookUuid = arguments?.getString(COMICBOOK_UUID)!!
        if (Logger.Priority.VERBOSE >= Logger.minPriority) {
            Logger.log(
                Logger.Priority.VERBOSE,
                "ComicsReaderFragment",
                "onCreate(): comicbookUuid = $comicbookUuid",
                null
            )
        }
        // reader and presenter are assigned only inside this callback.
        ComicsReader.obtain(comicbookUuid) { reader ->
            this.reader = reader
            this.presenter = ComicsReaderPresenter(
                requireActivity().applicationContext,
                reader
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_comics_reader, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Logger.Priority.VERBOSE >= Logger.minPriority) {
            Logger.log(Logger.Priority.VERBOSE, "ComicsReaderFragment", "onDestroy()", null)
        }
        // Runs once, when the retained fragment is really destroyed; it is not called for view
        // recreation.
        presenter.dispose()
        (backgroundExecutor as? ExecutorService)?.shutdown()
    }

    /**
     * Mirrors onViewCreated and drops every reference to the old view tree. Nulling the adapters
     * and the navigation manager makes applyViewState build new ones for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (Logger.Priority.VERBOSE >= Logger.minPriority) {
            Logger.log(Logger.Priority.VERBOSE, "ComicsReaderFragment", "onDestroyView()", null)
        }
        reader.positionTracker.apply {
            removeHandlers(trackingHandlers)
            trackingHandlers.filterIsInstance<CurrentPositionHandler>().first().apply {
                setPagesView(null)
                setViewModel(null)
            }
            attachPositionChangeable(null)
        }
        previewsRecyclerView.adapter = null
        pagesView.adapter = null
        touchInterceptorView.setNavigationManager(null)
    }

    override fun onStart() {
        super.onStart()
        // All subscriptions are created on the main thread, so repeated starts and stops are handled
        // in order.
        subscribeToSources()
    }

    /**
     * Tells the listener that the previews are hidden. Only three subscriptions are disposed here;
     * pagesSubscription ends itself after its first emission.
     */
    override fun onStop() {
        super.onStop()
        onPreviewsVisibilityChangedListener?.invoke(false)
        settingsSubscription?.dispose()
        viewStateSubscription?.dispose()
        connectivitySubscription?.dispose()
    }

    fun setOnPreviewsVisibilityChangedListener(listener: ((visible: Boolean) -> Unit)?) {
        this.onPreviewsVisibilityChangedListener = listener
    }

    fun setOnUiToggledListener(listener: ((uiVisible: Boolean) -> Unit)?) {
        this.onUiToggledListener = listener
    }

    fun setOnReadyCallback(callback: (() -> Unit)?) {
        this.onReadyCallback = callback
    }

    companion object {
        private const val COMICBOOK_UUID = "comicbook_uuid"
        private const val PAGE_POSITION = "page_position"

        /**
         * Packs the uuid and start page into the arguments bundle that onCreate and onViewCreated
         * read back.
         */
        fun newInstance(comicbookUuid: String, pagePosition: Int): ComicsReaderFragment {
            val fragment = ComicsReaderFragment()
            val arguments = Bundle()
            arguments.putString(COMICBOOK_UUID, comicbookUuid)
            arguments.putInt(PAGE_POSITION, pagePosition)
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
