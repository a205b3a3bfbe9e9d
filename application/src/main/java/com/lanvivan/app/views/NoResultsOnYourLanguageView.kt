/*
 * Displays a single message inflated from a layout and hides itself whenever that message is null
 * or empty. The nested ViewHolder lets it sit in a list.
 */
package com.lanvivan.app.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.common.android.setVisible

class NoResultsOnYourLanguageView : FrameLayout {

    constructor(context: Context) : super(context) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_favorites_no_results_on_your_language, this)
    }

    fun setText(text: CharSequence?) {
        // Visibility is decided before the text is assigned, so an empty value still replaces the
        // previous message.
        setVisible(!text.isNullOrEmpty())
        (findViewById<View>(R.id.message) as TextView).text = text
    }

    class ViewHolder(view: NoResultsOnYourLanguageView) : BaseViewHolder<NoResultsOnYourLanguageView>(view)
}
