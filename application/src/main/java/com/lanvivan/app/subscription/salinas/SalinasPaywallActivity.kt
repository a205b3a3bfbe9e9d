/*
 * Shows a paywall screen where the user can subscribe or close it, and reports the outcome to the
 * caller through the activity result. On creation it injects its view model, wires up the cancel
 * and subscribe buttons, and collects the view model's UI state. A loading state hides the
 * subscribe button behind a progress view. An error restores the button and shows a dialog, while
 * success sets result 1 and finishes. Closing by the cancel button or by back press sets result 3.
 * Injection must come before the state collection starts, because the view model is a lateinit
 * field.
 */
package com.lanvivan.app.subscription.salinas

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import com.lanvivan.app.Lanvivan
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SalinasPaywallActivity : AppCompatActivity() {

    /**
     * Filled by the subcomponent's inject call in onCreate; reading it before then throws, because
     * it is lateinit.
     */
    @Inject
    lateinit var viewModel: SalinasPaywallViewModel

    private lateinit var buttonSubscribe: View
    private lateinit var progressView: View

    /**
     * Launch helper built on the shared intent builder; its options pair slide_in_from_bottom for
     * this screen with no_shift, and isValid always allows the launch.
     */
    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        override fun createIntent(): Intent {
            return Intent(context, SalinasPaywallActivity::class.java)
        }

        override fun createOptions(): Bundle? {
            return ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_from_bottom, R.anim.no_shift).toBundle()
        }

        override fun isValid(): Boolean {
            return true
        }
    }

    companion object {
        /**
         * Starts the screen with a plain intent, without the builder's animation options; use
         * startForResult when the caller needs result 1 or 3.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SalinasPaywallActivity::class.java))
        }

        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SalinasPaywallActivity::class.java), requestCode)
        }
    }

    private fun onCancelClick(view: View) {
        // Result code 3 signals that the user closed the paywall
        setResult(3)
        finish()
    }

    private fun onSubscribeClick(view: View) {
        viewModel.subscribe()
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_paywall_salinas)

        Lanvivan
            .from(this)
            .applicationComponent
            .salinasPaywall()
            .inject(this)

        buttonSubscribe = findViewById(R.id.button_subscribe)
        progressView = findViewById(R.id.progressView)

        findViewById<View>(R.id.button_cancel).setOnClickListener(::onCancelClick)
        buttonSubscribe.setOnClickListener(::onSubscribeClick)

        // collectLatest drops handling of an older state once a newer one arrives, and
        // lifecycleScope cancels the collection when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.getUiState().collectLatest { uiState ->
                when (uiState) {
                    is SalinasPaywallViewModel.UiState.Success -> {
                        progressView.visibility = View.GONE
                        buttonSubscribe.visibility = View.GONE
                        // Result code 1 signals a successful subscription
                        setResult(1)
                        finish()
                    }
                    is SalinasPaywallViewModel.UiState.Error -> {
                        progressView.visibility = View.GONE
                        buttonSubscribe.visibility = View.VISIBLE
                        // Takes the first text available: the literal message, else messageResId,
                        // else R.string.error_default, so an error with both fields null shows the
                        // default error text.
                        val message = uiState.message
                            ?: getString(uiState.messageResId ?: R.string.error_default)
                        AlertDialog.Builder(this@SalinasPaywallActivity)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, ::dismissDialog)
                            .show()
                    }
                    is SalinasPaywallViewModel.UiState.ShowLoading -> {
                        progressView.visibility = View.VISIBLE
                        buttonSubscribe.visibility = View.GONE
                    }
                    // A null state leaves the views as they are.
                    null -> Unit
                }
            }
        }

        // Back press follows the same path as the cancel button, so the caller gets result 3
        // rather than the default cancelled result.
        onBackPressedDispatcher.addCallback {
            setResult(3)
            finish()
        }
    }
}
