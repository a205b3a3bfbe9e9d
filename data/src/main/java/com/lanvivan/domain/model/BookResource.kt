package com.lanvivan.domain.model

/**
 * A recommended book of a section.
 */
typealias BookResource = IBook
