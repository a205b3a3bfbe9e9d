/*
 * The three kinds of change: created, edited or removed.
 */
package com.lanvivan.domain.utils

enum class ChangeType { CREATED, EDITED, REMOVED }
