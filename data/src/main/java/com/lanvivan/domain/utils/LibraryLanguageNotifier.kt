/*
 * Shared Notifier object for nullable LibraryLanguage values, created with its own name.
 */
package com.lanvivan.domain.utils

import com.lanvivan.common.notifier.Notifier
import com.lanvivan.domain.model.LibraryLanguage

object LibraryLanguageNotifier : Notifier<LibraryLanguage?>("LibraryLanguageNotifier")
