/*
 * Sort directions, each carrying its lowercase string form as a plain Java field.
 */
package com.lanvivan.domain.model

import kotlin.jvm.JvmField

enum class OrderDirection(@JvmField val type: String) {
    ASC("asc"),
    DESC("desc")
}
