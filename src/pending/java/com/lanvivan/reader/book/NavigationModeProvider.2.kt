package com.lanvivan.reader.book

class NavigationModeProvider(
    private val initializer: ReaderComponentsInitializer
) : () -> BookReaderSettings.NavigationMode {

    override fun invoke(): BookReaderSettings.NavigationMode {
        // Throws if called before a presenter exists, like reading an unset lateinit.
        val presenter = initializer.getPresenter()
            ?: throw UninitializedPropertyAccessException("lateinit property presenter has not been initialized")
        return presenter.navigationMode
    }
}
