/*
 * Gives a FragmentActivity a Single-based startForResult by routing each launch through a headless
 * RxActivityResultFragment attached under a fixed tag.
 */
package com.lanvivan.common.android.rxresult

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single

class RxActivityResult(activity: FragmentActivity) {

    private val fragment: RxActivityResultFragment

    init {
        val fragmentManager = activity.supportFragmentManager
        // Reusing the tagged fragment means every RxActivityResult built on the same activity
        // shares one fragment and its results.
        val fragment = fragmentManager.findFragmentByTag(TAG)
        if (fragment is RxActivityResultFragment) {
            this.fragment = fragment
        } else {
            this.fragment = RxActivityResultFragment()
            fragmentManager.beginTransaction()
                    .add(this.fragment, TAG)
                    .commitAllowingStateLoss()
            // Runs the add now so the fragment is attached before startForResult calls
            // startActivityForResult on it.
            fragmentManager.executePendingTransactions()
        }
    }

    fun startForResult(intent: Intent): Single<ActivityResult> {
        return fragment.startRequest(intent)
    }

    companion object {
        private const val TAG = "com.lanvivan.common.android.rxresult.RxActivityResultFragment"
    }
}
