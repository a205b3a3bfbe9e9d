/*
 * Runs the MTN Ghana registration flow inside the flMain container. It starts with the
 * easy-register fragment and adds the two-step fragment when the easy step reports an error. On
 * success it returns a result intent and finishes. The activity passes itself to both fragments as
 * their OnMtnGhanaListener, and callers start it through startForResult and read the extras on
 * RESULT_OK.
 */
package com.lanvivan.app.login.mtn_ghana

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanvivan.app.R
import com.lanvivan.app.preferences.Preferences

class MtbGhanaRegisterActivity : AppCompatActivity(), OnMtnGhanaListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mtn_ghana_register)
        // Runs on every creation, including recreation, where the tag check in goToEasyRegister
        // keeps the restored fragment from being added a second time.
        goToEasyRegister()
    }

    /**
     * Finishes without setResult, so the caller gets Android's default RESULT_CANCELED.
     */
    override fun onBackPressed() {
        finish()
    }


    override fun onSuccessRegister(isExistsBefore: Boolean) {
        // As the social sign-ins do: an existing account skips the onboarding, a new one keeps it.
        Preferences.shouldShowOnboardingScreen = Preferences.shouldShowOnboardingScreen && !isExistsBefore
        // is_auth_for_anonymous is always false here, and is_user_exist passes on the flag from
        // the fragment.
        val intent = Intent().apply {
            putExtra("is_user_exist", isExistsBefore)
            putExtra("is_auth_for_anonymous", false)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onErrorRegister(fragmentTag: String) {
        when (fragmentTag) {
            // Only the easy-register tag starts the fallback, and any other tag is ignored. The
            // two-step fragment is added over the easy one in the same container, without
            // replacing it.
            MtnGhanaEastRegisterFragment.TAG -> goToTwoStepsRegister()
        }
    }

    private fun goToEasyRegister() {
        if (supportFragmentManager.findFragmentByTag(MtnGhanaEastRegisterFragment.TAG) == null)
            supportFragmentManager.beginTransaction()
                .add(R.id.flMain, MtnGhanaEastRegisterFragment.newInstance(this), MtnGhanaEastRegisterFragment.TAG)
                .commit()
    }

    private fun goToTwoStepsRegister() {
        // This literal tag must match the tag given to add below, or repeated errors would stack
        // duplicate fragments.
        if (supportFragmentManager.findFragmentByTag("MtnGhanaTwoStepRegisterFragment") == null)
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.flMain,
                    MtnGhanaTwoStepRegisterFragment.newInstance(this),
                    "MtnGhanaTwoStepRegisterFragment"
                )
                .commit()
    }

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, MtbGhanaRegisterActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
