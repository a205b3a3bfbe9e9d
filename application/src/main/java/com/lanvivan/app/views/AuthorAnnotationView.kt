/*
 * Author detail block that inflates its own layout and shows the author's about text as
 * collapsible text, plus a lifetime line. Setting author drives both helpers; a null author leaves
 * the views as they were. The collapse length comes from an integer resource, and its id can be
 * swapped through maxCollapsedAnnotationLengthResId before the author is assigned.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvivan.common.android.getColor
import com.lanvivan.common.android.setCollapsibleText
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.Author

class AuthorAnnotationView(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    lateinit var textViewAnnotation: TextView
    lateinit var textViewBornDiedAt: TextView

    /**
     * Holds a resource id, not a length. It is resolved with getInteger each time the annotation
     * is set.
     */
    var maxCollapsedAnnotationLengthResId = R.integer.audiobook_preview_max_collapsed_annotation_length
    private val annotationColor = getColor(R.color.black)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_author_annotation, this).apply {
            textViewAnnotation = findViewById<View>(R.id.textViewAnnotation) as TextView
            textViewBornDiedAt = findViewById<View>(R.id.textViewAuthorBornDiedAt) as TextView
        }
    }

    private fun bindBornDiedAt(bornAt: String?, diedAt: String?) {
        // Visibility follows bornAt alone, so with only diedAt present the line stays hidden. With
        // bornAt "1900" and diedAt "1950", it shows the author_lifetime string formatted from both
        // values.
        textViewBornDiedAt.setVisible(!bornAt.isNullOrEmpty())
        if(!diedAt.isNullOrEmpty()) {
            textViewBornDiedAt.text = resources.getString(R.string.author_lifetime, bornAt, diedAt)
        } else {
            textViewBornDiedAt.text = bornAt
        }
    }

    private fun setupAnnotation(annotation: String?) {
        textViewAnnotation.setVisible(!annotation.isNullOrEmpty())
        textViewAnnotation.setCollapsibleText(
            annotation,
            resources.getInteger(maxCollapsedAnnotationLengthResId),
            annotationColor,
            context.getString(R.string.label_continue_reading).lowercase()
        )
    }

    var author: Author? = null
        set(value) {
            field = value
            if (value != null) {
                // When about is null, setupAnnotation is skipped, so a reused view keeps its
                // earlier annotation text and visibility.
                value.about?.run { setupAnnotation(this) }
                bindBornDiedAt(value.bornAt, value.diedAt)
            }
        }
}
