package com.lanvivan.reader.book.model.marker

enum class MarkerStyle {
    SOLID,
    UNDERLINE
}
