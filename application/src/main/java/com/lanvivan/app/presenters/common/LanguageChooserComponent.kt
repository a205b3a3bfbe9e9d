package com.lanvivan.app.presenters.common

import com.lanvivan.app.LanguageChooserDialog
import dagger.Subcomponent

/**
 * Dagger subcomponent that injects dependencies into LanguageChooserDialog.
 */
@Subcomponent
interface LanguageChooserComponent {
    fun inject(languageChooserDialog: LanguageChooserDialog)
}
