/*
 * Holds a KotlinPoet parameter spec for generated tracking functions.
 */
package com.lanvivan.analytics.track.processor

import com.lanvivan.analytics.track.model.ScreenParams
import com.squareup.kotlinpoet.CodeBlock
import com.squareup.kotlinpoet.ParameterSpec
import com.squareup.kotlinpoet.asTypeName

object ClassGenerator {

    /**
     * Builds a parameter named screen of type ScreenParams?, defaulting to null, so generated
     * calls may omit the screen.
     */
    private val screenParameter: ParameterSpec = ParameterSpec
            .builder("screen", ScreenParams::class.asTypeName().copy(nullable = true))
            .defaultValue(CodeBlock.of("null"))
            .build()
}
