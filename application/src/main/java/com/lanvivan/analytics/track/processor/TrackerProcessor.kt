/*
 * Annotation processor stub whose process round claims its annotations.
 */
package com.lanvivan.analytics.track.processor

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.RoundEnvironment
import javax.lang.model.element.TypeElement

class TrackerProcessor : AbstractProcessor() {

    companion object {}

    /**
     * Returning true claims the given annotations, so later processors are not asked to handle
     * them.
     */
    override fun process(annotations: MutableSet<out TypeElement>?, roundEnv: RoundEnvironment?): Boolean {
        return true
    }

}
