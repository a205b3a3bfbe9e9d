/*
 * Mirrors page indexes in both directions. With a count of 5, page 0 maps to 4.
 */
package com.lanvivan.common.android

class DescendingPagesMapper(private val getCount: () -> Int) : PagesMapper {

    override fun modelToLayoutPage(modelPage: Int): Int =
        (getCount() - 1) - modelPage

    override fun layoutToModelPage(layoutPage: Int): Int =
        (getCount() - 1) - layoutPage
}
