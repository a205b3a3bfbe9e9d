/*
 * A deprecated static shim that sends errors to the common logger.
 */
package com.lanvivan.domain.utils;

@Deprecated
public class Logger {

    private Logger() {
    }

    public static void logError(String apiName, Throwable t) {
        // A null throwable logs an empty message instead of failing.
        com.lanvivan.common.logger.Logger.INSTANCE.log(com.lanvivan.common.logger.Logger.Priority.ERROR,
                apiName, t == null ? "" : t.getMessage(), t);
    }
}
