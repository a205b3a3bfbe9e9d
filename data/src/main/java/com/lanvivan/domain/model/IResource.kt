/*
 * A minimal contract for any model identified by a String uuid.
 */
package com.lanvivan.domain.model

interface IResource {
    val uuid: String
}
