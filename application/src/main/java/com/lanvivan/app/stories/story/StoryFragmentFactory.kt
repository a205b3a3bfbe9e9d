/*
 * Maps a Story's id to the fragment class that renders it and attaches the Story to that fragment
 * as its argument bundle. Ids are matched as exact strings, the two finish ids share one fragment,
 * and any id not listed falls back to StoryCanvasFragment, so an unknown story still gets a
 * fragment instead of failing. Every call returns a new fragment instance.
 */
package com.lanvivan.app.stories.story

import androidx.core.os.bundleOf
import com.lanvivan.app.stories.story.base.StoryCanvasFragment
import com.lanvivan.app.stories.story.base.StoryFragment
import com.lanvivan.app.stories.story.general.DisputeFragment
import com.lanvivan.app.stories.story.general.DuetFragment
import com.lanvivan.app.stories.story.general.EndStoryFragment
import com.lanvivan.app.stories.story.general.FavoriteFragment
import com.lanvivan.app.stories.story.general.InsomniaFragment
import com.lanvivan.app.stories.story.general.MaxQuotesFragment
import com.lanvivan.app.stories.story.general.PercentFragment
import com.lanvivan.app.stories.story.general.PixelizeFragment
import com.lanvivan.app.stories.story.general.QuoteFragment
import com.lanvivan.app.stories.story.general.SpaceFragment
import com.lanvivan.app.stories.story.personal.AuthorFragment
import com.lanvivan.app.stories.story.personal.EmojiFragment
import com.lanvivan.app.stories.story.personal.LongestReadFragment
import com.lanvivan.app.stories.story.personal.MonthFragment
import com.lanvivan.app.stories.story.personal.NightFragment
import com.lanvivan.app.stories.story.personal.PercentTriangleFragment
import com.lanvivan.app.stories.story.personal.SunriseFragment
import com.lanvivan.app.stories.story.personal.SunsetFragment
import com.lanvivan.domain.model.Story

/**
 * Creates the fragment for a story by its id.
 */
object StoryFragmentFactory {

    fun createFragment(story: Story): StoryFragment {
        // The listed ids are personal_1 to personal_8, general_9 to general_17, start, finish and
        // finish_other; the order of branches does not matter because each id appears once.
        val fragment = when (story.id) {
            "personal_1" -> NightFragment()
            "personal_2" -> SunsetFragment()
            "personal_3" -> SunriseFragment()
            "general_9" -> InsomniaFragment()
            "general_10" -> SpaceFragment()
            "general_11" -> MaxQuotesFragment()
            "personal_4" -> MonthFragment()
            "general_12" -> QuoteFragment()
            "general_13" -> FavoriteFragment()
            "general_14" -> DuetFragment()
            "personal_5" -> PercentTriangleFragment()
            "general_15" -> DisputeFragment()
            "general_16" -> PercentFragment()
            "personal_6" -> AuthorFragment()
            "general_17" -> PixelizeFragment()
            "personal_7" -> LongestReadFragment()
            "personal_8" -> EmojiFragment()
            "start" -> StartStoryFragment()
            "finish",
            "finish_other" -> EndStoryFragment()
            else -> StoryCanvasFragment()
        }
        // Fragment arguments are kept when the system recreates the fragment, so the Story is
        // stored here under "arg_story" rather than passed through a constructor; bundleOf throws
        // if Story is not a type a Bundle can hold, such as Parcelable or Serializable.
        fragment.arguments = bundleOf(
            "arg_story" to story
        )
        return fragment
    }
}
