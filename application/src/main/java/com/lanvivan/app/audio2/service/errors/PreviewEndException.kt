/*
 * Single shared exception thrown when a resume position lies past the preview.
 */
package com.lanvivan.app.audio2.service.errors

internal object PreviewEndException : RuntimeException()
