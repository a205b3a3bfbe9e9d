/*
 * The lifecycle steps that the Rx fragments publish, in callback order.
 */
package com.lanvivan.architecture.fragment

public enum class FragmentEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH,
}
