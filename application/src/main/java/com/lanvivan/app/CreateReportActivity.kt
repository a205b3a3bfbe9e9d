/*
 * Lets the user send a content problem report. The launching intent supplies a title, a problem
 * type and a partly filled ContentProblem. The user may change the type through a chooser, edit
 * the prefilled email and add a comment. The send menu action checks the email, logs analytics,
 * shows a dimming loader and hands the finished problem to the presenter. The presenter answers
 * only with events, which close the loader and then either finish the screen with a toast or show
 * a network error. IntentBuilder writes the extras under the same keys that onCreate reads back.
 */
package com.lanvivan.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.base.logActivityExtras
import com.lanvivan.app.presenters.common.CreateReportPresenter
import com.lanvivan.app.views.TagView
import com.lanvivan.architecture.presenter.Presenter
import com.lanvivan.common.android.hideKeyboard
import com.lanvivan.common.android.showToastRes
import com.lanvivan.common.unreachable
import com.lanvivan.dialogs.DimLoaderDialog
import com.lanvivan.domain.model.ContentProblem
import com.lanvivan.domain.utils.ProfileInfoManager
import com.lanvivan.injection.ApplicationComponent
import com.lanvivan.utils.CredentialsUtils
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.ReportUtils
import com.lanvivan.utils.extensions.isNightMode
import javax.inject.Inject

class CreateReportActivity : BaseToolbarActivity<CreateReportPresenter, Presenter.ViewState, CreateReportPresenter.Event>("CreateReportActivity") {

    @Inject
    override lateinit var presenter: CreateReportPresenter
    lateinit var tagView: TagView
    lateinit var inputEmail: EditText
    lateinit var inputComment: EditText

    private lateinit var loaderDialog: DimLoaderDialog
    /**
     * The selected type. It is set from the extras in onCreate, replaced by the chooser, and read
     * by problemTypeKey for analytics.
     */
    private lateinit var problemType: ContentProblem.Type
    /**
     * The report being built. Its id follows the chosen type, and the comment and email are copied
     * in only when sending.
     */
    private lateinit var problem: ContentProblem

    override fun getContentLayoutRes(): Int = R.layout.activity_create_report

    override val menuResIds: IntArray = intArrayOf(R.menu.create_report)

    val themeResIds: IntArray = intArrayOf(2131755016)

    val titleResId: Int? = 2131623984

    /**
     * Valid only after onCreate has set problemType; reading it earlier throws on the
     * uninitialized lateinit.
     */
    val problemTypeKey: String
        get() = problemType.id

    override fun inject(applicationComponent: ApplicationComponent) {
        applicationComponent.createReport().inject(this)
    }

    fun onTagClick() {
        // Hide the keyboard first so it does not stay open over the chooser.
        inputComment.hideKeyboard()
        ReportUtils.showBookProblemsChooser(this, isNightMode()) { reportType ->
            this.problemType = reportType
            // The problem carries the chosen type in its id field, so the report sent later
            // matches the tag shown.
            problem = problem.copy(id = reportType.id)
            tagView.setTitle(reportType.title)
        }
    }

    /**
     * Returns Nothing: this screen has no view state to draw and reacts to the presenter only
     * through showEvent.
     */
    override fun renderState(viewState: Presenter.ViewState): Nothing = unreachable()

    override fun showEvent(event: CreateReportPresenter.Event) {
        when (event) {
            is CreateReportPresenter.Event.ShowReportSentEvent -> {
                // Closes the loader opened when the send action started.
                loaderDialog.dismiss()
                showToastRes(R.string.toast_report_sent)
                finish()
            }

            is CreateReportPresenter.Event.ShowErrorToastEvent -> {
                loaderDialog.dismiss()
                // The loader closes but the screen stays open, keeping the typed comment so the
                // user can send again.
                ErrorToast.showNetworkError(this, event.throwable);
            }
        }
    }

    override fun onDestroy() {
        // Dismissed before super so the dialog is not left attached to a destroyed activity.
        loaderDialog.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logActivityExtras(tag)
        tagView = findViewById(R.id.problem_type) as TagView
        inputEmail = findViewById(R.id.email_input) as EditText
        inputComment = findViewById(R.id.comment_input) as EditText

        loaderDialog = DimLoaderDialog(this)
        setToolbarTitle(intent.getStringExtra("title"))

        // These casts expect both extras to be present; IntentBuilder's hasRequiredParams is what
        // demands them.
        problemType = intent.getSerializableExtra("problem_type") as ContentProblem.Type
        problem = intent.getSerializableExtra("problem") as ContentProblem
        inputEmail.setText(ProfileInfoManager.getProfile().info.email)

        tagView.setTitle(problemType.title)
        tagView.setOnClickListener { onTagClick() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_action_send) {
            if (!CredentialsUtils.isValidEmail(inputEmail.text.toString())) {
                ErrorToast.show(this, R.string.cred_email_invalid)
                // Consume the click without sending, so nothing is tracked or submitted.
                return true
            }
            trackReportOption(problem.resourceType.objectType(), problem.resourceUuid)
            // The text fields are read at send time, so edits made after the screen opened are
            // included.
            problem = problem.copy(comment = inputComment.text.toString(),
                    email = inputEmail.text.toString())
            // Stays visible until showEvent receives a success or an error event.
            loaderDialog.show()
            presenter.createReport(problem)

            return true
        }
        return super.onOptionsItemSelected(item)
    }


    class IntentBuilder(context: Context): CheckedIntentBuilder(context) {

        private var title: String? = null
        private var problemType: ContentProblem.Type? = null
        private var problem: ContentProblem? = null

        /**
         * All three must be set; withTitle accepts null, and a null title fails this check.
         */
        override fun hasRequiredParams() = title != null && problem != null && problemType != null

        override fun build(): Intent = Intent(context, CreateReportActivity::class.java)
                .putExtra("title", title)
                .putExtra("problem", problem)
                .putExtra("problem_type", problemType)

        fun withProblem(problem: ContentProblem): IntentBuilder {
            this.problem = problem
            return this
        }

        fun withTitle(title: String?): IntentBuilder {
            this.title = title
            return this
        }

        fun withProblemType(type: ContentProblem.Type): IntentBuilder {
            this.problemType = type
            return this
        }
    }

    companion object {
        // Object type name reported to analytics for the reported resource
        private fun ContentProblem.ResourceType.objectType(): String = when (this) {
            ContentProblem.ResourceType.BOOK -> "book"
            ContentProblem.ResourceType.QUOTE -> "quote"
            ContentProblem.ResourceType.IMPRESSION -> "impression"
            // Posts are reported as shelf_post rather than as the enum's own name.
            ContentProblem.ResourceType.POST -> "shelf_post"
            ContentProblem.ResourceType.COMMENT -> "comment"
        }
    }

}
