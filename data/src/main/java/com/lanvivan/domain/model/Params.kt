package com.lanvivan.domain.model

/**
 * Data structure describes URI
 * @param contentType specifies paramsType.
 * @param language specifies current language of the app.
 */
data class Params(
    var contentType: String,
    var language: String?,
    var slug: String?,
    var path: String?
)
