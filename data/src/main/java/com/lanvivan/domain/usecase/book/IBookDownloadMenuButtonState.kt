package com.lanvivan.domain.usecase.book

/**
 * Download carries a progress value and an animate flag, while Hidden and Add carry no data.
 */
sealed class IBookDownloadMenuButtonState {
    object Hidden : IBookDownloadMenuButtonState()
    object Add : IBookDownloadMenuButtonState()
    class Download(
            val progress: Int,
            val animate: Boolean
    ) : IBookDownloadMenuButtonState() {
        // Only the progress takes part in equality, so a changed animate flag alone is not a new state
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Download -> false
            else -> progress == other.progress
        }

        /**
         * The hash uses only progress so that it agrees with equals, which ignores animate.
         */
        override fun hashCode(): Int {
            return progress
        }
    }
}
