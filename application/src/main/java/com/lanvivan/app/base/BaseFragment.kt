/*
 * Base for fragments driven by a presenter. injectDependencies takes the application component
 * from the host activity and passes it to the subclass's inject, and both streams are logged under
 * logTag. When saveRenderedViewState is true, renderViewState records each state so
 * renderIfChanged can compare the next one against it. If a subclass calls super.renderViewState
 * before renderIfChanged, the stored state already is the new one, so every selected value
 * compares equal.
 */
package com.lanvivan.app.base

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.lanvivan.app.Lanvivan
import com.lanvivan.architecture.fragment.ViewStateFragment
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.doNothing
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.SystemNotificationsUtils
import io.reactivex.disposables.CompositeDisposable
import rx.Observable

abstract class BaseFragment<P : Presenter<VS, EV>, VS : Presenter.ViewState, EV : Presenter.Event>(
    protected val logTag: String,
    private val saveRenderedViewState: Boolean = false,
) :
    ViewStateFragment<P, VS, EV>() {
    private var lastViewState: Presenter.ViewState? = null
    /**
     * Disposed in onDestroy, not onDestroyView, so subscriptions added here outlive a destroyed
     * view until the fragment itself goes.
     */
    protected val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Registered as a field initializer because the activity-result API requires registration
     * before the fragment is started; the grant result is ignored.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean? ->
        /* NOP */
    }

    /**
     * Throws IllegalStateException when saveRenderedViewState is false; returns null before the
     * first render and after onDestroyView.
     */
    protected fun getRenderedViewState(): Presenter.ViewState? {
        check(saveRenderedViewState) { "Set saveRenderedViewState to true" }
        return lastViewState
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
        val lastState = getRenderedViewState() as VS? ?: return render(newValue)
        val oldValue = selector(lastState)
        if (oldValue != newValue) render(newValue) else onUnchanged(oldValue, newValue)
    }

    abstract fun inject(applicationComponent: ApplicationComponent)

    protected override val eventTransformer: Observable.Transformer<EV, EV>
        protected get() = Observable.Transformer { observable -> observable.doOnNext { it.logEvent(logTag) } }

    override fun injectDependencies() {
        inject(
            Lanvivan.getApplicationInjector(requireActivity()).applicationComponent
        )
    }

    protected override fun renderViewState(viewState: VS) {
        if (saveRenderedViewState) {
            lastViewState = viewState
        }
    }

    protected override val viewStateTransformer: Observable.Transformer<VS, VS>
        protected get() = Observable.Transformer { observable -> observable.doOnNext { it.logViewState(logTag) } }

    /**
     * Asks only on API 33 and above and only while notifications are disabled, since older
     * versions have no runtime notification permission.
     */
    fun requestNotificationPermission() {
        if (!SystemNotificationsUtils.areNotificationsEnabled(requireContext()) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cleared with the view so a recreated view renders every value instead of comparing
        // against what the old view showed.
        lastViewState = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
