package com.lanvivan.data.utils

import com.lanvivan.data.remote.results.Result
import java.io.IOException

/** A response whose Result carries an error. */
class UnsuccessfulResultException(val result: Result) : RuntimeException(result.error?.message)

/** A response, body or field that was expected and is missing. */
class NullResultException(message: String? = null) : RuntimeException(message)

/** The server could not process an uploaded file (HTTP 422). */
class UnprocessableFileException : RuntimeException()

/** The audiobook's playlist is still being prepared on the server. */
class Audio2NotReadyException(val audiobookUuid: String) : IOException("Audiobook $audiobookUuid is not ready")
