/*
 * Custom FrameLayout that inflates its own layout in init and shows one free-days action. Once the
 * action is completed, a completion icon replaces the title and the view is marked selected. The
 * child views are looked up lazily on first use, after the layout has been inflated.
 */
package com.lanvivan.app.views.freedays

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.FreeDaysAction

class FreeDaysActionButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val titleView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.action_name) as TextView
    }

    private val imageView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.action_complete) as ImageView
    }

    init {
        View.inflate(context, R.layout.view_free_days_action_button, this)
    }

    fun bind(action: FreeDaysAction) {
        // For example, the title "Invite" is shown as "+ Invite".
        titleView.text = "+ ${action.title}"
        imageView.setVisible(action.isCompleted)
        titleView.setVisible(!action.isCompleted)
        isSelected = action.isCompleted
    }
}
