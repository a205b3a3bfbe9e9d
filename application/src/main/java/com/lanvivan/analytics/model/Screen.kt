/*
 * Declares an empty singleton object with no members of its own.
 */
package com.lanvivan.analytics.model

object Screen
