/*
 * String helpers and a nullable String type for KotlinPoet.
 */
package com.lanvivan.analytics.track.processor.utils

import com.squareup.kotlinpoet.TypeName
import com.squareup.kotlinpoet.asTypeName

private val nullableStringType: TypeName = String::class.asTypeName().copy(nullable = true)

/**
 * Doubles each percent sign so that String.format prints it literally.
 */
fun String.escapePercents(): String = replace("%", "%%")
