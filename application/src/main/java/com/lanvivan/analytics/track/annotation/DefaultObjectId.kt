/*
 * Tags a field or property, visible only in source, never at runtime.
 */
package com.lanvivan.analytics.track.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class DefaultObjectId
