/*
 * Shows the trophies passed in through the intent as a flowing row of `TrophyImage` views, and
 * tapping any of them opens its detail screen. `IntentBuilder` packs the array, share URL and
 * login into extras. `onCreate` sets up the toolbar first, then calls `readIntentExtras` and only
 * after that `bindTrophies`, because the views are built from the restored list. Whether the login
 * belongs to the current profile decides which screen name is tracked on resume and which screen
 * params go with each award click.
 */
package com.lanvivan.app.achievements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lanvivan.analytics.track.model.ScreenParams
import com.lanvivan.app.BaseIntentBuilder
import com.lanvivan.app.R
import com.lanvivan.app.views.trophy.TrophyImage
import com.lanvivan.common.android.removeAllChildren
import com.lanvivan.domain.model.Trophy
import com.lanvivan.domain.utils.ProfileInfoManager
import kotlin.LazyThreadSafetyMode
import org.apmem.tools.layouts.FlowLayout

class TrophiesActivity : AppCompatActivity() {

	companion object {
		private const val INTENT_TROPHIES = "trophies"
		private const val INTENT_SHARE_URL = "share_url"
		private const val INTENT_LOGIN = "login"
	}

	public class IntentBuilder(context: Context) : BaseIntentBuilder(context) {

		private var trophies: Array<Trophy> = emptyArray()
		private var shareUrl: String? = null
		private var login: String? = null

		public fun setTrophies(trophies: Array<Trophy>): IntentBuilder {
			this.trophies = trophies

			return this
		}

		public fun setShareUrl(shareUrl: String?): IntentBuilder {
			this.shareUrl = shareUrl

			return this
		}

		public fun setLogin(login: String?): IntentBuilder {
			this.login = login

			return this
		}

		override fun createIntent(): Intent {
			return Intent(context, TrophiesActivity::class.java)
					.putExtra(INTENT_TROPHIES, trophies)
					.putExtra(INTENT_SHARE_URL, shareUrl)
					.putExtra(INTENT_LOGIN, login)
		}

		/**
		 * An intent counts as valid only when at least one trophy is set, so the default empty
		 * array fails this check.
		 */
		override fun isValid(): Boolean = trophies.isNotEmpty()
	}

	private lateinit var trophies: List<Trophy>
	private var shareUrl: String? = null
	private var login: String? = null

	// Views are looked up once on first access; a missing view fails with a NullPointerException
	private val flowLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.flow_layout) as FlowLayout }
	private val toolbar by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.toolbar) as Toolbar }

	private fun readIntentExtras() {
		// The extra comes back as `Array<*>`, and each element is cast to `Trophy`. A missing
		// extra or an element of another type throws here instead of giving an empty list.
		val intentTrophies = (intent.getSerializableExtra(INTENT_TROPHIES) as Array<*>).map { it as Trophy }
		trophies = intentTrophies
		shareUrl = intent.getStringExtra(INTENT_SHARE_URL)
		login = intent.getStringExtra(INTENT_LOGIN)
	}

	private fun bindTrophies() {
		// Clearing first means a second bind replaces the images rather than adding to them.
		flowLayout.removeAllChildren()

		for (trophy in trophies) {
			val params = FlowLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
			flowLayout.addView(TrophyImage(this).apply {
				// The listener's `trophy` parameter shadows the loop variable. On each tap it
				// reports the click with own-profile or other-profile params, then opens the
				// detail screen with this activity's share URL.
				trophyClickListener = { trophy ->
					trackAward("award", trophy.uuid, if (isOwnProfileOf) ScreenParams("my_awards_list") else ScreenParams("awards_list"))
					openTrophy(trophy, shareUrl)
				}
				bind(trophy)
			}, params)
		}
	}

	// Without a login the trophies are the current user's own
	private val isOwnProfileOf: Boolean get() = login == null || login == ProfileInfoManager.getProfile().login

	private fun openTrophy(trophy: Trophy, shareUrl: String?) {
		TrophyActivity.IntentBuilder(this)
				.setTrophy(trophy)
				.setShareUrl(shareUrl)
				.start()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.trophies_activity)

		setSupportActionBar(toolbar)
		// `supportActionBar` is set by the line above, which is why the non-null assertion holds.
		val actionBar = supportActionBar!!
		actionBar.setDisplayHomeAsUpEnabled(true)
		actionBar.setTitle(R.string.achievements_my)
		// `trophies` is `lateinit`, so the extras must be read before `bindTrophies` touches the
		// list.
		readIntentExtras()
		bindTrophies()
	}

	override fun onResume() {
		super.onResume()
		// This runs on every resume, so the screen view is reported again after returning from a
		// trophy detail screen.
		if (isOwnProfileOf) {
			trackMyAwardsList()
		} else {
			trackAwardsList(login)
		}
	}

	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return super.onSupportNavigateUp()
	}
}
