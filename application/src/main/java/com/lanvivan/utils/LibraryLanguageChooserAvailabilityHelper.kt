package com.lanvivan.utils

import com.lanvivan.domain.repository.PrefsRepository
import javax.inject.Inject

/**
 * Whether the settings offer the library-language choice: the server's user context names the
 * library language that the catalogue is filtered by, and only then is there one to change.
 */
class LibraryLanguageChooserAvailabilityHelper @Inject constructor(private val prefsRepository: PrefsRepository) {

    fun isLibraryLanguageChoiceEnabled(): Boolean = prefsRepository.userContext?.libraryLanguage != null
}
