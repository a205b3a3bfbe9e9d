/*
 * Each method returns early on its Preferences flag. Otherwise it updates the flag before showing
 * a clip-to-insets bottom sheet, so a sheet reappears only if the flag is reset. The main gestures
 * onboarding also marks the bookmark informer as shown and arms the scroll tutorial.
 */
package com.lanvivan.app.reader.ui.onboarding

import android.content.Context
import com.lanvivan.app.preferences.Preferences
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.ui.bottomsheet.styleable.StyleableBottomSheetSingleViewBuilder

internal object OnboardingHelper {

    fun maybeShowBookmarkInformer(context: Context) {
        if (Preferences.isBookmarkInformerShown) return
        Preferences.isBookmarkInformerShown = true
        StyleableBottomSheetSingleViewBuilder.create(context)
            .withContentBuilder(BookmarkInformerContent(context))
            .clipToInsets(true)
            .show()
    }

    fun maybeShowBookmarkScrollTutorial(context: Context) {
        // The tutorial shows only while armed and in SCROLL navigation mode. In another mode the
        // flag stays set for a later call.
        if (!Preferences.shouldShowBookmarkScrollTutorial ||
            BookReaderSettings.navigationMode != BookReaderSettings.NavigationMode.SCROLL) return
        Preferences.shouldShowBookmarkScrollTutorial = false
        StyleableBottomSheetSingleViewBuilder.create(context)
            .withContentBuilder(BookmarkScrollTutorialContent(context))
            .clipToInsets(true)
            .show()
    }

    fun maybeShowMainGesturesOnboarding(context: Context) {
        if (Preferences.isMainGesturesTutorialShown) return
        Preferences.isMainGesturesTutorialShown = true
        // After this, the informer method returns early, while the scroll tutorial becomes due.
        Preferences.isBookmarkInformerShown = true
        Preferences.shouldShowBookmarkScrollTutorial = true

        StyleableBottomSheetSingleViewBuilder.create(context)
            .withContentBuilder(MainGesturesOnboardingContent)
            .clipToInsets(true)
            .show()
    }
}
