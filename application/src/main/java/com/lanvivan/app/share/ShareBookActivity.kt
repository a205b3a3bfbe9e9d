/*
 * Lists the users matching a typed query, for sharing one book. Each change of the query text goes
 * to ShareBookPresenter, whose state carries the users found, and the list shows their display
 * names. The book's uuid and resource type are given to the presenter from the launch intent while
 * injecting.
 */
package com.lanvivan.app.share

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.lanvivan.app.R
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.common.android.doOnTextChanged
import com.lanvivan.domain.model.ResourceType
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.ErrorToast
import javax.inject.Inject

/**
 * Finds the people to share a book with. No screen of the app opens it.
 */
class ShareBookActivity : BaseToolbarActivity<ShareBookPresenter, ShareBookPresenter.ViewState, ShareBookPresenter.Event>("ShareBookActivity") {

    @Inject
    override lateinit var presenter: ShareBookPresenter

    private lateinit var usersAdapter: ArrayAdapter<String>

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.shareBook().inject(this)
        // Both extras are required: a missing uuid throws here through !!, and a missing type
        // fails the cast on the next line.
        presenter.bookUuid = intent.getStringExtra(EXTRA_BOOK_UUID)!!
        presenter.resourceType = intent.getSerializableExtra(EXTRA_RESOURCE_TYPE) as ResourceType
    }

    override fun getContentLayoutRes(): Int = R.layout.activity_share_book

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.share_book_title)
        usersAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
        findViewById<ListView>(R.id.share_book_users).adapter = usersAdapter
        // Every edit is forwarded at once, with no wait between keystrokes in this activity.
        findViewById<EditText>(R.id.share_book_query).doOnTextChanged { presenter.onQueryChanged(it) }
    }

    override fun renderState(viewState: ShareBookPresenter.ViewState) {
        // The list is rebuilt whole on each state, and a null result leaves it empty.
        usersAdapter.clear()
        viewState.searchedUsers?.let { users -> usersAdapter.addAll(users.map { it.displayName }) }
    }

    override fun showEvent(event: ShareBookPresenter.Event) {
        when (event) {
            is ShareBookPresenter.Event.ShowErrorToastEvent -> ErrorToast.showNetworkError(this, event.throwable)
        }
    }

    companion object {
        private const val EXTRA_BOOK_UUID = "book_uuid"
        private const val EXTRA_RESOURCE_TYPE = "resource_type"
    }
}
