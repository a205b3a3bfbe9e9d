package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import me.relex.circleindicator.CircleIndicator

/**
 * The page dots under the welcome pager.
 */
class ClippableCirclePageIndicator(context: Context, attrs: AttributeSet?) : CircleIndicator(context, attrs)
