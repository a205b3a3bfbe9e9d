/*
 * Maps pages between model and layout unchanged, in both directions.
 */
package com.lanvivan.common.android

object AscendingPagesMapper : PagesMapper {

    override fun modelToLayoutPage(modelPage: Int) = modelPage

    override fun layoutToModelPage(layoutPage: Int) = layoutPage
}
