/*
 * Lets a view style itself; Custom calls applyAnimationStep on attached instances.
 */
package com.lanvivan.styler

interface Styleable {
    fun applyAnimationStep(style: Style)
}
