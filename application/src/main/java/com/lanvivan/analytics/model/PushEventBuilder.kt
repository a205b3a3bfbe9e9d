package com.lanvivan.analytics.model

import com.lanvivan.utils.push.Push

/**
 * Builds the parameters of a push event from the push.
 */
class PushEventBuilder {
    fun from(push: Push): Params = Params().setPush(push)
}
