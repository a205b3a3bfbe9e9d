/*
 * Tints controls by role. NORMAL uses colorControlNormal, ACCENT spreads colorAccent over text
 * drawables, images and sliders, and SELECTOR hands prebuilt ColorStateLists to image views and
 * checkboxes. Each branch tests the view's runtime type, so a view matching no test is left
 * unchanged. The exception is NORMAL, where any other view gets a background color. A view that is
 * not yet attached is styled later, on attach, rather than skipped.
 */
package com.lanvivan.styler

import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnAttach
import com.lanvivan.common.android.setBackgroundColorRes
import com.lanvivan.common.android.toColorStateList
import com.google.android.material.slider.Slider

enum class Control : Role<View> {
    NORMAL,
    ACCENT,
    SELECTOR;

    override fun applyStyle(view: View, style: Style) {
        // A view not yet attached takes the style once it attaches.
        if (!view.isAttachedToWindow) return view.doOnAttach { applyStyle(view, style) }
        when (this) {
            NORMAL -> {
                when (view) {
                    is ImageView -> view.imageTintList = style.colorControlNormal.toColorStateList()
                    is ImageButton -> view.imageTintList =
                        style.colorControlNormal.toColorStateList()
                    else -> {
                        view.setBackgroundColorRes(style.colorControlNormal)
                    }
                }
            }
            ACCENT -> {
                if (view is TextView) {
                    // Only the start drawable, index 0 of the relative array, is tinted. The safe
                    // call skips a text view that has no start drawable.
                    view.compoundDrawablesRelative[0]?.setTintList(style.colorAccent.toColorStateList())
                }
                // These are separate ifs rather than a when, so each matching type test applies on
                // its own.
                if (view is ImageView) {
                    view.imageTintList = style.colorAccent.toColorStateList()
                }
                if (view is Slider) {
                    // Alpha 61 out of 255 is about 24% opacity, giving a faded accent. For
                    // example, an accent of 0xFF2196F3 becomes 0x3D2196F3.
                    val color = ColorUtils.setAlphaComponent(style.colorAccent, 61)
                    view.thumbTintList = style.colorAccent.toColorStateList()
                    view.trackActiveTintList = style.colorAccent.toColorStateList()
                    // The inactive track and the halo share the faded color. The thumb and the
                    // active track keep the full accent.
                    view.trackInactiveTintList = color.toColorStateList()
                    view.haloTintList = color.toColorStateList()
                }
            }
            SELECTOR -> {
                if (view is ImageView) view.imageTintList = style.settingsControlSelector

                if (view is CheckBox) {
                    // A CheckBox takes the switch thumb selector as its button tint, so its
                    // checked and unchecked looks follow that selector's states.
                    view.buttonTintList = style.switchThumbSelector
                }
            }
        }
    }
}
