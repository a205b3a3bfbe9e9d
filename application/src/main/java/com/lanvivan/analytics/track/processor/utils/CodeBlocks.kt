/*
 * Builds Kotlin source strings for tracking calls that generated code emits.
 */
package com.lanvivan.analytics.track.processor.utils

import com.lanvivan.analytics.track.processor.model.TrackerAnnotatedClass

/**
 * The generated code must have type, id and screen in scope.
 */
val baseClickStatement = { actionCode: String -> "TrackingAdapter.trackClick($actionCode, type, id, screen)" }

private val screenStatement = { screen: String -> "TrackingAdapter.trackScreen($screen, id)" }

/**
 * Example: name action, nullable, pattern 50% gives action?.toString()?.let {
 * trackClick(String.format("50%%", it), ...) }, and format then turns %% back into 50%.
 */
private val letClickStatement = { actionElement: TrackerAnnotatedClass.Property, pattern: String ->
    with(accessOperator(actionElement.nullable)) {
        """${actionElement.name}${this}toString()${this}let {
${baseClickStatement("String.format(\"${pattern.escapePercents()}\", it)")}
}"""
    }
}

/**
 * Gives ?. for nullable values and . otherwise.
 */
fun accessOperator(nullable: Boolean) = safeCallOperator(nullable)

private fun safeCallOperator(nullable: Boolean) = if (nullable) "?." else "."
