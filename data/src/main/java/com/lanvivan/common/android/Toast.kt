/*
 * Shows short user messages, either as a snackbar anchored to a view or as a toast.
 * showSnackbarRes resolves string and color resource ids and hands the values to showSnackbar,
 * which builds, styles and shows the snackbar with optional action and dismiss callbacks. The
 * toast helpers accept a nullable Context, skip blank text and post the toast to the main thread
 * through one shared handler.
 */
package com.lanvivan.common.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * Bound to the main looper and created once, so showToast can be called from any thread and the
 * toast is still made on the main thread.
 */
private val mainHandler = Handler(Looper.getMainLooper())

fun Context.reportError(throwable: Throwable) {
}

fun View.showSnackbarRes(
  @StringRes textRes: Int,
  @ColorRes textColorRes: Int = R.color.text_color,
  @StringRes actionTextRes: Int? = null,
  @ColorRes actionTextColorRes: Int = R.color.snackbar_action_blue,
  duration: Int = Snackbar.LENGTH_LONG,
  actionCallback: (() -> Unit)? = null,
  dismissCallback: ((Boolean) -> Unit)? = null,
) {
  // There is no background color parameter here, so snackbars shown through this path always use
  // the default snackbar background.
  showSnackbar(
    text = context.getString(textRes),
    textColor = ContextCompat.getColor(context, textColorRes),
    actionText = actionTextRes?.let { context.getString(it) },
    actionTextColor = ContextCompat.getColor(context, actionTextColorRes),
    duration = duration,
    actionCallback = actionCallback,
    dismissCallback = dismissCallback,
  )
}

fun View.showSnackbar(
  text: String,
  textColor: Int = ContextCompat.getColor(context, R.color.text_color),
  actionText: String? = null,
  actionTextColor: Int = ContextCompat.getColor(context, R.color.snackbar_action_blue),
  @ColorInt bgColor: Int = ContextCompat.getColor(context, R.color.snackbar_background),
  duration: Int = Snackbar.LENGTH_LONG,
  actionCallback: (() -> Unit)? = null,
  dismissCallback: ((Boolean) -> Unit)? = null,
) {
  val snackbar = Snackbar.make(this, text, duration)
  snackbar.setTextColor(textColor)

  // Keep the snackbar from applying window insets on its own
  snackbar.view.fitsSystemWindows = false
  ViewCompat.setOnApplyWindowInsetsListener(snackbar.view, null)
  snackbar.setBackgroundTint(bgColor)

  // An action button is added only when both the text and the callback are present; either one
  // alone shows no button.
  if (actionText != null && actionCallback != null) {
    snackbar.setAction(actionText) { actionCallback.invoke() }
    snackbar.setActionTextColor(actionTextColor)
  }
  if (dismissCallback != null) {
    snackbar.addCallback(
      object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
          // Reports true only when the dismiss event code equals 1, and false for every other way
          // the snackbar is dismissed.
          dismissCallback.invoke(event == 1)
        }
      },
    )
  }
  snackbar.show()
}

/**
 * Any value other than SHORT, including ones added later, maps to the long toast length.
 */
fun Duration.durationToLength(): Int =
  when (this) {
    Duration.SHORT -> Toast.LENGTH_SHORT
    else -> Toast.LENGTH_LONG
  }

/**
 * A null receiver returns null and does nothing; otherwise the string is looked up on the caller's
 * thread before showToast posts it.
 */
fun Context?.showToastRes(
  @StringRes textRes: Int,
  duration: Duration = Duration.SHORT,
) = this?.run { showToast(getString(textRes), duration) }

fun Context?.showToast(
  text: String?,
  duration: Duration = Duration.SHORT,
) = this?.let {
  // Null, empty or whitespace-only text shows nothing.
  if (!text.isNullOrBlank()) {
    mainHandler.post { makeToastAndShow(it, text, duration) }
  }
  // Makes a non-null receiver give Unit, so callers get Unit, or null when the Context is null.
  Unit
}

private fun makeToastAndShow(context: Context, text: String, duration: Duration) {
  Toast.makeText(context, text, duration.durationToLength()).show()
}
