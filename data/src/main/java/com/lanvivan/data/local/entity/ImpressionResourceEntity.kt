/*
 * Requires implementing entities to expose a non-null uuid string.
 */
package com.lanvivan.data.local.entity

interface ImpressionResourceEntity {
    val uuid: String
}
