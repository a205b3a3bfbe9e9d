/*
 * Holds a service's Provider as its one required field.
 */
package com.lanvivan.data.remote.model

data class Service(
    val provider: Provider
)
