package com.lanvivan.domain.model

/**
 * Possible location in navigation tree
 */
enum class NavigationType {
    /**
     * OTHER covers any location that is neither a showcase nor a topic.
     */
    SHOWCASE,
    TOPIC,
    OTHER
}
