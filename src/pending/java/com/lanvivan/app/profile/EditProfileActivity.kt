/*
 * Runs the profile editing screen: the presenter pushes view states into renderViewState and
 * one-off events into handleEvent, and user actions go back as saveProfile, connectSocial or
 * disconnectSocial, and setAvatar calls. Loading an avatar starts an async Palette pass, and its
 * onGenerated callback tints the header container. A photo pick runs from a bottom sheet to a
 * camera or gallery activity and then to onActivityResult, which hands the bitmap to the
 * presenter. Whether the login field is empty decides, through invalidateOptionsMenu and
 * onPrepareOptionsMenu, whether the done action is visible.
 */
package com.lanvivan.app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette

import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTextChanged

import com.lanvivan.R
import com.lanvivan.app.adapters.PickImageAdapter
import com.lanvivan.app.base.BaseToolbarActivity
import com.lanvivan.app.base.setupToolbar
import com.lanvivan.app.presenters.user.profile.EditProfilePresenter
import com.lanvivan.app.views.BottomSheetBuilder
import com.lanvivan.auth.social.SocialAuthUtils
import com.lanvivan.common.android.getDimensionPixelSize
import com.lanvivan.common.android.showToastRes
import com.lanvivan.common.android.ViewUtils
import com.lanvivan.common.CollectionUtils
import com.lanvivan.di.ApplicationComponent
import com.lanvivan.dialogs.ProgressDialogHelper
import com.lanvivan.domain.model.auth.SocialNetworkType
import com.lanvivan.utils.ErrorToast
import com.lanvivan.utils.imageLoader
import com.lanvivan.utils.getRoundedImageOptions
import com.lanvivan.utils.ImageLoadingListener
import com.lanvivan.utils.RoundedOptions
import com.lanvivan.utils.getColorOrDefault
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

class EditProfileActivity : BaseToolbarActivity("EditProfileActivity", true), Palette.PaletteAsyncListener {

    @Inject
    override lateinit var presenter: EditProfilePresenter

    @BindView(R.id.container)
    lateinit var container: ViewGroup

    @BindView(R.id.avatar)
    lateinit var avatar: ImageView

    @BindView(R.id.edit_text_name)
    lateinit var inputName: EditText

    @BindView(R.id.wrapper_login)
    lateinit var inputLoginWrapper: TextInputLayout

    @BindView(R.id.wrapper_about)
    lateinit var inputAboutWrapper: TextInputLayout

    @BindView(R.id.edit_text_login)
    lateinit var inputLogin: EditText

    @BindView(R.id.edit_text_about)
    lateinit var inputAbout: EditText

    @BindView(R.id.edit_text_site)
    lateinit var inputSite: EditText

    @BindView(R.id.profile_twitter_status)
    lateinit var iconTwitterStatus: ImageView

    @BindView(R.id.profile_facebook_status)
    lateinit var iconFacebookStatus: ImageView

    @BindView(R.id.profile_vk_status)
    lateinit var iconVkStatus: ImageView

    /**
     * Lazy, so the dimension is read on the first avatar load, once the activity has its
     * resources; the same value is used for both the width and height of the rounded options.
     */
    private val avatarSize: Int by lazy { getDimensionPixelSize(R.dimen.avatar_size_large) }

    /**
     * A single helper that renderViewState shows and hides to follow isLoading.
     */
    private val loadingIndicator = ProgressDialogHelper()

    /**
     * Holds the display name of the network whose connect flow was started last; only this class
     * writes it.
     */
    var pendingSocialName: String? = null
        private set

    /**
     * The setter dismisses any current sheet before replacing it, so assigning a new sheet or null
     * never leaves the old one on screen.
     */
    private var bottomSheet: BottomSheetDialog? = null
        set(value) {
            bottomSheet?.dismiss()
            field = value
        }

    override fun getLayoutId() = R.layout.activity_edit_profile

    override fun getMenuIds() = intArrayOf(R.menu.done)

    override fun injectComponent(applicationComponent: ApplicationComponent) {
        applicationComponent.editProfileComponent().inject(this)
    }

    override fun createRenderConfig() = RenderConfig(showLoading = false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(this, toolbar)
        setToolbarTitle("")
    }

    override fun onResume() {
        super.onResume()
        logEditProfileShown(this)
    }

    override fun onStop() {
        // Dismissed before super.onStop so the dialog is not left attached to a stopped activity;
        // the next loading state shows it again.
        loadingIndicator.dismiss()
        super.onStop()
    }

    override fun renderViewState(viewState: EditProfilePresenter.ViewState) {
        if (viewState.isLoading) {
            loadingIndicator.show(this)
        } else {
            loadingIndicator.dismiss()
        }

        // This runs on every render, not only on change; a picked avatarFile takes priority over
        // the profile URL, so a new photo shows before it is saved.
        viewState.avatarFile?.let { loadAvatar(avatar, Uri.fromFile(it).toString()) } ?: loadAvatar(avatar, viewState.profile.avatarUrl)

        // Input fields are refilled only when the profile itself has changed
        renderIfChanged(EditProfilePresenter.ViewState::profile) { profile, _ ->
            inputName.setText(profile.name)
            // Moves the cursor to the end after setText so that typing continues after the loaded
            // text.
            ViewUtils.moveCursorToEnd(inputName)

            inputLogin.setText(profile.login)
            ViewUtils.moveCursorToEnd(inputLogin)

            inputAbout.setText(profile.info.about)
            ViewUtils.moveCursorToEnd(inputAbout)

            inputSite.setText(profile.info.site)
            ViewUtils.moveCursorToEnd(inputSite)

            // The icons sit in the same changed-only block, so they refresh only when a new
            // profile object arrives.
            setSocialIcon(iconFacebookStatus, profile.socialAccounts.isConnected(SocialNetworkType.FACEBOOK))
            setSocialIcon(iconTwitterStatus, profile.socialAccounts.isConnected(SocialNetworkType.TWITTER))
            setSocialIcon(iconVkStatus, profile.socialAccounts.isConnected(SocialNetworkType.VK))
        }
    }

    override fun handleEvent(event: EditProfilePresenter.Event) {
        when (event) {
            is EditProfilePresenter.Event.SocialAuthError -> ErrorToast.showSocialAuthError(this, event.error)
            is EditProfilePresenter.Event.ProfileSaved -> {
                showToastRes(R.string.profile_editing_done)
                // RESULT_OK tells the calling screen that the profile was saved before this screen
                // closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
            is EditProfilePresenter.Event.NetworkError -> ErrorToast.showNetworkError(this, event.error)
            is EditProfilePresenter.Event.LoginAlreadyExists -> inputLoginWrapper.error = getString(R.string.profile_existing_login)
        }
    }

    @OnClick(R.id.profile_facebook, R.id.profile_twitter, R.id.profile_vk)
    fun onSocialIconClick(view: View) {
        // Only the three ids bound in the annotation can reach this method, so the else branch
        // cannot be taken.
        val type = when (view.id) {
            R.id.profile_facebook -> SocialNetworkType.FACEBOOK
            R.id.profile_twitter -> SocialNetworkType.TWITTER
            R.id.profile_vk -> SocialNetworkType.VK
            else -> CollectionUtils.unreachable()
        }

        // The click toggles the link: an unconnected network starts its auth flow, and a connected
        // one is disconnected straight away with no confirmation.
        if (!presenter.isSocialConnected(type)) {
            pendingSocialName = SocialAuthUtils.getNetworkName(type)
            logSocialConnectClicked(this)
            presenter.connectSocial(this, type)
        } else {
            presenter.disconnectSocial(type)
        }
    }

    @OnClick(R.id.profile_avatar)
    fun onPhotoClick() {
        bottomSheet = BottomSheetBuilder(this)
                .setAdapter(PickImageAdapter { pickerType ->
                    when (pickerType) {
                        PickImageAdapter.PickerType.CAMERA -> {
                            val intent = Intent("android.media.action.IMAGE_CAPTURE")
                            // If no camera app can handle the intent, nothing is launched, but the
                            // sheet is still cleared below.
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivityForResult(intent, RC_CAMERA)
                            }
                        }

                        PickImageAdapter.PickerType.GALLERY -> {
                            val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
                            // The chooser gets a null title, so the system shows its default
                            // title.
                            startActivityForResult(Intent.createChooser(intent, null), RC_GALLERY)
                        }
                    }
                    // Assigning null runs the setter, which dismisses the sheet after either
                    // choice.
                    bottomSheet = null
                })
                .setCancelable(true)
                .setExpanded(true)
                .show()
    }

    @OnTextChanged(R.id.profile_login)
    fun onLoginTextChanged(text: Editable) {
        // An empty login shows the error, and any non-empty text clears the error, including one
        // set by LoginAlreadyExists; invalidating the menu makes onPrepareOptionsMenu re-check the
        // done action.
        inputLoginWrapper.error = if (text.isEmpty()) getString(R.string.profile_empty_login_error) else null
        invalidateOptionsMenu()
    }

    @OnTextChanged(R.id.profile_about)
    fun onAboutTextChanged(text: Editable) {
        // Example: 125 characters leave 15, so the hint gets " (15 left)" appended; at 120
        // characters, 20 are left and no suffix appears; text over 140 characters gives a negative
        // count.
        val leftSymbols = 140 - text.length
        val leftText = if (leftSymbols > 20) "" else " ($leftSymbols ${getString(R.string.left)})"
        inputAboutWrapper.hint = getString(R.string.profile_about_hint) + leftText
    }

    override fun onGenerated(palette: Palette?) {
        setHeaderColor(palette)
    }

    private fun setHeaderColor(palette: Palette?) {
        // A null palette, or one without the wanted color, falls back to header_default_bg.
        container.setBackgroundColor(palette.getColorOrDefault(ContextCompat.getColor(this, R.color.header_default_bg)))
    }

    private fun setSocialIcon(registeredIcon: ImageView, isRegistered: Boolean) {
        val drawable = if (isRegistered) R.drawable.profile_social_icon_check else R.drawable.profile_social_icon_plus
        registeredIcon.setImageResource(drawable)
    }

    private fun loadAvatar(target: ImageView, dataWithxScheme: String?) {
        // On success, the bitmap feeds an async Palette whose result comes back through
        // onGenerated; on failure, the header goes straight to the default color.
        imageLoader(true).displayImage(
                dataWithxScheme,
                target,
                getRoundedImageOptions(RoundedOptions(avatarSize, avatarSize, false)),
                ImageLoadingListener(
                        { bitmap: Bitmap -> Palette.from(bitmap).generate(this@EditProfileActivity) },
                        { setHeaderColor(null) }
                )
        )
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val action = menu.findItem(R.id.action_done)
        // A null text counts as empty, so the done action is hidden until the login field has at
        // least one character.
        action.isVisible = !(inputLogin.text?.isEmpty() ?: true)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_done) {
            logSaveClicked(this)
            // Sends the current text of all four fields; the outcome comes back as a ProfileSaved,
            // NetworkError or LoginAlreadyExists event.
            presenter.saveProfile(inputName.text.toString(), inputLogin.text.toString(), inputAbout.text.toString(), inputSite.text.toString())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is dropped here, so presenter.onActivityResult only sees
        // successful results for request codes other than the two picker codes.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                RC_GALLERY -> {
                    // Decodes the chosen content Uri into a full bitmap on the calling thread.
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data?.data)
                    bitmap?.let {
                        presenter.setAvatar(it, cacheDir)
                    }
                }

                RC_CAMERA -> {
                    // Without EXTRA_OUTPUT, the camera app returns only a thumbnail bitmap in the
                    // "data" extra; if it is missing or not a Bitmap, the result is skipped.
                    val imageBitmap = data?.extras?.get("data") as? Bitmap
                    imageBitmap?.let {
                        presenter.setAvatar(it, cacheDir)
                    }
                }

                else -> presenter.onActivityResult(this, requestCode, resultCode, data)
            }
        }
    }

    companion object {
        /**
         * These codes separate this screen's picker results from results passed to the presenter.
         */
        private const val RC_GALLERY = 10136
        private const val RC_CAMERA = 10135
    }
}
