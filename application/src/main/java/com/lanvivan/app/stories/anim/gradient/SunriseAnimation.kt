/*
 * Two-color radial gradient background using the base class's default center and radius growth.
 */
package com.lanvivan.app.stories.anim.gradient

import android.graphics.Color

class SunriseAnimation : RadialGradientAnimation(
    intArrayOf(
        Color.parseColor("#FDF300"),
        Color.parseColor("#FF8556")
    ),
    floatArrayOf(0.62f, 1.0f)
)
