package com.lanvivan.domain.model

/**
 * Object that can be reported.
 */
interface Reportable {
    /**
     * The uuid is what identifies the reported object.
     */
    val uuid: String
}
