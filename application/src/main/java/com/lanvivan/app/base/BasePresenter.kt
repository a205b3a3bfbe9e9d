package com.lanvivan.app.base

import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.domain.utils.ChangeType
import com.lanvivan.domain.utils.ChangesNotifier

/**
 * A presenter with the tag that its log lines carry; a null tag logs nothing.
 */
abstract class BasePresenter<VS : Presenter.ViewState, EV : Presenter.Event>(
    @Suppress("PropertyName") protected val TAG: String? = null,
) : Presenter<VS, EV>() {

    /** Tells the other screens that [value] was edited here; this presenter's own observers skip it. */
    protected fun notifyChanged(value: Any) = ChangesNotifier.publish(value, ChangeType.EDITED, this)

    protected fun notifyCreated(value: Any) = ChangesNotifier.publish(value, ChangeType.CREATED, this)

    protected fun notifyRemoved(value: Any) = ChangesNotifier.publish(value, ChangeType.REMOVED, this)
}
