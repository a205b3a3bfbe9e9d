/*
 * Fills the opening story screen from a Story: a header title with a struck-through part, a user
 * header with picture and text color, and a button that opens the stories through the view model.
 * bindContent looks up and binds the header, then the button, then the user header. In the title,
 * a stretch enclosed by a pair of the marker strings is struck through, and every marker is
 * removed from the shown text.
 */
package com.lanvivan.app.stories.story

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lanvivan.app.R
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.app.stories.story.widget.StoryHeaderUserView
import com.lanvivan.domain.model.Story

/**
 * Start story fragment.
 */

class StartStoryFragment : StoryFragment() {

    override fun getLayoutResId() = R.layout.story_fragment_start

    private lateinit var headerStart: TextView
    private lateinit var storyStartHeaderUser: StoryHeaderUserView
    private lateinit var storyStartButton: Button

    override fun bindContent(view: View, story: Story) {
        bindHeader2(view, story)
        bindButtons(view, story)
        bindHeaderUser(view, story)
    }

    private fun bindHeader2(view: View, story: Story) {
        headerStart = view.findViewById(R.id.startHeader2)
        // A null headerTitle sets the text to null, which a TextView shows as empty.
        headerStart.text = story.headerTitle?.buildStruckText("~~")
    }

    private fun bindHeaderUser(view: View, story: Story) {
        storyStartHeaderUser = view.findViewById(R.id.startHeaderUser)
        storyStartHeaderUser.loadHeader(story.descriptionTitle, story.userpicUrl)
        storyStartHeaderUser.setTextColor(parseColor(story.userHeadColor))
    }

    private fun bindButtons(view: View, story: Story) {
        storyStartButton = view.findViewById(R.id.startButton)
        storyStartButton.text = "${story.buttonText} \u279C"
        // Every click forwards to the view model; the fragment does no navigation itself.
        storyStartButton.setOnClickListener { viewModel.showStories() }
    }
}

// Removes every specSymbol and strikes through the text between the first two of them.
private fun String.buildStruckText(specSymbol: String) = SpannableStringBuilder().also { sb ->
    val s = indexOf(specSymbol)
    // Searching from s + 1 finds the closing marker rather than the opening one again; with no
    // marker at all both indexes are -1 and no span is set.
    val e = indexOf(specSymbol, startIndex = s+1)
    sb.append(replace(specSymbol.toRegex(), ""))
    if (s >= 0 && e >= 0 ) {
        // Offsets are shifted into the stripped text: for "a~~bc~~d", s is 1 and e is 5, the shown
        // text is "abcd", and the span runs from 1 to 3, covering "bc".
        sb.setSpan(
            StrikethroughSpan(),
            s,
            e - specSymbol.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}.let { SpannedString.valueOf(it) }
