/*
 * Shares a deep-link target. The activity reads a kind and a value from its intent, hands them to
 * the presenter right after injection, and opens ShareManager's share each time the view state
 * carries a shareable object. It finishes on FinishEvent. IntentBuilder writes the two extras, and
 * Kind.fromKey turns a string key into the enum.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import com.lanvivan.app.base.BaseMvpActivity
import com.lanvivan.app.presenters.share.ShareDeepLinkPresenter
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.sharing.ShareManager
import javax.inject.Inject

class ShareDeepLinkActivity : BaseMvpActivity<ShareDeepLinkPresenter, ShareDeepLinkPresenter.ViewState, ShareDeepLinkPresenter.Event>("ShareDeepLinkActivity") {

    @Inject
    override lateinit var presenter: ShareDeepLinkPresenter

    override fun getContentLayoutRes() = R.layout.activity_share_deep_link

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.shareDeepLink().inject(this)

        // A missing extra or one of another type becomes a null kind, and the presenter is still
        // called with it.
        val kind = intent.getSerializableExtra(EXTRA_KIND) as? Kind
        // A missing value throws at once, so the activity cannot start without one.
        val value = intent.getStringExtra(EXTRA_VALUE) ?: throw IllegalArgumentException("No $EXTRA_VALUE is specified for ShareDeepLinkActivity intent")

        // Called inside inject because the presenter only exists after the component has filled it
        // in on the line above.
        presenter.handleDeepLink(kind, value)
    }

    override fun renderState(viewState: ShareDeepLinkPresenter.ViewState) {
        // Every render with a non-null shareable object starts a share; a null object does
        // nothing.
        viewState.shareableObject?.let { ShareManager().share(this@ShareDeepLinkActivity, it) }
    }

    override fun showEvent(event: ShareDeepLinkPresenter.Event) {
        when (event) {
            is ShareDeepLinkPresenter.Event.FinishEvent -> {
                finish()
            }
        }
    }

    class IntentBuilder(context: Context) : CheckedIntentBuilder(context) {
        private var kind: Kind? = null
        private var value: String? = null

        fun withKind(kind: String) = this.apply {
            // An unknown key stores a null kind, which makes hasRequiredParams false.
            this.kind = Kind.fromKey(kind)
        }

        fun withValue(value: String) = this.apply {
            this.value = value
        }

        override fun hasRequiredParams(): Boolean {
            // An empty value string fails the check just as a missing one does.
            return kind != null && !value.isNullOrEmpty()
        }

        override fun build(): Intent {
            return Intent(context, ShareDeepLinkActivity::class.java)
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_VALUE, value)
        }
    }

    enum class Kind(val key: String) {
        LINK("link");
        companion object {
            /**
             * Exact, case-sensitive match over all constants: "link" gives LINK, while "Link" or
             * "url" give null.
             */
            fun fromKey(key: String): Kind? {
                Kind.values().forEach {
                    if (it.key == key) {
                        return it
                    }
                }
                return null
            }
        }
    }

    companion object {
        private val EXTRA_KIND = "kind"
        private val EXTRA_VALUE = "value"
    }
}
