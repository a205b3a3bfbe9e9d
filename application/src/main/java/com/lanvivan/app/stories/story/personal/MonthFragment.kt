/*
 * Shows a story page with a fixed background color and a MonthAnimation built from the story's
 * month and a locale derived from its language.
 */
package com.lanvivan.app.stories.story.personal

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvivan.app.stories.anim.MonthAnimation
import com.lanvivan.app.stories.anim.base.StoryAnimation
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.domain.model.Story
import java.util.Locale

internal class MonthFragment : StoryFragment() {

    override fun getLayoutResId(): Int = 2131624188

    override fun createAnimation(story: Story, image: Bitmap?): StoryAnimation =
        MonthAnimation(requireContext(), (story.month ?: 1) - 1, buildLocale(story))

    override fun bindContent(view: View, story: Story) {
        applyBackground(view)
    }

    private fun buildLocale(story: Story): Locale {
        val locCode = story.language
        // Only the "sr" code takes the builder path; any other code goes straight into
        // Locale(locCode).
        return if (locCode == "sr") {
            Locale.Builder()
                .setLanguage(locCode) // Языковой код
                .setRegion("RS")      // Код страны
                .setScript("Latn")    // Писменность
                .build()
        } else Locale(locCode)
    }

    private fun applyBackground(view: View) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.backgroundSeptenary))
    }
}
