/*
 * Shows the newly chosen subscription plan by listening to newPlanFlowable on the view model
 * shared with the activity. Each emitted plan is formatted into the renew_subscription_plan string
 * and written to one TextView.
 */
package com.lanvivan.app.temp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.lanvivan.architecture.fragment.RxFragmentCompat
import io.reactivex.rxkotlin.plusAssign

class RenewSubscriptionSuccessFragment : RxFragmentCompat() {

    private val viewModel: RenewSubscriptionViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_renew_subscription_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val newPlanTextView = view.findViewById<View>(R.id.renew_subscription_new_plan) as TextView

        // Every emission overwrites the text, so the view always shows the latest plan, and it
        // stays blank until the first plan arrives.
        disposables += viewModel.newPlanFlowable
            .compose(lifecycleTransformer())
            .subscribe { plan ->
                newPlanTextView.text = getString(R.string.renew_subscription_plan, plan.kindReadable)
            }
    }

    companion object {

        fun create() = RenewSubscriptionSuccessFragment()
    }
}
