/*
 * A settings row whose title and description come from XML attributes, with an optional value
 * text, a warning icon and a stack of labels. The constructor inflates the layout into this
 * RelativeLayout, reads the styled attributes and sets fixed padding and a background. The public
 * methods then change the optional parts of the row at runtime.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lanvivan.R as ResourceIds
import com.lanvivan.common.android.addChildView
import com.lanvivan.common.android.getDimensionPixelOffset
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.common.android.setMargins
import com.lanvivan.common.android.showIf

class SettingsItemView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val textViewTitle: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131429494) as TextView }
    private val textViewDescription: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131429438) as TextView }
    private val textViewValue: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131429497) as TextView }
    private val iconWarning: ImageView by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131428427) as ImageView }
    private val labelsContainer: ViewGroup by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(2131428573) as ViewGroup }

    init {
        inflate(context, 2131624579, this)
        // The finally block recycles the typed array even if reading fails; index 1 holds the
        // title and index 0 the description.
        val ta = context.obtainStyledAttributes(attrs, ResourceIds.styleable.SettingsItemView, 0, 0)
        try {
            textViewTitle.text = ta.getString(1)
            textViewDescription.text = ta.getString(0)
        } finally {
            ta.recycle()
        }
        val paddingHorizontal = resources.getDimensionPixelOffset(2131166338)
        val paddingVertical = resources.getDimensionPixelOffset(2131166341)
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        setBackgroundResource(2131230919)
    }

    fun addLabel(labelView: LabelView) {
        labelView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only labels after the first get a top margin, so labels are spaced apart with no gap
        // above the first one.
        if (labelsContainer.childCount > 0) {
            labelView.setMargins(top = context.getDimensionPixelOffset(2131166339))
        }
        labelsContainer.addChildView(labelView)
    }

    fun clearLabels() {
        labelsContainer.removeAllChildren()
    }

    fun setWarningVisible(visible: Boolean) {
        iconWarning.showIf(visible)
    }

    fun setValueText(text: String?) {
        textViewValue.text = text
        // A null or empty text hides the value view, and any other text shows it.
        textViewValue.showIf(text.isNullOrEmpty().not())
    }
}
