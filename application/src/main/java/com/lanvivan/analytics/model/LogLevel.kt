/*
 * Defines the two log levels available: debug and info.
 */
package com.lanvivan.analytics.model

enum class LogLevel {
    DEBUG, INFO
}
