package com.lanvivan.app.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.lanvivan.R
import com.lanvivan.common.android.setPaddings
import com.lanvivan.utils.ColorUtils
import com.lanvivan.common.android.ViewUtils

class LabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, labelSize: Size? = null) : AppCompatTextView(context, attrs) {

    enum class Size(val value: Int) {
        SMALL(0), STANDARD(1)
    }

    private val size: Size

    init {
        var style = labelSize

        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.LabelView, 0, 0)

        try {
            // An explicit labelSize overrides the attribute. The attribute value is used as an
            // index into Size.values(), so it relies on the values matching the ordinals (SMALL 0,
            // STANDARD 1).
            style = style ?: Size.values()[array.getInt(0, Size.STANDARD.value)]
            this.size = style!!

            // Attribute 1 only acts as a flag. When it is set and the text is not null, the
            // current text is restyled as an uppercase faded label.
            val localizedTextRes = array.getInt(1, -1)
            if (text != null && localizedTextRes != -1) {
                setUppercaseTitle(text.toString())
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading it throws.
            array.recycle()
        }

        val resources = resources
        setHeight(resources.getDimensionPixelOffset(if (this.size == Size.STANDARD) R.dimen.background_canvas_label_height else R.dimen.background_canvas_popular_preview_label_height))
        compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.group_heading_title_padding_horizontal)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(if (this.size == Size.STANDARD) R.dimen.button_label_text_size else R.dimen.button_label_text_size_small))
        this.isAllCaps = true
        gravity = Gravity.CENTER
        setPaddings(resources.getDimensionPixelOffset(R.dimen.background_canvas_label_padding), null,
                resources.getDimensionPixelOffset(R.dimen.background_canvas_label_padding), null)
    }

    /**
     * Does nothing if either string is empty. textColor must be parseable by Color.parseColor,
     * such as "#FF0000", or it throws.
     */
    fun applyLabelStyle(labelText: String, textColor: String) {
        if (labelText.isNotEmpty() && textColor.isNotEmpty()) {
            setText(labelText)
            setTextColor(Color.parseColor(textColor))
            setBackgroundResource(R.drawable.background_canvas_label_background)
            if (ViewUtils.isDeviceInNightMode(context)) {
                val parseColor = Color.parseColor(textColor)
                ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(with(ColorUtils) { parseColor.saturateColorWithOpacity(true) }))
            } else {
                // Tints 90% toward white. For example, #FF0000 becomes #FFE5E5.
                ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(androidx.core.graphics.ColorUtils.blendARGB(Color.parseColor(textColor), 0xFFFFFFFF.toInt(), 0.9f)))
            }
        }
    }

    fun setUppercaseTitle(localizedTitle: String): LabelView {
        // Kotlin's uppercase() uses the invariant locale, not the device locale.
        val localizedTextRes_upperCase = localizedTitle.uppercase()
        text = localizedTextRes_upperCase
        setBackgroundResource(R.drawable.faded_label_background)
        setTextColor(ContextCompat.getColor(context, R.color.label_text_color_accent))
        return this
    }

    companion object
}
