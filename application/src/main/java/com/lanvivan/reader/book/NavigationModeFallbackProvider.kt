/*
 * Supplies the presenter's current navigation mode, read from the initializer on each call.
 */
package com.lanvivan.reader.book

internal class NavigationModeFallbackProvider(
    private val initializer: ReaderComponentsInitializer,
) : () -> BookReaderSettings.NavigationMode {

    override fun invoke(): BookReaderSettings.NavigationMode {
        // A null presenter throws the same exception an unset lateinit property would.
        val presenter = initializer.presenter
            ?: throw UninitializedPropertyAccessException("lateinit property presenter has not been initialized")
        return presenter.navigationMode
    }
}
