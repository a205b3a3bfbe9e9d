/*
 * Declares an empty marker interface that CommonViewModel implements for page requests.
 */
package com.lanvivan.reader.book.ui.viewmodel

interface BookPageRequestViewModel
