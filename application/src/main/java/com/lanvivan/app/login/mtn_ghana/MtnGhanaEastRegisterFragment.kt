/*
 * Runs the easy registration step, using a view model injected from the application component.
 * Three view model outputs drive it. One-off effects open a web view for the too-many-devices
 * case, navigateNext reports success, and uiState error text reports failure. Both results go to
 * an OnMtnGhanaListener, which comes from newInstance or is found in onAttach.
 */
package com.lanvivan.app.login.mtn_ghana

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.R
import com.lanvivan.app.login.web_view.WebViewActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MtnGhanaEastRegisterFragment : Fragment() {
    @Inject
    lateinit var viewModel: MtnGhanaEasyRegisterViewModel

    var listener: OnMtnGhanaListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A listener set by newInstance does not survive recreation, because the fragment is
        // rebuilt through its no-arg constructor. In that case the parent fragment is tried first,
        // then the host context, and the listener stays null if neither implements the interface.
        if (listener == null) {
            listener = parentFragment as? OnMtnGhanaListener ?: context as? OnMtnGhanaListener
        }

        // Injection in onAttach sets viewModel before onViewCreated reads it.
        Lanvivan.from(requireActivity()).applicationComponent.mtnGhanaPhoneAuth()
            .injectEastRegister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_mtn_ghana_east_register, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // The event channel is read as a flow, so each effect reaches a single collector once.
            // collectLatest cancels the handling of an earlier effect when a newer one arrives.
            // Effects other than ShowToManyDeviceErrorWebView are dropped.
            viewModel.event.receiveAsFlow().collectLatest { effect ->
                when (effect) {
                    is MtnGhanaEasyRegisterViewModel.Effect.ShowToManyDeviceErrorWebView -> {
                        startActivity(
                            WebViewActivity.newIntent(
                                requireContext(),
                                effect.resolveUrl,
                                effect.message
                            )
                        )
                    }

                    else -> {}
                }
            }
        }

        viewModel.navigateNext.observe(this) { navigateNext ->
            if (navigateNext) {
                // A null registered counts as false, so the activity treats the user as new and
                // keeps the onboarding.
                listener?.onSuccessRegister(viewModel.registered == true)
            }
        }

        viewModel.uiState.observe(this) { state ->
            if (state.errorText.isNotEmpty()) {
                // Each uiState emission with non-empty error text calls back again, and the
                // activity's tag check keeps the two-step fragment from being added twice.
                listener?.onErrorRegister(TAG)
            }
        }
    }

    private fun setCallback(listener: OnMtnGhanaListener) {
        this.listener = listener
    }

    companion object {
        /**
         * The same constant is the fragment-manager tag and the key the activity matches in
         * onErrorRegister.
         */
        const val TAG = "MtnGhanaEastRegisterFragment"

        fun newInstance(listener: OnMtnGhanaListener): MtnGhanaEastRegisterFragment {
            val fragment = MtnGhanaEastRegisterFragment()
            fragment.setCallback(listener)
            return fragment
        }
    }
}
