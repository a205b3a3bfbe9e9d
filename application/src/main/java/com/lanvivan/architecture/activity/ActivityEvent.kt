/*
 * Lists the activity lifecycle events in the order an activity passes through them.
 */
package com.lanvivan.architecture.activity

public enum class ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY,
}
