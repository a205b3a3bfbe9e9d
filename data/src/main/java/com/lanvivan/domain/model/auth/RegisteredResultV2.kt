/*
 * A plain class, so equality is by reference; it pairs a registration flag with an optional
 * userpic.
 */
package com.lanvivan.domain.model.auth

class RegisteredResultV2(
    val registered: Boolean,
    val userpic: String?,
)
