/*
 * Shows an end-of-comicbook screen that opens with a circular reveal and closes with the reverse
 * reveal. After injection, the comicbook from the intent's "comicbook" extra is handed to the
 * presenter. The presenter then pushes ViewState actions through onAction into bindState, which
 * refreshes the header, action bar, series section and floating button from that single state.
 * Taps on those views call an inherited openX or likePost method with identifying arguments, then
 * start the target activity or ask the presenter to act. ComicbookIntentBuilder writes the extra
 * that injectDependencies reads.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.CardView
import android.view.ViewGroup
import butterknife.BindView
import butterknife.OnClick
import com.lanvivan.R
import com.lanvivan.app.adapters.ListAdapter
import com.lanvivan.app.base.BaseActivity
import com.lanvivan.app.base.attach
import com.lanvivan.app.comics.ComicsReaderActivity
import com.lanvivan.app.presenters.comicbook.EndOfComicbookPresenter
import com.lanvivan.app.presenters.comicbook.EndOfComicbookPresenter.ViewState
import com.lanvivan.app.views.AllHeaderContainer
import com.lanvivan.app.views.ComicbookActionsView
import com.lanvivan.app.views.EndOfComicbookHeaderView
import com.lanvivan.app.views.HorizontalSliderView
import com.lanvivan.app.views.LoadingButton
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.app.views.cover.MetaCover
import com.lanvivan.architecture.presenter.BasePresenter
import com.lanvivan.common.android.runWhenLaidOut
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.reveal
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.common.fail
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.domain.model.Comicbook
import com.lanvivan.domain.model.Post
import com.lanvivan.domain.repository.MixedBooksRepository
import com.lanvivan.domain.utils.extensions.format
import com.lanvivan.utils.BookshelfUtils
import java.io.Serializable
import javax.inject.Inject

class EndOfComicbookActivity : BaseActivity("EndOfComicbookActivity") {
    companion object {

    }

    /**
     * Injected first, but attachPresenter may later replace it with the instance the base class
     * passes in.
     */
    @Inject
    lateinit var presenter: EndOfComicbookPresenter

    /**
     * Ensures the header flag animation is scheduled on the first bound state only.
     */
    private var firstLaunch: Boolean = true

    @BindView(R.id.actions)
    lateinit var actions: ComicbookActionsView
    @BindView(R.id.end_of_comicbook_header_view)
    lateinit var headerView: EndOfComicbookHeaderView
    @BindView(R.id.read_next)
    lateinit var readNext: LoadingButton
    @BindView(R.id.related_comicbooks_card)
    lateinit var relatedComicbooksCard: CardView
    @BindView(R.id.related_comicbooks_loader)
    lateinit var relatedComicbooksLoader: LoaderView
    @BindView(R.id.root)
    lateinit var root: ViewGroup
    @BindView(R.id.series_container)
    lateinit var seriesContainer: AllHeaderContainer
    @BindView(R.id.series)
    lateinit var seriesSlider: HorizontalSliderView
    /**
     * Every action must be a ViewState; any other Action type throws ClassCastException here.
     */
    override fun onAction(action: BasePresenter.Action) {
        bindState(action as ViewState)
    }

    /**
     * onUnhandledEvent returns Nothing, so this override never completes normally.
     */
    override fun onEvent(event: BasePresenter.ActivityEvent) {
        onUnhandledEvent(event)
    }

    /**
     * The object passed in must be an EndOfComicbookPresenter, or the cast throws.
     */
    override fun attachPresenter(presenter: Any?) {
        this.presenter = presenter as EndOfComicbookPresenter
    }

    override fun providePresenter(): Any? {
        return presenter
    }

    override val layoutId: Int? = R.layout.activity_end_of_comicbook

    /**
     * The presenter is lateinit, so inject must run before loadComicbook touches it. A missing or
     * non-Comicbook "comicbook" extra makes the cast throw.
     */
    override fun injectDependencies(applicationComponent: ApplicationComponent) {
        applicationComponent.activityComponent().inject(this)
        presenter.loadComicbook(intent.getSerializableExtra("comicbook") as Comicbook)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        attach(toolbarConfig())
        // Prepares the slider before bindSeriesSlider assigns it an adapter.
        seriesSlider.setup()


        // Both calls run after super.onCreate, so the skipped window transition and the reveal
        // apply to this screen's first appearance.
        skipTransitionAnimation()
        animateRootIn()
    }

    /**
     * Fires on every resume once the presenter holds a comicbook, passing only its id to the
     * inherited openComicbookDetails.
     */
    override fun onResume() {
        super.onResume()
        val comicbook = presenter.currentState.comicbook
        if (comicbook != null) {
            openComicbookDetails(comicbook.id)
        }
    }

    /**
     * On API 21 and above, both enter and exit transitions become do_not_move and the method
     * returns true. Below that, the default transition stays and it returns false.
     */
    private fun skipTransitionAnimation(): Boolean {
        var processed = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            processed = true
            overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move)
        }
        return processed
    }

    /**
     * Each bind rereads the whole state, so repeated states simply overwrite the views. Only
     * bindHeader keeps history, through firstLaunch.
     */
    protected fun bindState(viewState: ViewState) {
        bindHeader(viewState)
        bindActions(viewState)
        bindRelatedLoader(viewState)
        bindRelatedCard(viewState)
        bindReadNext(viewState)
    }

    // This screen expects no events from its presenter.
    protected fun onUnhandledEvent(event: BasePresenter.ActivityEvent): Nothing = fail()

    /**
     * The real finish is deferred to the end of the closing reveal in finishWithAnimation.
     */
    override fun finish() {
        finishWithAnimation()
    }

    private fun bindHeader(state: EndOfComicbookPresenter.ViewState) {
        headerView.setComicbook(state.comicbook)

        // firstLaunch is cleared at once, so states arriving within the 300 ms delay do not
        // schedule the flag animation again.
        if (firstLaunch) {
            Handler().postDelayed({ headerView.animateFlag() }, 300)
            firstLaunch = false
        }
    }

    private fun bindActions(state: ViewState) {
        // Comments and likes are offered only while the state reports network access.
        actions.isShowComments = state.isNetworkAvailable
        actions.isShowLikes = state.isNetworkAvailable
        actions.setComicbook(state.comicbook)
        actions.setPost(state.post)
        // The listener is replaced on every bind. Each callback ignores a null argument.
        actions.listener = object : ComicbookActionsView.Listener {
            override fun onPostOpen(post: Post?) {
                if (null != post) {
                    this@EndOfComicbookActivity.openPostComments(post.format(), post.id)
                    openPost(post)
                }
            }

            override fun onPostLikeClick(post: Post?) {
                if (null != post) {
                    // The branch uses the post's like flag before the presenter toggles it. For
                    // example, isLiked true leads to unlikePost and then toggleLike.
                    if (post.isLiked) {
                        this@EndOfComicbookActivity.unlikePost(post.format(), post.id)
                    } else {
                        this@EndOfComicbookActivity.likePost(post.format(), post.id)
                    }
                    onPostAction(post)
                }
            }

            override fun onComicbookAddToBookshelf(comicbook: Comicbook?) {
                if (null != comicbook) {
                    this@EndOfComicbookActivity.openComicbookActions(comicbook.format(), comicbook.id)
                    addToBookshelf(comicbook)
                }
            }

            override fun onComicbookRate(comicbook: Comicbook?) {
                if (null != comicbook) {
                    this@EndOfComicbookActivity.openRateComicbook(comicbook.format(), comicbook.id)
                    openCreateImpression(comicbook)
                }
            }

        }
    }

    /**
     * A null button hides readNext. READ_NEXT gets the read-next text, and every other button gets
     * the read-more text.
     */
    private fun bindReadNext(state: ViewState) {
        val button = state.floatingButton


        readNext.setVisible(button != null)

        if (button != null) {
            val text = if (button == ViewState.FloatingButton.READ_NEXT) R.string.end_of_comicbook_read_next else R.string.end_of_comicbook_read_more
            readNext.setText(text)
            // The click handler captures this state, so a tap acts on the last state bound.
            readNext.setOnClickListener { handleFloatingButton(state) }
        }
    }


    private fun bindRelatedLoader(state: ViewState) {
        relatedComicbooksLoader.setVisible(state.isLoadingRelatedComicbooks)
    }

    /**
     * Only the card depends on network. The series views are bound either way.
     */
    private fun bindRelatedCard(state: ViewState) {
        relatedComicbooksCard.setVisible(state.isNetworkAvailable)
        bindSeries(state)
    }

    private fun bindSeries(state: ViewState) {
        bindSeriesContainer(state)
        bindSeriesSlider(state)
    }

    /**
     * Hidden unless the series list is non-null and non-empty. "All" opens the list for the
     * state's comicbook.
     */
    private fun bindSeriesContainer(state: ViewState) {
        seriesContainer.setVisible(hasSeriesItems(state))
        seriesContainer.setTitle(R.string.comicbooks_in_series)
        seriesContainer.setOnAllClickListener { openSeriesList(state.comicbook) }
    }

    private fun bindSeriesSlider(state: ViewState) {
        // A new adapter is built on every bind rather than updating the existing one.
        seriesSlider.setVisible(hasSeries(state))
        seriesSlider.adapter = createSeriesAdapter(state.comicbooksInSeries)
    }

    private fun openPost(post: Post) {
        PostActivity
                .Builder(this)
                .setPost(post)
                .start()
    }

    private fun onPostAction(post: Post) {
        presenter.toggleLike(post)
    }

    private fun addToBookshelf(comicbook: Comicbook) {
        BookshelfUtils.addToBookshelf(this, comicbook)
    }

    /**
     * Reads the presenter's current state, not a bound one. With no impression it creates one for
     * the comicbook; otherwise it opens the existing one in EDIT mode.
     */
    private fun openCreateImpression(comicbook: Comicbook) {
        val impression = presenter.currentState.impression
        if (impression == null) {
            CreateImpressionActivity
                    .Builder(this)
                    .setTarget(comicbook)
                    .start()
        } else {
            CreateImpressionActivity
                    .Builder(this)
                    .setMode(CreateImpressionActivity.Mode.EDIT)
                    .setImpression(impression)
                    .start()
        }
    }

    /**
     * Tapping the root runs the overridden finish, so the screen closes through the reverse
     * reveal.
     */
    @OnClick
    fun onRootClick() {
        finish()
    }

    /**
     * Each cell is a MetaCover bound with source "cover_series" that opens its comicbook. A null
     * list leaves the adapter without items.
     */
    private fun createSeriesAdapter(it: List<Comicbook>?) =
            ListAdapter({ context: Context -> MetaCover(context) }, { cover: MetaCover, comicbook: Comicbook ->
                cover
                        .bind(comicbook)
                        .setSource("cover_series")
                        .setOnClickListener { openComicbook(comicbook) }
            }).apply {
                if (it != null) setItems(it)
            }


    private fun openComicbook(comicbook: Comicbook) {
        ComicbookActivity
                .Builder(this)
                .setComicbook(comicbook)
                .start()
    }

    private fun openSeriesList(comicbook: Comicbook?) {
        // Runs before the params check, so it happens even when createSeriesParams returns null
        // and no list opens.
        openComicbooksSection("comics", "series")

        val params = presenter.createSeriesParams(comicbook)
        if (params != null) {
            ComicbooksListActivity
                    .Builder(this)
                    .setParams(params)
                    .setTitle(getString(R.string.comicbooks_in_series))
                    .start()
        }
    }

    private fun openReader(comicbook: Comicbook) {
        ComicsReaderActivity
                .IntentBuilder(this)
                .setComicbook(comicbook)
                .start()
    }

    private fun openMyBooksList() {
        MyMixedBooksListActivity
                .Builder(this)
                .setSubset(MixedBooksRepository.Subset.ADDED)
                .start()
    }

    private fun openShowcase() {
        MainActivity
                .MainActivityIntentBuilder(this)
                .setPosition(1)
                .start()
    }

    /**
     * Hidden until layout so root.width is known. The reveal then starts at the top edge's centre,
     * e.g. x = 540 for a width of 1080.
     */
    private fun animateRootIn() {
        root.hide()
        root.runWhenLaidOut {
            root.show()
            root.reveal(reveal = true, startX = root.width / 2, startY = 0)
        }
    }

    /**
     * Reverses from the same point. Only when it ends is the root hidden, super.finish called and
     * the exit transition suppressed.
     */
    private fun finishWithAnimation() {
        root.reveal(reveal = false, startX = root.width / 2, startY = 0) {
            root.hide()
            super.finish()
            skipTransitionAnimation()
        }
    }

    /**
     * navigateByButton runs first, then the target opens. READ_NEXT without a nextComicbook
     * throws, and a null button opens nothing.
     */
    private fun handleFloatingButton(state: ViewState) {
        navigateByButton(state)
        when (state.floatingButton) {
            ViewState.FloatingButton.READ_NEXT -> openReader(state.nextComicbook ?: throw NullPointerException("next comicbook is required"))
            ViewState.FloatingButton.GO_TO_LIBRARY -> openMyBooksList()
            ViewState.FloatingButton.GO_TO_SHOWCASE -> openShowcase()
        }
    }

    /**
     * Maps the button to a section and argument pair for openSection. READ_NEXT needs
     * state.comicbook and passes its format() and id; the other two pass fixed strings.
     */
    private fun navigateByButton(state: ViewState) {
        val button = state.floatingButton

        if (button != null) {
            val (section, args) = when (button) {
                ViewState.FloatingButton.READ_NEXT -> {
                    val comicbook = state.comicbook ?: throw NullPointerException("comicbook is required")
                    comicbook.format() to comicbook.id
                }
                ViewState.FloatingButton.GO_TO_LIBRARY -> "my_books_list" to "not_finished"
                ViewState.FloatingButton.GO_TO_SHOWCASE -> "showcase" to ""
            }

            openSection(section, args)
        }
    }


    /**
     * True only for a non-null, non-empty list; a null list gives null == false, which is false.
     */
    private fun hasSeries(state: ViewState) = state.comicbooksInSeries?.isEmpty() == false
    private fun hasSeriesItems(state: ViewState) = hasSeries(state)

    /**
     * isValid is false until a non-null comicbook is set. createIntent stores it under the
     * "comicbook" key that injectDependencies casts back.
     */
    class ComicbookIntentBuilder(context: Context) : BaseIntentBuilder(context) {
        private var comicbook: Comicbook? = null

        fun setComicbook(comicbook: Comicbook?): ComicbookIntentBuilder {
            this.comicbook = comicbook
            return this
        }

        override fun isValid(): Boolean = comicbook != null

        override fun createIntent(): Intent {
            return Intent(context, EndOfComicbookActivity::class.java)
                    .putExtra("comicbook", comicbook as Serializable?)
        }
    }

}
