/*
 * Base for activities driven by a presenter. bindViews injects dependencies from the application
 * component. getRetainedInstance hands out the presenter, and restoreInstance assigns the object
 * it receives back to presenter. Event and view-state streams are logged under tag. When
 * saveRenderedViewState is true, renderViewState records each state for renderIfChanged, and in
 * night mode onCreate paints the status bar black.
 */
package com.lanvivan.app.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanvivan.app.Lanvivan
import com.lanvivan.architecture.activity.ViewStateActivity
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.doNothing
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.extensions.isNightMode
import rx.Observable

abstract class BaseMvpActivity<P : Presenter<VS, EV>, VS : Presenter.ViewState, EV : Presenter.Event>(
    protected val tag: String,
    private val saveRenderedViewState: Boolean = false
) : ViewStateActivity<P, VS, EV>() {
    private var lastViewState: Presenter.ViewState? = null
    abstract fun inject(applicationComponent: ApplicationComponent)

    /**
     * Overwritten by restoreInstance with the object handed back from getRetainedInstance.
     */
    abstract var presenter: P

    override fun getRetainedInstance(): P = presenter

    @Suppress("UNCHECKED_CAST")
    override fun restoreInstance(instance: Any) {
        // The cast is unchecked because of type erasure, so an object of another type is not
        // rejected here.
        presenter = instance as P
    }

    // Renders the selected value only when it differs from the one of the last rendered view state
    internal inline fun <T> renderIfChanged(
        viewState: VS,
        selector: (VS) -> T,
        onUnchanged: (T, T) -> Unit = { _, _ -> doNothing() },
        render: (T) -> Unit,
    ) {
        val newValue = selector(viewState)
        if (!saveRenderedViewState) {
            render(newValue)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val lastState = renderedViewState as VS? ?: return render(newValue)
        val oldValue = selector(lastState)
        if (oldValue != newValue) render(newValue) else onUnchanged(oldValue, newValue)
    }

    protected fun applySystemBarsPadding(root: View, isBottomOnly: Boolean? = false) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { v: View, insets: WindowInsetsCompat ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Only an explicit false reaches this branch. It keeps the existing left and right
            // padding and takes top and bottom from the system bars.
            if (isBottomOnly == false) {
                v.setPadding(v.paddingLeft, systemBarInsets.top, v.paddingRight, systemBarInsets.bottom)
            } else {
                // A value of true or null lands here and drops every side except the bottom inset.
                v.setPadding(0, 0, 0, systemBarInsets.bottom)
            }

            // The insets are returned unconsumed, so they are not used up by this listener.
            insets
        }
    }

    override fun bindViews() {
        inject(Lanvivan.getApplicationInjector(this).applicationComponent)
    }

    protected val renderedViewState: Presenter.ViewState?
        protected get() {
            // Throws IllegalStateException when saveRenderedViewState is false.
            check(saveRenderedViewState) { "Set saveRenderedViewState to true" }
            return lastViewState
        }
    
    protected override val eventTransformer: Observable.Transformer<EV, EV>
        protected get() = Observable.Transformer { observable -> observable.doOnNext { it.logEvent(tag) } }

    protected override fun renderViewState(viewState: VS) {
        if (saveRenderedViewState) {
            lastViewState = viewState
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.isNightMode()) {
            // The status bar color only takes effect when the window draws system bar backgrounds,
            // so the flag is added first.
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        }
    }

    protected override val viewStateTransformer: Observable.Transformer<VS, VS>
        protected get() = Observable.Transformer { observable -> observable.doOnNext { it.logViewState(tag) } }
}
