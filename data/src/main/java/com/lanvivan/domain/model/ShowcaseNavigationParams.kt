/*
 * Serializable set of optional navigation parameters; path defaults to null, so callers may leave
 * it out.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class ShowcaseNavigationParams(val uuid: String?,
                         val contentType: String?,
                         val language: String?,
                         val slug: String?,
                         val path: String? = null) : Serializable
