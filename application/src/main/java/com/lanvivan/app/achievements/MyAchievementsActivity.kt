/*
 * Single-fragment screen that shows the user's own achievements under a toolbar title and logs a
 * screen view on every resume.
 */
package com.lanvivan.app.achievements

import android.os.Bundle
import com.lanvivan.R
import com.lanvivan.app.base.SimpleToolbarActivity

class MyAchievementsActivity : SimpleToolbarActivity(logTag = "MyAchievementsActivity") {

    override fun getContentLayoutRes() = R.layout.activity_my_achievements

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.achievements_my_title)
        // After the activity is recreated, the fragment manager restores the fragment it already
        // holds, so one is added only on the first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment, MyAchievementsFragment(), "MyAchievementsFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        trackMyAchievementsEvent()
    }
}
