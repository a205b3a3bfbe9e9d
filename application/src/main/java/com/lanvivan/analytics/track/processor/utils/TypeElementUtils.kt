/*
 * Caches annotation Class objects the processor looks up.
 */
package com.lanvivan.analytics.track.processor.utils

import com.lanvivan.analytics.track.annotation.DefaultObjectId
import com.lanvivan.analytics.track.annotation.DefaultObjectType
import com.lanvivan.analytics.track.annotation.ScreenId
import org.jetbrains.annotations.Nullable

object TypeElementUtils {

    /**
     * Each lazy makes its Class object on first read of value and keeps it for later reads.
     */
    private val defaultIdAnnotationLazy = lazy { DefaultObjectId::class.java }
    private val defaultTypeAnnotationLazy = lazy { DefaultObjectType::class.java }
    private val screenIdAnnotationLazy = lazy { ScreenId::class.java }
    private val nullableAnnotationLazy = lazy { Nullable::class.java }


}
