/*
 * Pairs an optional progress state with the required next part, both serializable.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class UserProgress(
    val state: ProgressState?,
    val nextPart: NextPart
) : Serializable
