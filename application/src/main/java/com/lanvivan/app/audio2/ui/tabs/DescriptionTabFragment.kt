/*
 * Shows the description tab of the audiobook player: the book title, its HTML annotation, its
 * authors with an optional avatar, its duration and size, and a button for updating the book
 * version. All data comes from the Player2ViewModel shared with the host activity. onViewCreated
 * binds the views, fills the static parts once from the current audiobook state, then starts
 * coroutines that keep duration, size and update-button visibility in step with the view model's
 * flows. Confirming the update dialog leads to a download dialog whose result goes back to the
 * view model.
 */
package com.lanvivan.app.audio2.ui.tabs

import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.lanvivan.app.AuthorActivity
import com.lanvivan.app.R
import com.lanvivan.app.audio2.ui.Player2ViewModel
import com.lanvivan.app.views.DownloadBookDialog
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.setForegroundColor
import com.lanvivan.common.android.setVisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Audiobook
import com.lanvivan.domain.model.Author
import com.lanvivan.utils.BookUtils
import com.lanvivan.utils.imageLoader

class DescriptionTabFragment : Fragment(R.layout.fragment_audio2_description) {
    val viewModel by activityViewModels<Player2ViewModel>()

    /**
     * Lazy because requireContext only works once the fragment is attached, so the colour cannot
     * be read while the fragment is being constructed.
     */
    private val white88 by lazy {
        ContextCompat.getColor(requireContext(), R.color.white_88)
    }

    private lateinit var textViewBookTitle: TextView
    private lateinit var textViewDuration: TextView
    private lateinit var textViewBookSize: TextView
    private lateinit var buttonUpdateBookVersion: Button
    private lateinit var textViewAnnotation: TextView
    private lateinit var cardViewAuthorAvatar: CardView
    private lateinit var textViewAuthorsName: TextView
    private lateinit var imageViewAuthorAvatar: ImageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        textViewBookTitle = view.findViewById(R.id.textViewBookTitle)
        textViewDuration = view.findViewById(R.id.textViewDuration)
        textViewBookSize = view.findViewById(R.id.textViewBookSize)
        buttonUpdateBookVersion = view.findViewById(R.id.buttonUpdateBookVersion)
        textViewAnnotation = view.findViewById(R.id.textViewAnnotation)
        cardViewAuthorAvatar = view.findViewById(R.id.cardViewAuthorAvatar)
        textViewAuthorsName = view.findViewById(R.id.textViewAuthorsName)
        imageViewAuthorAvatar = view.findViewById(R.id.imageViewAuthorName)

        // The cast throws unless the state already holds an Audiobook, so this screen expects the
        // book to be loaded before its view is created.
        val book = viewModel.audiobookState.value as Audiobook

        textViewBookTitle.text = book.title

        setupAnnotation(book)
        setupAuthors(book)
        setupUpdateVersionButton()

        // Each flow gets its own coroutine because collect suspends until its flow completes, so
        // collecting them one after another would hold back the later ones.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            collectDuration()
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            collectBookSize()
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            collectHasBookUpdate()
        }
    }

    private suspend fun collectDuration() {
        viewModel.durationFlow.collect { durationStr ->
            textViewDuration.text = durationStr
        }
    }

    private suspend fun collectBookSize() {
        viewModel.bookSizeFlow.collect { bookSize ->
            textViewBookSize.setVisible(bookSize > 0)
            textViewBookSize.text = getString(R.string.book_size, bookSize)
        }
    }

    private suspend fun collectHasBookUpdate() {
        viewModel.availabilityFlow.collect { hasUpdate ->
            buttonUpdateBookVersion.setVisible(hasUpdate)
        }
    }

    private fun setupAnnotation(book: Audiobook) {
        // A null annotation becomes an empty string, so the HTML parser never gets null.
        val annotation = book.annotation.orEmpty()
        // Lets links in the parsed HTML respond to taps.
        textViewAnnotation.movementMethod = LinkMovementMethod.getInstance()
        // Surrounding whitespace left by the HTML parser is trimmed before the text colour is
        // applied.
        textViewAnnotation.text = SpannableStringBuilder(Html.fromHtml(annotation).trim())
            .setForegroundColor(white88)
    }

    private fun setupAuthors(book: Audiobook) {
        // singleOrNull gives null for zero or several authors, so the avatar appears only for a
        // book with exactly one author who also has a large image.
        val author = book.authors.singleOrNull()
        if (author != null && author.image.large != null) {
            cardViewAuthorAvatar.show()
            imageLoader()
                .displayImage(author.image.large, imageViewAuthorAvatar)
            cardViewAuthorAvatar.setOnClickListener { openAuthor(author) }
        } else {
            cardViewAuthorAvatar.hide()
        }

        textViewAuthorsName.movementMethod = LinkMovementMethod.getInstance()
        // Each author name in the built text opens that author's screen when tapped.
        textViewAuthorsName.text = BookUtils.setAuthorSpannable(
            requireContext(),
            book.authors,
            false,
        ) { openAuthor(it) }.setForegroundColor(white88)
    }

    private fun openAuthor(author: Author) {
        AuthorActivity.IntentBuilder(requireContext())
            .authorUuid(author.uuid)
            .start()
    }

    private fun setupUpdateVersionButton() {
        buttonUpdateBookVersion.setOnClickListener {
            // The cancel button needs no action because the dialog closes itself when a button is
            // pressed.
            AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setMessage(R.string.book_update_message)
                .setPositiveButton(R.string.book_update_video) { _, _ -> onUpdateConfirmed() }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> }
                .show()
        }
    }

    /**
     * The callback passes the download dialog's result to the view model to update the book
     * version.
     */
    private fun onUpdateConfirmed() {
        DownloadBookDialog.showDownloadDialog(
            requireContext(),
            viewModel.audiobookState.value,
        ) { viewModel.updateBookVersion(it) }
    }
}
