/*
 * Exception whose message comes from the constructor argument alone, without a cause.
 */
package com.lanvivan.data.local.exception

class NoSuchImageFileException(override val message: String) : Exception()
