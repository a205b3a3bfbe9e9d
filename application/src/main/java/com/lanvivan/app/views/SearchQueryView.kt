/*
 * A search bar made of an input field, a clear button, a context button and a progress bar, which
 * reports edits, context taps and submissions to an optional Listener. The clear button is shown
 * only when the input has text and the progress bar is hidden. Each text change, each
 * setProgressVisible call and each clearQuery call recomputes that visibility. Focusing the input
 * shows the cursor and keyboard; submitting hides both.
 */
package com.lanvivan.app.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import com.lanvivan.app.R
import com.lanvivan.common.android.focusAndShowKeyboard
import com.lanvivan.common.android.hideKeyboard
import com.lanvivan.common.android.isVisible
import com.lanvivan.common.android.setVisible

class SearchQueryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    var input: EditText
    var progressBar: ProgressBar
    var imageViewClear: ImageView
    var imageViewContext: ImageView

    var listener: Listener? = null

    init {
        // Sets match-parent width and wrap-content height on the view itself; a parent that adds
        // it with its own params replaces these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val root = View.inflate(context, R.layout.view_search_query, this)

        input = root.findViewById(R.id.input)
        progressBar = root.findViewById(R.id.progressBar)
        imageViewClear = root.findViewById(R.id.imageViewClear)
        imageViewContext = root.findViewById(R.id.imageViewContext)

        input.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Fires on every change, including setText and clearQuery, so the listener also
                // gets programmatic edits; clearing sends an empty string.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    updateClearVisibility()
                    listener?.onQueryChanged(input.text.toString())
                }

            }
        )
        imageViewContext.setOnClickListener { this.listener?.onContextClick() }
        imageViewClear.setOnClickListener { clearQuery() }
        // Returning true from handleEditorAction consumes the keyboard action.
        input.setOnEditorActionListener { _, actionId, _ -> handleEditorAction(actionId) }
        // Tapping the input shows the cursor and keyboard again after a submit hid them.
        input.setOnClickListener { setInputFocused(true) }
    }

    private fun updateClearVisibility() {
        imageViewClear.setVisible(input.text.isNotEmpty() && !progressBar.isVisible)
    }

    fun getText() = input.text.toString()

    fun setInputFocused(isFocused: Boolean) {
        if (isFocused) {
            input.isCursorVisible = true
            input.focusAndShowKeyboard()
        } else {
            input.isCursorVisible = false
            input.hideKeyboard()
        }
    }

    /**
     * The erase event is tracked before the text is emptied. The field then keeps focus, so the
     * keyboard stays up for new input.
     */
    fun clearQuery() {
        trackEraseQuery()
        input.setText("")
        setInputFocused(true)
        updateClearVisibility()
    }

    /**
     * Search, next and done are handled alike: the keyboard is hidden first, then the current text
     * is submitted. Any other action returns false and is left to the default handling.
     */
    fun handleEditorAction(actionId: Int): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH,
            EditorInfo.IME_ACTION_NEXT,
            EditorInfo.IME_ACTION_DONE -> {
                setInputFocused(false)
                this.listener?.onSearchSubmitted(input.text.toString())
                return true
            }
        }
        return false
    }

    fun setContextVisible(isVisible: Boolean) {
        imageViewContext.setVisible(isVisible)
    }

    /**
     * The clear button is hidden while progress is shown and comes back when progress hides,
     * provided the input still has text.
     */
    fun setProgressVisible(isVisible: Boolean) {
        progressBar.setVisible(isVisible)
        updateClearVisibility()
    }

    fun setHint(@StringRes text: Int) {
        input.setHint(text)
    }

    /**
     * Triggers onQueryChanged through the text watcher, like a user edit.
     */
    fun setText(text: String) {
        input.setText(text)
    }

    /**
     * Callbacks are delivered only while listener is non-null; with no listener, events are
     * dropped.
     */
    interface Listener {
        fun onQueryChanged(query: String)
        fun onContextClick()
        fun onSearchSubmitted(query: String)
    }

}
