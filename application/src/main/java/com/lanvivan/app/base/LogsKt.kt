/*
 * Extension functions that log presenter view states and events, and the lifecycle state, intent
 * extras or arguments of activities, fragments and bottom sheets, through Logger. Each one does
 * nothing when the tag is null. It also formats its message only when its priority reaches
 * Logger.minPriority, so filtered messages never build a string. State and event logs use VERBOSE,
 * and the lifecycle, extras and argument logs use INFO.
 */
@file:JvmName("LogsKt")

package com.lanvivan.app.base

import com.lanvivan.architecture.activity.RxActivity
import com.lanvivan.architecture.bottomsheet.RxBottomSheetFragment
import com.lanvivan.architecture.fragment.RxFragment
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.logger.Logger
import com.lanvivan.utils.IntentUtils
import com.lanvivan.utils.extrasAsString

fun Presenter.ViewState.logViewState(logTag: String?, template: String = "view state: %s") {
    if (logTag != null) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            // The %s in the template receives this object's string form, for example "view state:
            // Loading" for a state whose toString is Loading.
            Logger.log(priority, logTag, template.format(this), null)
        }
    }
}

fun Presenter.Event.logEvent(logTag: String?, template: String = "event fired: %s") {
    if (logTag != null) {
        val priority = Logger.Priority.VERBOSE
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, template.format(this), null)
        }
    }
}

fun RxBottomSheetFragment.logBottomSheet(logTag: String?) {
    if (logTag != null) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, lastEvent.toString(), null)
        }
    }
}

fun RxFragment.logFragment(logTag: String?) {
    if (logTag != null) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, lastEvent.toString(), null)
        }
    }
}

fun RxActivity.logActivity(logTag: String?) {
    if (logTag != null) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, currentLifecycleEvent.toString(), null)
        }
    }
}

/**
 * The default template reads currentLifecycleEvent when the function is called, and its %s is then
 * filled with the extras string built from the activity's intent.
 */
fun RxActivity.logActivityExtras(logTag: String?, template: String = "$currentLifecycleEvent: extras = %s") {
    if (logTag != null) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, template.format(IntentUtils.extrasAsString(intent)), null)
        }
    }
}

/**
 * As with extras, the default template captures lastEvent at call time and %s gets the fragment's
 * arguments rendered by extrasAsString.
 */
fun RxFragment.logFragmentArgs(logTag: String?, template: String = "$lastEvent: args = %s") {
    if (logTag != null) {
        val priority = Logger.Priority.INFO
        if (priority >= Logger.minPriority) {
            Logger.log(priority, logTag, template.format(arguments.extrasAsString()), null)
        }
    }
}
