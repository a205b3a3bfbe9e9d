package com.lanvivan.app.base

import com.lanvivan.architecture.presenter.Presenter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A presenter that loads its content step by step. load() starts the next step unless one is
 * running or the load state has reached its completed value.
 */
abstract class BaseLoadablePresenter<VS : BaseLoadablePresenter.ViewState, EV : Presenter.Event>(
    TAG: String? = null,
) : BasePresenter<VS, EV>(TAG) {

    interface ViewState : Presenter.ViewState {
        val isLoading: Boolean
    }

    enum class SimpleLoadState {
        ITEMS,
        COMPLETED,
    }

    /**
     * Holds the current step and tells the presenter when it is the completed one.
     */
    open class LoadStateDelegate<S>(initial: S, private val completed: S) :
        ReadWriteProperty<BaseLoadablePresenter<*, *>, S> {
        private var value: S = initial

        override fun getValue(thisRef: BaseLoadablePresenter<*, *>, property: KProperty<*>): S = value

        override fun setValue(thisRef: BaseLoadablePresenter<*, *>, property: KProperty<*>, value: S) {
            this.value = value
            thisRef.isLoadCompleted = value == completed
        }
    }

    class LoadStateSequence<S>(initial: S, completed: S) : LoadStateDelegate<S>(initial, completed)

    var isLoadCompleted: Boolean = false
        private set

    protected fun simpleLoadStateDelegate(): LoadStateDelegate<SimpleLoadState> =
        LoadStateDelegate(SimpleLoadState.ITEMS, SimpleLoadState.COMPLETED)

    protected abstract fun loadInternal()

    fun load() {
        if (isLoadCompleted || viewStateSnapshotIfExists()?.isLoading == true) return
        loadInternal()
    }
}
