/*
 * Provides a search bar with an input field, a back button, a clear button and a progress bar,
 * inflated into this RelativeLayout. Edits the user types are forwarded to the listener.
 * setQueryText replaces the text without notifying it. The clear button's visibility is recomputed
 * from loading state and input text both in showLoading and on every text change, so the two paths
 * stay consistent.
 */
package com.lanvivan.support.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.OnTextChanged
import com.lanvivan.R
import com.lanvivan.common.android.hideKeyboard
import com.lanvivan.common.android.isViewVisible
import com.lanvivan.common.android.moveCursorToEnd
import com.lanvivan.common.android.setVisible

class SupportSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    interface Listener {
        fun onQueryTextChanged(query: String)

        fun onBackClick()
    }

    @BindView(R.id.input)
    lateinit var input: EditText

    @BindView(R.id.imageViewClear)
    lateinit var imageViewClear: ImageView

    @BindView(R.id.progressBar)
    lateinit var progressBar: ProgressBar

    var listener: Listener? = null

    // Set while the query is replaced from code, so the listener is not notified.
    private var suppressTextCallback = false

    init {
        // Sets full width and content height as the default layout params.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Inflates with this view as parent, so the layout's views become children that
        // ButterKnife can then bind.
        RelativeLayout.inflate(context, R.layout.view_support_search, this)
        ButterKnife.bind(this)
    }

    /**
     * The clear button is shown only when the view is not loading and the query is non-blank.
     */
    private fun updateClearVisibility(isLoading: Boolean, isEmpty: Boolean) {
        imageViewClear.setVisible(!isLoading && !isEmpty)
    }

    fun showLoading(isLoading: Boolean) {
        progressBar.setVisible(isLoading)
        // Trimming makes a whitespace-only query such as "  " count as empty, so the clear button
        // stays hidden.
        updateClearVisibility(isLoading, input.text.toString().trim().isEmpty())
    }

    @OnEditorAction(R.id.input)
    fun onEditorAction(actionId: Int): Boolean {
        // Only Next and Done are consumed; returning false leaves other actions to default
        // handling.
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }

        input.clearFocus()
        input.hideKeyboard()

        return true
    }

    @OnTextChanged(R.id.input)
    fun onQueryChanged() {
        // The clear button update below still runs when the callback is suppressed.
        if (!suppressTextCallback) {
            listener?.onQueryTextChanged(input.text.toString())
        }
        // Loading state is read back from the progress bar's visibility, since no separate flag is
        // kept.
        updateClearVisibility(progressBar.isViewVisible(), input.text.toString().trim().isEmpty())
    }

    @OnClick(R.id.imageViewBack)
    fun onBackClicked() {
        listener?.onBackClick()
    }

    @OnClick(R.id.imageViewClear)
    fun onClearClicked() {
        // Clearing fires onQueryChanged, so the listener receives an empty query.
        input.setText("")
        input.requestFocus()
    }

    fun setQueryText(query: String) {
        // The text-changed callback runs inside setText, so it sees this flag set and skips the
        // listener.
        suppressTextCallback = true
        input.setText(query)
        input.moveCursorToEnd()
        suppressTextCallback = false
    }

}
