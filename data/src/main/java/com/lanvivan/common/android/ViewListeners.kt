/*
 * Wraps common view listeners in single lambdas. The text watcher reports only the full text after
 * each edit. The pre-draw and layout helpers remove their own listener, so each callback fires at
 * most once.
 */
package com.lanvivan.common.android

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar

inline fun EditText.doOnTextChanged(crossinline action: (text: String) -> Unit) {
  addTextChangedListener(
    object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

      // Runs after every edit with the whole current text, not just the changed range.
      override fun afterTextChanged(s: Editable) = action(s.toString())
    },
  )
}

fun CompoundButton.doOnCheckedChanged(action: (isChecked: Boolean) -> Unit) {
  setOnCheckedChangeListener { _, isChecked ->
    action(isChecked)
  }
}

fun View.invokeOnPreDraw(redrawNeededFunc: () -> Boolean) {
  viewTreeObserver.addOnPreDrawListener(
    object : ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        // We don't want to continue go to draw
        viewTreeObserver.removeOnPreDrawListener(this)
        // The listener is already removed, so this runs for one frame only; returning false
        // cancels that draw when the callback asks for a redraw.
        return !redrawNeededFunc()
      }
    },
  )
}

fun SeekBar.setConfirmingSeekBarListener(listener: (Int, Boolean) -> Unit) =
  setOnSeekBarChangeListener(ConfirmingOnSeekBarChangeListener(listener))

fun View.runWhenLaidOut(func: () -> Unit) {
  val vto = viewTreeObserver
  vto.addOnGlobalLayoutListener(
    object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // Layout passes with a zero width or height keep the listener attached; func runs on the
        // first pass where both are positive, and then the listener is removed.
        if (this@runWhenLaidOut.measuredWidth > 0 &&
          this@runWhenLaidOut.measuredHeight > 0
        ) {
          viewTreeObserver.removeOnGlobalLayoutListener(this)
          func()
        }
      }
    },
  )
}
