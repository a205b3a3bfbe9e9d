/*
 * Screen that shares a referral link built from the current profile's login, and records a screen
 * view on each resume.
 */
package com.lanvivan.app

import android.os.Bundle
import android.view.View

import com.lanvivan.app.base.logActivity
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.utils.sharing.ShareManager
import com.lanvivan.utils.sharing.ShareableReferralLink

class InviteFriendsActivity : SimpleToolbarActivity("InviteFriendsActivity") {

    override fun getContentLayoutRes(): Int? = R.layout.activity_invite_friends

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (findViewById<View>(R.id.share_button) as View).setOnClickListener { shareReferralLink() }
        logActivity(tag)
        setToolbarTitle("")
    }

    override fun onResume() {
        super.onResume()
        // Sends with a null context, which is the helper's default.
        trackReferral()
    }

    fun shareReferralLink() {
        // A new ShareManager is made for each tap, and the login is read when the button is
        // tapped, not when the screen is created.
        ShareManager().share(this, ShareableReferralLink(ProfileInfoManager.getProfile().login))
    }
}
