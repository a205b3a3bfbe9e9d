/*
 * Shows the loading and error states while a renewal plan loads, using a view model shared with
 * the hosting activity. It listens to renewPlanFlowable and maps each state onto the LoaderView.
 * The loader's retry and error callbacks both send control back to the view model through
 * retryLoadPlan, which in turn drives new states into the same stream.
 */
package com.lanvivan.app.temp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.lanvivan.app.R
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.architecture.fragment.RxFragmentCompat
import com.lanvivan.domain.temp.RenewSubscriptionPlan
import io.reactivex.rxkotlin.plusAssign

class RenewSubscriptionLoadingFragment : RxFragmentCompat() {

    /**
     * activityViewModels gives the instance scoped to the activity, so this fragment and
     * RenewSubscriptionSuccessFragment see the same plan streams.
     */
    private val viewModel: RenewSubscriptionViewModel by activityViewModels()

    private lateinit var loader: LoaderView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_renew_subscription_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loader = view.findViewById<View>(R.id.renew_subscription_loader) as LoaderView

        // Both callbacks reload, so any user action on the error view starts another load rather
        // than dismissing it.
        loader
            .onRetry { viewModel.retryLoadPlan() }
            .onError { viewModel.retryLoadPlan() }
        disposables += viewModel.renewPlanFlowable
            .compose(lifecycleTransformer())
            .subscribe { state ->
                when {
                    // isLoading is checked first, so a state that is still loading but already
                    // carries a result shows loading; the result is handled only once loading is
                    // false.
                    state.isLoading -> loader.showLoading()
                    state.result != null -> handlePlanResult(state.result)
                    else -> loader.hideLoading()
                }
            }
    }

    // Only failures are shown here; a successful result is left to other screens.
    private fun handlePlanResult(planResult: Result<RenewSubscriptionPlan>) {
        if (planResult.isFailure) {
            planResult.exceptionOrNull()?.let { error -> loader.showError(error) }
        }
    }

    companion object {

        fun create() = RenewSubscriptionLoadingFragment()
    }
}
