/*
 * Radial gradient story background with two colors, the first held out to 62 percent of the
 * radius.
 */
package com.lanvivan.app.stories.anim.gradient

import android.graphics.Color

class NightAnimation : RadialGradientAnimation(
    intArrayOf(
        Color.parseColor("#D7E6E1"),
        Color.parseColor("#03104C")
    ),
    floatArrayOf(0.62f, 1.0f)
)
