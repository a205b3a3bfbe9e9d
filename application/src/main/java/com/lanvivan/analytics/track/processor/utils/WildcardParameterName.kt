/*
 * Maps any type parameter to a star projection.
 */
package com.lanvivan.analytics.track.processor.utils

import javax.lang.model.element.TypeParameterElement

private object WildcardParameterName : (TypeParameterElement) -> CharSequence {
    /**
     * Ignores the element and always returns a star.
     */
    override fun invoke(element: TypeParameterElement) = "*"
}
