/*
 * Records an analytics event when a push notification is opened, then closes without showing any
 * screen. createIntent stores the Push under the "push" extra, which onCreate reads back and turns
 * into an event; if the extra is absent, a warning is logged instead.
 */
package com.lanvivan.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lanvivan.analytics.model.PushEventBuilder
import com.lanvivan.common.logger.Logger
import com.lanvivan.utils.push.Push

internal class PushOpenedActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast lets a missing extra become null rather than throw.
        val push = intent.getSerializableExtra("push") as Push?
        if (push != null) {
            Analytics.track(PushEventBuilder().from(push))
        } else {
            val priority = Logger.Priority.WARNING
            if (priority >= Logger.minPriority()) {
                Logger.log(priority, "PushOpenedActivity", "onCreate(): push == null", null)
            }
        }

        finish()
    }

    companion object {
        fun createIntent(context: Context, push: Push): Intent =
                Intent(context, PushOpenedActivity::class.java)
                        .putExtra("push", push)
    }
}
