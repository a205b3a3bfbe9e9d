package com.lanvivan.common.android

/**
 * Converts page numbers between "page numbers from model" and "page numbers in layout".
 */
interface PagesMapper {
    fun modelToLayoutPage(modelPage: Int): Int
    /**
     * Opposite direction of modelToLayoutPage: layout page in, model page out.
     */
    fun layoutToModelPage(layoutPage: Int): Int
}
