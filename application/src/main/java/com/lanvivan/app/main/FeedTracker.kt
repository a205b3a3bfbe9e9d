/*
 * Remembers the last feed type reported and sends its screen event. Calling trackFeed without an
 * argument re-reports that remembered type, which starts as PERSONAL.
 */
package com.lanvivan.app.main

import com.lanvivan.domain.repository.ActivityRepository.FeedType
import com.lanvivan.domain.repository.ActivityRepository.FeedType.AUTHOR
import com.lanvivan.domain.repository.ActivityRepository.FeedType.COMMUNITY
import com.lanvivan.domain.repository.ActivityRepository.FeedType.PERSONAL

object FeedTracker {
    private var currentType = PERSONAL

    fun trackFeed(type: FeedType = currentType) {
        currentType = type
        when (type) {
            PERSONAL -> trackFeedMain()
            COMMUNITY -> trackSuperfeed()
            AUTHOR -> trackAuthorsFeed()
        }
    }
}
