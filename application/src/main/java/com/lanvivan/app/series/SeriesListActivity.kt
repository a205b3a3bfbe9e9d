/*
 * Hosts one SeriesListFragment under a toolbar, using the list params and optional title from the
 * intent that IntentBuilder builds.
 */
package com.lanvivan.app.series

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lanvivan.R
import com.lanvivan.app.CheckedIntentBuilder
import com.lanvivan.app.base.logActivity
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.domain.repository.SeriesRepository

class SeriesListActivity : SimpleToolbarActivity(TAG) {

    override fun getContentLayoutRes() = R.layout.activity_toolbar_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivity(tag)

        // A missing title falls back to the our_series string.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: getString(R.string.our_series)
        setToolbarTitle(title)
        // The params extra is required: if it is missing, the non-null cast throws.
        val params = intent.getSerializableExtra(EXTRA_PARAMS) as SeriesRepository.Params
        // After recreation the fragment manager restores the tagged fragment, so adding only when
        // it is absent keeps a second list from stacking on top.
        if (supportFragmentManager.findFragmentByTag(SeriesListFragment.TAG) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SeriesListFragment.Builder().setParams(params).build(),
                    SeriesListFragment.TAG)
                .commit()
        }
    }

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        /**
         * setParams must be called before isValid or build, or reading this lateinit field throws.
         */
        private lateinit var params: SeriesRepository.Params
        private var title: String? = null

        fun setParams(params: SeriesRepository.Params) = apply {
            this.params = params
        }

        fun setTitle(title: String?) = apply {
            this.title = title
        }

        override fun build(): Intent =
            Intent(context, SeriesListActivity::class.java)
                .putExtra(EXTRA_PARAMS, params)
                .putExtra(EXTRA_TITLE, title)

        /**
         * Only the four kinds in allowedKinds pass, so SEARCH or any other kind makes the builder
         * invalid.
         */
        override fun isValid() =
            allowedKinds.contains(params.kind)
    }

    companion object {
        private val allowedKinds = listOf(
            SeriesRepository.ListKind.MY,
            SeriesRepository.ListKind.USER,
            SeriesRepository.ListKind.AUTHOR,
            SeriesRepository.ListKind.SECTION
        )

        private const val TAG = "SeriesListActivity"
        private const val EXTRA_PARAMS = "extra_params"
        private const val EXTRA_TITLE = "extra_title"
    }
}
