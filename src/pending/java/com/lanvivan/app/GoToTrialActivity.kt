/*
 * Starts a subscription flow for the plan kind passed in the intent: it looks up a plan from the
 * current account's balance and that kind, then either launches a trial for that plan or falls
 * back to the full paywall. Both paths use the showcase-widget origin, and the activity finishes
 * itself at the end of onCreate.
 */
package com.lanvivan.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanvivan.app.subscription.PaywallActivity
import com.lanvivan.app.subscription.PaywallInfo
import com.lanvivan.app.subscription.PaywallLauncher
import com.lanvivan.di.AccountUtils
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.domain.model.payment.SubscriptionHelper
import java.io.Serializable

class GoToTrialActivity : Activity() {

    companion object {
        @JvmField val factory = IntentFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The non-null cast throws if the "kind" extra is missing or null, so callers must set it,
        // as IntentFactory does under the same key.
        val kind = intent.getSerializableExtra("kind") as Plan.Kind
        val createdPriority = Logger.Priority.INFO
        if (createdPriority >= Logger.minPriority) {
            Logger.log(createdPriority, "GoToTrialActivity", "onCreate(): kind = $kind", null)
        }

        // A null result from getPlan selects the paywall branch below instead of the direct trial
        // launch.
        val plan = SubscriptionHelper.getPlan(AccountUtils.getAccount(this).balance, kind)

        if (plan != null) {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "GoToTrialActivity", "plan found: $plan", null)
            }
            PaywallLauncher.launchTrialWithPlan(this, plan, PaywallInfo.FromMode.SHOWCASE_WIDGET)
        } else {
            val priority = Logger.Priority.INFO
            if (priority >= Logger.minPriority) {
                Logger.log(priority, "GoToTrialActivity", "plan not found, show paywall", null)
            }
            PaywallActivity.Builder(this)
                    .setLevelMode(PaywallInfo.LevelMode.ALL)
                    .setFromMode(PaywallInfo.FromMode.SHOWCASE_WIDGET)
                    .start()
        }

        // Runs after either launch, so this activity does not stay on the stack once it has handed
        // off.
        finish()
    }

    class IntentFactory {
        /**
         * The kind is stored as Serializable because onCreate reads it back with
         * getSerializableExtra.
         */
        fun createIntent(context: Context, kind: Plan.Kind): Intent = Intent(context, GoToTrialActivity::class.java)
                .putExtra("kind", kind as Serializable)
    }
}
