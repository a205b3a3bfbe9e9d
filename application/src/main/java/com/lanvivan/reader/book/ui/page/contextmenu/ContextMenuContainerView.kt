/*
 * Hosts the context menu view in a frame and decides when it is placed, shown and hidden. After
 * bind supplies the view model and reader metrics, subscribeSelectors joins the selection stream
 * with the latest distinct action set. Each non-empty selection is bound to the menu, which is
 * then marked hidden. The joined stream then shows the menu at a computed position, or hides it
 * when the selection is empty. shownFlag is the shared state that stops show and hide from
 * repeating.
 */
package com.lanvivan.reader.book.ui.page.contextmenu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lanvivan.common.android.animateVisibility
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.disposableDelegate
import com.lanvivan.common.logger.Logger
import com.lanvivan.reader.book.R as R_2
import com.lanvivan.reader.book.ui.ReaderViewMetrics
import com.lanvivan.reader.book.ui.model.ContextMenuSelection
import com.lanvivan.reader.book.ui.viewmodel.ContextMenuViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.combineLatest
import java.util.concurrent.atomic.AtomicBoolean

class ContextMenuContainerView(
    context: Context,
    attrs: AttributeSet?,
) :
    FrameLayout(context, attrs) {

    /**
     * Looked up on first access, which must come after the inflate in init has added the child
     * with this id.
     */
    private val contextMenuView: ContextMenuView by lazy(
        LazyThreadSafetyMode.NONE,
    ) { findViewById<View>(R_2.id.context_menu_view) as ContextMenuView }

    private val selectorHeight by lazy {
        resources.getDimensionPixelSize(R_2.dimen.selector_height)
    }

    /**
     * Created in bind; subscribeSelectors returns early until bind has run, so showContextMenu
     * never reaches it uninitialised through the stream.
     */
    private lateinit var contextMenuPositionHelper: ContextMenuPositionHelper

    var onActionClickListener: ((ContextMenuAction) -> Unit)? = null

    private lateinit var contextMenuModel: ContextMenuViewModel

    /**
     * True while the menu counts as shown; it is compared with the empty-selection test so that
     * show and hide run only on a change of state.
     */
    private val shownFlag = AtomicBoolean(false)

    private var selectorsDisposable: Disposable? by disposableDelegate()

    private val hasAllowedActions
        get() = contextMenuView.allowedActions.isEmpty().not()

    init {
        inflate(context, R_2.layout.context_menu_container_view, this)

        // The listener is read at click time, so it may be assigned or replaced after
        // construction.
        contextMenuView.setOnActionClickListener { action ->
            onActionClickListener?.invoke(action)
        }
    }

    fun bind(contextMenuModel: ContextMenuViewModel, metrics: ReaderViewMetrics) {
        contextMenuPositionHelper = ContextMenuPositionHelper(metrics)
        this.contextMenuModel = contextMenuModel
        contextMenuView.setViewModel(contextMenuModel)
    }

    /**
     * Subscribes to context menu selection changes and menu actions.
     *
     * Cancelling the subscription (see [unsubscribeSelectors]) hides the menu.
     */
    fun subscribeSelectors() {
        // Before bind there is no model to observe, so the call does nothing.
        if (!::contextMenuModel.isInitialized) return
        // defer creates the dismiss stream per subscription; an error becomes one final empty
        // selection, which routes to the hide branch instead of failing the stream.
        selectorsDisposable = Flowable.defer { contextMenuModel.observeContextMenuDismiss() }
            .onErrorReturn { ContextMenuSelection.getEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { contextMenuSelection ->
                if (contextMenuSelection != ContextMenuSelection.getEmpty()) {
                    // The selection is bound here, before the combine step. Clearing shownFlag
                    // makes the show branch below run again for the new selection.
                    contextMenuView.bindSelection(contextMenuSelection)
                    contextMenuView.makeInvisible()
                    shownFlag.set(false)
                }
            }.combineLatest(
                contextMenuModel.observeContextMenuActions().distinctUntilChanged(),
            ).doOnCancel {
                hideContextMenu()
            }.doOnNext { (contextMenuSelection, _) ->
                val noSelection = contextMenuSelection == ContextMenuSelection.getEmpty()
                // Act only on a change of state: show only while hidden, hide only while shown. A
                // new action set while the menu is already up does nothing here; a new selection
                // marks the menu hidden, so it is shown again.
                if (noSelection != shownFlag.get()) return@doOnNext

                // Example: hidden (flag false) with a selection gives false == false, so it shows;
                // shown (true) with the empty selection gives true == true, so it hides.
                if (!noSelection) {
                    showContextMenu(contextMenuSelection)
                } else {
                    hideContextMenu()
                }
            }.subscribe()
    }

    fun unsubscribeSelectors() {
        selectorsDisposable = null
    }

    fun setAllowedActions(actions: Set<ContextMenuView.Action>) {
        contextMenuView.setAllowedActions(actions)
    }

    private fun hideContextMenu() {
        // With no allowed actions, the menu is left untouched and shownFlag keeps its value, so a
        // later emission can take the same branch again.
        if (!hasAllowedActions) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority()) {
                Logger.log(
                    priority,
                    TAG,
                    "No allowed context menu actions to hide",
                    null,
                )
            }
            return
        }
        shownFlag.set(false)
        contextMenuView.hide()
    }

    private fun showContextMenu(contextMenuSelector: ContextMenuSelection) {
        // shownFlag stays false here, so a later emission that still carries this selection tries
        // to show the menu again.
        if (!hasAllowedActions) {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority()) {
                Logger.log(
                    priority,
                    TAG,
                    "No allowed context menu actions to show",
                    null,
                )
            }
            return
        }
        shownFlag.set(true)

        // Uses the metrics passed to bind, plus the selection, the menu view and the selector
        // height read from resources.
        val menuPosition = contextMenuPositionHelper.computeMenuPosition(
            selection = contextMenuSelector,
            view = contextMenuView,
            selectorHeight = selectorHeight,
        )

        // Placed through the view's x/y properties rather than layout params, then faded in over
        // 150 ms.
        contextMenuView.x = menuPosition.x
        contextMenuView.y = menuPosition.y
        contextMenuView.animateVisibility(show = true, duration = 150L)
    }

    companion object {
        private const val TAG = "ContextMenuContainerView"
    }
}
