/*
 * Shows showcase navigation topics as bubbles on a full-screen root, which opens and closes with a
 * circular reveal centred on a point from the intent. IntentBuilder packs the topic list and a
 * ViewInfo as extras. inject reads the list back into the presenter, and its ViewState drives
 * renderState to rebuild the bubbles. onCreate defers the reveal until the root is laid out, and
 * it routes root taps and the close action to finish. finish plays the reverse reveal and calls
 * the real finish inside its callback. Tapping a topic tracks it, finishes, and starts that
 * topic's screen.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.presenters.topicschooser.TopicsChooserPresenter
import com.lanvivan.app.views.ActionsFloatingView
import com.lanvivan.app.views.CheckableBubbleView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.android.addChildView
import com.lanvivan.common.android.circularReveal
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setPaddings
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.runWhenLaidOut
import com.lanvivan.common.android.setPadding
import com.lanvivan.common.android.show
import com.lanvivan.common.unreachable
import com.lanvivan.domain.model.ShowcaseNavigation
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.IntentUtils
import com.lanvivan.utils.ViewInfo
import javax.inject.Inject

class TopicsChooserDialog :
        BaseMvpActivity<TopicsChooserPresenter, TopicsChooserPresenter.ViewState, Presenter.Event>(
                "TopicsChooserDialog"
        ) {

    @Inject
    override lateinit var presenter: TopicsChooserPresenter

    private lateinit var viewInfo: ViewInfo

    private val rootGroup: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.group_root) as ViewGroup
    }
    private val topicsContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.container_topics) as ViewGroup
    }
    private val actionsView: ActionsFloatingView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.view_actions_tab) as ActionsFloatingView
    }

    private var disableTransition = false

    @LayoutRes
    override fun getContentLayoutRes() = R.layout.dialog_topics_chooser

    override val isMiniPlayerEnabled get() = disableTransition

    override fun inject(applicationComponent: ApplicationComponent) {
        // The navigation extra is handed to the presenter right after injection. A missing or
        // non-list extra becomes an empty list, and elements that are not ShowcaseNavigation are
        // dropped.
        applicationComponent.topicsChooser().inject(this)
        (intent.getSerializableExtra(EXTRA_NAVIGATION) as? List<*>)
                ?.filterIsInstance<ShowcaseNavigation>()
                .orEmpty()
                .let(presenter::setNavigation)
    }

    override fun renderState(viewState: TopicsChooserPresenter.ViewState) {
        // Every render clears the container before adding one bubble per entry, so a state with
        // three entries leaves exactly three bubbles, never duplicates from an earlier render.
        topicsContainer.removeAllViews()

        viewState.navigation.map(::createTopicBubble).forEach {
            topicsContainer.addChildView(it)
        }
    }

    /**
     * The return type Nothing means this call never returns normally; this screen has no presenter
     * events.
     */
    override fun showEvent(event: Presenter.Event): Nothing = unreachable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivity(tag)

        // Without a ViewInfo extra, the reveal centre is computed from the root group itself.
        viewInfo = intent.getParcelableExtra(EXTRA_VIEW_INFO) ?: ViewInfo.from(rootGroup)

        disableTransition()

        // The root stays invisible until it is laid out, because the reveal needs its measured
        // size.
        rootGroup.makeInvisible()
        rootGroup.runWhenLaidOut {
            rootGroup.show()
            rootGroup.circularReveal(true, viewInfo.viewCenterX, viewInfo.viewCenterY)
        }
        // A tap on the root outside any bubble closes the screen.
        rootGroup.setOnClickListener(::onRootClick)

        // Only the second action is used, relabelled as close.
        actionsView.imageViewFirstAction.hide()
        actionsView.divider.hide()
        actionsView.textViewSecondAction.setText(R.string.actions_close)
        // The container's bottom padding equals the actions view height, which is known only after
        // layout.
        actionsView.runWhenLaidOut { topicsContainer.setPaddings(bottom = actionsView.height) }
        actionsView.onSecondActionClickedAction = { finish() }
    }

    override fun finish() {
        // super.finish() and the transition override run in the callback passed to circularReveal,
        // not immediately.
        rootGroup.circularReveal(false, viewInfo.viewCenterX, viewInfo.viewCenterY) {
            rootGroup.makeInvisible()
            super.finish()
            disableTransition()
        }
    }

    private fun disableTransition() {
        // The same animation resource id is passed for both enter and exit.
        overridePendingTransition(2130771999, 2130771999)
    }

    private fun createTopicBubble(topic: ShowcaseNavigation): CheckableBubbleView {
        return CheckableBubbleView(this, defStyle = R.style.Lanvivan_Widget_BubbleChoice).apply {
            bind(topic.title)
            setOnClickListener { onTopicBubbleClick(topic, it) }
        }
    }

    private fun onRootClick(view: View) = finish()

    private fun onTopicBubbleClick(topic: ShowcaseNavigation, view: View) = openTopic(topic)

    private fun openTopic(navigation: ShowcaseNavigation) {
        // The tracked id is the topic title; the type defaults to "topic".
        trackTopicEvent(id = navigation.title)

        // finish() only starts the hide animation, so the topic screen is started right away
        // rather than after the animation ends.
        finish()

        startActivity(IntentUtils.getShowcaseNavigationIntent(this, navigation))
    }

    companion object {
        private const val EXTRA_NAVIGATION = "navigation"
        private const val EXTRA_VIEW_INFO = "view_info"
    }

    class IntentBuilder(
            context: Context
    ) : BaseIntentBuilder(context) {

        /**
         * An ArrayList is kept because it is Serializable, which lets inject read it back with
         * getSerializableExtra.
         */
        private var navigation: ArrayList<ShowcaseNavigation>? = null
        private var viewInfo: ViewInfo? = null

        /**
         * Building is valid only with a non-null, non-empty topic list.
         */
        override fun isValid() = !navigation.isNullOrEmpty()

        fun setNavigation(navigation: List<ShowcaseNavigation>?) = apply {
            // Copies the given list into a new ArrayList; null stays null.
            this.navigation = navigation?.let(::ArrayList)
        }

        fun setViewInfo(viewInfo: ViewInfo) = apply { this.viewInfo = viewInfo }

        /**
         * The ViewInfo extra is read back in onCreate with getParcelableExtra.
         */
        override fun createIntent(): Intent =
                Intent(context, TopicsChooserDialog::class.java)
                        .putExtra(EXTRA_NAVIGATION, navigation)
                        .putExtra(EXTRA_VIEW_INFO, viewInfo)
    }
}
