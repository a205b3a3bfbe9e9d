/*
 * Shares an achievement's own URL as the text for every destination; the uuid is the string form
 * of next().
 */
package com.lanvivan.utils.sharing

import android.content.Context

import com.lanvivan.common.next
import com.lanvivan.domain.model.Achievement

class SharableAchievement(achievement: Achievement) :
        SharableObject(next().toString(), achievement.url) {

    override val analyticsContext: String = "pledge"

    override fun getText(context: Context,
                         destination: Destination): String = link

}
