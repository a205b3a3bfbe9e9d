package com.lanvivan.app.views

import android.os.Looper
import com.lanvivan.domain.model.Comment
import com.lanvivan.domain.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * The comment box under a comments list, bound by its binding: send works only on text that is
 * not blank, hands on the text with the comment answered, and a tap on that comment drops it.
 */
@RunWith(RobolectricTestRunner::class)
class CommentInputRulesTest {

    private val author = UserProfile(
        id = 7, anonym = false, login = "ann", name = "Ann", avatarUrl = null, isFollowing = false,
        gender = UserProfile.Gender.FEMALE, info = UserProfile.Info(null, false, null, null),
        counters = UserProfile.Counters(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
        socialNetworks = UserProfile.SocialNetworks(null), hasUnreadNotifications = false,
    )
    private val answered = Comment(1, "c1", "First!", Date(0), false, 0, creator = author, parent = null)

    @Test
    fun sendHandsOnTheTextWithTheAnsweredCommentUntilItsTagIsTapped() {
        val input = CommentInputView(RuntimeEnvironment.getApplication())
        val sent = mutableListOf<Pair<String, Comment?>>()
        input.setSendClickListener(object : CommentInputView.SendClickListener {
            override fun onSendClick(text: String, parent: Comment?) { sent += text to parent }
        })

        input.commentInput.setText("   ")
        assertFalse(input.buttonSend.isEnabled)
        input.commentInput.setText("Agreed")
        assertTrue(input.buttonSend.isEnabled)

        input.setParent(answered)
        assertEquals("Ann", input.tagViewParent.textViewTitle.text.toString())
        input.buttonSend.performClick()
        input.tagViewParent.performClick()
        // The tag's tap turns the app's taps off until the main thread runs, as between two taps on
        // a device; left off, every bound tap of the tests after this one in the JVM is dropped.
        shadowOf(Looper.getMainLooper()).idle()
        input.buttonSend.performClick()

        assertEquals(listOf("Agreed" to answered, "Agreed" to null), sent)
    }
}
