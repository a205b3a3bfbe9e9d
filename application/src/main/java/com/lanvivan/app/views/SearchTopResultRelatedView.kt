/*
 * Builds a vertical search "top result" block with a title, an annotation, a horizontal slider and
 * an optional "more" button, inflating the small or regular layout into itself. bind stores the
 * ids and types that the click handlers later pass to the analytics extensions, so it must run
 * before either click can fire. setAnnotation, setTitle and showMoreButton return the view so
 * calls can be chained, and clear resets only the more button so the view can be reused.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.show
import com.lanvivan.common.logger.Logger

/**
 * When applyCardWidth is true the related_view_small layout is inflated instead of related_view;
 * the choice is fixed at construction.
 */
class SearchTopResultRelatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    applyCardWidth: Boolean = false
) : LinearLayout(context, attrs) {

    /**
     * Public and lateinit, and read as the default id by trackTopResult and trackTopResultMore, so
     * reading it before bind throws.
     */
    lateinit var objectId: String
    private lateinit var objectType: String
    private lateinit var controlType: String
    /**
     * Both of these must be non-null for a more-button click to be tracked; otherwise the click
     * only logs a warning.
     */
    private var moreButtonObjectId: String? = null
    private var moreButtonObjectType: String? = null

    @JvmField var textViewTitle: TextView
    @JvmField var textViewAnnotation: TextView
    @JvmField var sliderView: HorizontalSliderView
    @JvmField var moreButton: Button

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // With this as root, the inflated children are attached to this view and the returned View
        // is this view, so the lookups below search its own children.
        val layout = View.inflate(
            context,
            if (applyCardWidth) R.layout.related_view_small else R.layout.related_view,
            this
        )

        textViewTitle = layout.findViewById(R.id.textViewTitle)
        textViewAnnotation = layout.findViewById(R.id.textViewAnnotation)
        sliderView = layout.findViewById(R.id.sliderView)
        moreButton = layout.findViewById(R.id.vTopResultAllRelated)
    }

    /**
     * Only the more button is reset; title, annotation, slider and any annotation listener keep
     * their previous state.
     */
    fun clear() {
        moreButton.hide()
        moreButton.text = null
        moreButton.setOnClickListener(null)
    }

    /**
     * A null listener leaves any earlier annotation listener in place rather than removing it.
     */
    fun setAnnotation(text: String?, onClickListener: (() -> Unit)?): SearchTopResultRelatedView {
        textViewAnnotation.text = text

        if (onClickListener != null) {
            textViewAnnotation.setOnClickListener {
                // objectType, controlType and objectId are lateinit and read at click time, so
                // bind must have run first; with controlType "authors" the tracked action becomes
                // "top_result_authors".
                trackTopResult(objectType, replacement = controlType)
                onClickListener.invoke()
            }
        }

        return this
    }

    fun setTitle(text: String?): SearchTopResultRelatedView {
        textViewTitle.text = text
        return this
    }

    fun bind(
        objectId: String,
        objectType: String,
        controlType: String,
        moreButtonObjectId: String? = null,
        moreButtonObjectType: String? = null
    ) {
        this.objectId = objectId
        this.objectType = objectType
        this.controlType = controlType
        this.moreButtonObjectId = moreButtonObjectId
        this.moreButtonObjectType = moreButtonObjectType
    }

    fun showMoreButton(text: String, onClickListener: () -> Unit): SearchTopResultRelatedView {
        moreButton.show()
        moreButton.text = text
        moreButton.setOnClickListener {
            // The mutable properties are copied to locals so the null check below can smart-cast
            // them.
            val objectId = moreButtonObjectId
            val objectType = moreButtonObjectType

            if (objectId != null && objectType != null) {
                trackTopResultMore(objectType, objectId)
            } else {
                // The priority is checked before the call so the message string is only built when
                // it would be logged.
                val priority = Logger.Priority.WARNING
                if (priority >= Logger.minPriority) {
                    Logger.log(
                        priority,
                        TAG,
                        "showMoreButton(): will not track trackTopResultAllRelated(): moreButtonObjectId = $moreButtonObjectId, moreButtonObjectType = $moreButtonObjectType",
                        null
                    )
                }
            }
            // The caller's listener runs whether or not the click was tracked.
            onClickListener.invoke()
        }
        return this
    }

    companion object {
        private const val TAG = "SearchTopResultRelatedView"
    }
}
