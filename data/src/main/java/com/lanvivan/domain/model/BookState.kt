/*
 * Maps fixed state strings to enum constants.
 */
package com.lanvivan.domain.model

enum class BookState(val value: String) {
    NEW_BOOK("author_book_added"),
    BACK_IN_LANVIVAN("author_book_available"),
    NEW_ABOUT_AUTHOR("author_work_featured"),
    EDITOR_CHOICE("Editor's choice");

    companion object {
        /**
         * Exact, case-sensitive match on value; text that matches no constant returns null.
         */
        fun fromValue(text: String): BookState? =
            values().find { it.value == text }
    }
}
