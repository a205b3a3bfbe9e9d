/*
 * A pager whose two setCurrentItem overloads treat -2 as a request to enable the adapter's
 * pagination and then select page 2.
 */
package com.lanvivan.app

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import com.lanvivan.app.adapters.MainActivityPagerAdapter

class MainActivityViewPager : ViewPager {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun setCurrentItem(item: Int) {
        // The cast throws for any other adapter type. Other negative values are flipped by
        // Math.abs, so -3 selects page 3.
        if (item == -2) {
            (adapter as MainActivityPagerAdapter).setPagenationEnabled(true)
        }
        super.setCurrentItem(Math.abs(item))
    }

    override fun setCurrentItem(i: Int, b: Boolean) {
        if (i == -2) {
            (adapter as MainActivityPagerAdapter).setPagenationEnabled(true)
        }
        super.setCurrentItem(Math.abs(i), b)
    }
}
