/*
 * Send book selection and deselection clicks to TrackingAdapter.trackClick under select_book or
 * deselect_book.
 */
package com.lanvivan.app.onboarding

import com.lanvivan.analytics.track.TrackingAdapter
import com.lanvivan.analytics.track.model.ScreenParams

/**
 * Content type defaults to book, so aggregateBooks passes only the book's uuid as content id;
 * screen stays null.
 */
internal fun BooksSelectionOnboardingFragment.trackSelectBook(contentType: String? = "book",
                                                     contentId: String? = null,
                                                     screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("select_book", contentType, contentId, screen)

internal fun BooksSelectionOnboardingFragment.trackDeselectBook(contentType: String? = "book",
                                                       contentId: String? = null,
                                                       screen: ScreenParams? = null) =
    TrackingAdapter.trackClick("deselect_book", contentType, contentId, screen)
