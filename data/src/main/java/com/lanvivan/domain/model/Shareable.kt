/*
 * Contract for objects that expose a string uuid; Story meets it by defaulting uuid to its id.
 */
package com.lanvivan.domain.model

interface Shareable {
    val uuid: String
}
