/*
 * Declares an empty marker interface that CommonViewModel implements for book pages.
 */
package com.lanvivan.reader.book.ui.viewmodel

interface BookPagesViewModel
