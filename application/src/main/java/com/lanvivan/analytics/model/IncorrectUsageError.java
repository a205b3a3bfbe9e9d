/*
 * Extends Error rather than Exception, so it is unchecked and is not caught by catch (Exception)
 * handlers.
 */
package com.lanvivan.analytics.model;

public class IncorrectUsageError extends Error {
}
