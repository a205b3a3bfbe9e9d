/*
 * Binds the profile presenter to this screen. onCreate finds the views and wires their clicks to
 * the presenter, and each view state sets the name, the finished-books line and the loader. The
 * presenter is initialized and asked for the profile and the first page only on a fresh start, not
 * when the activity is recreated from saved state. Events either open the edit link through
 * ACTION_VIEW or show a network error toast.
 */
package com.lanvivan.app.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.presenters.user.profile.ProfilePresenter
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * My profile: my name, this year's reading and the way to edit the profile on the web.
 */
class ProfileActivity : BaseToolbarActivity<ProfilePresenter, ProfilePresenter.ViewState, ProfilePresenter.Event>("ProfileActivity") {

    @Inject
    override lateinit var presenter: ProfilePresenter

    private lateinit var nameView: TextView
    private lateinit var achievementView: TextView
    private lateinit var loaderView: LoaderView

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.profile().inject(this)
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.profile_title)
        nameView = findViewById(R.id.profile_name)
        achievementView = findViewById(R.id.profile_achievement)
        loaderView = findViewById(R.id.loader_view)
        // Retrying after an error calls refresh instead of repeating the first-start calls below.
        loaderView.onRetry { presenter.refresh() }
        findViewById<Button>(R.id.profile_edit_button).setOnClickListener { presenter.onEditProfileClick() }
        if (savedInstanceState == null) {
            presenter.initialize()
            presenter.updateProfile()
            presenter.loadNextPage()
        }
    }

    override fun renderState(viewState: ProfilePresenter.ViewState) {
        nameView.text = viewState.user?.displayName
        // With no achievement yet, the text is set to null, which clears it instead of showing a
        // count.
        achievementView.text = viewState.achievement?.let { getString(R.string.profile_books_finished, it.finishedBooksCount) }
        when {
            viewState.isLoading -> loaderView.showLoading()
            viewState.error != null -> loaderView.showError(viewState.error)
            else -> loaderView.showContent()
        }
    }

    override fun showEvent(event: ProfilePresenter.Event) {
        // The edit link opens in whichever app handles ACTION_VIEW for that uri.
        when (event) {
            is ProfilePresenter.Event.OpenEditProfileWindow -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.link)))
            is ProfilePresenter.Event.ShowErrorToast -> ErrorToast.showNetworkError(this, event.throwable)
        }
    }
}
