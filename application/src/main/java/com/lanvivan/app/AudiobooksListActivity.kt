/*
 * Hosts an audiobook list screen. IntentBuilder packs repository params, title, screen id, screen
 * uuid and a sort flag into extras. onCreate reads them back, sets the toolbar title and adds an
 * AudiobooksListFragment once under a fixed tag. The sort menu item is shown only when the sort
 * flag is set, and tapping it opens the fragment's filter dialog. Each onResume reports a screen
 * view chosen by the list kind.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.lanvivan.app.base.SimpleToolbarActivity
import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.domain.repository.AudiobookRepository

class AudiobooksListActivity : SimpleToolbarActivity(TAG) {

    class IntentBuilder(context: Context) : BaseIntentBuilder(context) {
        /**
         * withParams must be called before createIntent or isValid; otherwise reading this
         * lateinit property throws.
         */
        private lateinit var params: AudiobookRepository.Params
        private var title: String? = null
        private var screenId: String? = null
        private var screenUuid: String? = null
        private var needSort: Boolean = false

        /**
         * These extra keys must match the ones onCreate and onPrepareOptionsMenu read; "params" is
         * the same key as EXTRA_PARAMS.
         */
        override fun createIntent(): Intent {
            return Intent(context, AudiobooksListActivity::class.java)
                .putExtra("params", params)
                .putExtra("title", title)
                .putExtra("screen_id", screenId)
                .putExtra(EXTRA_NEED_SORT, needSort)
                .putExtra("screen_uuid", screenUuid)
        }

        // Only list kinds that have a tracked screen can be opened here
        override fun isValid(): Boolean {
            // The same kinds are the cases trackListKind handles, so an intent that passes this
            // check cannot make onResume throw.
            return listKinds.contains(params.kind)
        }

        fun withParams(params: AudiobookRepository.Params): IntentBuilder {
            this.params = params
            return this
        }

        fun withTitle(title: String?): IntentBuilder {
            this.title = title
            return this
        }

        fun withScreenId(screenId: String?): IntentBuilder {
            this.screenId = screenId
            return this
        }

        fun withScreenUuid(contentTrackingUuid: String?): IntentBuilder {
            this.screenUuid = contentTrackingUuid
            return this
        }

        fun withNeedSort(isNeedSort: Boolean): IntentBuilder {
            needSort = isNeedSort
            return this
        }
    }

    private val toolbarLayoutIds = intArrayOf(R.layout.include_toolbar)

    /** The sort action that onPrepareOptionsMenu shows when the intent asks for sorting. */
    override val menuResIds: IntArray = intArrayOf(R.menu.audiobooks_list)

    private lateinit var params: AudiobookRepository.Params
    private var screenUuid: String? = null

    /**
     * The setter is private, but the public getter lets the analytics extensions use this value as
     * their default id.
     */
    var screenId: String? = null
        private set

    override fun getContentLayoutRes(): Int? {
        return toolbarLayoutIds[0]
    }

    /**
     * Any kind outside listKinds reaches the else branch and throws, and this happens on every
     * resume.
     */
    private fun trackListKind(kind: AudiobookRepository.ListKind) {
        when (kind) {
            AudiobookRepository.ListKind.SECTION -> trackShowcaseAudiobooks()
            AudiobookRepository.ListKind.AUTHOR -> trackAuthorAudiobooks()
            AudiobookRepository.ListKind.RELATED -> trackAudiobookRelated()
            AudiobookRepository.ListKind.PUBLISHER -> trackAudiobookPublisher()
            AudiobookRepository.ListKind.IN_SERIES -> trackInThisSeries()
            else -> throw IllegalArgumentException("No screen for kind $this")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivityExtras(tag)

        setToolbarTitle(intent.getStringExtra("title") ?: getString(R.string.app_name))

        // Throws if the extra is missing, so the activity must be started through IntentBuilder.
        params = intent.getSerializableExtra(EXTRA_PARAMS) as AudiobookRepository.Params
        screenId = intent.getStringExtra("screen_id")
        screenUuid = intent.getStringExtra("screen_uuid")

        val fragmentTag = "AudiobooksListFragment"
        // After recreation, for example on rotation, the fragment manager restores the fragment
        // itself; this check stops a second copy from being added.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.content,
                    AudiobooksListFragment.Builder()
                        .withParams(params)
                        .withScreenUuid(screenUuid)
                        .build(),
                    fragmentTag
                )
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The nullable cast means a tap does nothing if the fragment is not found.
        if (item.itemId == R.id.menuAction) {
            (supportFragmentManager.findFragmentByTag("AudiobooksListFragment") as AudiobooksListFragment?)?.showFiltersDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Reads the flag from the intent each time the menu is prepared. A missing flag defaults
        // to false, which hides the sort action.
        menu.findItem(R.id.menuAction).isVisible = intent.getBooleanExtra(EXTRA_NEED_SORT, false)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this activity from another screen records another
        // screen view.
        trackListKind(params.kind)
    }

    companion object {
        private const val TAG = "AudiobooksListActivity"

        private val listKinds = listOf(
            AudiobookRepository.ListKind.SECTION,
            AudiobookRepository.ListKind.AUTHOR,
            AudiobookRepository.ListKind.RELATED,
            AudiobookRepository.ListKind.PUBLISHER,
            AudiobookRepository.ListKind.IN_SERIES
        )

        private const val EXTRA_PARAMS = "params"
        /**
         * The same key is used when the flag is written by IntentBuilder and when it is read by
         * onPrepareOptionsMenu.
         */
        private const val EXTRA_NEED_SORT = "is_need_sort"
    }
}
